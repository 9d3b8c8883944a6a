/*
 * A greenDAO entity that stores one snapshot of the sport figures per row: an id, the date text,
 * and the same sixteen values as CurrentSport. DaoSchema adds properties in field order, so moving
 * a field here changes the column order in the generated DAO. DaoSchema marks a field not-null
 * when its type starts with a lowercase letter, so every int and float column is NOT NULL. id and
 * currentDate may be null.
 */
package com.renvedor.iflywatch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 实时运动数据: 每次保存追加一行
 */
@Entity
public class CurrentSportData {
    /**
     * With no nameInDb, DaoSchema names this column _id. A null id on insert lets the database
     * assign the next key, so each saved snapshot becomes a new row.
     */
    @Id
    private Long id;
    /**
     * Stored as text exactly as the caller sets it; nothing here parses or checks its format.
     */
    private String currentDate;
    /**
     * Primitive columns: a row built with the no-arg constructor saves 0 here, not null.
     */
    private int currentTotalStep;
    private int currentTotalCal;
    /**
     * Distance is a float property; the other fifteen measures are ints.
     */
    private float currentTotalDis;
    private int currentTotalMin;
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
     * The arguments are id, then date, then four groups (total, walk, run, cycle) of steps,
     * calories, distance and minutes. For example, (null, date, 1200, 50, 0.9f, 15, …) means 1200
     * total steps, 50 total calories, 0.9 total distance and 15 total minutes. Swapping two int
     * arguments still compiles, so keep this order at every call site.
     */
    public CurrentSportData(Long id, String currentDate, int currentTotalStep, int currentTotalCal, float currentTotalDis, int currentTotalMin, int currentWalkStep, int currentWalkCal, float currentWalkDis, int currentWalkMin, int currentRunStep, int currentRunCal, float currentRunDis, int currentRunMin, int currentCycleStep, int currentCycleCal, float currentCycleDis, int currentCycleMin) {
        this.id = id;
        this.currentDate = currentDate;
        this.currentTotalStep = currentTotalStep;
        this.currentTotalCal = currentTotalCal;
        this.currentTotalDis = currentTotalDis;
        this.currentTotalMin = currentTotalMin;
        this.currentWalkStep = currentWalkStep;
        this.currentWalkCal = currentWalkCal;
        this.currentWalkDis = currentWalkDis;
        this.currentWalkMin = currentWalkMin;
        this.currentRunStep = currentRunStep;
        this.currentRunCal = currentRunCal;
        this.currentRunDis = currentRunDis;
        this.currentRunMin = currentRunMin;
        this.currentCycleStep = currentCycleStep;
        this.currentCycleCal = currentCycleCal;
        this.currentCycleDis = currentCycleDis;
        this.currentCycleMin = currentCycleMin;
    }

    /**
     * Leaves id and currentDate null and all numbers at 0 until the setters run.
     */
    public CurrentSportData() {
    }

    /**
     * Null until the row has been inserted or the id has been set.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    /**
     * Each getter and setter here has a partner with the same name in CurrentSport; for example,
     * getCurrentRunDis there feeds setCurrentRunDis here.
     */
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
