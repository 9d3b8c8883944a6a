/*
 * Binds six views of MainActivity's layout to its fields and later releases them. inject looks
 * each view up by resource id through the finder and casts it to the field's widget type. reset
 * sets the same six fields back to null.
 */
package com.renvedor.iflywatch.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

public class MainActivity$$ViewInjector {
  /**
   * findRequiredView receives a description naming each field, so a missing view fails with a
   * message that names it. Each cast assumes the layout holds the matching widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.renvedor.iflywatch.ui.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_home, "field 'tabHome'");
    target.tabHome = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tab_my, "field 'tabMy'");
    target.tabMy = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tab_sport, "field 'tabSport'");
    target.tabSport = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.lv_left_menu, "field 'lvLeftMenu'");
    target.lvLeftMenu = (ListView) view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) view;
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'frameLayout'");
    target.frameLayout = (FrameLayout) view;
  }

  /**
   * Reached through ButterKnife.reset in the activity's onDestroy, so the fields stop holding
   * views.
   */
  public static void reset(com.renvedor.iflywatch.ui.MainActivity target) {
    target.tabHome = null;
    target.tabMy = null;
    target.tabSport = null;
    target.lvLeftMenu = null;
    target.drawerLayout = null;
    target.frameLayout = null;
  }
}
