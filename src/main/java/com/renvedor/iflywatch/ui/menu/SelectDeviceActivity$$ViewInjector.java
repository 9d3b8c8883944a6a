/*
 * Binds the devices list of SelectDeviceActivity: inject finds the required view by id in the
 * source and casts it into the target field, and reset sets that field back to null.
 */
package com.renvedor.iflywatch.ui.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

public class SelectDeviceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SelectDeviceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.devices_recycleview, "field 'devicesRecycleview'");
    target.devicesRecycleview = (RecyclerView) view;
  }

  public static void reset(SelectDeviceActivity target) {
    target.devicesRecycleview = null;
  }
}
