/*
 * Binds and releases the two time-option text views of TimeActivity: inject looks each one up by
 * id as a required view and stores it in the activity field, and reset sets both fields back to
 * null.
 */
package com.renvedor.iflywatch.ui.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

public class TimeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TimeActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.time_unit_1_txt, "field 'timeUnit1Txt'");
        target.timeUnit1Txt = (TextView) view;
        view = finder.findRequiredView(source, R.id.time_unit_2_txt, "field 'timeUnit2Txt'");
        target.timeUnit2Txt = (TextView) view;
    }

    public static void reset(TimeActivity target) {
        target.timeUnit1Txt = null;
        target.timeUnit2Txt = null;
    }
}
