/*
 * A greenDAO table holding only its Long key. When the id is null, SQLite assigns the key on
 * insert.
 */
package com.renvedor.iflywatch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 提醒表
 */
@Entity
public class Warn {
    @Id
    private Long id;

    public Warn(Long id) {
        this.id = id;
    }

    public Warn() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
