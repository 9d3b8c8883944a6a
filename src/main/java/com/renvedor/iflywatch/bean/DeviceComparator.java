package com.renvedor.iflywatch.bean;

import java.util.Comparator;

/**
 * 按信号强度排序: the strongest signal (highest RSSI) first.
 */
public class DeviceComparator implements Comparator<BlueDeviceInfo> {

    @Override
    public int compare(BlueDeviceInfo lhs, BlueDeviceInfo rhs) {
        return Integer.compare(rhs.getRssi(), lhs.getRssi());
    }
}
