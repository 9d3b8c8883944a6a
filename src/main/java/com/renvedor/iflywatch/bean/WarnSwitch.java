/*
 * Stores the eight reminder-switch bytes as one greenDAO row of text fields, declared in the order
 * the class note lists them. Values are kept exactly as given. The switch fields hold on/off
 * codes, while the message field holds a bitmap.
 */
package com.renvedor.iflywatch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 提醒开关(BBA708/BBA608 的八个字节): 防丢、其它提醒的位图、保留字节和亮屏开关, AA 为开 55 为关
 */
@Entity
public class WarnSwitch {
    @Id
    private Long id;
    private String anitLostBand;
    /**
     * A bitmap rather than a single on/off code: each reminder takes one bit. With bits 0 and 2
     * set, the byte is 0x05, stored as the text 05.
     */
    private String message;
    /**
     * The reserved bytes get their own fields so the row carries all eight bytes, including ones
     * with no meaning here.
     */
    private String reserved1;
    private String reserved2;
    private String reserved3;
    private String reserved4;
    private String brightScreen;
    private String reserved5;

    /**
     * Arguments follow field declaration order. brightScreen comes seventh, after the four
     * reserved bytes rather than next to the other switch, and all values are strings, so a
     * misplaced argument still compiles.
     */
    public WarnSwitch(Long id, String anitLostBand, String message, String reserved1, String reserved2, String reserved3, String reserved4, String brightScreen, String reserved5) {
        this.id = id;
        this.anitLostBand = anitLostBand;
        this.message = message;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
        this.reserved3 = reserved3;
        this.reserved4 = reserved4;
        this.brightScreen = brightScreen;
        this.reserved5 = reserved5;
    }

    public WarnSwitch() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAnitLostBand() {
        return anitLostBand;
    }

    public void setAnitLostBand(String anitLostBand) {
        this.anitLostBand = anitLostBand;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public String getReserved3() {
        return reserved3;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }

    public String getReserved4() {
        return reserved4;
    }

    public void setReserved4(String reserved4) {
        this.reserved4 = reserved4;
    }

    public String getBrightScreen() {
        return brightScreen;
    }

    public void setBrightScreen(String brightScreen) {
        this.brightScreen = brightScreen;
    }

    public String getReserved5() {
        return reserved5;
    }

    public void setReserved5(String reserved5) {
        this.reserved5 = reserved5;
    }
}
