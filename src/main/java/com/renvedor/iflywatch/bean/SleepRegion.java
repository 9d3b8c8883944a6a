/*
 * Keeps the sleep window as five strings in one process-wide object. Every caller of
 * getSleepRegion reads and writes the same fields, so a value set in one place is what the next
 * reader sees.
 */
package com.renvedor.iflywatch.bean;

/**
 * 睡眠时间段(开始/结束的时、分和开关), 全局一份
 */
public class SleepRegion {
    private static SleepRegion instance;

    /**
     * Start and end are stored independently, so a window crossing midnight, such as 22:00 to
     * 07:00, is held as given. Nothing here orders or validates them.
     */
    private String start_hour_region;
    private String start_minute_region;
    private String end_hour_region;
    private String end_minute_region;
    private String sleep_switch;

    /**
     * Only creation is synchronized, so concurrent first calls get the same object. Setters and
     * getters take no lock.
     */
    public static synchronized SleepRegion getSleepRegion() {
        if (instance == null) {
            instance = new SleepRegion();
        }
        return instance;
    }

    public String getStart_hour_region() {
        return start_hour_region;
    }

    public void setStart_hour_region(String start_hour_region) {
        this.start_hour_region = start_hour_region;
    }

    public String getStart_minute_region() {
        return start_minute_region;
    }

    public void setStart_minute_region(String start_minute_region) {
        this.start_minute_region = start_minute_region;
    }

    public String getEnd_hour_region() {
        return end_hour_region;
    }

    public void setEnd_hour_region(String end_hour_region) {
        this.end_hour_region = end_hour_region;
    }

    public String getEnd_minute_region() {
        return end_minute_region;
    }

    public void setEnd_minute_region(String end_minute_region) {
        this.end_minute_region = end_minute_region;
    }

    public String getSleep_switch() {
        return sleep_switch;
    }

    public void setSleep_switch(String sleep_switch) {
        this.sleep_switch = sleep_switch;
    }
}
