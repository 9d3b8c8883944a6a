/*
 * Copies the eight views of SleepFragment's inflated layout into its fields and clears them again;
 * ButterKnife.inject in onCreateView and ButterKnife.reset in onDestroyView reach the two methods.
 */
package com.renvedor.iflywatch.ui.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.widget.SleepDayColumnarView;

/**
 * Binds the clickable root, the six sleep texts and the night's chart. Each lookup throws if its
 * id is missing from the inflated view.
 */
public class SleepFragment$$ViewInjector {
  /**
   * Lookups are limited to the fragment's inflated view; each cast fails with ClassCastException
   * if an id names a different widget kind.
   */
  public static void inject(ButterKnife.Finder finder, final com.renvedor.iflywatch.ui.home.fragment.SleepFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sleep_root, "field 'sleepRoot'");
    target.sleepRoot = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sleep_total_txt, "field 'totalTxt'");
    target.totalTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.sleep_deep_txt, "field 'deepTxt'");
    target.deepTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.sleep_light_txt, "field 'lightTxt'");
    target.lightTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.sleep_awake_txt, "field 'awakeTxt'");
    target.awakeTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.sleep_start_txt, "field 'startTxt'");
    target.startTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.sleep_end_txt, "field 'endTxt'");
    target.endTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.sleep_chart_view, "field 'chartView'");
    // chartView is the custom SleepDayColumnarView, which showSleep feeds the night's JSON array
    // or null.
    target.chartView = (SleepDayColumnarView) view;
  }

  /**
   * Nulls every field inject set, so the fragment keeps no views after its view is destroyed.
   */
  public static void reset(com.renvedor.iflywatch.ui.home.fragment.SleepFragment target) {
    target.sleepRoot = null;
    target.totalTxt = null;
    target.deepTxt = null;
    target.lightTxt = null;
    target.awakeTxt = null;
    target.startTxt = null;
    target.endTxt = null;
    target.chartView = null;
  }
}
