/*
 * Describes one sleep segment. SmartbandData.setSleepCalJsonArray copies all four values into one
 * JSON object per segment, using keys equal to these field names.
 */
package com.renvedor.iflywatch.bean;

/**
 * 一段睡眠: 开始/结束时间(TimeUtil.format 的格式)、质量(1 清醒 2 深睡 3 浅睡)和来源类型
 */
public class SleepLevelInfo {
    /**
     * Copied into the JSON unchanged; nothing here checks its value.
     */
    private int sport_types;
    private int sleepQualityAvg;
    /**
     * Start and end are plain strings, and nothing here checks that the end follows the start.
     */
    private String timeStart;
    private String timeEnd;

    public int getSport_types() {
        return sport_types;
    }

    public void setSport_types(int sport_types) {
        this.sport_types = sport_types;
    }

    public int getSleepQualityAvg() {
        return sleepQualityAvg;
    }

    public void setSleepQualityAvg(int sleepQualityAvg) {
        this.sleepQualityAvg = sleepQualityAvg;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }
}
