/*
 * A greenDAO entity whose only column is its Long primary key; one constructor sets the id and the
 * other leaves it null.
 */
package com.renvedor.iflywatch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 设备表
 */
@Entity
public class Device {
    @Id
    private Long id;

    public Device(Long id) {
        this.id = id;
    }

    public Device() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
