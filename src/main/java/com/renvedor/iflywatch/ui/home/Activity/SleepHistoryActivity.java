/*
 * Sleep history screen with day, week and month modes. A radio group picks the mode, and each mode
 * fills a Gallery with date labels whose last item is selected by default. Selecting an item turns
 * its position into a date offset counted back from the last label. The screen then reads
 * SmartbandData for those days from DBManager for the stored device name. It shows hour and minute
 * totals plus either the day chart or the shared week/month histogram. dateType, show_date and
 * dateValues are shared state, and show_date must be rebuilt for the current mode before a
 * position is converted, since every offset uses its size.
 */
package com.renvedor.iflywatch.ui.home.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.adapter.GalleryAdapter;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.bean.SmartbandData;
import com.renvedor.iflywatch.manager.DBManager;
import com.renvedor.iflywatch.manager.TitleManager;
import com.renvedor.iflywatch.utils.CalendarUtil;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.iflywatch.widget.MYHistogramSleepDay;
import com.renvedor.iflywatch.widget.ShareDialog;
import com.renvedor.iflywatch.widget.SleepDayColumnarView;
import com.renvedor.iflywatch.widget.SleepTypeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepHistoryActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    private String TAG = "SleepHistoryActivity";

    @InjectView(R.id.date_radio_group)
    RadioGroup dateRadioGroup;
    @InjectView(R.id.deep_sleep_view)
    SleepTypeView deepSleepView;
    @InjectView(R.id.light_sleep_view)
    SleepTypeView lightSleepView;
    @InjectView(R.id.total_sleep_view)
    SleepTypeView sleepView;
    /**
     * Read from shared preferences under reserve_name, defaulting to an empty string, and passed
     * to every DBManager query to choose whose records are shown.
     */
    String deviceName;
    @InjectView(R.id.gallery)
    Gallery gallery;

    /**
     * Replaced on every mode change; onItemSelected marks the selected position through it.
     */
    private GalleryAdapter galleryAdapter;
    //X轴的显示时间
    private List<String> show_date;
    @InjectView(R.id.hour_txt)
    TextView hour_txt;
    @InjectView(R.id.min_txt)
    TextView min_txt;
    @InjectView(R.id.sleep_week_month_chart_view)
    MYHistogramSleepDay sleepWeekMonthChartView;
    @InjectView(R.id.sleep_day_chart_view)
    SleepDayColumnarView sleepDayChartView;

    private DBManager dbManager;

    /**
     * Decides what a gallery position stands for; viewSwitch maps DAY, WEEK and MONTH to
     * initGalleryAdapter types 0, 1 and 2.
     */
    private enum DateType {
        DAY,
        WEEK,
        MONTH
    }

    /**
     * Starts as DAY, in line with the initGalleryAdapter(0) call made in setupView.
     */
    private DateType dateType = DateType.DAY;

    /**
     * Date strings of the week or month last drawn, rebuilt by setWeekView or setMonthView and
     * passed to the histogram along with the bar values.
     */
    private String[] dateValues;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_sleep_history);
        // Views must be injected before setupView, which uses the gallery, chart and text fields
        // straight away.
        ButterKnife.inject(this);
        setupView();
    }

    private void setupView() {
        dbManager = DBManager.getInstance(this);
        gallery.setOnItemSelectedListener(this);
        titleManager.setLeftLayout(0, R.mipmap.back);
        titleManager.setRightImg(R.mipmap.share);
        titleManager.setTitleTxt(rs.getString(R.string.sleep_history));
        titleManager.setRightLayoutListener(new TitleManager.RightLayoutListener() {
            @Override
            public void rightOnListener() {
                ShareDialog sharePopup = new ShareDialog(SleepHistoryActivity.this);
                sharePopup.showAtLocation(findViewById(R.id.root_layout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        // Read before the gallery is built, so the data loads started by its first selection
        // already have the device name.
        deviceName = (String) SharedUtil.getParam(this, "reserve_name", "");

        showSleepType();
        /**
         * 初始化RadioButton日、周、月
         */
        dateRadioGroup.setOnCheckedChangeListener(this);
        // Builds the day-mode gallery; the default last-item selection made there is what leads
        // onItemSelected to load the first day's data.
        initGalleryAdapter(0);
    }

    private void showSleepType() {
        sleepView.setImg(R.mipmap.deep_sleep);
        sleepView.setTitleTxt(rs.getString(R.string.sleep_time));
        deepSleepView.setImg(R.mipmap.deepsleep);
        deepSleepView.setTitleTxt(rs.getString(R.string.deep_sleep_time));
        lightSleepView.setImg(R.mipmap.lightsleep);
        lightSleepView.setTitleTxt(rs.getString(R.string.light_sleep_time));
    }

    /**
     * 对所选日期进行格式化
     */
    private String getDayDates(int position) {
        // The count back is the distance from the last label: with 7 labels, position 6 gives 0
        // and position 0 gives 6.
        Date date = CalendarUtil.getDateBefore(new Date(), show_date.size() - position - 1);
        return CalendarUtil.convertDates(date);
    }

    private List<String> getWeekDates(int position) {
        Date sundayDate = CalendarUtil.getPreviousWeekSunday();
        // Each step left of the last item moves another 7 days back from the anchor Sunday: with 5
        // labels, position 2 gives (5 - 1 - 2) * 7 = 14 days.
        Date weekDate = CalendarUtil.getDateBefore(sundayDate, (show_date.size() - 1 - position) * 7);
        return CalendarUtil.DayDate(weekDate);
    }

    private List<String> getMonthDates(int position) {
        // Passes 1 minus the distance from the last item, so the last position passes 1, the one
        // before it 0, the one before that -1.
        return CalendarUtil.getSelectMonthDates(1 - (show_date.size() - position - 1));
    }

    /**
     * type_number 0, 1 or 2 selects day, week or month. Any other value leaves show_date as a new
     * empty list, so no chart visibility changes and setSelection receives -1.
     */
    public void initGalleryAdapter(int type_number) {
        if (show_date != null) {
            show_date.clear();
        }
        //求显示时间
        show_date = new ArrayList<String>();
        switch (type_number) {
            case 0:
                // Day mode shows the per-day chart and hides the histogram; week and month do the
                // reverse. INVISIBLE rather than GONE keeps both charts' space in the layout.
                sleepDayChartView.setVisibility(View.VISIBLE);
                sleepWeekMonthChartView.setVisibility(View.INVISIBLE);
                show_date = CalendarUtil.getDates();
                break;
            case 1:
                sleepDayChartView.setVisibility(View.INVISIBLE);
                sleepWeekMonthChartView.setVisibility(View.VISIBLE);
                show_date = CalendarUtil.getWeekDateTwo();
                break;
            case 2:
                sleepDayChartView.setVisibility(View.INVISIBLE);
                sleepWeekMonthChartView.setVisibility(View.VISIBLE);
                show_date = CalendarUtil.getCurrentMonths();
                break;
        }
        galleryAdapter = new GalleryAdapter(this, show_date);
        gallery.setAdapter(galleryAdapter);
        // The last label is the one the date helpers treat as the current period, since its offset
        // works out to zero.
        gallery.setSelection(show_date.size() - 1); //默认选择最后一个

    }

    /**
     * deepMinutes is deep sleep and lightMinutes is light sleep, all in minutes. Each value is
     * split into hours and minutes, so 135 shows as 2 and 15. hour_txt and min_txt mirror the total.
     */
    public void showSleepMinutes(int deepMinutes, int lightMinutes, int totalMinutes) {
        hour_txt.setText(String.valueOf(totalMinutes / 60));
        min_txt.setText(String.valueOf(totalMinutes % 60));
        sleepView.setHourTxt(String.valueOf(totalMinutes / 60));
        sleepView.setMinTxt(String.valueOf(totalMinutes % 60));
        deepSleepView.setHourTxt(String.valueOf(deepMinutes / 60));
        deepSleepView.setMinTxt(String.valueOf(deepMinutes % 60));
        lightSleepView.setHourTxt(String.valueOf(lightMinutes / 60));
        lightSleepView.setMinTxt(String.valueOf(lightMinutes % 60));
    }

    /**
     * With no stored record for the date, every figure shows 0 and the chart receives null.
     * Otherwise the total comes from the record's own sleep minutes, not from deep plus light as
     * in the week and month views.
     */
    public void setDayView(String currentDate) {
        SmartbandData smartbandData = dbManager.showSleepModel(currentDate, this, deviceName);
        if (smartbandData == null) {
            showSleepMinutes(0, 0, 0);
            sleepDayChartView.setData(null);
        } else {
            int deep_sleep = smartbandData.getSleepDeepMinutes();
            int light_sleep = smartbandData.getSleepLightMinutes();
            int all_sleep = smartbandData.getSleepMinutes();
            showSleepMinutes(deep_sleep, light_sleep, all_sleep);
            sleepDayChartView.setData(smartbandData.getSleepCalJsonArray());
        }

    }

    /**
     * Runs one query per listed day and sums deep and light minutes; each bar's total is deep plus
     * light, so deep 90 and light 200 give a bar of 290. The X labels are the fixed weeks string
     * array whatever the list length, while dateValues carries the actual dates.
     */
    private void setWeekView(List<String> list) {
        String[] weekXvalues = getResources().getStringArray(R.array.weeks);
        int[] weektotalYvalues = new int[list.size()];
        int[] weekdeepYvalues = new int[list.size()];
        dateValues = new String[list.size()];
        int deepTime = 0;
        int lightTime = 0;
        int totalTime = 0;
        for (int i = 0; i < list.size(); i++) {
            dateValues[i] = list.get(i);
            SmartbandData smartbandData = dbManager.showSleepModel(list.get(i), this, deviceName);
            //如果这一天没有数据，等于0
            if (smartbandData != null) {
                int showtotalTime = smartbandData.getSleepDeepMinutes() + smartbandData.getSleepLightMinutes();
                int showdeepTime = smartbandData.getSleepDeepMinutes();
                totalTime += showtotalTime;
                deepTime += showdeepTime;
                lightTime += smartbandData.getSleepLightMinutes();
                weektotalYvalues[i] = showtotalTime;
                weekdeepYvalues[i] = showdeepTime;
            }
        }
        // The totals cover the whole week, so the big hour and minute text shows the week's sum,
        // not a daily average.
        showSleepMinutes(deepTime, lightTime, totalTime);
        sleepWeekMonthChartView.setValues(weekXvalues, dateValues, weektotalYvalues, weekdeepYvalues);
    }


    /**
     * Same summing as setWeekView, but the X labels are day numbers from 1 to the list size, so a
     * 30-day list is labelled 1 through 30.
     */
    private void setMonthView(List<String> list) {
        String[] monthXvalues = new String[list.size()];
        int[] monthtotalYvalues = new int[list.size()];
        int[] monthdeepYvalues = new int[list.size()];
        dateValues = new String[list.size()];
        int deepTime = 0;
        int lightTime = 0;
        int totalTime = 0;
        for (int j = 0; j < list.size(); j++) {
            dateValues[j] = list.get(j);
            // Labels are positions, not dates read from the list, so they assume the list starts
            // on the first day of the month.
            monthXvalues[j] = String.valueOf(j + 1);
            SmartbandData smartbandData = dbManager.showSleepModel(list.get(j), this, deviceName);
            if (smartbandData != null) {
                int showtotalTime = smartbandData.getSleepDeepMinutes() + smartbandData.getSleepLightMinutes();
                int showdeepTime = smartbandData.getSleepDeepMinutes();
                totalTime += showtotalTime;
                deepTime += showdeepTime;
                lightTime += smartbandData.getSleepLightMinutes();
                monthtotalYvalues[j] = showtotalTime;
                monthdeepYvalues[j] = showdeepTime;

            }
        }
        showSleepMinutes(deepTime, lightTime, totalTime);
        sleepWeekMonthChartView.setValues(monthXvalues, dateValues, monthtotalYvalues, monthdeepYvalues);
    }

    /**
     * Rebuilds the gallery for the current mode, which always resets the selection to the last
     * item instead of keeping the earlier position.
     */
    private void viewSwitch() {
        switch (dateType) {
            case DAY:
                initGalleryAdapter(0);
                break;
            case WEEK:
                initGalleryAdapter(1);
                break;
            case MONTH:
                initGalleryAdapter(2);
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.day_radio_btn:
                dateType = DateType.DAY;
                break;
            case R.id.week_radio_btn:
                dateType = DateType.WEEK;
                break;
            case R.id.month_radio_btn:
                dateType = DateType.MONTH;
                break;
        }
        // Rebuilds the gallery even when checkedId matched no case, in which case dateType keeps
        // its previous value.
        viewSwitch();
    }


    /**
     * Nothing is cleared here, so the last shown figures and chart stay on screen.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Highlights the item first, then loads the data for the current dateType.
        galleryAdapter.setSelectItem(position);
        // The position is converted using the current show_date, so dateType and the gallery
        // contents must change together, as viewSwitch ensures.
        if (dateType == DateType.DAY) {
            setDayView(getDayDates(position));
        } else if (dateType == DateType.WEEK) {
            setWeekView(getWeekDates(position));
        } else if (dateType == DateType.MONTH) {
            setMonthView(getMonthDates(position));
        }
    }

}
