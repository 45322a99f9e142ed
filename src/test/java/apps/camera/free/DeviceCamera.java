/*
 * Shadows android.hardware.Camera for host tests, so the app sees a camera with a device-like set
 * of parameters and gets a real JPEG from the shutter. getParameters writes the defaults whenever
 * the zoom-supported key is missing and always hands back a copy. setParameters checks the modes
 * and keeps a copy in turn, so parameter changes pass only through these two calls. takePicture
 * reads the picture size from the parameters and encodes a bitmap of sceneColor at that size,
 * which the capture and adjustment tests then measure.
 */
package apps.camera.free;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import java.io.ByteArrayOutputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The device's camera for the host: Robolectric's shadow camera with the parameters a phone
 * reports (focus, flash, scene, white balance, effect, zoom and area limits), and a shutter that
 * delivers a real JPEG of the picture size, as a device does.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    /** The colour of the scene the camera sees; a test may change it. */
    static int sceneColor = Color.rgb(200, 120, 40);

    /** The phone has a back camera (0) and a front camera (1). */
    static void install() {
        // Registers both cameras with the shadow's camera info: id 0 faces back and id 1 faces
        // front.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters p = super.getParameters();
        // zoom-supported marks that the defaults are present, so parameters that already carry it,
        // such as ones kept by setParameters, retain whatever values the caller set.
        if (p.get("zoom-supported") == null) {
            p.set("focus-mode-values", "auto,infinity,macro,continuous-picture");
            p.set("focus-mode", "auto");
            p.set("flash-mode-values", "off,auto,on,torch");
            p.set("flash-mode", "off");
            p.set("scene-mode-values", "auto,night,portrait,landscape");
            p.set("scene-mode", "auto");
            p.set("whitebalance-values", "auto,daylight,cloudy-daylight,incandescent");
            p.set("whitebalance", "auto");
            p.set("effect-values", "none,mono,sepia,negative");
            p.set("effect", "none");
            p.set("zoom-supported", "true");
            p.set("max-zoom", "4");
            p.set("zoom", "0");
            p.set("zoom-ratios", "100,150,200,300,400");
            p.set("max-num-focus-areas", "1");
            p.set("max-num-metering-areas", "1");
            p.set("auto-exposure-lock-supported", "true");
            p.set("auto-whitebalance-lock-supported", "true");
            p.set("max-num-detected-faces-hw", "1");
            p.set("jpeg-quality", "100");
            // iso and iso-values are the keys the custom-parameter tests type, and this list gives
            // their spinner four items.
            p.set("iso-values", "auto,100,200,400");
            p.set("iso", "auto");
        }
        // A copy, so a caller's edits stay local until they are passed to setParameters.
        return copy(p);
    }

    /** A device hands out and keeps copies: a caller's later changes reach it only through setParameters. */
    private Camera.Parameters copy(Camera.Parameters p) {
        // Builds a Parameters bound to the real Camera through reflection, then copies every key
        // and value through the flattened key=value string.
        Camera.Parameters c = ReflectionHelpers.callConstructor(Camera.Parameters.class,
                ClassParameter.from(Camera.class, ReflectionHelpers.getField(this, "realCamera")));
        c.unflatten(p.flatten());
        return c;
    }

    /** Refuses, as a device does, a mode that is not in the camera's list of supported values. */
    @Implementation
    @Override
    protected void setParameters(Camera.Parameters p) {
        // Only these five modes are checked, each against its key plus -values list; a mode or
        // list that is absent passes.
        for (String key : new String[] {"focus-mode", "flash-mode", "scene-mode", "whitebalance", "effect"}) {
            String value = p.get(key);
            String values = p.get(key + "-values");
            if (value != null && values != null && !java.util.Arrays.asList(values.split(",")).contains(value)) {
                // Any listed mode outside its supported values aborts the whole call before
                // anything is stored.
                throw new RuntimeException("setParameters failed");
            }
        }
        // Stores a copy, so later edits to p have no effect until the next setParameters.
        super.setParameters(copy(p));
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // The shutter callback comes first and the JPEG second, both before takePicture returns;
        // the raw callback is never called, and the JPEG callback gets a null camera.
        if (shutter != null) {
            shutter.onShutter();
        }
        Camera.Size size = getParameters().getPictureSize();
        if (jpeg != null) {
            jpeg.onPictureTaken(jpeg(size.width, size.height), null);
        }
    }

    /**
     * Starting and stopping face detection do nothing, so no face is ever reported.
     */
    @Implementation
    protected void startFaceDetection() {
    }

    @Implementation
    protected void stopFaceDetection() {
    }

    /** A JPEG of the given size filled with the scene colour. */
    static byte[] jpeg(int width, int height) {
        // ARGB_8888 at the full picture size, filled with one colour, so the decoded centre pixel
        // is sceneColor within JPEG rounding at quality 95.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(sceneColor);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }
}
