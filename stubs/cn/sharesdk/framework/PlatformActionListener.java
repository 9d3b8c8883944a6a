// Stand-in for the ShareSDK share framework (outside code): the listener a Platform reports a
// share to. Written from the app's callers (manager/ShareManager).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    /** The action ({@link Platform#ACTION_SHARE}) was handed to the target app. */
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    /** The action failed, e.g. ActivityNotFoundException when the target app takes no image. */
    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
