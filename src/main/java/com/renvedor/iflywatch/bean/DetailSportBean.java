/*
 * Keeps the fields of one decoded sport-detail packet in a single process-wide object. Callers
 * fetch it through getDetailInstance, write a packet's values with the setters and read them back
 * with the getters. The object is shared and never reset here, so a field keeps its last value
 * until the next packet overwrites it.
 */
package com.renvedor.iflywatch.bean;

/**
 * 运动明细的一包: 日期(yy-MM-dd)、包序号、时间序号(小时x10+六分钟段)、类型(01 运动 02 睡眠)和数据
 */
public class DetailSportBean {
    /**
     * Created on the first getDetailInstance call and then reused for the rest of the process.
     */
    private static DetailSportBean instance;

    private String nDates;
    private String nYear;
    private String nMonth;
    private String nDay;
    private String nFrameNumer;
    private String nPackageIndex;
    /**
     * Packed as hour times ten plus the six-minute segment, so hour 14 with segment 6 is stored as
     * 146.
     */
    private int nTimeIndex;
    private String nType;
    private int nCalories;
    private int nSteps;
    private int nDistance;
    private int nCycling;
    private int nRunning;
    private int nClimb;
    /**
     * Sleep data is kept as text, unlike the numeric sport counters above it.
     */
    private String nSleeps;
    private String currentDates;

    /**
     * The class-level lock only guards creation, so two first callers cannot build two objects;
     * reads and writes of the fields take no lock.
     */
    public static synchronized DetailSportBean getDetailInstance() {
        if (instance == null) {
            instance = new DetailSportBean();
        }
        return instance;
    }

    public String getnDates() {
        return nDates;
    }

    public void setnDates(String nDates) {
        this.nDates = nDates;
    }

    public String getnYear() {
        return nYear;
    }

    public String getnMonth() {
        return nMonth;
    }

    public String getnDay() {
        return nDay;
    }

    public void setnFrameNumer(String nFrameNumer) {
        this.nFrameNumer = nFrameNumer;
    }

    public String getnPackageIndex() {
        return nPackageIndex;
    }

    public void setnPackageIndex(String nPackageIndex) {
        this.nPackageIndex = nPackageIndex;
    }

    public int getnTimeIndex() {
        return nTimeIndex;
    }

    public void setnTimeIndex(int nTimeIndex) {
        this.nTimeIndex = nTimeIndex;
    }

    public String getnType() {
        return nType;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }

    public int getnCalories() {
        return nCalories;
    }

    public void setnCalories(int nCalories) {
        this.nCalories = nCalories;
    }

    public int getnSteps() {
        return nSteps;
    }

    public void setnSteps(int nSteps) {
        this.nSteps = nSteps;
    }

    public int getnDistance() {
        return nDistance;
    }

    public void setnDistance(int nDistance) {
        this.nDistance = nDistance;
    }

    public int getnCycling() {
        return nCycling;
    }

    public void setnCycling(int nCycling) {
        this.nCycling = nCycling;
    }

    public void setnRunning(int nRunning) {
        this.nRunning = nRunning;
    }

    public int getnClimb() {
        return nClimb;
    }

    public void setnClimb(int nClimb) {
        this.nClimb = nClimb;
    }

    public String getnSleeps() {
        return nSleeps;
    }

    public void setnSleeps(String nSleeps) {
        this.nSleeps = nSleeps;
    }

    public void setCurrentDates(String currentDates) {
        this.currentDates = currentDates;
    }
}
