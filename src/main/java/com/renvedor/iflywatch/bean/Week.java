/*
 * Holds one weekly repeat pattern as eight char fields, one for each weekday plus a reserved one.
 * Each field has its own getter and setter. Nothing here checks the values or turns them into the
 * byte that the class comment describes.
 */
package com.renvedor.iflywatch.bean;

/**
 * 一个字节的周期: 每天一个字符 '1' 或 '0', reserved 为最高位
 */
public class Week {
    private char mon;
    private char tue;
    private char wed;
    private char thu;
    private char fri;
    private char sat;
    private char sun;
    private char reserved;

    public char getMon() {
        return mon;
    }

    public void setMon(char mon) {
        this.mon = mon;
    }

    public char getTue() {
        return tue;
    }

    public void setTue(char tue) {
        this.tue = tue;
    }

    public char getWed() {
        return wed;
    }

    public void setWed(char wed) {
        this.wed = wed;
    }

    public char getThu() {
        return thu;
    }

    public void setThu(char thu) {
        this.thu = thu;
    }

    public char getFri() {
        return fri;
    }

    public void setFri(char fri) {
        this.fri = fri;
    }

    public char getSat() {
        return sat;
    }

    public void setSat(char sat) {
        this.sat = sat;
    }

    public char getSun() {
        return sun;
    }

    public void setSun(char sun) {
        this.sun = sun;
    }

    public char getReserved() {
        return reserved;
    }

    public void setReserved(char reserved) {
        this.reserved = reserved;
    }
}
