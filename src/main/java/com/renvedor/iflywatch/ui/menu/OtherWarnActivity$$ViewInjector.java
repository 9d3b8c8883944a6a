/*
 * Binds OtherWarnActivity's other_recycleview for ButterKnife. inject looks up the required view
 * in source and casts it to RecyclerView, and reset sets the field back to null.
 */
package com.renvedor.iflywatch.ui.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

public class OtherWarnActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renvedor.iflywatch.ui.menu.OtherWarnActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.other_recycleview, "field 'otherRecycleview'");
    target.otherRecycleview = (RecyclerView) view;
  }

  public static void reset(com.renvedor.iflywatch.ui.menu.OtherWarnActivity target) {
    target.otherRecycleview = null;
  }
}
