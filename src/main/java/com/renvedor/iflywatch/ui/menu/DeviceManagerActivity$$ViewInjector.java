/*
 * Binds the eight views of the device management screen to the fields of a DeviceManagerActivity
 * and clears them again. inject looks up each view by resource id in source through the
 * ButterKnife finder and casts it to the field's type. reset nulls the same fields.
 */
package com.renvedor.iflywatch.ui.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

public class DeviceManagerActivity$$ViewInjector {
  /**
   * Each lookup is required, so the finder reports an absent id using the quoted field
   * description. A view of another type fails at the cast. The assignments run in layout order and
   * stop at the first failure.
   */
  public static void inject(ButterKnife.Finder finder, final com.renvedor.iflywatch.ui.menu.DeviceManagerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.manager_recycle, "field 'managerRecycle'");
    target.managerRecycle = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.heart_rate_layout, "field 'heartRateLayout'");
    target.heartRateLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.all_day_heart_box, "field 'allDayHeartBox'");
    target.allDayHeartBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.indicate_light_box, "field 'indicateLightBox'");
    target.indicateLightBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.sleep_area_layout, "field 'sleepAreaLayout'");
    target.sleepAreaLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.sleep_Interval_box, "field 'sleepIntervalBox'");
    target.sleepIntervalBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.version_layout, "field 'versionLayout'");
    target.versionLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.version_dot, "field 'versiondot'");
    target.versiondot = (TextView) view;
  }

  /**
   * Nulls every field that inject set, so the activity keeps no view references after teardown.
   */
  public static void reset(com.renvedor.iflywatch.ui.menu.DeviceManagerActivity target) {
    target.managerRecycle = null;
    target.heartRateLayout = null;
    target.allDayHeartBox = null;
    target.indicateLightBox = null;
    target.sleepAreaLayout = null;
    target.sleepIntervalBox = null;
    target.versionLayout = null;
    target.versiondot = null;
  }
}
