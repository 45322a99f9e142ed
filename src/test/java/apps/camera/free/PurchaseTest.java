/*
 * Drives add-on purchases from the upgrade menu items through the in-app billing path, once with a
 * billing service present and once without. In the first test a CameraController instance is
 * registered with the shadow application before launch, so the bind done in onCreate connects to
 * it. The store never reports payment. Both paths must therefore end in the same toast with no
 * purchase pending.
 */
package apps.camera.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import camera.control.remote.api.CameraController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Add-on purchase through the in-app billing service (upgrade menu items 934-937). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCamera.class, qualifiers = "w800dp-h480dp-land-mdpi")
public class PurchaseTest {

    /** The store's billing service, bound by onCreate; it answers unpaid. */
    private final CameraController store = new CameraController();

    /**
     * Maps an intent whose action is the CameraController class name, limited to this app's
     * package, onto the store binder. It must run before Start.launch, because onCreate does the
     * binding.
     */
    private void deviceHasBillingService() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(CameraController.class.getName()).setPackage(pkg);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(pkg, CameraController.class.getName()), store);
    }

    /**
     * The menu handler must claim the item. Idling the main looper then runs any posted billing
     * callbacks before the test checks the outcome.
     */
    private static void buy(EMCCamera app, int itemId) {
        assertTrue(app.onContextItemSelected(new RoboMenuItem(itemId)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addOnPurchaseUnpaidEndsWithToast2() throws Exception {
        deviceHasBillingService();
        EMCCamera app = Start.launch();
        // billingService is private, so reflection is the only way to confirm that the bound
        // binder is this test's store.
        java.lang.reflect.Field f = EMCCamera.class.getDeclaredField("billingService");
        f.setAccessible(true);
        assertSame(store, f.get(app));
        assertTrue(app.serviceConnected && app.billingAvailable);
        buy(app, R.id.purchaceprocaidsaddonid);
        // The chosen add-on is recorded in StyleSettings.style even though the store never reports
        // payment.
        assertEquals(StyleSettings.secondStyle, StyleSettings.style);
        assertEquals(app.getString(R.string.toastid2), ShadowToast.getTextOfLatestToast());
        assertFalse(app.purchasePending);
        // An unpaid purchase must not go on to start any activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void addOnPurchaseWithoutBillingServiceShowsToast2() {
        EMCCamera app = Start.launch();
        // No service was registered for the bind, so billing stays unavailable and the purchase
        // falls straight to the toast.
        assertFalse(app.billingAvailable);
        buy(app, R.id.purchaceenvaddonid);
        assertEquals(StyleSettings.fourthStyle, StyleSettings.style);
        assertEquals(app.getString(R.string.toastid2), ShadowToast.getTextOfLatestToast());
        assertFalse(app.purchasePending);
    }
}
