/*
 * Stores one UV reading per greenDAO row: a position index, the time as text, the numeric reading
 * and a level as text. The index is an ordinary int column beside the auto-assigned key. Nothing
 * here makes the index unique or ties the level text to the number.
 */
package com.renvedor.iflywatch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 紫外线历史记录
 */
@Entity
public class UvInfo {
    @Id
    private Long id;
    private int index;
    private String time;
    private int uvNum;
    private String uvLevel;

    /**
     * Arguments follow field order: key, index, time, reading, then level.
     */
    public UvInfo(Long id, int index, String time, int uvNum, String uvLevel) {
        this.id = id;
        this.index = index;
        this.time = time;
        this.uvNum = uvNum;
        this.uvLevel = uvLevel;
    }

    public UvInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getUvNum() {
        return uvNum;
    }

    public void setUvNum(int uvNum) {
        this.uvNum = uvNum;
    }

    public String getUvLevel() {
        return uvLevel;
    }

    public void setUvLevel(String uvLevel) {
        this.uvLevel = uvLevel;
    }
}
