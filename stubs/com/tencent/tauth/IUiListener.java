// Stand-in for the Tencent QQ open SDK (outside code): the listener Tencent.shareToQQ reports to.
// Written from the app's callers (manager/ShareManager).
package com.tencent.tauth;

public interface IUiListener {

    /** The share was handed to the QQ app; response is the intent that was started. */
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
