/*
 * Stores one reminder group as a greenDAO row: a group code plus four hour, minute and period
 * triples, all kept as text. Because it is Serializable, a whole row can be passed between
 * screens, and the setters let the editing side change single values before the row is saved
 * again.
 */
package com.renvedor.iflywatch.bean;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 喝水提醒: 一组(groupCode 01 或 02)四个提醒, 每个提醒有时、分、周期; 可放进 Intent 传给设置界面
 */
@Entity
public class DrinkWarn implements Serializable {
    /**
     * Fixed so that serialized copies still read back after compatible field changes; changing it
     * makes existing serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Nullable, so a new group can exist before the database gives it a key.
     */
    @Id
    private Long id;
    private String groupCode;
    /**
     * Times are strings and are not checked here, so "8" and "08" count as different values;
     * callers must keep one format.
     */
    private String hour1;
    private String min1;
    /**
     * A period value is stored and returned as given; this class does not interpret it.
     */
    private String period1;
    private String hour2;
    private String min2;
    private String period2;
    private String hour3;
    private String min3;
    private String period3;
    private String hour4;
    private String min4;
    private String period4;

    /**
     * Fourteen positional arguments: id, group code, then each reminder's hour, minute and period
     * for reminders 1 to 4. All but id are strings, so swapped arguments still compile.
     */
    public DrinkWarn(Long id, String groupCode, String hour1, String min1, String period1, String hour2, String min2, String period2, String hour3, String min3, String period3, String hour4, String min4, String period4) {
        this.id = id;
        this.groupCode = groupCode;
        this.hour1 = hour1;
        this.min1 = min1;
        this.period1 = period1;
        this.hour2 = hour2;
        this.min2 = min2;
        this.period2 = period2;
        this.hour3 = hour3;
        this.min3 = min3;
        this.period3 = period3;
        this.hour4 = hour4;
        this.min4 = min4;
        this.period4 = period4;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public DrinkWarn() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getHour1() {
        return hour1;
    }

    public void setHour1(String hour1) {
        this.hour1 = hour1;
    }

    public String getMin1() {
        return min1;
    }

    public void setMin1(String min1) {
        this.min1 = min1;
    }

    public String getPeriod1() {
        return period1;
    }

    public void setPeriod1(String period1) {
        this.period1 = period1;
    }

    public String getHour2() {
        return hour2;
    }

    public void setHour2(String hour2) {
        this.hour2 = hour2;
    }

    public String getMin2() {
        return min2;
    }

    public void setMin2(String min2) {
        this.min2 = min2;
    }

    public String getPeriod2() {
        return period2;
    }

    public void setPeriod2(String period2) {
        this.period2 = period2;
    }

    public String getHour3() {
        return hour3;
    }

    public void setHour3(String hour3) {
        this.hour3 = hour3;
    }

    public String getMin3() {
        return min3;
    }

    public void setMin3(String min3) {
        this.min3 = min3;
    }

    public String getPeriod3() {
        return period3;
    }

    public void setPeriod3(String period3) {
        this.period3 = period3;
    }

    public String getHour4() {
        return hour4;
    }

    public void setHour4(String hour4) {
        this.hour4 = hour4;
    }

    public String getMin4() {
        return min4;
    }

    public void setMin4(String min4) {
        this.min4 = min4;
    }

    public String getPeriod4() {
        return period4;
    }

    public void setPeriod4(String period4) {
        this.period4 = period4;
    }
}
