/*
 * Gives every DfuProgressListener callback an empty body, so a subclass overrides only the events
 * it needs. Being abstract, the class must be subclassed before use.
 */
package com.renvedor.iflywatch.dfu;

import no.nordicsemi.android.dfu.DfuProgressListener;

/**
 * DFU 进度监听: 所有回调默认为空, 使用者只覆写需要的回调
 */
public abstract class DfuProgressListeners implements DfuProgressListener {

    @Override
    public void onDeviceConnecting(String deviceAddress) {
    }

    @Override
    public void onDeviceConnected(String deviceAddress) {
    }

    @Override
    public void onDfuProcessStarting(String deviceAddress) {
    }

    @Override
    public void onDfuProcessStarted(String deviceAddress) {
    }

    @Override
    public void onEnablingDfuMode(String deviceAddress) {
    }

    @Override
    public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
    }

    @Override
    public void onFirmwareValidating(String deviceAddress) {
    }

    @Override
    public void onDeviceDisconnecting(String deviceAddress) {
    }

    @Override
    public void onDeviceDisconnected(String deviceAddress) {
    }

    /**
     * Completion does nothing here, so a subclass that waits for the end of an update must
     * override this method.
     */
    @Override
    public void onDfuCompleted(String deviceAddress) {
    }

    /**
     * Abort does nothing here either.
     */
    @Override
    public void onDfuAborted(String deviceAddress) {
    }

    /**
     * Left empty, an error is dropped silently unless a subclass overrides onError.
     */
    @Override
    public void onError(String deviceAddress, int error, int errorType, String message) {
    }
}
