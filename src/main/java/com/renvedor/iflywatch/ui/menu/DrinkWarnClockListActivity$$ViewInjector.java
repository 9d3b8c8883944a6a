/*
 * Binds the two drink reminder RecyclerViews of DrinkWarnClockListActivity by resource id through
 * the ButterKnife finder, and nulls them again in reset. Each view is required, so a missing id is
 * reported with the quoted field description.
 */
package com.renvedor.iflywatch.ui.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

public class DrinkWarnClockListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renvedor.iflywatch.ui.menu.DrinkWarnClockListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drink1_alarm_clock_recyclerview, "field 'drink1AlarmClockRecyclerview'");
    target.drink1AlarmClockRecyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.drink2_alarm_clock_recyclerview, "field 'drink2AlarmClockRecyclerview'");
    target.drink2AlarmClockRecyclerview = (RecyclerView) view;
  }

  public static void reset(com.renvedor.iflywatch.ui.menu.DrinkWarnClockListActivity target) {
    target.drink1AlarmClockRecyclerview = null;
    target.drink2AlarmClockRecyclerview = null;
  }
}
