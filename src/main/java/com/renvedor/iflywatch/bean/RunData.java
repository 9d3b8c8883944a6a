/*
 * Holds one GPS run as a greenDAO row: start time and pace as text, duration as a long, distance
 * and calories as floats, the route as text, and a finished flag. No computation happens here.
 * Each value is stored and returned exactly as set, so units and formats are fixed only by the
 * code that fills it.
 */
package com.renvedor.iflywatch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * GPS 跑步记录, 表 RUN_DATA
 */
@Entity
public class RunData {
    /**
     * The key maps to column _id. When it is left null, SQLite assigns it on insert.
     */
    @Id
    @Property(nameInDb = "_id")
    private Long runId;
    private String runTime;
    private long runTimespend;
    private float runDistance;
    private String runSpeed;
    private float runCal;
    /**
     * The whole route is one text column. Nothing here parses it, so a long run becomes one long
     * string.
     */
    private String runLatLngsJson;
    private boolean over;

    /**
     * Arguments follow field declaration order, so adding or reordering a field changes every
     * positional call. Adjacent parameters such as the two floats can be swapped without a compile
     * error.
     */
    public RunData(Long runId, String runTime, long runTimespend, float runDistance, String runSpeed, float runCal, String runLatLngsJson, boolean over) {
        this.runId = runId;
        this.runTime = runTime;
        this.runTimespend = runTimespend;
        this.runDistance = runDistance;
        this.runSpeed = runSpeed;
        this.runCal = runCal;
        this.runLatLngsJson = runLatLngsJson;
        this.over = over;
    }

    public RunData() {
    }

    public Long getRunId() {
        return runId;
    }

    public void setRunId(Long runId) {
        this.runId = runId;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public long getRunTimespend() {
        return runTimespend;
    }

    public void setRunTimespend(long runTimespend) {
        this.runTimespend = runTimespend;
    }

    public float getRunDistance() {
        return runDistance;
    }

    public void setRunDistance(float runDistance) {
        this.runDistance = runDistance;
    }

    public String getRunSpeed() {
        return runSpeed;
    }

    public void setRunSpeed(String runSpeed) {
        this.runSpeed = runSpeed;
    }

    public float getRunCal() {
        return runCal;
    }

    public void setRunCal(float runCal) {
        this.runCal = runCal;
    }

    public String getRunLatLngsJson() {
        return runLatLngsJson;
    }

    public void setRunLatLngsJson(String runLatLngsJson) {
        this.runLatLngsJson = runLatLngsJson;
    }

    public boolean getOver() {
        return over;
    }

    public void setOver(boolean over) {
        this.over = over;
    }
}
