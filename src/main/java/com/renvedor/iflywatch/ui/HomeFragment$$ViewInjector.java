/*
 * Looks up HomeFragment's pager, radio group and four radio buttons by id in the given source and
 * assigns them to its fields. reset sets the same six fields back to null, so the fragment keeps
 * no views once they are torn down.
 */
package com.renvedor.iflywatch.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

public class HomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renvedor.iflywatch.ui.HomeFragment target, Object source) {
    View view;
    // Every lookup is required: a missing id stops injection with an error naming the field, so
    // the layout must hold all six views.
    view = finder.findRequiredView(source, R.id.home_viewpager, "field 'homeViewpager'");
    target.homeViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.type_radiogroup, "field 'typeRadiogroup'");
    target.typeRadiogroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.tab1_tab_sport, "field 'sprortBtn'");
    target.sprortBtn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tab1_tab_sleep, "field 'sleepBtn'");
    target.sleepBtn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tab1_tab_heart, "field 'heartBtn'");
    target.heartBtn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tab1_tab_ua, "field 'uvBtn'");
    target.uvBtn = (RadioButton) view;
  }

  public static void reset(com.renvedor.iflywatch.ui.HomeFragment target) {
    target.homeViewpager = null;
    target.typeRadiogroup = null;
    target.sprortBtn = null;
    target.sleepBtn = null;
    target.heartBtn = null;
    target.uvBtn = null;
  }
}
