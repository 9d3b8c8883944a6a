/*
 * Keeps the latest sport figures in memory in a single shared instance. It holds step, calorie,
 * distance and minute values for the total and for walking, running and cycling, four measures in
 * each group. Nothing here is saved. CurrentSportData has the same sixteen fields plus an id and a
 * date for storage, so saving means copying each getter into the setter with the same name. The
 * getters and setters are plain and take no lock.
 */
package com.renvedor.iflywatch.bean;

/**
 * 实时运动数据(总计/走路/跑步/骑行), 全局一份
 */
public class CurrentSport {
    /**
     * Created on first call to getCurrentInstance and kept in this static field for the rest of
     * the process.
     */
    private static CurrentSport instance;

    /**
     * Every numeric field starts at 0, so a read before the first update returns zeros, not a
     * missing value.
     */
    private int currentTotalStep;
    private int currentTotalCal;
    /**
     * The distance fields are the only floats and can hold fractions; steps, calories and minutes
     * are whole numbers.
     */
    private float currentTotalDis;
    private int currentTotalMin;
    /**
     * The walk, run and cycle groups repeat the total group's four measures in the same order.
     */
    private int currentWalkStep;
    private int currentWalkCal;
    private float currentWalkDis;
    private int currentWalkMin;
    private int currentRunStep;
    private int currentRunCal;
    private float currentRunDis;
    private int currentRunMin;
    private int currentCycleStep;
    private int currentCycleCal;
    private float currentCycleDis;
    private int currentCycleMin;

    /**
     * synchronized on the class, so two threads calling it first at the same time still get one
     * object. Only this creation is guarded; the field accessors are not.
     */
    public static synchronized CurrentSport getCurrentInstance() {
        if (instance == null) {
            instance = new CurrentSport();
        }
        return instance;
    }

    public int getCurrentTotalStep() {
        return currentTotalStep;
    }

    public void setCurrentTotalStep(int currentTotalStep) {
        this.currentTotalStep = currentTotalStep;
    }

    public int getCurrentTotalCal() {
        return currentTotalCal;
    }

    public void setCurrentTotalCal(int currentTotalCal) {
        this.currentTotalCal = currentTotalCal;
    }

    public float getCurrentTotalDis() {
        return currentTotalDis;
    }

    public void setCurrentTotalDis(float currentTotalDis) {
        this.currentTotalDis = currentTotalDis;
    }

    public int getCurrentTotalMin() {
        return currentTotalMin;
    }

    public void setCurrentTotalMin(int currentTotalMin) {
        this.currentTotalMin = currentTotalMin;
    }

    public int getCurrentWalkStep() {
        return currentWalkStep;
    }

    public void setCurrentWalkStep(int currentWalkStep) {
        this.currentWalkStep = currentWalkStep;
    }

    public int getCurrentWalkCal() {
        return currentWalkCal;
    }

    public void setCurrentWalkCal(int currentWalkCal) {
        this.currentWalkCal = currentWalkCal;
    }

    public float getCurrentWalkDis() {
        return currentWalkDis;
    }

    public void setCurrentWalkDis(float currentWalkDis) {
        this.currentWalkDis = currentWalkDis;
    }

    public int getCurrentWalkMin() {
        return currentWalkMin;
    }

    public void setCurrentWalkMin(int currentWalkMin) {
        this.currentWalkMin = currentWalkMin;
    }

    public int getCurrentRunStep() {
        return currentRunStep;
    }

    public void setCurrentRunStep(int currentRunStep) {
        this.currentRunStep = currentRunStep;
    }

    public int getCurrentRunCal() {
        return currentRunCal;
    }

    public void setCurrentRunCal(int currentRunCal) {
        this.currentRunCal = currentRunCal;
    }

    public float getCurrentRunDis() {
        return currentRunDis;
    }

    public void setCurrentRunDis(float currentRunDis) {
        this.currentRunDis = currentRunDis;
    }

    public int getCurrentRunMin() {
        return currentRunMin;
    }

    public void setCurrentRunMin(int currentRunMin) {
        this.currentRunMin = currentRunMin;
    }

    public int getCurrentCycleStep() {
        return currentCycleStep;
    }

    public void setCurrentCycleStep(int currentCycleStep) {
        this.currentCycleStep = currentCycleStep;
    }

    public int getCurrentCycleCal() {
        return currentCycleCal;
    }

    public void setCurrentCycleCal(int currentCycleCal) {
        this.currentCycleCal = currentCycleCal;
    }

    public float getCurrentCycleDis() {
        return currentCycleDis;
    }

    public void setCurrentCycleDis(float currentCycleDis) {
        this.currentCycleDis = currentCycleDis;
    }

    public int getCurrentCycleMin() {
        return currentCycleMin;
    }

    public void setCurrentCycleMin(int currentCycleMin) {
        this.currentCycleMin = currentCycleMin;
    }
}
