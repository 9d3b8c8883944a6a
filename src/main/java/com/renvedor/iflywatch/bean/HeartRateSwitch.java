/*
 * Holds the heart-rate settings as one greenDAO row of text fields: an alarm threshold, three
 * switches and two reserved values. The row is set whole through the positional constructor or one
 * field at a time through the setters.
 */
package com.renvedor.iflywatch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 心率开关: 报警值(十进制文本)、报警开关、全天心率开关、测量开关和两个保留字节(reserved1 为指示灯开关)
 */
@Entity
public class HeartRateSwitch {
    @Id
    private Long id;
    /**
     * Kept as decimal text, so "120" must be parsed before it can be compared; nothing here checks
     * that it is a number.
     */
    private String warningValue;
    /**
     * Switch states are strings whose on and off values are not defined here; callers must agree
     * on them.
     */
    private String warningSwitch;
    private String allDaySwitch;
    private String mearsureSwitch;
    private String reserved1;
    private String reserved2;

    /**
     * Order is id, warningValue, warningSwitch, allDaySwitch, mearsureSwitch, reserved1,
     * reserved2; all but id are strings, so a swap still compiles.
     */
    public HeartRateSwitch(Long id, String warningValue, String warningSwitch, String allDaySwitch, String mearsureSwitch, String reserved1, String reserved2) {
        this.id = id;
        this.warningValue = warningValue;
        this.warningSwitch = warningSwitch;
        this.allDaySwitch = allDaySwitch;
        this.mearsureSwitch = mearsureSwitch;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
    }

    public HeartRateSwitch() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWarningValue() {
        return warningValue;
    }

    public void setWarningValue(String warningValue) {
        this.warningValue = warningValue;
    }

    public String getWarningSwitch() {
        return warningSwitch;
    }

    public void setWarningSwitch(String warningSwitch) {
        this.warningSwitch = warningSwitch;
    }

    public String getAllDaySwitch() {
        return allDaySwitch;
    }

    public void setAllDaySwitch(String allDaySwitch) {
        this.allDaySwitch = allDaySwitch;
    }

    public String getMearsureSwitch() {
        return mearsureSwitch;
    }

    public void setMearsureSwitch(String mearsureSwitch) {
        this.mearsureSwitch = mearsureSwitch;
    }

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }
}
