/*
 * Copies the sports fragment's nine views out of an inflated layout into the fragment's fields,
 * and clears them again. inject must run after the layout is inflated and before any field is
 * read. reset pairs with it when the view is torn down, so the fragment is left holding no view
 * references.
 */
package com.renvedor.iflywatch.ui.home.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

/**
 * Binds the refresh layout, the total and per-mode texts and the hourly chart. Each lookup throws
 * if its id is missing from the inflated view.
 */
public class SportsFragment$$ViewInjector {
  /**
   * Each lookup passes a description naming the target field, which is used in the error when the
   * id is absent. The cast that follows throws ClassCastException if the layout puts a different
   * view type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.renvedor.iflywatch.ui.home.fragment.SportsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sport_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.sport_steps_txt, "field 'stepsTxt'");
    target.stepsTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.sport_cal_txt, "field 'calTxt'");
    target.calTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.sport_dis_txt, "field 'disTxt'");
    target.disTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.sport_time_txt, "field 'timeTxt'");
    target.timeTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.sport_walk_txt, "field 'walkTxt'");
    target.walkTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.sport_run_txt, "field 'runTxt'");
    target.runTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.sport_cycle_txt, "field 'cycleTxt'");
    target.cycleTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.sport_hour_chart, "field 'hourChart'");
    target.hourChart = (LinearLayout) view;
  }

  /**
   * Nulls every field that inject set, in the same order. After this the fragment's view fields
   * must not be read until the next inject.
   */
  public static void reset(com.renvedor.iflywatch.ui.home.fragment.SportsFragment target) {
    target.refreshLayout = null;
    target.stepsTxt = null;
    target.calTxt = null;
    target.disTxt = null;
    target.timeTxt = null;
    target.walkTxt = null;
    target.runTxt = null;
    target.cycleTxt = null;
    target.hourChart = null;
  }
}
