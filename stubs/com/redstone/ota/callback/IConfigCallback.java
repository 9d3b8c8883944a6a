// Stand-in for the OTA SDK (outside code): the app's OTA settings given to
// RsOtaAgent.setUpdateStrategy. Written from the app's caller (ui/MainActivity.MyConfigInfo).
// This stand-in uses getOTAServerUrl, getReportServerUrl and getUPDownloadPath; the rest are
// kept for the implementing class.
package com.redstone.ota.callback;

public interface IConfigCallback {

    /** Minutes between automatic checks. */
    int getCheckInterval();

    /** URL the check request is POSTed to. */
    String getOTAServerUrl();

    boolean isAutoDownloadUPOnlyWifi();

    /** Folder the update package is downloaded into. */
    String getUPDownloadPath();

    boolean isUPDownloadPathStorageAvailable();

    boolean isDevMemoryAvailable();

    boolean isDevBatteryAvailable();

    /** URL the update reports are POSTed to. */
    String getReportServerUrl();
}
