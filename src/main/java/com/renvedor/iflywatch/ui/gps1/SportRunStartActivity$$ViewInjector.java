/*
 * Copies the six views of SportRunStartActivity's layout into its package-private fields and
 * clears them again; ButterKnife.inject in the activity's onCreate reaches inject, and
 * ButterKnife.reset in onDestroy reaches reset.
 */
package com.renvedor.iflywatch.ui.gps1;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

/**
 * Binds the four run values and the start and stop buttons. Each lookup throws if its id is
 * missing from the layout.
 */
public class SportRunStartActivity$$ViewInjector {
    /**
     * Each result is cast to the field's declared type, so an id that names a different widget
     * kind fails here with ClassCastException rather than later.
     */
    public static void inject(ButterKnife.Finder finder, final SportRunStartActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.run_time_txt, "field 'runTimeTxt'");
        target.runTimeTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.run_distance_txt, "field 'runDistanceTxt'");
        target.runDistanceTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.run_speed_txt, "field 'runSpeedTxt'");
        target.runSpeedTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.run_cal_txt, "field 'runCalTxt'");
        target.runCalTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.run_start_btn, "field 'startBtn'");
        target.startBtn = (Button) view;
        view = finder.findRequiredView(source, R.id.run_stop_btn, "field 'stopBtn'");
        target.stopBtn = (Button) view;
    }

    /**
     * Nulls exactly the fields inject set, so the activity holds no views after its layout is
     * gone.
     */
    public static void reset(SportRunStartActivity target) {
        target.runTimeTxt = null;
        target.runDistanceTxt = null;
        target.runSpeedTxt = null;
        target.runCalTxt = null;
        target.startBtn = null;
        target.stopBtn = null;
    }
}
