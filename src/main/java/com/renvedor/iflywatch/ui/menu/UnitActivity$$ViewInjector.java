/*
 * Connects UnitActivity's view fields to its layout and releases them again. inject looks up, by
 * id, the six option text views for distance, weight and temperature, plus the temperature group
 * layout and its title. It requires each view to exist and casts it to the field's type. reset
 * nulls the same eight fields, so the activity holds no view references afterwards.
 */
package com.renvedor.iflywatch.ui.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

public class UnitActivity$$ViewInjector {
    /**
     * A missing id, or a view of another type, fails here, before the activity's setupView touches
     * any of the fields.
     */
    public static void inject(ButterKnife.Finder finder, final UnitActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dis_unit_1_txt, "field 'disUnit1Txt'");
        target.disUnit1Txt = (TextView) view;
        view = finder.findRequiredView(source, R.id.dis_unit_2_txt, "field 'disUnit2Txt'");
        target.disUnit2Txt = (TextView) view;
        view = finder.findRequiredView(source, R.id.weight_unit_1_txt, "field 'weightUnit1Txt'");
        target.weightUnit1Txt = (TextView) view;
        view = finder.findRequiredView(source, R.id.weight_unit_2_txt, "field 'weightUnit2Txt'");
        target.weightUnit2Txt = (TextView) view;
        view = finder.findRequiredView(source, R.id.temp_unit_1_txt, "field 'tempUnit1Txt'");
        target.tempUnit1Txt = (TextView) view;
        view = finder.findRequiredView(source, R.id.temp_unit_2_txt, "field 'tempUnit2Txt'");
        target.tempUnit2Txt = (TextView) view;
        view = finder.findRequiredView(source, R.id.temp_group, "field 'tempGroupLayout'");
        target.tempGroupLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.temp_title, "field 'tempTitle'");
        target.tempTitle = (TextView) view;
    }

    public static void reset(UnitActivity target) {
        target.disUnit1Txt = null;
        target.disUnit2Txt = null;
        target.weightUnit1Txt = null;
        target.weightUnit2Txt = null;
        target.tempUnit1Txt = null;
        target.tempUnit2Txt = null;
        target.tempGroupLayout = null;
        target.tempTitle = null;
    }
}
