/*
 * Stores one received packet of heart-rate readings as a greenDAO row: the day, the packet's place
 * in the transfer, a time index and twelve int readings. Each row holds only one packet, so a
 * day's readings span several rows that share the date and differ in packetIndex.
 */
package com.renvedor.iflywatch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 动态心率: 某天某一包的十二个心率值
 */
@Entity
public class HeartRateValuesInfo {
    @Id
    private Long id;
    /**
     * Text date shared by all packets of one day; lookups must use the same format.
     */
    private String date;
    /**
     * Total number of packets announced for the transfer; comparing it with the count of stored
     * rows for a date shows whether any packet is missing.
     */
    private int packetTotal;
    /**
     * Position of this packet within that total; nothing here keeps it below packetTotal or unique
     * per date.
     */
    private int packetIndex;
    /**
     * Stored as given; this class neither computes nor decodes it.
     */
    private int timeIndex;
    /**
     * Twelve fixed slots per packet. Ints cannot be null, so a reading that was never received and
     * a stored 0 both read as 0.
     */
    private int rateValue1;
    private int rateValue2;
    private int rateValue3;
    private int rateValue4;
    private int rateValue5;
    private int rateValue6;
    private int rateValue7;
    private int rateValue8;
    private int rateValue9;
    private int rateValue10;
    private int rateValue11;
    private int rateValue12;

    /**
     * Seventeen positional arguments: id, date, packetTotal, packetIndex, timeIndex, then
     * rateValue1 to rateValue12. All but id and date are ints, so swapping packetIndex and
     * timeIndex compiles silently.
     */
    public HeartRateValuesInfo(Long id, String date, int packetTotal, int packetIndex, int timeIndex, int rateValue1, int rateValue2, int rateValue3, int rateValue4, int rateValue5, int rateValue6, int rateValue7, int rateValue8, int rateValue9, int rateValue10, int rateValue11, int rateValue12) {
        this.id = id;
        this.date = date;
        this.packetTotal = packetTotal;
        this.packetIndex = packetIndex;
        this.timeIndex = timeIndex;
        this.rateValue1 = rateValue1;
        this.rateValue2 = rateValue2;
        this.rateValue3 = rateValue3;
        this.rateValue4 = rateValue4;
        this.rateValue5 = rateValue5;
        this.rateValue6 = rateValue6;
        this.rateValue7 = rateValue7;
        this.rateValue8 = rateValue8;
        this.rateValue9 = rateValue9;
        this.rateValue10 = rateValue10;
        this.rateValue11 = rateValue11;
        this.rateValue12 = rateValue12;
    }

    /**
     * Leaves id and date null and every number at 0 until they are set.
     */
    public HeartRateValuesInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPacketTotal() {
        return packetTotal;
    }

    public void setPacketTotal(int packetTotal) {
        this.packetTotal = packetTotal;
    }

    public int getPacketIndex() {
        return packetIndex;
    }

    public void setPacketIndex(int packetIndex) {
        this.packetIndex = packetIndex;
    }

    public int getTimeIndex() {
        return timeIndex;
    }

    public void setTimeIndex(int timeIndex) {
        this.timeIndex = timeIndex;
    }

    /**
     * Each reading has its own accessor, so code handling a whole packet must call all twelve by
     * name.
     */
    public int getRateValue1() {
        return rateValue1;
    }

    public void setRateValue1(int rateValue1) {
        this.rateValue1 = rateValue1;
    }

    public int getRateValue2() {
        return rateValue2;
    }

    public void setRateValue2(int rateValue2) {
        this.rateValue2 = rateValue2;
    }

    public int getRateValue3() {
        return rateValue3;
    }

    public void setRateValue3(int rateValue3) {
        this.rateValue3 = rateValue3;
    }

    public int getRateValue4() {
        return rateValue4;
    }

    public void setRateValue4(int rateValue4) {
        this.rateValue4 = rateValue4;
    }

    public int getRateValue5() {
        return rateValue5;
    }

    public void setRateValue5(int rateValue5) {
        this.rateValue5 = rateValue5;
    }

    public int getRateValue6() {
        return rateValue6;
    }

    public void setRateValue6(int rateValue6) {
        this.rateValue6 = rateValue6;
    }

    public int getRateValue7() {
        return rateValue7;
    }

    public void setRateValue7(int rateValue7) {
        this.rateValue7 = rateValue7;
    }

    public int getRateValue8() {
        return rateValue8;
    }

    public void setRateValue8(int rateValue8) {
        this.rateValue8 = rateValue8;
    }

    public int getRateValue9() {
        return rateValue9;
    }

    public void setRateValue9(int rateValue9) {
        this.rateValue9 = rateValue9;
    }

    public int getRateValue10() {
        return rateValue10;
    }

    public void setRateValue10(int rateValue10) {
        this.rateValue10 = rateValue10;
    }

    public int getRateValue11() {
        return rateValue11;
    }

    public void setRateValue11(int rateValue11) {
        this.rateValue11 = rateValue11;
    }

    public int getRateValue12() {
        return rateValue12;
    }

    public void setRateValue12(int rateValue12) {
        this.rateValue12 = rateValue12;
    }
}
