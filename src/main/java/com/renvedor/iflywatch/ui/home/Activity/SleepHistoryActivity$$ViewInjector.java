/*
 * Binds the views of a SleepHistoryActivity and later releases them. inject looks up each required
 * view by resource id in source through the ButterKnife finder, casts it to the field's widget
 * type and assigns it straight to the activity's package-private field. reset sets those same
 * fields back to null, so the activity no longer holds references to the views.
 */
package com.renvedor.iflywatch.ui.home.Activity;

import android.widget.Gallery;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.widget.MYHistogramSleepDay;
import com.renvedor.iflywatch.widget.SleepDayColumnarView;
import com.renvedor.iflywatch.widget.SleepTypeView;

public class SleepHistoryActivity$$ViewInjector
{
    /**
     * findRequiredView fails when an id is not found in source, and the quoted field description
     * names the field in that failure message.
     */
    public static void inject(ButterKnife.Finder finder, SleepHistoryActivity target, Object source)
    {
        // The casts must match each view's real class in the layout, or a ClassCastException
        // follows at injection time.
        target.dateRadioGroup = ((RadioGroup)finder.findRequiredView(source, R.id.date_radio_group, "field 'dateRadioGroup'"));
        target.deepSleepView = ((SleepTypeView)finder.findRequiredView(source, R.id.deep_sleep_view, "field 'deepSleepView'"));
        target.lightSleepView = ((SleepTypeView)finder.findRequiredView(source, R.id.light_sleep_view, "field 'lightSleepView'"));
        target.sleepView = ((SleepTypeView)finder.findRequiredView(source, R.id.total_sleep_view, "field 'sleepView'"));
        target.gallery = ((Gallery)finder.findRequiredView(source, R.id.gallery, "field 'gallery'"));
        target.hour_txt = ((TextView)finder.findRequiredView(source, R.id.hour_txt, "field 'hour_txt'"));
        target.min_txt = ((TextView)finder.findRequiredView(source, R.id.min_txt, "field 'min_txt'"));
        target.sleepWeekMonthChartView = ((MYHistogramSleepDay)finder.findRequiredView(source, R.id.sleep_week_month_chart_view, "field 'sleepWeekMonthChartView'"));
        target.sleepDayChartView = ((SleepDayColumnarView)finder.findRequiredView(source, R.id.sleep_day_chart_view, "field 'sleepDayChartView'"));
    }

    /**
     * This must null the same nine fields that inject assigns. A field added to only one of the
     * two methods would stay bound or never be set.
     */
    public static void reset(SleepHistoryActivity target)
    {
        target.dateRadioGroup = null;
        target.deepSleepView = null;
        target.lightSleepView = null;
        target.sleepView = null;
        target.gallery = null;
        target.hour_txt = null;
        target.min_txt = null;
        target.sleepWeekMonthChartView = null;
        target.sleepDayChartView = null;
    }
}
