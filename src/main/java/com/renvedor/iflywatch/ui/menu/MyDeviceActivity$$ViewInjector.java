/*
 * Binds MyDeviceActivity's devices_recycleview for ButterKnife. inject looks up the required view
 * in source and casts it to RecyclerView, and reset sets the field back to null.
 */
package com.renvedor.iflywatch.ui.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

public class MyDeviceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renvedor.iflywatch.ui.menu.MyDeviceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.devices_recycleview, "field 'devicesRecycleview'");
    target.devicesRecycleview = (RecyclerView) view;
  }

  public static void reset(com.renvedor.iflywatch.ui.menu.MyDeviceActivity target) {
    target.devicesRecycleview = null;
  }
}
