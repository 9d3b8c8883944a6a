/*
 * A greenDAO entity for one band alarm, with id, hour, min and period stored as columns. clockName
 * and periodTxt are @Transient, so they are neither saved nor loaded. DaoSchema still sees
 * @Transient on them because the Javadoc line above each one does not reset its annotation scan.
 */
package com.renvedor.iflywatch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 手环闹钟: id 1 到 3 对应手环的三个闹钟, 时、分、周期都是收到的十六进制文本
 */
@Entity
public class AlarmClock {
    /**
     * With no nameInDb, DaoSchema names this primary-key column _id. A Long can be null, which
     * lets an insert get a key from the database, but ids 1 to 3 are set here explicitly.
     */
    @Id
    private Long id;
    /**
     * These are text columns, so queries compare and sort them as strings, not as numbers.
     */
    private String hour;
    private String min;
    private String period;
    /** 闹钟名称, 只在界面显示 */
    @Transient
    private String clockName;
    /** 重复周期的文字, 只在界面显示 */
    @Transient
    private String periodTxt;

    /**
     * The arguments follow the stored columns in order, and the transient fields stay null.
     */
    public AlarmClock(Long id, String hour, String min, String period) {
        this.id = id;
        this.hour = hour;
        this.min = min;
        this.period = period;
    }

    public AlarmClock() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getClockName() {
        return clockName;
    }

    public void setClockName(String clockName) {
        this.clockName = clockName;
    }

    public String getPeriodTxt() {
        return periodTxt;
    }

    public void setPeriodTxt(String periodTxt) {
        this.periodTxt = periodTxt;
    }
}
