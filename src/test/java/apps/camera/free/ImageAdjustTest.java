/*
 * Tests image adjustment, the live histogram and filter, the zoom preview and image details, with
 * native graphics so bitmaps are really drawn and encoded on the host. Photos come from
 * DeviceCamera's single-colour JPEG, whose centre pixel near rgb 200,120,40 is the reference for
 * the saturation and lightness checks. Preview frames are NV21 byte arrays built in each test and
 * turned into JPEG by DeviceYuv. Work done off the main thread is awaited by polling helpers that
 * sleep, idle the looper and compare the shown bitmap with the previous one. The tests set app
 * fields directly where the app would read them from its settings.
 */
package apps.camera.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEnvironment;

/** Image adjustment in review, live histogram and filters, zoom preview, image details (jobs 22, 23, 24). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DeviceCamera.class, CaptureTest.DeviceScanner.class, ImageAdjustTest.DeviceYuv.class}, qualifiers = "w800dp-h480dp-land-mdpi")
public class ImageAdjustTest {

    /** The device's JPEG encoder for NV21 preview frames (the host's YuvImage writes nothing). */
    @Implements(YuvImage.class)
    public static class DeviceYuv {
        /**
         * The YuvImage being shadowed, from which the frame bytes and size the app gave it are
         * read.
         */
        @RealObject YuvImage real;

        @Implementation
        protected boolean compressToJpeg(Rect r, int quality, OutputStream out) {
            // Decodes only the crop rectangle, pixel by pixel, into a bitmap of the rectangle's
            // size, offset by r.left and r.top, then encodes that as JPEG.
            byte[] d = real.getYuvData();
            int w = real.getWidth(), h = real.getHeight();
            Bitmap b = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
            for (int y = r.top; y < r.bottom; y++) {
                for (int x = r.left; x < r.right; x++) {
                    // NV21 stores the w by h luma plane first, then V and U bytes interleaved and
                    // shared by each 2 by 2 block; for pixel (x, y) the pair sits in row y/2 of
                    // that plane at column x/2 times 2, V first.
                    int uv = w * h + (y / 2) * w + (x / 2) * 2;
                    // Chroma is centred on 128, so a frame filled with 128 has u and v at zero and
                    // turns grey at its luma: luma 100 gives rgb 100,100,100.
                    float l = d[y * w + x] & 255, v = (d[uv] & 255) - 128, u = (d[uv + 1] & 255) - 128;
                    // The usual full-range BT.601 factors; with luma 100 and both chroma bytes 200
                    // (u = v = 72), red is 100 + 1.402 × 72 ≈ 201, green ≈ 24 and blue ≈ 228.
                    b.setPixel(x - r.left, y - r.top, Color.rgb(clamp(l + 1.402f * v),
                            clamp(l - 0.344f * u - 0.714f * v), clamp(l + 1.772f * u)));
                }
            }
            return b.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }

        /**
         * Rounds and limits a channel to 0..255, since the sums above can leave that range.
         */
        static int clamp(float c) {
            return Math.max(0, Math.min(255, Math.round(c)));
        }
    }

    // Gives the app a camera and mounted storage before each test launches it.
    @Before
    public void deviceHasCamera() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // The bitmap behind the main image view; the cast fails if that view holds a drawable of
    // another kind.
    static Bitmap shown(EMCCamera app) {
        return ((BitmapDrawable) app.mainImageView.getDrawable()).getBitmap();
    }

    /** Waits until the adjustment task shows a new image. */
    static Bitmap awaitNewImage(EMCCamera app, Bitmap old) throws InterruptedException {
        // Compares by identity: the adjustment task installs a new Bitmap object, so polling stops
        // at the first different one, within about six seconds.
        for (int i = 0; i < 300 && shown(app) == old; i++) {
            Thread.sleep(20);
            CaptureTest.idle();
        }
        assertNotSame(old, shown(app));
        return shown(app);
    }

    static int centre(Bitmap b) {
        // The photos are one colour and the frames vary at most across x, so the centre pixel is
        // the point every check measures.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void saturationZeroApplyGivesGreyAndResetRestoresNeutral() throws Exception {
        EMCCamera app = CaptureTest.shoot();
        assertEquals(4, app.adjustMode);
        // Turning on the adjusted image with neutral settings must still give back the photo's
        // colour, within JPEG error.
        app.findViewById(R.id.imageadjustmentincludeicon).performClick(); // show adjusted image
        Bitmap neutral = awaitNewImage(app, shown(app));
        int c = centre(neutral);
        assertEquals(200, Color.red(c), 3);
        assertEquals(120, Color.green(c), 3);
        assertEquals(40, Color.blue(c), 3);
        SeekBar sat = app.findViewById(R.id.slidemenusaturation);
        // Progress is saturation plus 100 (reset puts it at 100), so progress 1 less one satminus
        // step reaches 0, which the info text shows as Saturation -100.
        sat.setProgress(1);
        app.findViewById(R.id.satminus).performClick();
        assertEquals(0, sat.getProgress());
        app.findViewById(R.id.imageadjustmentapply).performClick();
        int g = centre(awaitNewImage(app, neutral));
        // Full desaturation makes all channels equal while keeping the brightest: red 200 stays
        // near 200, and green and blue rise to it.
        assertEquals(Color.red(g), Color.green(g));
        assertEquals(Color.red(g), Color.blue(g));
        assertEquals(Color.red(c), Color.red(g), 1); // value (max channel) kept
        TextView info = app.findViewById(R.id.slidemenucurrentimageadjustmentvalue);
        assertTrue(info.getText().toString().startsWith("Hue 0\nSaturation -100\n")); // set B applied
        ((SeekBar) app.findViewById(R.id.slidemenulightness)).setProgress(50); // lightness -50
        app.findViewById(R.id.imageadjustmentapply).performClick();
        // Lightness progress 50 halves the grey, about 100 from 200, within 2.
        int dark = centre(awaitNewImage(app, shown(app)));
        assertEquals(Color.red(c) / 2, Color.red(dark), 2);
        assertEquals(Color.red(dark), Color.blue(dark));
        // With the adjusted image switched off, the view shows the photo again, red back near 200.
        app.findViewById(R.id.imageadjustmentincludeicon).performClick(); // adjusted picture off
        assertEquals(Color.red(c), Color.red(centre(shown(app))), 3); // the photo again

        // Reset returns saturation and lightness to 100 and hue to 180, the neutral positions.
        app.findViewById(R.id.imageadjustmentreset).performClick();
        CaptureTest.idle();
        assertEquals(100, sat.getProgress());
        assertEquals(180, ((SeekBar) app.findViewById(R.id.slidemenuhue)).getProgress());
        assertEquals(100, ((SeekBar) app.findViewById(R.id.slidemenulightness)).getProgress());

        Locale locale = Locale.getDefault();
        // The German default writes decimals with a comma, yet the info text must still read 1.1
        // and gammaB must come out as 1.2.
        Locale.setDefault(Locale.GERMANY); // a device whose decimal separator is a comma
        try {
            app.findViewById(R.id.iasave_reviewtoggleicon).performClick(); // set A
            ((SeekBar) app.findViewById(R.id.slidemenutone_mapping)).setProgress(2);
            ((SeekBar) app.findViewById(R.id.slidemenutone_red)).setProgress(150);
            app.findViewById(R.id.linkcolortones).performClick();
            app.findViewById(R.id.imageadjustmentapply).performClick();
            String text = info.getText().toString();
            // Tone mapping progress 2 reads 1.1 and progress 3 gives 1.2, so each step is 0.1; red
            // tone progress 150 reads 50%, progress minus 100.
            assertTrue(text, text.contains("Tone mapping 1.1\nRed tone 50%") && !text.contains("OFF"));
            app.findViewById(R.id.iasave_reviewtoggleicon).performClick(); // set B
            ((SeekBar) app.findViewById(R.id.slidemenutone_mapping)).setProgress(3);
            app.findViewById(R.id.imageadjustmentapply).performClick();
            // Set B's tone-mapping value is held in gammaB, here from progress 3.
            assertEquals(1.2, app.gammaB, 1e-9);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void liveHistogramCountsPreviewFrame() throws Exception {
        EMCCamera app = Start.launch();
        // Menu preparation is called by hand so that the histogram view takes up the flag.
        app.histogramVisible = true; // view option "histogram", applied as readSettings does
        app.onPrepareOptionsMenu(app.optionsMenu);
        assertEquals(View.VISIBLE, app.histogram.getVisibility());
        app.zoomPreviewEnabled = true; // layout options "zoom preview" on and "touch zoom" off, as a preview rebuild shows them
        app.mainTextureLayout = false;
        // Recomputes which preview views show; the alternate image must be visible with a nonzero
        // size.
        app.updatePreviewVisibility();
        assertEquals(View.VISIBLE, app.altImage.getVisibility());
        assertTrue(app.altWidth > 0 && app.altHeight > 0); // and has room to show the frame
        Camera.Size size = app.camera.getParameters().getPreviewSize();
        int pixels = size.width * size.height;
        assertTrue(pixels > 0); // the camera was given a preview size
        // An NV21 frame is width × height luma bytes plus half as many chroma bytes; for 640 × 480
        // that is 307200 + 153600.
        byte[] nv21 = new byte[pixels * 3 / 2];
        Arrays.fill(nv21, 0, pixels, (byte) 100); // luma 100
        Arrays.fill(nv21, pixels, nv21.length, (byte) 128); // no colour
        // Feeds the frame up to 40 times, about 0.8 s, until the histogram has been computed at
        // least once.
        for (int i = 0; i < 40 && app.histogram.red == null; i++) {
            shadowOf(app.camera).invokePreviewCallback(nv21);
            Thread.sleep(20);
            CaptureTest.idle();
        }
        for (int[] channel : new int[][] {app.histogram.red, app.histogram.green, app.histogram.blue}) {
            int level = 0;
            while (channel[level] == 0) level++;
            assertEquals(pixels, channel[level]);
            assertEquals(100, level, 3);
        }

        app.detailsAvailable = true; // view option "image detail" and layout option "zoom preview",
        app.zoomPreviewEnabled = true; // applied as readSettings does
        app.onPrepareOptionsMenu(app.optionsMenu);
        // Grayscale detail mode plus the live filter should turn a coloured frame grey; awaitGrey
        // feeds the frame each round until the alternate image shows a grey picture.
        app.findViewById(R.id.imagedetailsapply).performClick(); // grayscale
        app.findViewById(R.id.imageadjustmentincludeicon).performClick(); // live filter on
        // Chroma 200 gives u = v = 72, a frame near rgb 201,24,228 before filtering, so a grey
        // result shows the filter ran.
        Arrays.fill(nv21, pixels, nv21.length, (byte) 200); // a colour frame
        Bitmap frame = awaitGrey(app.altImage, null, () -> shadowOf(app.camera).invokePreviewCallback(nv21));
        app.hiResMode = true; // the shutter, as CaptureTest.shoot
        app.previewController.reconfigureCamera(true, false);
        CaptureTest.idle();
        // After the shutter, the alternate image must show a new grey bitmap at the view's width,
        // different from the last frame: the reviewed photo through the same filter.
        app.findViewById(R.id.previewPicture).performClick();
        assertEquals(app.altImage.getWidth(), awaitGrey(app.altImage, frame, () -> { }).getWidth()); // the reviewed photo
    }

    @Test
    public void colourEffectAdjustsReviewedPhotoWithAppliedSetA() throws Exception {
        EMCCamera app = Start.launch();
        // With a colour effect on, the reviewed photo in the alternate image is adjusted with the
        // values applied to set A.
        app.colorAdjustEnabled = true; // an environment's colour effect, as applyColorEffect sets it
        app.findViewById(R.id.iasave_reviewtoggleicon).performClick(); // set A
        ((SeekBar) app.findViewById(R.id.slidemenulightness)).setProgress(50); // lightness -50, nothing else
        app.findViewById(R.id.imageadjustmentapply).performClick();
        app.hiResMode = true; // the shutter, as CaptureTest.shoot
        app.previewController.reconfigureCamera(true, false);
        CaptureTest.idle();
        app.findViewById(R.id.previewPicture).performClick();
        Bitmap adjusted = null;
        // Polls for up to about six seconds until a bitmap drawable appears in the alternate
        // image.
        for (int i = 0; i < 300 && adjusted == null; i++) {
            Thread.sleep(20);
            CaptureTest.idle();
            adjusted = ((BitmapDrawable) app.altImage.getDrawable()).getBitmap();
        }
        assertEquals(app.altImage.getWidth(), adjusted.getWidth());
        assertTrue(Color.red(centre(adjusted)) < 190); // the photo's red 200, made darker
    }

    @Test
    public void zoomPreviewShowsTheZoomWindowOfTheFrame() throws Exception {
        EMCCamera app = Start.launch();
        app.zoomPreviewEnabled = true; // layout options "zoom preview" on and "touch zoom" off
        app.mainTextureLayout = false;
        app.findViewById(R.id.imageadjustmentincludeicon).performClick(); // live filter on
        // Zoom progress 10 chooses the crop window, which the app keeps in altCropLeft and
        // altCropWidth for the assertions below.
        app.onProgressChanged((SeekBar) app.findViewById(R.id.zoomSeekBar), 10, true); // a window 0.565 wide
        CaptureTest.idle();
        Camera.Size size = app.camera.getParameters().getPreviewSize();
        int w = size.width, pixels = w * size.height;
        byte[] nv21 = new byte[pixels * 3 / 2];
        // Column x gets luma x × 255 / w, so a pixel's grey level tells which column it came from;
        // with w 640, column 320 reads 127.
        for (int i = 0; i < pixels; i++) nv21[i] = (byte) (i % w * 255 / w); // luma rises from left to right
        Arrays.fill(nv21, pixels, nv21.length, (byte) 128);
        Bitmap zoomed = awaitGrey(app.altImage, null, () -> shadowOf(app.camera).invokePreviewCallback(nv21));
        // The zoomed bitmap is exactly the crop's width, and its centre has the luma of the crop's
        // middle column, within 6 to allow for JPEG and colour-depth loss.
        assertEquals(app.altCropWidth, zoomed.getWidth());
        assertEquals((app.altCropLeft + app.altCropWidth / 2) * 255 / w, Color.red(centre(zoomed)), 6); // the window's middle
    }

    /** Idles (running the step each time) until the view shows a new grey picture, and returns it. */
    static Bitmap awaitGrey(ImageView view, Bitmap old, Runnable step) throws InterruptedException {
        Bitmap b = null;
        // Stops once a bitmap is present, differs from old by identity and has equal red and blue
        // at the centre, or after 300 rounds of about 20 ms.
        for (int i = 0; i < 300 && (b == null || b == old || Color.red(centre(b)) != Color.blue(centre(b))); i++) {
            step.run();
            Thread.sleep(20);
            CaptureTest.idle();
            // A view holding no drawable, or one that is not a bitmap, counts as showing nothing
            // yet.
            b = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
        }
        // Fails if the loop ran out without a new picture; the grey check below then allows 4
        // levels of difference.
        assertTrue(b != null && b != old);
        int c = centre(b);
        assertEquals(Color.red(c), Color.green(c), 4); // RGB_565 keeps 5 or 6 bits
        assertEquals(Color.red(c), Color.blue(c), 4);
        return b;
    }

    @Test
    public void imageDetailsButtonTogglesDetails() {
        EMCCamera app = Start.launch();
        app.detailsAvailable = true; // view option "image detail" and layout option "zoom preview",
        app.zoomPreviewEnabled = true; // applied as readSettings does
        app.onPrepareOptionsMenu(app.optionsMenu);
        View button = app.findViewById(R.id.imagedetailsapply);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // Each click flips detailsActive and swaps the button's background between the cancel
        // drawable and the plain details drawable.
        assertTrue(app.detailsActive);
        assertEquals(R.drawable.imagedetailscancel, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        assertFalse(app.detailsActive);
        assertEquals(R.drawable.imagedetails, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void linkTonesFillsTheSwatchesAroundEachLevel() {
        EMCCamera app = Start.launch();
        ((SeekBar) app.findViewById(R.id.slidemenutone_redpercentage)).setProgress(50);
        ((SeekBar) app.findViewById(R.id.slidemenulinkcolortonevariance)).setProgress(0);
        // Linking fills the swatches from the percentage and variance set just before the click.
        app.findViewById(R.id.linkcolortones).performClick();
        // No spread: all five red swatches show the red level, 50 % of 255.
        int swatch = ((android.graphics.drawable.ColorDrawable) app.findViewById(R.id.linktoneredsample3).getBackground()).getColor();
        // 127.5 truncates to 127, with green and blue at 0.
        assertEquals(android.graphics.Color.rgb(127, 0, 0), swatch);
    }
}
