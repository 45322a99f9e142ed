/*
 * Robolectric tests of start-up and lifecycle on a landscape screen, with DeviceCamera shadowing
 * the camera. They cover a normal launch through Start.launch, a launch where the camera feature
 * is reported but no device opens, and releasing and reopening the device across pause and resume.
 */
package apps.camera.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.view.OrientationEventListener;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCamera.class, qualifiers = "w800dp-h480dp-land-mdpi")
public class AppStartTest {

    @Test
    public void startsWithPreviewAndLabelledSlots() {
        EMCCamera app = Start.launch();
        assertNotNull(app.camera);
        assertTrue(((ShadowCamera) shadowOf(app.camera)).isPreviewing());
        // 1 is the same value the capture tests expect once the app is back in preview.
        assertEquals(1, app.adjustMode);
        assertFalse(app.menuItems.isEmpty());
        assertEquals(0, ShadowToast.shownToastCount()); // the default environment row loads without toast 5
        // The layout leaves the slot texts empty: this one comes from the menu database.
        assertFalse(((TextView) app.findViewById(R.id.slidemenutexttopposition3)).getText().toString().isEmpty());
    }

    @Test
    public void startsAndFinishesOnADeviceWithoutCamera() {
        // The camera feature and an accelerometer are reported, so the test can check that the
        // orientation listener is enabled even when no camera opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        SensorsTest.addSensor(Sensor.TYPE_ACCELEROMETER);
        ActivityController<EMCCamera> run = Robolectric.buildActivity(EMCCamera.class).setup(); // but no camera is found
        EMCCamera app = run.get();
        // Called by hand because this test builds the activity itself instead of using
        // Start.launch.
        Start.surfaces(app);
        assertEquals(0, app.cameraFacing);
        assertNull(app.camera);
        // mEnabled is the platform listener's private flag. It is read by reflection because
        // OrientationEventListener exposes no getter for it.
        OrientationEventListener listener = ReflectionHelpers.getField(app, "orientationListener");
        assertTrue(ReflectionHelpers.<Boolean>getField(listener, "mEnabled"));
        // Going through pause, stop and destroy must leave the listener disabled.
        run.pause().stop().destroy();
        assertFalse(ReflectionHelpers.<Boolean>getField(listener, "mEnabled"));
    }

    @Test
    public void pauseReleasesCameraAndResumeReopensIt() {
        EMCCamera app = Start.launch();
        // Kept so its shadow can still be checked after the activity drops its reference.
        android.hardware.Camera device = app.camera;
        app.onPause();
        assertNull(app.camera);
        assertTrue(((ShadowCamera) shadowOf(device)).isReleased());
        app.onResume();
        assertNotNull(app.camera);
        // Resume must open a fresh device, not hand back the released one.
        assertFalse(((ShadowCamera) shadowOf(app.camera)).isReleased());
    }
}
