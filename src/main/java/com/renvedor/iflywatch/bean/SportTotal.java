/*
 * Stores one day's totals for one activity type as a greenDAO row: date parts and full date as
 * text, integer steps, calories and time, and a float distance. The type code and the text nID sit
 * beside the database key. Nothing here keeps the date parts and nDates in step.
 */
package com.renvedor.iflywatch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 运动汇总: 某天某一类型(01 走路 02 跑步 04 骑行)的总量
 */
@Entity
public class SportTotal {
    /**
     * When left null, SQLite assigns this key on insert. It is separate from nID, which is only a
     * stored string.
     */
    @Id
    private Long id;
    private String nID;
    /**
     * Held as text, so 01 and 1 are different strings; writers must use one form consistently.
     */
    private String nType;
    private String nYear;
    private String nMonth;
    private String nDay;
    private String nDates;
    private int nSteps;
    private int nCalories;
    /**
     * Distance is a float here, while SportDetail keeps its per-packet distance as an int, so
     * summing detail rows into this field needs a conversion.
     */
    private float nDistance;
    private int nTime;

    /**
     * Arguments follow field declaration order, and adjacent parameters of the same type can be
     * swapped without a compile error.
     */
    public SportTotal(Long id, String nID, String nType, String nYear, String nMonth, String nDay, String nDates, int nSteps, int nCalories, float nDistance, int nTime) {
        this.id = id;
        this.nID = nID;
        this.nType = nType;
        this.nYear = nYear;
        this.nMonth = nMonth;
        this.nDay = nDay;
        this.nDates = nDates;
        this.nSteps = nSteps;
        this.nCalories = nCalories;
        this.nDistance = nDistance;
        this.nTime = nTime;
    }

    public SportTotal() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNID() {
        return nID;
    }

    public void setNID(String nID) {
        this.nID = nID;
    }

    public String getNType() {
        return nType;
    }

    public void setNType(String nType) {
        this.nType = nType;
    }

    public String getNYear() {
        return nYear;
    }

    public void setNYear(String nYear) {
        this.nYear = nYear;
    }

    public String getNMonth() {
        return nMonth;
    }

    public void setNMonth(String nMonth) {
        this.nMonth = nMonth;
    }

    public String getNDay() {
        return nDay;
    }

    public void setNDay(String nDay) {
        this.nDay = nDay;
    }

    public String getNDates() {
        return nDates;
    }

    public void setNDates(String nDates) {
        this.nDates = nDates;
    }

    public int getNSteps() {
        return nSteps;
    }

    public void setNSteps(int nSteps) {
        this.nSteps = nSteps;
    }

    public int getNCalories() {
        return nCalories;
    }

    public void setNCalories(int nCalories) {
        this.nCalories = nCalories;
    }

    public float getNDistance() {
        return nDistance;
    }

    public void setNDistance(float nDistance) {
        this.nDistance = nDistance;
    }

    public int getNTime() {
        return nTime;
    }

    public void setNTime(int nTime) {
        this.nTime = nTime;
    }
}
