/*
 * Stores the four unit choices (time format, distance, temperature and weight) as text codes in a
 * greenDAO row. Each field is kept exactly as set. Nothing here limits the table to one row or
 * decides which row is current.
 */
package com.renvedor.iflywatch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 单位: 时间制、距离、温度、重量, 00 或 01
 */
@Entity
public class Unit {
    @Id
    private Long id;
    private String timeUnit;
    private String disUnit;
    private String tempUnit;
    private String weightUnit;

    /**
     * Arguments follow field declaration order. All four unit values are strings, so swapping two
     * compiles without error.
     */
    public Unit(Long id, String timeUnit, String disUnit, String tempUnit, String weightUnit) {
        this.id = id;
        this.timeUnit = timeUnit;
        this.disUnit = disUnit;
        this.tempUnit = tempUnit;
        this.weightUnit = weightUnit;
    }

    public Unit() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public String getDisUnit() {
        return disUnit;
    }

    public void setDisUnit(String disUnit) {
        this.disUnit = disUnit;
    }

    public String getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(String tempUnit) {
        this.tempUnit = tempUnit;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }
}
