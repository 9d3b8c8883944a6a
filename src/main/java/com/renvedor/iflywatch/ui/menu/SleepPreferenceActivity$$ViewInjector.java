/*
 * Binds the five views SleepPreferenceActivity uses: inject finds each required view by id in the
 * source and casts it into the matching field (two labels, two tap layouts and the confirm
 * button). reset clears all five fields, the reverse of inject.
 */
package com.renvedor.iflywatch.ui.menu;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

public class SleepPreferenceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SleepPreferenceActivity target, Object source) {
    View view;
    // The description names the field in the error ButterKnife raises when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.sleep_txt, "field 'sleepTxt'");
    target.sleepTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.awake_txt, "field 'awakeTxt'");
    target.awakeTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.sleep_Interval_layout, "field 'sleepIntervalLayout'");
    target.sleepIntervalLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.awake_Interval_layout, "field 'awakeIntervalLayout'");
    target.awakeIntervalLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = (Button) view;
  }

  public static void reset(SleepPreferenceActivity target) {
    target.sleepTxt = null;
    target.awakeTxt = null;
    target.sleepIntervalLayout = null;
    target.awakeIntervalLayout = null;
    target.confirmBtn = null;
  }
}
