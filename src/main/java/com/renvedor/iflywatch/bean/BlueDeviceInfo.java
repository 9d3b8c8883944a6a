package com.renvedor.iflywatch.bean;

/**
 * 扫描到的蓝牙设备: name, address and signal strength (RSSI, dBm).
 */
public class BlueDeviceInfo {
    private String name;
    private String address;
    /**
     * As an int it is 0 until setRssi is called.
     */
    private int rssi;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
