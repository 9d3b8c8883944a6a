/*
 * Stores the sedentary-reminder setting as one greenDAO row of text fields, one per setting byte.
 * No conversion happens here. Readers must parse the hex text and writers must format it, so every
 * field round-trips exactly as given.
 */
package com.renvedor.iflywatch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 久坐提醒: 开关、目标步数高低字节、开始/结束时间、间隔和周期, 都是十六进制文本
 */
@Entity
public class SedentaryWarn {
    @Id
    private Long id;
    private String mswitch;
    /**
     * A step target wider than one byte is split between this field and targetStepL. For 1000
     * steps (0x03E8), this field holds 03 and targetStepL holds E8. Reading back gives 0x03 * 256
     * + 0xE8 = 1000.
     */
    private String targetStepH;
    private String targetStepL;
    /**
     * Hour and minute are separate fields, so 22:30 is stored as 16 here and 1E in startTimeMin.
     * Nothing here checks that the end time comes after the start.
     */
    private String startTimeHour;
    private String startTimeMin;
    private String endTimeHour;
    private String endTimeMin;
    private String timeInterval;
    private String period;

    /**
     * Arguments follow field declaration order. Every value is a string, so swapping two of them
     * compiles without error.
     */
    public SedentaryWarn(Long id, String mswitch, String targetStepH, String targetStepL, String startTimeHour, String startTimeMin, String endTimeHour, String endTimeMin, String timeInterval, String period) {
        this.id = id;
        this.mswitch = mswitch;
        this.targetStepH = targetStepH;
        this.targetStepL = targetStepL;
        this.startTimeHour = startTimeHour;
        this.startTimeMin = startTimeMin;
        this.endTimeHour = endTimeHour;
        this.endTimeMin = endTimeMin;
        this.timeInterval = timeInterval;
        this.period = period;
    }

    public SedentaryWarn() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMswitch() {
        return mswitch;
    }

    public void setMswitch(String mswitch) {
        this.mswitch = mswitch;
    }

    public String getTargetStepH() {
        return targetStepH;
    }

    public void setTargetStepH(String targetStepH) {
        this.targetStepH = targetStepH;
    }

    public String getTargetStepL() {
        return targetStepL;
    }

    public void setTargetStepL(String targetStepL) {
        this.targetStepL = targetStepL;
    }

    public String getStartTimeHour() {
        return startTimeHour;
    }

    public void setStartTimeHour(String startTimeHour) {
        this.startTimeHour = startTimeHour;
    }

    public String getStartTimeMin() {
        return startTimeMin;
    }

    public void setStartTimeMin(String startTimeMin) {
        this.startTimeMin = startTimeMin;
    }

    public String getEndTimeHour() {
        return endTimeHour;
    }

    public void setEndTimeHour(String endTimeHour) {
        this.endTimeHour = endTimeHour;
    }

    public String getEndTimeMin() {
        return endTimeMin;
    }

    public void setEndTimeMin(String endTimeMin) {
        this.endTimeMin = endTimeMin;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
