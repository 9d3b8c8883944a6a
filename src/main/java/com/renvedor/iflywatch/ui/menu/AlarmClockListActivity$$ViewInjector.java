/*
 * Sets and clears the alarm list's single RecyclerView field. The activity calls inject before
 * setupView gives the list its layout manager, and calls reset in onDestroy.
 */
package com.renvedor.iflywatch.ui.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

/**
 * Binds the alarm list of activity_menu_alarm_clock; a missing id fails the inject.
 */
public class AlarmClockListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renvedor.iflywatch.ui.menu.AlarmClockListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.alarm_clock_recyclerview, "field 'alarmClockRecyclerview'");
    // The cast throws if the id names a view other than a RecyclerView.
    target.alarmClockRecyclerview = (RecyclerView) view;
  }

  public static void reset(com.renvedor.iflywatch.ui.menu.AlarmClockListActivity target) {
    target.alarmClockRecyclerview = null;
  }
}
