/*
 * Opens the launcher activity under Robolectric on a 360x640 dp screen, prints the text of each
 * non-empty visible TextView and writes a PNG of the window. BLEService is created first and its
 * binder is registered for binding, so the activity's bindService call reaches that one instance.
 * The main looper is drained before the views are read. The service's reconnect loop is stopped at
 * the end.
 */
package com.renvedor.iflywatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvedor.iflywatch.ble.BLEService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README "Start"): opens the launcher activity, prints its texts, saves a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartScreen {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest's launcher entry, so the test opens
        // whichever activity is declared there and loads its class by name below.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Android would create the bound BLEService; Robolectric needs it handed over
        BLEService service = Robolectric.buildService(BLEService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BLEService.class), service.onBind(null));
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Runs the work that setup posted to the main thread, so the views hold their final
        // content before they are printed and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        System.out.println("Started " + cls.getName() + "; visible texts:");
        print(decor);
        // setup() has laid out the decor view, so its size is the configured screen in pixels; a
        // zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is built from the basedir property because the working directory of the test
        // run is not the project.
        File png = new File(System.getProperty("basedir"), "target/start-screen.png"); // surefire runs in /
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        // Ends the service's reconnect loop so no retry keeps running once the test has finished.
        service.stopReconnection();
    }

    private static void print(View v) {
        // Returning here also skips the whole subtree, so children of a hidden or fully off-screen
        // parent are never printed.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            // Children are visited in index order, so texts print in the layout's child order,
            // depth first.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
