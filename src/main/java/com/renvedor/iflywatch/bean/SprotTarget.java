/*
 * A greenDAO table whose only column is its Long key. When the id is null, SQLite assigns one on
 * insert.
 */
package com.renvedor.iflywatch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 运动目标表
 */
@Entity
public class SprotTarget {
    @Id
    private Long id;

    public SprotTarget(Long id) {
        this.id = id;
    }

    public SprotTarget() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
