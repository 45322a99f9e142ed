/*
 * Builds EMCCamera under Robolectric with camera features declared, then does the platform's part
 * by handing each listening preview TextureView one SurfaceTexture and its size. launch and
 * surfaces are reused by the other test classes, and surfaces is called again after a layout
 * change so a view that gained a listener gets its surface. The test here renders the decor view
 * into a bitmap and writes it as a PNG.
 */
package apps.camera.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.WeakHashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Starts the app in its host: Robolectric creates EMCCamera, the device camera is the shadow
 * camera, the preview texture becomes available and takes its size, and a screenshot of the window is saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceCamera.class, qualifiers = "w800dp-h480dp-land-mdpi")
public class Start {

    /** Creates the activity (onCreate, onStart, onResume) and hands it a preview surface. */
    static EMCCamera launch() {
        // Runs before the activity is built, so what it sets up is in place when the app first
        // opens the camera.
        DeviceCamera.install();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Robolectric reports a system feature only once it is set, so camera and autofocus are
        // declared before the activity starts.
        pm.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        pm.setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        // setup() runs create, start, postCreate and resume and makes the window visible, so views
        // are laid out when it returns.
        EMCCamera app = Robolectric.buildActivity(EMCCamera.class).setup().get();
        surfaces(app);
        return app;
    }

    /** The preview texture views that have been handed their surface. */
    private static final Map<View, SurfaceTexture> SURFACES = new WeakHashMap<>();

    /** Hands a surface, once, to each preview texture view that has the app's listener, as the host does. */
    static void surfaces(EMCCamera app) {
        // Only these three hi-res views get surfaces; other preview views receive none from here.
        for (int id : new int[] {R.id.cameraPreviewFullHiRes, R.id.cameraPreviewLargeHiRes, R.id.cameraPreviewSmallHiRes}) {
            TextureView view = app.findViewById(id);
            TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
            // A view whose listener is not set yet is skipped and served on a later call; the map
            // keeps a second call from making a surface available twice, and because it is weak it
            // drops views of finished activities.
            if (listener != null && !SURFACES.containsKey(view)) {
                SurfaceTexture texture = new SurfaceTexture(0);
                SURFACES.put(view, texture);
                // 800 by 480 is the screen in pixels, since the qualifier is 800dp by 480dp at
                // mdpi, one pixel per dp.
                listener.onSurfaceTextureAvailable(texture, 800, 480);
                // The resized preview view reports its new size, as the host's layout pass does.
                listener.onSurfaceTextureSizeChanged(texture, 800, 480);
            }
        }
        // Drains the main looper so work the listeners posted runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        EMCCamera app = launch();
        View root = app.getWindow().getDecorView();
        // The decor view already has its laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and writing fails if the
        // target folder does not exist.
        File file = new File("target/emccamera-start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
