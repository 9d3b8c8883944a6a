/*
 * Tests the remote camera the band drives, the album it fills, and the help animations, using two
 * Robolectric shadows. JpegCamera hands back an encoded JPEG for every shot, and GifMovie records
 * the GIF bytes decoded and each frame time set. startMain, idle and next are static helpers that
 * other test classes import. startMain keeps the created BLEService in the static service field,
 * so tearDown, which RunTest also calls, can stop its reconnection. The camera and album steps
 * rely on idle advancing the main looper clock, so delayed work runs in time order.
 */
package com.renvedor.iflywatch.ui.menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.*;

import com.renvedor.iflywatch.*;
import com.renvedor.iflywatch.ble.*;
import com.renvedor.iflywatch.manager.DBManager;
import com.renvedor.iflywatch.ui.MainActivity;
import com.renvedor.iflywatch.widget.GifView;

import java.io.*;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** The band's remote camera and album; the help animations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = {CameraHelpTest.JpegCamera.class, CameraHelpTest.GifMovie.class})
public class CameraHelpTest {
    // Static because the static startMain sets it; tearDown clears it so the next test does not
    // see the previous service.
    private static ServiceController<BLEService> service;

    /** A camera whose shot is a real JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @RealObject Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Encodes a blank 320 by 240 bitmap at quality 90 and passes the bytes straight to the
            // JPEG callback; the shutter and raw callbacks are not called.
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    /** The platform's GIF decoder: keeps the bytes given and the frame times asked. */
    @Implements(Movie.class)
    public static class GifMovie {
        static byte[] gif;
        static final List<Integer> times = new ArrayList<>();

        @Implementation
        protected static Movie decodeStream(InputStream is) throws IOException {
            // Keeps the whole stream so the test can compare it byte for byte with the raw
            // resource.
            gif = is.readAllBytes();
            // Builds a Movie through its long-argument constructor by reflection, so the view
            // receives a non-null object.
            return ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
        }

        @Implementation
        protected boolean setTime(int t) { return times.add(t); }
    }

    /** MainActivity bound to a fresh BLEService, as the app starts. */
    public static MainActivity startMain() {
        App app = (App) RuntimeEnvironment.getApplication();
        DBManager.daoSession = app.getDaoSession();
        // The static helper and its state are reset so the new service starts from a disconnected
        // helper.
        BleHelper.bleHelper = null;
        BleHelper.mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        service = Robolectric.buildService(BLEService.class).create();
        // bindService from MainActivity then receives this service's binder, so the screen talks
        // to the service built here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BLEService.class), service.get().onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return main;
    }

    @After
    public void tearDown() {
        // service is null when the test never called startMain.
        if (service != null) service.get().stopReconnection();
        service = null;
    }

    // Advances the paused main looper by ms and runs tasks due by then; idle(0) runs only those
    // already due.
    public static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Drawable thumb(Activity camera) {
        return ((ImageView) camera.findViewById(R.id.btn_thumbnail)).getDrawable();
    }

    @Test
    public void bandOpensCameraTakesPictureAndClosesIt() {
        // Registers camera 0 so the camera screen has one to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        FakeBand band = new FakeBand("IFLY F5", "C0:11:22:33:44:55");
        band.setAutoAccept(true);
        MainActivity main = startMain();
        service.get().connect(band.address);
        idle(0);
        // The first band frame makes MainActivity start the camera screen, which next then builds
        // from that intent.
        band.reply("BBD202AA");
        idle(0);
        TakePhotoActivity camera = next(main, TakePhotoActivity.class);
        band.reply("BBD301AA");
        // The shot lands between 900 and 1100 ms after the shoot frame: there is no thumbnail at
        // 900 ms and one at 1100 ms.
        idle(900);
        assertNull(thumb(camera));
        idle(200);
        // The thumbnail is 213 pixels wide, a scaled copy of the 320-pixel shot.
        assertEquals(213, ((BitmapDrawable) thumb(camera)).getBitmap().getWidth());

        camera.findViewById(R.id.btn_thumbnail).performClick();
        AlbumActivity album = next(camera, AlbumActivity.class);
        assertEquals(1, ((GridView) album.findViewById(R.id.album_grid)).getAdapter().getCount());

        band.clearOrders();
        // Orders are cleared first, so the single frame left is the camera screen's answer to the
        // closing frame, after which it finishes.
        band.reply("BBD30155");
        idle(0);
        assertEquals(Collections.singletonList("BB520255A5"), band.orders());
        assertTrue(camera.isFinishing());
        // a camera screen opened later shows the last picture
        assertNotNull(thumb(Robolectric.buildActivity(TakePhotoActivity.class).setup().get()));
    }

    @Test
    public void helpListsTopicsAndPlaysPausesGps() throws IOException {
        ManagegifActivity menu = Robolectric.buildActivity(ManagegifActivity.class).setup().get();
        ListView list = menu.findViewById(R.id.listview);
        // Twelve help topics; the GPS topic must play the gif6 raw resource, read whole by the
        // decodeStream shadow.
        assertEquals(12, list.getAdapter().getCount());
        shadowOf(list).clickFirstItemContainingText("GPS");
        HelpgifActivity help = next(menu, HelpgifActivity.class);
        assertArrayEquals(help.getResources().openRawResource(R.raw.gif6).readAllBytes(), GifMovie.gif);

        GifView gif = help.findViewById(R.id.gif_view);
        // While playing, the frame time grows between draws 300 ms apart. After the right button
        // pauses it the time stays put, and a second press resumes it.
        int playing = frameAfter(gif, 300);
        assertTrue(frameAfter(gif, 300) > playing);
        help.findViewById(R.id.right_layout).performClick();
        int paused = frameAfter(gif, 0);
        assertEquals(paused, frameAfter(gif, 300));
        help.findViewById(R.id.right_layout).performClick();
        assertTrue(frameAfter(gif, 300) > paused);
    }

    /** The frame drawn after ms milliseconds. */
    private static int frameAfter(GifView gif, int ms) {
        // Drawing on a throwaway canvas makes the view set a frame time, and the last one recorded
        // is returned. times is static and never cleared, so only its last entry counts.
        idle(ms);
        gif.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        return GifMovie.times.get(GifMovie.times.size() - 1);
    }
}
