/*
 * Copies the twelve views of HeartRateFragment's inflated layout into its fields and clears them
 * again; ButterKnife.inject in onCreateView reaches inject with the inflated view as source, and
 * ButterKnife.reset in onDestroyView reaches reset.
 */
package com.renvedor.iflywatch.ui.home.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

/**
 * Binds the refresh layout, the clickable root, the value and zone texts and the 24-hour chart.
 * Each lookup throws if its id is missing from the inflated view.
 */
public class HeartRateFragment$$ViewInjector {
  /**
   * The source is the view the fragment inflated, so ids are looked up only inside it; each cast
   * fails with ClassCastException if an id names a different widget kind.
   */
  public static void inject(ButterKnife.Finder finder, final com.renvedor.iflywatch.ui.home.fragment.HeartRateFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.heart_refresh_layout, "field 'refreshLayout'");
    // Its refresh listener is set in onCreateView, and its spinner is stopped by onRefresh or the
    // sync receiver.
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.heart_root, "field 'heartRoot'");
    target.heartRoot = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.heart_latest_txt, "field 'latestTxt'");
    target.latestTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.heart_avg_txt, "field 'avgTxt'");
    target.avgTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.heart_max_txt, "field 'maxTxt'");
    target.maxTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.heart_min_txt, "field 'minTxt'");
    target.minTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.heart_zone_rest_txt, "field 'restTxt'");
    target.restTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.heart_zone_warm_txt, "field 'warmTxt'");
    target.warmTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.heart_zone_fat_txt, "field 'fatTxt'");
    target.fatTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.heart_zone_aerobic_txt, "field 'aerobicTxt'");
    target.aerobicTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.heart_zone_extreme_txt, "field 'extremeTxt'");
    target.extremeTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.heart_allday_chart, "field 'alldayChart'");
    // Bound as a plain LinearLayout; showHeartRate fills it with 48 bars through
    // SportsFragment.showBars.
    target.alldayChart = (LinearLayout) view;
  }

  /**
   * Nulls every field inject set, so the fragment keeps no views once its view is destroyed.
   */
  public static void reset(com.renvedor.iflywatch.ui.home.fragment.HeartRateFragment target) {
    target.refreshLayout = null;
    target.heartRoot = null;
    target.latestTxt = null;
    target.avgTxt = null;
    target.maxTxt = null;
    target.minTxt = null;
    target.restTxt = null;
    target.warmTxt = null;
    target.fatTxt = null;
    target.aerobicTxt = null;
    target.extremeTxt = null;
    target.alldayChart = null;
  }
}
