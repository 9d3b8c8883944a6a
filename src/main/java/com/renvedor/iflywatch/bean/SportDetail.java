/*
 * Stores one packet of a day's activity detail as a greenDAO row. It holds date parts and the
 * whole date as text, packet and time indexes, integer steps, calories, distance, climb and cycle
 * time, and sleep data as text. Nothing here links the separate date parts to nDates, or the time
 * index to the packet index, so writers must set them consistently.
 */
package com.renvedor.iflywatch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 运动明细: 某天某一包(时间序号为 小时x10+六分钟段)的步数或睡眠
 */
@Entity
public class SportDetail {
    @Id
    private Long id;
    private String nType;
    private String nYear;
    private String nMonth;
    private String nDay;
    private String nDates;
    /**
     * The packet index is text while the time index is an int, so comparing or sorting the two
     * needs a conversion by the caller.
     */
    private String nPackageIndex;
    /**
     * An hour holds ten six-minute segments, so the segment fits the last digit. Hour 14 with
     * segment 6 gives 146, and nTimeIndex / 10 and nTimeIndex % 10 recover 14 and 6.
     */
    private int nTimeIndex;
    private int nSteps;
    private int nCalories;
    private int nDistance;
    private int nClimb;
    private int nCycleTime;
    /**
     * Sleep values are kept as text, unlike the integer activity fields beside them.
     */
    private String nSleeps;

    /**
     * Arguments follow field declaration order. Several adjacent parameters share a type, such as
     * the date strings and the five ints, so swapping two compiles without error.
     */
    public SportDetail(Long id, String nType, String nYear, String nMonth, String nDay, String nDates, String nPackageIndex, int nTimeIndex, int nSteps, int nCalories, int nDistance, int nClimb, int nCycleTime, String nSleeps) {
        this.id = id;
        this.nType = nType;
        this.nYear = nYear;
        this.nMonth = nMonth;
        this.nDay = nDay;
        this.nDates = nDates;
        this.nPackageIndex = nPackageIndex;
        this.nTimeIndex = nTimeIndex;
        this.nSteps = nSteps;
        this.nCalories = nCalories;
        this.nDistance = nDistance;
        this.nClimb = nClimb;
        this.nCycleTime = nCycleTime;
        this.nSleeps = nSleeps;
    }

    public SportDetail() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getNPackageIndex() {
        return nPackageIndex;
    }

    public void setNPackageIndex(String nPackageIndex) {
        this.nPackageIndex = nPackageIndex;
    }

    public int getNTimeIndex() {
        return nTimeIndex;
    }

    public void setNTimeIndex(int nTimeIndex) {
        this.nTimeIndex = nTimeIndex;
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

    public int getNDistance() {
        return nDistance;
    }

    public void setNDistance(int nDistance) {
        this.nDistance = nDistance;
    }

    public int getNClimb() {
        return nClimb;
    }

    public void setNClimb(int nClimb) {
        this.nClimb = nClimb;
    }

    public int getNCycleTime() {
        return nCycleTime;
    }

    public void setNCycleTime(int nCycleTime) {
        this.nCycleTime = nCycleTime;
    }

    public String getNSleeps() {
        return nSleeps;
    }

    public void setNSleeps(String nSleeps) {
        this.nSleeps = nSleeps;
    }
}
