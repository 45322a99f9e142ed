/*
 * Drives the camera activity through capture, review, saving and opening the gallery, with shadows
 * of the camera and media scanner in place of the device services. Each capture test starts with
 * shoot, which launches the app, switches to hi-res capture and presses the shutter. DeviceCamera
 * then hands back a JPEG inside takePicture, so one looper idle puts the picture on screen. Saving
 * runs on a background task, so awaitSaved polls the save counter and idles the main looper until
 * the result is posted. Files land in the EMCCamera folder of the external storage that the setup
 * method marks as mounted.
 */
package apps.camera.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** Capture, review and save photos (jobs 4, 8, 6, 10). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceCamera.class, CaptureTest.DeviceScanner.class}, qualifiers = "w800dp-h480dp-land-mdpi")
public class CaptureTest {

    /** The device's media scanner: connects at once and reports each scanned file with its uri. */
    @Implements(MediaScannerConnection.class)
    public static class DeviceScanner extends ShadowMediaScannerConnection {
        /**
         * Kept from construction so that connect and scanFile can call back the same client the
         * app registered.
         */
        private MediaScannerConnection.MediaScannerConnectionClient client;

        /**
         * Replaces the real constructor, so no system service is bound and only the client is
         * stored.
         */
        @Implementation
        protected void __constructor__(Context context, MediaScannerConnection.MediaScannerConnectionClient client) {
            this.client = client;
        }

        @Implementation
        protected void connect() {
            // Reports the connection at once, on the calling thread, so the app's
            // onMediaScannerConnected runs before connect returns and can start its scan straight
            // away.
            client.onMediaScannerConnected();
        }

        @Implementation
        protected void scanFile(String path, String mimeType) {
            // Completes every scan synchronously with a file uri built from the path, so
            // onScanCompleted sees exactly the path that was asked for.
            client.onScanCompleted(path, Uri.fromFile(new File(path)));
        }

        /**
         * Nothing to release, since no connection was ever made.
         */
        @Implementation
        protected void disconnect() {
        }
    }

    // Runs before every test, so the app finds a camera with autofocus and external storage it can
    // write to.
    @Before
    public void deviceHasCamera() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // Runs every task posted to the main looper, which Robolectric holds back until asked;
    // anything the app posts only takes effect after this call.
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File folder() {
        // The folder the saved files are expected in; the tests list it to find what was written.
        return new File(Environment.getExternalStorageDirectory(), "EMCCamera");
    }

    /** Shutter from the running preview: the picture is shown for review (state 4). */
    static EMCCamera shoot() {
        EMCCamera app = Start.launch();
        // Checks the starting point the later assertions rely on: adjustMode 1 straight after
        // launch, and an open camera.
        assertEquals(1, app.adjustMode);
        assertNotNull(app.camera);
        app.hiResMode = true; // capture mode option "hi-res", applied as readSettings does
        // Reconfigures the camera so the hi-res flag takes effect before the shutter; the idle
        // then runs anything the reconfiguration posted.
        app.previewController.reconfigureCamera(true, false);
        idle();
        // The preview view acts as the shutter, and DeviceCamera calls the JPEG callback inside
        // takePicture, so the following idle is enough to reach review.
        app.findViewById(R.id.previewPicture).performClick();
        idle();
        return app;
    }

    /** Waits for the background save task to report back on the UI thread (onPostExecute). */
    static File[] awaitSaved(EMCCamera app) throws InterruptedException {
        // Polls for at most 300 rounds of 20 ms, about six seconds, and stops as soon as countN is
        // nonzero; each round idles the looper so onPostExecute can run.
        for (int i = 0; i < 300 && app.countN == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        File[] files = folder().listFiles();
        // listFiles gives null when the folder was never created, as after a refused save, so an
        // empty array is returned instead.
        return files == null ? new File[0] : files;
    }

    @Test
    public void shutterShowsPictureForReview() {
        EMCCamera app = shoot();
        // After the shutter the app is in adjustMode 4, and the main image view is visible (0 is
        // View.VISIBLE) with the decoded picture in it.
        assertEquals(4, app.adjustMode);
        ImageView view = app.mainImageView;
        assertEquals(0, view.getVisibility());
        assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());
        assertNotNull(app.currentBitmap);
    }

    @Test
    public void licensedSaveWritesJpeg() throws Exception {
        EMCCamera app = shoot();
        // Setting currentMode and defaultSpeed to 6 is what separates this test from the
        // unlicensed one, where the same click is refused.
        app.currentMode = 6;
        app.defaultSpeed = 6;
        // Read before saving, so the file's pixel size can be compared with the camera's picture
        // size.
        Camera.Size size = app.camera.getParameters().getPictureSize();
        app.findViewById(R.id.saveimage).performClick();
        File[] files = awaitSaved(app);
        assertEquals(1, files.length);
        // The name is EMC-, four digits, five two-digit fields and .jpg; the gallery test relies
        // on this fixed width when it sorts names.
        assertTrue(files[0].getName(), files[0].getName().matches("EMC-\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.jpg"));
        BitmapFactory.Options o = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the JPEG header, which gives the width and height without
        // allocating a bitmap.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(files[0].getPath(), o);
        assertEquals(size.width, o.outWidth);
        assertEquals(size.height, o.outHeight);
        String msg = ((TextView) app.findViewById(R.id.messageOut)).getText().toString();
        // The status message names the saved file without its extension and ends with the gallery
        // notice.
        assertTrue(msg, msg.contains(files[0].getName().replace(".jpg", "")) && msg.endsWith("saved to Gallery"));
        assertEquals(1, app.adjustMode);
        // The app is back in adjustMode 1 after the save, so the preview can shoot again; a second
        // save in the same session only shows the toast below.
        app.findViewById(R.id.previewPicture).performClick(); // a second photo is not saved
        idle();
        app.findViewById(R.id.saveimage).performClick();
        idle();
        assertEquals("Images can be saved only once in each session.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unlicensedSaveShowsToast13() throws Exception {
        EMCCamera app = shoot();
        app.findViewById(R.id.saveimage).performClick();
        idle();
        // Without the two mode fields set to 6, the save click shows only toastid13, and the
        // folder stays missing or empty.
        assertEquals(app.getString(R.string.toastid13), ShadowToast.getTextOfLatestToast());
        File[] files = folder().listFiles();
        assertTrue(files == null || files.length == 0);
    }

    @Test
    public void openGalleryViewsNewestPhoto() throws Exception {
        EMCCamera app = shoot();
        app.currentMode = 6;
        app.defaultSpeed = 6;
        folder().mkdirs();
        // Five older files in the same naming pattern; because every field has a fixed width, name
        // order matches the order of the numbers.
        for (int year = 2020; year < 2025; year++) { // older photos
            new File(folder(), "EMC-" + year + "-01-01-00-00-00.jpg").createNewFile();
        }
        app.findViewById(R.id.saveimage).performClick();
        File[] files = awaitSaved(app);
        // File sorts by path name, so the highest name, the one just saved, ends up last.
        Arrays.sort(files);
        app.findViewById(R.id.opengallery).performClick();
        idle();
        assertEquals(app.getString(R.string.toastid16), ShadowToast.getTextOfLatestToast());
        // The gallery click shows toastid16 and starts an ACTION_VIEW activity on the last file in
        // name order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(files[files.length - 1]), intent.getData());
    }

    @Test
    public void openGalleryOnEmptyFolderShowsToast17() {
        // A fresh launch has saved nothing, so the folder is empty or absent; the click shows
        // toastid17 and starts no activity.
        EMCCamera app = Start.launch();
        app.findViewById(R.id.opengallery).performClick();
        idle();
        assertEquals(app.getString(R.string.toastid17), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
