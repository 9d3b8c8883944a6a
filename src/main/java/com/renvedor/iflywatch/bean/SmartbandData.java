/*
 * Gathers one night's sleep summary: minute totals, sleep start and end text, and the segment list
 * flattened into a JSON array string for the chart. Segments enter only through
 * setSleepCalJsonArray, which serializes the list at once. The getter then returns that string,
 * not the list.
 */
package com.renvedor.iflywatch.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 一晚的睡眠结果: 各类睡眠分钟数、入睡/醒来时间, 以及各段睡眠(JSON 文本, 给睡眠图表用)
 */
public class SmartbandData {
    /**
     * The totals are set independently; nothing here checks that deep, light and wake minutes add
     * up to sleepMinutes.
     */
    private int sleepMinutes;
    private int sleepDeepMinutes;
    private int sleepLightMinutes;
    private int sleepWakeMinures;
    private String sleepStartTime;
    private String sleepEndTime;
    /**
     * 每段一个对象: {"timeStart":..., "timeEnd":..., "sleepQualityAvg":1|2|3, "sport_types":...}
     */
    private String sleepCalJsonArray;

    public int getSleepMinutes() {
        return sleepMinutes;
    }

    public void setSleepMinutes(int sleepMinutes) {
        this.sleepMinutes = sleepMinutes;
    }

    public int getSleepDeepMinutes() {
        return sleepDeepMinutes;
    }

    public void setSleepDeepMinutes(int sleepDeepMinutes) {
        this.sleepDeepMinutes = sleepDeepMinutes;
    }

    public int getSleepLightMinutes() {
        return sleepLightMinutes;
    }

    public void setSleepLightMinutes(int sleepLightMinutes) {
        this.sleepLightMinutes = sleepLightMinutes;
    }

    public int getSleepWakeMinures() {
        return sleepWakeMinures;
    }

    public void setSleepWakeMinures(int sleepWakeMinures) {
        this.sleepWakeMinures = sleepWakeMinures;
    }

    public String getSleepStartTime() {
        return sleepStartTime;
    }

    public void setSleepStartTime(String sleepStartTime) {
        this.sleepStartTime = sleepStartTime;
    }

    public String getSleepEndTime() {
        return sleepEndTime;
    }

    public void setSleepEndTime(String sleepEndTime) {
        this.sleepEndTime = sleepEndTime;
    }

    public String getSleepCalJsonArray() {
        return sleepCalJsonArray;
    }

    /**
     * Builds a new array on each call, so it replaces the previous string. Two segments give a
     * two-element array in list order, an empty list gives [], and a null list throws
     * NullPointerException at the loop.
     */
    public void setSleepCalJsonArray(List<SleepLevelInfo> list) {
        JSONArray array = new JSONArray();
        try {
            for (SleepLevelInfo info : list) {
                JSONObject item = new JSONObject();
                item.put("timeStart", info.getTimeStart());
                item.put("timeEnd", info.getTimeEnd());
                item.put("sleepQualityAvg", info.getSleepQualityAvg());
                item.put("sport_types", info.getSport_types());
                array.put(item);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        this.sleepCalJsonArray = array.toString();
    }
}
