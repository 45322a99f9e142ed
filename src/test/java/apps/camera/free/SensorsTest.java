/*
 * Checks the camera controls that react to touch and sensors: the white-balance lock, focus,
 * metering and zoom areas moved by drags and pinches, face detection, the accelerometer movement
 * meter, the orientation horizon and the zoom/crop panel flipper. Touches are built as
 * MotionEvents and handed straight to each view's own touch listener. Expected camera rectangles
 * are rebuilt from the app's 0..1000 fields with the same conversion and flip rule the back camera
 * gets. addSensor must run before Start.launch so the app finds the sensor when it registers.
 */
package apps.camera.free;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

/** Locks, focus/metering/zoom areas, face detection, movement meter, horizon, zoom panel (jobs 12, 14-17, 25, 27). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceCamera.class, qualifiers = "w800dp-h480dp-land-mdpi")
public class SensorsTest {

    /** A one-finger touch of the given action at x/y, sent to the view's touch listener. */
    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are the same instant, so each event stands alone and is not
        // part of a timed gesture.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        // mListenerInfo and mOnTouchListener are View's private fields. Reading them calls the
        // listener directly and skips normal touch dispatch.
        ReflectionHelpers.<View.OnTouchListener>getField(
                ReflectionHelpers.getField(v, "mListenerInfo"), "mOnTouchListener").onTouch(v, e);
        e.recycle();
    }

    /** A two-finger event of the given action, fingers at x1 and x2 on the line y, sent to the view's touch listener. */
    private static void touch(View v, int action, float x1, float x2, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = i == 0 ? x1 : x2;
            at[i].y = y;
        }
        // Passes a pointer count of 2 with both ids and coordinates. The action value given by the
        // caller carries the pointer index for POINTER_DOWN and POINTER_UP.
        MotionEvent e = MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        ReflectionHelpers.<View.OnTouchListener>getField(
                ReflectionHelpers.getField(v, "mListenerInfo"), "mOnTouchListener").onTouch(v, e);
        e.recycle();
    }

    /** Gives the host the sensor of `type`, as a phone has it; call before launch. */
    static ShadowSensorManager addSensor(int type) {
        // The shadow adds the sensor to the application's SensorManager, which the activity later
        // queries.
        ShadowSensorManager sm = Shadows.shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sm.addSensor(ShadowSensor.newInstance(type));
        return sm;
    }

    private static double d(Object o, String field) {
        // Reads a private double field by name. It fails if the field has another type.
        return ReflectionHelpers.<Double>getField(o, field);
    }

    @Test
    public void whiteBalanceLockToggles() {
        EMCCamera app = Start.launch();
        app.findViewById(R.id.whitebalancelockbutton).performClick();
        // Each click reads back the live camera parameters, so the lock must reach the camera and
        // not just a button state.
        assertTrue(app.camera.getParameters().getAutoWhiteBalanceLock());
        app.findViewById(R.id.whitebalancelockbutton).performClick();
        assertFalse(app.camera.getParameters().getAutoWhiteBalanceLock());
    }

    /** The camera's single focus (true) or metering area, on the -1000..1000 grid. */
    private static Rect area(EMCCamera app, boolean focus) {
        Camera.Parameters p = app.camera.getParameters();
        // Only the first area is checked, because the app sets a single area.
        return (focus ? p.getFocusAreas() : p.getMeteringAreas()).get(0).rect;
    }

    /** A 0..1000 window as the back camera gets it: turned half round when the display is flipped. */
    private static Rect window(EMCCamera app, String l, String t, String r, String b) {
        // Converts 0..1000 values to the camera grid. When the display is flipped, each side is
        // mirrored as 1000 - v and left with right, top with bottom are swapped so the rectangle
        // stays ordered. For example, left 100 and right 300 become left 700 and right 900.
        return app.isFlipped
                ? SettingsStore.toCameraRect(1000 - d(app, r), 1000 - d(app, b), 1000 - d(app, l), 1000 - d(app, t))
                : SettingsStore.toCameraRect(d(app, l), d(app, t), d(app, r), d(app, b));
    }

    private static Rect window(EMCCamera app, String prefix) {
        return window(app, prefix + "Left", prefix + "Top", prefix + "Right", prefix + "Bottom");
    }

    @Test
    public void dragOnPreviewMovesFocusAndMeteringAreasAndResetRestores() {
        EMCCamera app = Start.launch();
        View bar = app.zoomSeekBarRelative;
        touch(bar, MotionEvent.ACTION_DOWN, 0, 5);
        // The drag covers four of the bar's 22 equal steps.
        touch(bar, MotionEvent.ACTION_MOVE, 4 * bar.getWidth() / 22f, 5); // zoom, focus and metering windows to 0.85
        assertEquals(0.85, app.focusFactor, 1e-6);
        Rect meter = area(app, false);
        assertEquals(window(app, "exposure"), meter);
        // A window of 0.85 covers 0.85 of the 2000-unit camera grid, which is 1700 units wide.
        assertEquals(1700, meter.width());
        // With metering turned off, later drags must move only the focus area.
        app.findViewById(R.id.lightmeteringbuttonvert).performClick(); // metering area off: it stays put
        assertFalse(app.exposureEnabled);
        Rect focus = area(app, true);
        View preview = app.mainZoomSurface;
        touch(preview, MotionEvent.ACTION_DOWN, 100, 100);
        touch(preview, MotionEvent.ACTION_MOVE, 100 + preview.getWidth() / 20f, 100); // 1/10 of the frame right
        Rect moved = area(app, true);
        assertEquals(window(app, "focus"), moved);
        // The focus area must shift by 200 units, a tenth of the 2000-unit grid, within 2 units of
        // rounding.
        assertEquals(200, Math.abs(moved.left - focus.left), 2);
        assertEquals(meter, area(app, false));
        // resetzoomoptions takes a View argument, and null stands in for the button here. It also
        // turns metering back on.
        app.resetzoomoptions(null); // the "Reset" button: both areas back on the zoom window
        assertTrue(app.exposureEnabled);
        Rect zoom = window(app, "minX", "minY", "maxX", "maxY");
        assertEquals(zoom, area(app, true));
        assertEquals(zoom, area(app, false));
    }

    @Test
    public void slowPinchOnPreviewShrinksZoomWindowAndTheFingerLeftDragsOn() {
        EMCCamera app = Start.launch();
        View preview = app.mainZoomSurface;
        float y = preview.getHeight() / 2f;
        touch(preview, MotionEvent.ACTION_DOWN, 100, y);
        // ACTION_POINTER_DOWN shifted by pointer index 1 puts the second finger down at x 700.
        touch(preview, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 700, y);
        // After 60 moves the fingers are at 100 + 120 = 220 and 700 - 120 = 580, the points used
        // for the lift below.
        for (int i = 1; i <= 60; i++) { // fingers 4 px closer at each move
            touch(preview, MotionEvent.ACTION_MOVE, 100 + 2 * i, 700 - 2 * i, y);
        }
        assertTrue("zoom " + app.zoomFactor, app.zoomFactor < 0.9);
        // Lifts pointer 1, the right finger. The next single-pointer move is then read as the
        // remaining finger dragging.
        touch(preview, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 220, 580, y);
        double left = d(app, "minX");
        touch(preview, MotionEvent.ACTION_MOVE, 220 + preview.getWidth() / 100f, y); // the left finger, 1/100 of the frame on
        // minX must move by 20 units, within 2.
        assertEquals(20, Math.abs(d(app, "minX") - left), 2);
    }

    @Test
    public void dragOnZoomBarShrinksZoomWindow() {
        EMCCamera app = Start.launch();
        View bar = app.zoomSeekBarRelative;
        // The bar is split into 22 steps. A zero width would mean layout never ran and every drag
        // would be empty.
        float step = bar.getWidth() / 22f;
        assertTrue(step > 0);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f + 4 * step, 5); // drag right: smaller window
        assertEquals(0.85, app.zoomFactor, 1e-6); // 4 steps of 0.0435, to 0.05
        double w = d(app, "maxX") - d(app, "minX");
        // The zoom window's width in 0..1000 units follows zoomFactor, so 0.85 gives about 850.
        assertEquals(app.zoomFactor * 1000, w, 2);
        app.findViewById(R.id.zoombuttonvert).performClick(); // "Zoom area" off: drags leave the zoom alone
        // A further four steps of drag must leave zoomFactor at 0.85.
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f + 8 * step, 5);
        assertEquals(0.85, app.zoomFactor, 1e-6);
    }

    @Test
    public void detectedFaceIsDrawn() {
        EMCCamera app = Start.launch();
        // Ticks item 2 of the menu setting with type 6 and id 6, skipping null and inactive
        // entries.
        for (Setting s : app.menuItems) { // capture mode option "face" ticked, as its row's tap does
            if (s != null && s.isActive() && s.getType() == 6 && s.getId() == 6) {
                ((ConfigItem) s.getItems().get(2)).checked = true;
            }
        }
        // onOptionListDone applies the ticked options for setting 6, which starts face detection.
        app.onOptionListDone(6);
        assertTrue(app.busy);
        assertFalse(app.findViewById(R.id.focusbuttonvert).isClickable()); // faces replace the focus area
        Camera.Face face = new Camera.Face();
        // Camera face rectangles use the -1000..1000 grid, so this is a centred face 400 units
        // wide.
        face.rect = new Rect(-200, -200, 200, 200);
        // Calls the registered listener directly with one face in place of the camera's own
        // callback.
        app.faceDetectionListener.onFaceDetection(new Camera.Face[] {face}, app.camera);
        assertEquals(1, app.faceList.size());
        List<?> drawn = ReflectionHelpers.getField(app.mainZoomSurface, "focusAreas");
        // The face must replace the focus areas drawn on the preview surface.
        assertEquals(1, drawn.size());
    }

    @Test
    public void movementMeterFollowsAccelerometerAndTouchSetsThreshold() {
        ShadowSensorManager sensors = addSensor(Sensor.TYPE_ACCELEROMETER);
        EMCCamera app = Start.launch();
        assertEquals(View.INVISIBLE, app.movementSensor.getVisibility());
        SlideMenuTest.option(app, 5, 0, true); // view option "Movement sensor"
        assertEquals(View.VISIBLE, app.movementSensor.getVisibility());
        SensorTouchListener listener = ReflectionHelpers.getField(app, "menuAdapter2");
        Sensor acc = ((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Any nonzero acceleration must register as movement on the meter.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
                .setValues(new float[] {1f, 2f, 3f}).setTimestamp(1).build());
        float movement = ReflectionHelpers.getField(app.movementSensor, "movement");
        assertTrue(movement > 0);
        View meter = app.movementSensor;
        // A touch at half the meter's height sets the threshold to half of maxLevel.
        touch(meter, MotionEvent.ACTION_DOWN, 1, meter.getHeight() / 2f);
        int threshold = ReflectionHelpers.getField(listener, "shakeThreshold");
        float max = ReflectionHelpers.getField(app.movementSensor, "maxLevel");
        // The threshold is stored as an int, so maxLevel / 2 is truncated. A maxLevel of 9.8 gives
        // 4.
        assertEquals((int) (max / 2), threshold);
    }

    @Test
    public void orientationTurnsHorizon() {
        addSensor(Sensor.TYPE_ACCELEROMETER);
        EMCCamera app = Start.launch();
        assertTrue("horizon row enabled", SlideMenuTest.option(app, 5, 4, true).enabled); // view option "Horizon"
        ScreenOrientationListener listener = ReflectionHelpers.getField(app, "orientationListener");
        listener.onOrientationChanged(30);
        assertEquals(30, app.rotationAngle);
        // A flipped display turns the horizon by a further half turn, so 30 becomes 30 - 180 =
        // -150.
        assertEquals(app.isFlipped ? -150 : 30, app.horizonPreviewFull.angle); // turned half round when flipped
    }

    @Test
    public void switchZoomFlipsZoomAndCropPanels() {
        EMCCamera app = Start.launch();
        ViewFlipper flipper = app.findViewById(R.id.zoomcropoptionsflipper);
        int before = flipper.getDisplayedChild();
        app.findViewById(R.id.switchzoombutton).performClick();
        // Each click moves the flipper to the other child, so two clicks bring back the first one.
        assertNotEquals(before, flipper.getDisplayedChild());
        app.findViewById(R.id.switchzoombutton).performClick();
        assertEquals(before, flipper.getDisplayedChild());
    }
}
