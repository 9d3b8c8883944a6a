// Stand-in for the OTA SDK (outside code): reports of RsOtaAgent.forceUpdate, on the main thread.
// Written from the app's caller (ui/MainActivity.mCheckListener).
package com.redstone.ota.callback;

import com.redstone.ota.main.RsFwUpdatePackage;

public interface RsCheckRequestCallback {

    void onStart();

    /** Not called by this stand-in (it has no cancel). */
    void onCancelled();

    /** The request is on its way to the server. */
    void onLoading();

    /** The server answered: the newer package, or null when there is none. */
    void onSuccess(RsFwUpdatePackage updatePackage);

    /** An HTTP status other than 200, or one of RsOtaAgent's ERROR_ codes. */
    void onFailure(int errorCode);
}
