/*
 * Starts the app through Start.launch and checks zoom, autofocus, the focus distance graphic,
 * exposure lock, front and back camera, the light sensor, Back handling and help. Most tests call
 * the activity's handlers directly rather than tapping, then read the result from the shadow
 * camera's parameters or from views. Menu choices, the status line and option ticks go through
 * SlideMenuTest's helpers, and the light sensor is added through SensorsTest before the app
 * starts.
 */
package apps.camera.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

/** Zoom, focus, exposure lock, camera switch, light sensor, back and help, driven from the started app. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceCamera.class, qualifiers = "w800dp-h480dp-land-mdpi")
public class ZoomFocusTest {

    static EMCCamera launch() {
        return Start.launch();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void zoomOptionsBarSetsCameraZoom() {
        EMCCamera app = launch();
        SeekBar bar = app.findViewById(R.id.zoomoptionsSeekBar);
        // Called as the SeekBar listener with fromUser true; progress 2 is zoom 2, with no
        // scaling.
        app.onProgressChanged(bar, 2, true);
        assertEquals(2, app.camera.getParameters().getZoom());
        app.setZoom(9); // above max-zoom 4: clamped
        assertEquals(4, app.camera.getParameters().getZoom());
    }

    @Test
    public void zoomSeekBarShrinksZoomWindow() {
        EMCCamera app = launch();
        app.mainTextureLayout = false; // layout option "touch zoom" off: the marker is drawn on the large preview
        // Progress 10 on zoomSeekBar gives zoomFactor 0.565, and the zoom window maxX - minX is
        // that share of 1000, about 565.
        app.onProgressChanged((SeekBar) app.findViewById(R.id.zoomSeekBar), 10, true);
        idle();
        assertEquals(0.565, app.zoomFactor, 1e-6);
        double w = (double) ReflectionHelpers.getField(app, "maxX") - (double) ReflectionHelpers.getField(app, "minX");
        assertEquals(565, w, 2);
        View large = app.findViewById(R.id.cameraPreviewLarge), marker = app.findViewById(R.id.zoomPreviewLarge);
        assertTrue(large.getWidth() > 0 && large.getHeight() > 0);
        float left = ReflectionHelpers.getField(marker, "focusLeft"), right = ReflectionHelpers.getField(marker, "focusRight");
        // The marker on the large preview spans the same 0.565 share of that view's width, within
        // 2 px.
        assertEquals(0.565 * large.getWidth(), right - left, 2);
    }

    @Test
    public void autofocusCallsCameraAndIconFollowsResult() {
        EMCCamera app = launch();
        shadowOf(app.focusButton).checkedPerformClick(); // the button is shown and enabled, and a tap focuses
        DeviceCamera cam = Shadow.extract(app.camera);
        // A tap leaves the state at 2 until the shadow delivers the result;
        // invokeAutoFocusCallback does so at once, with true giving 3 and the focused icon, and
        // false giving 4 and the failed one.
        assertEquals(2, app.focusState);
        cam.invokeAutoFocusCallback(true, app.camera);
        assertEquals(3, app.focusState);
        assertEquals(R.drawable.focused, shadowOf(app.focusButton.getBackground()).getCreatedFromResId());
        // Lets what the first result posted run before the second focus starts.
        idle();
        // Calling the button's handler again restarts focus from the focused state, back to 2.
        app.focus_Picture(app.focusButton);
        assertEquals(2, app.focusState);
        cam.invokeAutoFocusCallback(false, app.camera);
        assertEquals(4, app.focusState);
        assertEquals(R.drawable.focusfailed, shadowOf(app.focusButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void focusDistanceRangeIsDrawnToTheGraphicsWidth() {
        EMCCamera app = launch();
        Camera.Parameters p = app.camera.getParameters();
        // focus-distances lists near, optimal and far in metres, so the drawn range runs from 0.5
        // m to 2.0 m.
        p.set("focus-distances", "0.5,1.0,2.0");
        app.camera.setParameters(p);
        app.faceOutline = true; // view option "focus distance", as readSettings sets it
        app.updateStatusText();
        View graphic = app.findViewById(R.id.focusdistancesgraphic);
        graphic.layout(0, 0, 408, 24); // the scale is drawn for 272 px: here 1.5 times as wide
        Bitmap drawn = Bitmap.createBitmap(408, 24, Bitmap.Config.ARGB_8888);
        // Pixel x 180 of 408 is 120 on the 272-px scale (180 / 1.5), inside the green span
        // 65..136; y 2 lies near the top of the 24-px bar.
        graphic.draw(new Canvas(drawn));
        assertEquals(Color.GREEN, drawn.getPixel(180, 2)); // far 2 m to near 0.5 m covers 65..136 of 272
    }

    @Test
    public void exposureLockToggles() {
        EMCCamera app = launch();
        // Each call flips the camera's auto-exposure lock, so two calls return it to off.
        app.exposureLock(null);
        assertTrue(app.camera.getParameters().getAutoExposureLock());
        app.exposureLock(null);
        assertFalse(app.camera.getParameters().getAutoExposureLock());
    }

    @Test
    public void frontBackSwitchReopensCamera() {
        EMCCamera app = launch();
        // Front gives cameraFacing 901 and camera id 1, and back gives 902 and id 0; in both cases
        // a camera is open again.
        app.onContextItemSelected(new RoboMenuItem(R.id.camerafront));
        idle();
        assertEquals(901, app.cameraFacing);
        assertEquals(1, (int) ReflectionHelpers.getField(app, "cameraId"));
        assertNotNull(app.camera);
        SlideMenuTest.menu(app, R.id.camerasubmenu); // the camera menu ticks the camera in use
        assertTrue(((Menu) ReflectionHelpers.getField(app, "cameraContextMenu")).findItem(R.id.camerafront).isChecked());
        // The chosen camera id must survive a pause and resume.
        app.onPause();
        app.onResume();
        assertEquals(1, (int) ReflectionHelpers.getField(app, "cameraId"));
        app.onContextItemSelected(new RoboMenuItem(R.id.cameraback));
        idle();
        assertEquals(902, app.cameraFacing);
        assertEquals(0, (int) ReflectionHelpers.getField(app, "cameraId"));
    }

    @Test
    public void lightSensorWritesLux() {
        // The sensor is registered before launch so it exists when the app starts.
        ShadowSensorManager sensors = SensorsTest.addSensor(Sensor.TYPE_LIGHT);
        EMCCamera app = launch();
        String status = SlideMenuTest.status(app);
        // With the sensor present, the status line must not print null.
        assertFalse(status, status.contains("null"));
        assertTrue("lux row enabled", SlideMenuTest.option(app, 5, 3, true).enabled); // view option "Light sensor"
        assertEquals(View.VISIBLE, app.lightValue.getVisibility());
        Sensor light = ((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_LIGHT);
        // The event reaches every listener registered with the sensor manager; 123.5 is shown on a
        // line above "Lux".
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light)
                .setValues(new float[] {123.5f}).setTimestamp(1).build());
        assertEquals("123.5\nLux", app.lightValue.getText().toString());
    }

    @Test
    public void backFinishesWhenNothingOpen() {
        EMCCamera app = launch();
        // Back closes a slot's list, the all-items list, button placement or the configure list, and keeps the app.
        for (int id : new int[] {0, R.id.overflowsubmenu, R.id.buttonplacement, R.id.menuconfigure}) {
            if (id == 0) { // view options, from overflow 1 of slot Top 3, in the large list; top panel closed
                app.findViewById(R.id.slidemenubuttontopposition3).performClick();
                app.findViewById(R.id.slidemenubuttontopoverflow1position1).performClick();
                // Closing the top panel leaves the view options open on page 1 of the large list,
                // so Back has that list to close.
                app.findViewById(R.id.slidemenutopclose).performClick();
                assertEquals(1, ((ViewFlipper) app.findViewById(R.id.slidemenularge)).getDisplayedChild());
            } else {
                SlideMenuTest.menu(app, id);
            }
            // Each Back closes only the open panel: the large flipper returns to 0 and the
            // full-screen list is hidden, while the app keeps running.
            app.onBackPressed();
            idle();
            assertFalse(app.isFinishing());
            assertEquals(0, ((ViewFlipper) app.findViewById(R.id.slidemenularge)).getDisplayedChild());
            assertNotEquals(View.VISIBLE, app.findViewById(R.id.menufullscreenlistlayout).getVisibility());
        }
        // With nothing left open, Back finishes the activity.
        app.onBackPressed();
        idle();
        assertTrue(app.isFinishing());
    }

    @Test
    public void helpLoadsTopicPage() {
        EMCCamera app = launch();
        // Help link 11 loads the image adjustment page from the app's assets into the help
        // WebView.
        app.helpOpen(app.findViewById(R.id.helpscreenlink11));
        assertEquals("file:///android_asset/imageadjustment.html",
                shadowOf((android.webkit.WebView) app.findViewById(R.id.helpscreentext)).getLastLoadedUrl());
        // Back with help open leaves the app running.
        app.onBackPressed();
        assertFalse(app.isFinishing());
    }
}
