package com.renvedor.iflywatch.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/**
 * 界面跳转: opens a screen, the map values becoming extras of their own type
 * (Integer -> int, String -> string, Boolean -> boolean, other Serializable -> serializable).
 */
public class UiManager {

    public static void switcher(Context context, Class<?> cls) {
        switcher(context, null, cls);
    }

    public static void switcher(Context context, Map<String, Object> map, Class<?> cls) {
        Intent intent = createIntent(context, map, cls);
        // Outside an activity (e.g. the application context) a new task is needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a result; the answer comes to activity.onActivityResult with requestCode.
     */
    public static void switcher(Activity activity, Map<String, Object> map, Class<?> cls, int requestCode) {
        activity.startActivityForResult(createIntent(activity, map, cls), requestCode);
    }

    private static Intent createIntent(Context context, Map<String, Object> map, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    intent.putExtra(entry.getKey(), (int) (Integer) value);
                } else if (value instanceof String) {
                    intent.putExtra(entry.getKey(), (String) value);
                } else if (value instanceof Serializable) {
                    intent.putExtra(entry.getKey(), (Serializable) value);
                }
            }
        }
        return intent;
    }
}
