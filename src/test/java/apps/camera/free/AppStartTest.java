package apps.camera.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCamera.class, qualifiers = "w800dp-h480dp-land-mdpi")
public class AppStartTest {

    @Test
    public void startsWithPreviewRunning() {
        EMCCamera app = Start.launch();
        assertNotNull(app.camera);
        assertTrue(((ShadowCamera) shadowOf(app.camera)).isPreviewing());
        assertEquals(1, app.adjustMode);
    }
}
