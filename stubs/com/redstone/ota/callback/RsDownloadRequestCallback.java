// Stand-in for the OTA SDK (outside code): reports of RsOtaAgent.download, on the main thread.
// Written from the app's caller (ui/MainActivity.mDownloadListener).
package com.redstone.ota.callback;

public interface RsDownloadRequestCallback {

    void onStart();

    /** Not called by this stand-in (it has no cancel). */
    void onCancelled();

    /** Bytes received so far of total (total is the package size when the server gives none). */
    void onLoading(long total, long current);

    /** Not called by this stand-in (it has no pause). */
    void onPause();

    /** Not called by this stand-in (it has no pause). */
    void onResume();

    /** The package file is complete at RsFwUpdatePackage.getFileSavePath(). */
    void onSuccess();

    /** An HTTP status other than 200, or one of RsOtaAgent's ERROR_ codes; no file is left. */
    void onFailure(int code);
}
