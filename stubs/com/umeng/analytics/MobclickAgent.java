// Stand-in for the Umeng analytics SDK (outside code): the page calls only log, nothing is sent.
// Written from the app's callers (ui/HomeFragment).
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String pageName) {
        Log.i(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.i(TAG, "onPageEnd " + pageName);
    }
}
