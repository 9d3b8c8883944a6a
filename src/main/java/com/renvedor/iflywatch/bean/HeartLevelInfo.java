/*
 * Holds one day's totals for five heart-rate zones plus an overall count as a greenDAO row. The
 * row is built either whole through the positional constructor or field by field through the
 * setters.
 */
package com.renvedor.iflywatch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 某天的心率区间时长: 静息、热身、燃脂、有氧、极限和总计
 */
@Entity
public class HeartLevelInfo {
    @Id
    private Long id;
    /**
     * Plain text, so rows for the same day match only if every writer uses the same date format.
     */
    private String date;
    private int meditation;
    private int warmUp;
    private int fatBurning;
    private int heartExercise;
    private int extremeSport;
    /**
     * Not derived from the five zones; it holds whatever the caller sets, so zones of 10, 20, 5, 3
     * and 2 total 40 only if 40 is set here.
     */
    private int countTime;

    /**
     * Argument order is id, date, then meditation, warmUp, fatBurning, heartExercise, extremeSport
     * and countTime; all counters are ints, so a swap compiles silently.
     */
    public HeartLevelInfo(Long id, String date, int meditation, int warmUp, int fatBurning, int heartExercise, int extremeSport, int countTime) {
        this.id = id;
        this.date = date;
        this.meditation = meditation;
        this.warmUp = warmUp;
        this.fatBurning = fatBurning;
        this.heartExercise = heartExercise;
        this.extremeSport = extremeSport;
        this.countTime = countTime;
    }

    public HeartLevelInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMeditation() {
        return meditation;
    }

    public void setMeditation(int meditation) {
        this.meditation = meditation;
    }

    public int getWarmUp() {
        return warmUp;
    }

    public void setWarmUp(int warmUp) {
        this.warmUp = warmUp;
    }

    public int getFatBurning() {
        return fatBurning;
    }

    public void setFatBurning(int fatBurning) {
        this.fatBurning = fatBurning;
    }

    public int getHeartExercise() {
        return heartExercise;
    }

    public void setHeartExercise(int heartExercise) {
        this.heartExercise = heartExercise;
    }

    public int getExtremeSport() {
        return extremeSport;
    }

    public void setExtremeSport(int extremeSport) {
        this.extremeSport = extremeSport;
    }

    public int getCountTime() {
        return countTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }
}
