/*
 * Robolectric checks of the licence menu actions, each started from a fresh app from Start.launch
 * with no licensed state set. The validate and restore-default actions are judged by the latest
 * toast text alone. The purchase action is judged by the intent it hands to startActivity.
 */
package apps.camera.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Licence check, purchase and the licence-gated settings actions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCamera.class, qualifiers = "w800dp-h480dp-land-mdpi")
public class LicenceTest {

    @Test
    public void validateLicenceIsRefusedAndRebuildsMenuFromDb() {
        EMCCamera app = Start.launch();
        app.onContextItemSelected(new RoboMenuItem(R.id.validatelicenseid));
        // Runs the work the licence check posts to the main looper, so the refusal toast and the
        // menu rebuild have happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // A refused check must leave currentMode off 6, the value SettingsDbTest.licensed()
        // assigns.
        assertNotEquals(6, app.currentMode);
        assertEquals(app.getString(R.string.toastid18), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().matches(".*camera.*licence.*")); // fits both uses
        // menuItems is refilled from the database even on refusal, so it is never left empty.
        assertFalse("menu filled from the DB", app.menuItems.isEmpty());
    }

    @Test
    public void purchaseLicenceOpensMarket() {
        EMCCamera app = Start.launch();
        app.onContextItemSelected(new RoboMenuItem(R.id.purchaselicenseid));
        // Robolectric records the intent passed to startActivity instead of launching anything,
        // and this reads it back.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=emc.apps.camera", intent.getDataString());
    }

    @Test
    public void saveCustomMenuUnlicensedShowsToast8() {
        EMCCamera app = Start.launch();
        app.onContextItemSelected(new RoboMenuItem(R.id.menusavecustom));
        assertEquals(app.getString(R.string.toastid8), ShadowToast.getTextOfLatestToast());
    }


    @Test
    public void restoreDefaultNoShowsToast10() {
        EMCCamera app = Start.launch();
        // Choosing "no" at the restore-default confirmation only reports with a toast.
        app.onContextItemSelected(new RoboMenuItem(R.id.loaddefaultsureno));
        assertEquals(app.getString(R.string.toastid10), ShadowToast.getTextOfLatestToast());
    }
}
