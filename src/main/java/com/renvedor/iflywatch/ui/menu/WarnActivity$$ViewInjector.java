/*
 * Assigns warnRecycleview from the view with id warn_recycleview through ButterKnife's finder when
 * the activity is injected, and reset sets the field back to null when the activity is torn down.
 */
package com.renvedor.iflywatch.ui.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

/**
 * Binds the reminder list of activity_menu_warn; a missing id fails the inject.
 */
public class WarnActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renvedor.iflywatch.ui.menu.WarnActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.warn_recycleview, "field 'warnRecycleview'");
    target.warnRecycleview = (RecyclerView) view;
  }

  public static void reset(com.renvedor.iflywatch.ui.menu.WarnActivity target) {
    target.warnRecycleview = null;
  }
}
