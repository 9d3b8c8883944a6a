/*
 * Mutable holder for one listed device: display name, icon resource id, bound flag and MAC address
 * text, filled in through setters.
 */
package com.renvedor.iflywatch.bean;

/**
 * 我的设备: a band model row with its icon, bound state and MAC address.
 */
public class MyDevice {
    private String name;
    private int iconId;
    /**
     * Starts false, so a new row shows as not bound until setBindStatus(true) is called.
     */
    private boolean bindStatus;
    /**
     * Stored as given, with no format check.
     */
    private String deviceMac;
    private String myUUID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public boolean isBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(boolean bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getMyUUID() {
        return myUUID;
    }
}
