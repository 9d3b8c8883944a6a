// Stand-in for the OTA SDK (outside code): the device whose firmware is checked, given to
// RsOtaAgent.setDeviceInfo. Written from the app's caller (ui/MainActivity.MyDeviceInfo).
package com.redstone.ota.callback;

public interface IDeviceInfoCallback {

    String getManufacturer();

    String getModel();

    String getDeviceId();

    String getCarrier();

    String getFirmwareVersion();

    String getSystemReleaseVersion();
}
