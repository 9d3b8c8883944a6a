/*
 * Holds, in one process-wide object, the day and type of a sport total record with its raw values.
 * It also holds the figures shown as an overall total and for walking, running and cycling. Code
 * that fills the instance and code that reads it share the same fields, so the object acts as
 * shared state between them. No method here derives one group from another; every show value is
 * exactly what was last set.
 */
package com.renvedor.iflywatch.bean;

/**
 * 某天某类型的运动汇总(手环数据), 以及首页显示用的汇总结果(show*), 全局一份
 */
public class TotalSportBean {
    private static TotalSportBean instance;

    /**
     * The record fields describe one day and type at a time. Loading another record overwrites
     * them, so anything still needed from the previous one must be copied elsewhere first, for
     * example into the show fields.
     */
    private String nID;
    private String nDates;
    private String nYear;
    private String nMonth;
    private String nDay;
    private String nIndex;
    private String nType;
    private String sendDay;
    private int nCalories;
    private int nSteps;
    private float nDistance;
    private int nTime;
    /**
     * Nothing here sums the walk, run and cycle figures into these totals. If walk is 3000 steps
     * and run is 2000, the total reads 5000 only after a caller sets 5000 here.
     */
    private int showTotalStep;
    private int showTotalCal;
    /**
     * Distances are floats, like nDistance, while steps, calories and time are ints.
     */
    private float showTotalDis;
    private int showTotalTime;
    /**
     * The walk, run and cycle groups each hold steps, calories, distance and time in the same
     * layout, so adding an activity takes four fields plus their accessors.
     */
    private int showWalkStep;
    private int showWalkCal;
    private float showWalkDis;
    private int showWalkTime;
    private int showRunStep;
    private int showRunCal;
    private float showRunDis;
    private int showRunTime;
    private int showCycStep;
    private int showCycCal;
    private float showCycDis;
    private int showCycTime;

    /**
     * Creates the instance lazily under the class lock so concurrent first calls get the same
     * object. Later field reads and writes take no lock.
     */
    public static synchronized TotalSportBean getActualInstance() {
        if (instance == null) {
            instance = new TotalSportBean();
        }
        return instance;
    }

    public String getnID() {
        return nID;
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

    public void setnIndex(String nIndex) {
        this.nIndex = nIndex;
    }

    public String getnType() {
        return nType;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }

    public String getSendDay() {
        return sendDay;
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

    public float getnDistance() {
        return nDistance;
    }

    public void setnDistance(float nDistance) {
        this.nDistance = nDistance;
    }

    public int getnTime() {
        return nTime;
    }

    public void setnTime(int nTime) {
        this.nTime = nTime;
    }

    public int getShowTotalStep() {
        return showTotalStep;
    }

    public void setShowTotalStep(int showTotalStep) {
        this.showTotalStep = showTotalStep;
    }

    public int getShowTotalCal() {
        return showTotalCal;
    }

    public void setShowTotalCal(int showTotalCal) {
        this.showTotalCal = showTotalCal;
    }

    public float getShowTotalDis() {
        return showTotalDis;
    }

    public void setShowTotalDis(float showTotalDis) {
        this.showTotalDis = showTotalDis;
    }

    public int getShowTotalTime() {
        return showTotalTime;
    }

    public void setShowTotalTime(int showTotalTime) {
        this.showTotalTime = showTotalTime;
    }

    public int getShowWalkStep() {
        return showWalkStep;
    }

    public void setShowWalkStep(int showWalkStep) {
        this.showWalkStep = showWalkStep;
    }

    public void setShowWalkCal(int showWalkCal) {
        this.showWalkCal = showWalkCal;
    }

    public float getShowWalkDis() {
        return showWalkDis;
    }

    public void setShowWalkDis(float showWalkDis) {
        this.showWalkDis = showWalkDis;
    }

    public int getShowWalkTime() {
        return showWalkTime;
    }

    public void setShowWalkTime(int showWalkTime) {
        this.showWalkTime = showWalkTime;
    }

    public int getShowRunStep() {
        return showRunStep;
    }

    public void setShowRunStep(int showRunStep) {
        this.showRunStep = showRunStep;
    }

    public void setShowRunCal(int showRunCal) {
        this.showRunCal = showRunCal;
    }

    public float getShowRunDis() {
        return showRunDis;
    }

    public void setShowRunDis(float showRunDis) {
        this.showRunDis = showRunDis;
    }

    public int getShowRunTime() {
        return showRunTime;
    }

    public void setShowRunTime(int showRunTime) {
        this.showRunTime = showRunTime;
    }

    public int getShowCycStep() {
        return showCycStep;
    }

    public void setShowCycStep(int showCycStep) {
        this.showCycStep = showCycStep;
    }

    public void setShowCycCal(int showCycCal) {
        this.showCycCal = showCycCal;
    }

    public float getShowCycDis() {
        return showCycDis;
    }

    public void setShowCycDis(float showCycDis) {
        this.showCycDis = showCycDis;
    }

    public int getShowCycTime() {
        return showCycTime;
    }

    public void setShowCycTime(int showCycTime) {
        this.showCycTime = showCycTime;
    }
}
