/*
 * Drives capture through the same entry points a user hits. shutter clicks the previewPicture
 * view, and frame pushes a uniform NV21 preview frame through the camera's preview callback.
 * awaitSaves polls countN until the background saves finish. adjustMode is checked throughout: 1
 * is live preview, 2 is waiting for a frame or for stillness, and 4 is a captured image under
 * review. Each test starts from the device set up by CaptureTest.deviceHasCamera and finds its
 * files through CaptureTest.folder.
 */
package apps.camera.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import java.io.File;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Capture modes: real-time capture from the preview, retake, multishot burst and steady shot. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceCamera.class, CaptureTest.DeviceScanner.class, ImageAdjustTest.DeviceYuv.class},
        qualifiers = "w800dp-h480dp-land-mdpi")
public class CaptureModesTest {

    @Before
    public void device() {
        // Reuses CaptureTest's device setup, so this class lists the same shadows in its Config.
        new CaptureTest().deviceHasCamera();
    }

    /** The camera delivers its next NV21 preview frame to the app's preview callback. */
    static void frame(EMCCamera app) {
        Camera.Size s = app.camera.getParameters().getPreviewSize();
        // NV21 has a full-size luma plane and a half-size chroma plane, so 1.5 bytes per pixel.
        // For example, 640 by 480 gives 460800 bytes.
        byte[] nv21 = new byte[s.width * s.height * 3 / 2];
        // Every byte is set to 90, so the frame has one uniform colour.
        Arrays.fill(nv21, (byte) 90);
        shadowOf(app.camera).invokePreviewCallback(nv21);
        // idle follows so that work started by the callback has run before the test checks state.
        CaptureTest.idle();
    }

    static EMCCamera shutter(EMCCamera app) {
        app.findViewById(R.id.previewPicture).performClick();
        CaptureTest.idle();
        return app;
    }

    static void awaitSaves(EMCCamera app, int n) throws InterruptedException {
        // Gives up after 300 rounds of 20 ms, about 6 seconds, and returns without failing. The
        // caller's file-count check then reports any shortfall.
        for (int i = 0; i < 300 && app.countN < n; i++) {
            Thread.sleep(20);
            CaptureTest.idle();
        }
    }

    @Test
    public void realTimeShutterShowsNextPreviewFrame() {
        EMCCamera app = shutter(Start.launch());
        // Real-time mode captures from the preview, so the shutter only moves the app to state 2
        // until a frame arrives.
        assertFalse(app.hiResMode);
        assertEquals(2, app.adjustMode);
        frame(app);
        assertEquals(4, app.adjustMode);
        // 0 is View.VISIBLE.
        assertEquals(0, app.mainImageView.getVisibility());
        assertNotNull(app.mainImageView.getDrawable());
        Camera.Size s = app.camera.getParameters().getPreviewSize();
        // The bitmap has the preview size, which shows it was built from the frame rather than
        // from a full picture.
        assertEquals(s.width, app.currentBitmap.getWidth());
        assertEquals(s.height, app.currentBitmap.getHeight());
    }

    @Test
    public void shutterInReviewRetakes() {
        EMCCamera app = shutter(Start.launch());
        frame(app);
        assertEquals(4, app.adjustMode);
        shutter(app);
        // A second shutter tap in review drops the bitmap and returns to preview.
        assertEquals(1, app.adjustMode);
        assertNull(app.currentBitmap);
        frame(app); // preview frames no longer capture
        assertEquals(1, app.adjustMode);
    }

    /** Multishot on (real-time mode, as readSettings derives it), licensed, shot count 5. */
    static EMCCamera burst() {
        EMCCamera app = Start.launch();
        Setting modes = null;
        for (Object s : app.menuItems) {
            // Keeps the ListItemGroup with id 6; if several match, the last one wins.
            modes = s instanceof ListItemGroup && ((Setting) s).getId() == 6 ? (Setting) s : modes;
        }
        assertTrue(((ConfigItem) modes.getItems().get(3)).enabled); // capture options: multishot can be ticked
        // The fields are assigned directly, without going through the menu rows.
        app.multiShotEnabled = true;
        app.currentMode = 6;
        app.defaultSpeed = 6;
        return app;
    }

    static String[] saved() {
        String[] names = CaptureTest.folder().list();
        // Sorting is by text, so _10 sorts before _2 when names share a time stamp.
        Arrays.sort(names);
        return names;
    }

    @Test
    public void multishotBurstWritesFiveWhenCountRunsOut() throws Exception {
        EMCCamera app = shutter(burst());
        assertTrue(app.burstRunning);
        // Each frame is one shot, and the app stays in state 2 until the fifth.
        for (int i = 0; i < 5; i++) {
            assertEquals(2, app.adjustMode);
            frame(app);
        }
        assertFalse(app.burstRunning);
        assertEquals(1, app.adjustMode);
        awaitSaves(app, 5);
        String[] names = saved();
        assertEquals(5, names.length);
        for (int i = 0; i < 5; i++) {
            // Each name is EMC-, then a time stamp of digits and dashes, then the 1-based shot
            // number.
            assertTrue(names[i], names[i].matches("EMC-[-\\d]+_" + (i + 1) + "\\.jpg"));
        }
        // Once the burst ends, the counter shows the configured count again.
        assertEquals("5", ((android.widget.Button) app.findViewById(R.id.multishotbutton)).getText().toString());
    }

    @Test
    public void multishotSecondTapWritesShotsSoFar() throws Exception {
        EMCCamera app = burst();
        android.widget.Button count = app.findViewById(R.id.multishotbutton);
        ((android.widget.SeekBar) app.findViewById(R.id.slidemenumultishot)).setProgress(1); // 10 shots
        count.performClick(); // 10 -> 15 shots
        shutter(app);
        for (int i = 0; i < 10; i++) {
            frame(app);
        }
        // Ten of fifteen shots have been taken, so the button has counted down to 5.
        assertEquals("5", count.getText().toString()); // shots left
        // Spins until the millisecond part of the clock is 100 or less.
        while (System.currentTimeMillis() % 1000 > 100) {
            Thread.sleep(5); // the ten saves start early in a second, so they share its time stamp
        }
        // A second tap ends the burst early, with ten shots taken.
        shutter(app);
        assertFalse(app.burstRunning);
        assertEquals(1, app.adjustMode);
        frame(app); // back in preview: frames take no picture
        assertEquals(1, app.adjustMode);
        // The counter returns to the full 15 once the burst stops.
        assertEquals("15", count.getText().toString());
        awaitSaves(app, 10);
        String[] names = saved();
        assertEquals(10, names.length);
        // With one shared time stamp, text order puts _1 first and _10 second, ahead of _2.
        assertTrue(names[0], names[0].matches("EMC-[-\\d]+_1\\.jpg"));
        assertTrue(names[1], names[1].matches("EMC-[-\\d]+_10\\.jpg"));
        app.findViewById(R.id.opengallery).performClick(); // the gallery opens the last shot
        CaptureTest.idle();
        String shown = shadowOf(app).getNextStartedActivity().getData().toString();
        // The intent's data must end with the name of the tenth shot.
        assertTrue(shown, shown.endsWith(names[1]));
    }

    @Test
    public void steadyShotWaitsUntilStillThenTakesPicture() throws Exception {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before launch so the activity finds it at start-up.
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accel);
        EMCCamera app = Start.launch();
        assertTrue(app.accelerometerActive);
        app.steadyShot = true;
        app.hiResMode = true;
        // The flags are set before reconfigureCamera so that it runs with them.
        app.previewController.reconfigureCamera(true, false);
        shutter(app);
        assertEquals(2, app.adjustMode); // waiting for the phone to be still
        // Gravity only along z, as for a phone lying flat and still.
        float[] still = {0f, 0f, 9.8f};
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, still).build());
        // One still reading is not enough; the app keeps waiting.
        assertEquals(2, app.adjustMode);
        // The sleep puts the second still reading more than a second after the first. Only then
        // does the picture get taken.
        Thread.sleep(1100);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, still).build());
        CaptureTest.idle();
        // State 4 with a bitmap shows that the picture was taken and is under review.
        assertEquals(4, app.adjustMode);
        assertNotNull(app.currentBitmap);
    }
}
