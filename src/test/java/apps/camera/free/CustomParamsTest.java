/*
 * Exercises the menus that bind arbitrary camera parameter keys: a list key with its values key,
 * or a range key with its default, max, min and step keys. Each test opens a configuration menu in
 * the half-screen list, types keys into a row and rebuilds it. It then checks both the camera's
 * parameters and the row's entry in the overflow submenu's large list, where the key becomes an
 * ordinary setting. DeviceCamera supplies the iso and iso-values keys that these tests type, and
 * the SlideMenuTest helpers find rows, open menus and idle the looper.
 */
package apps.camera.free;

import static org.junit.Assert.*;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Custom camera parameters: list keys (922, settings 40-49), range keys (923, settings 90-99), raw parameter display. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceCamera.class, qualifiers = "w800dp-h480dp-land-mdpi")
public class CustomParamsTest {
    /**
     * Clicks a control inside a list row and idles the main looper, so the click's posted work
     * completes before the next assertion.
     */
    private static void tap(View row, int id) {
        row.findViewById(id).performClick();
        SlideMenuTest.idle();
    }

    /**
     * Sets the field's text directly instead of simulating key presses.
     */
    private static void type(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    @Test
    public void listKeyActivatedIn922SetsIsoFromAllItemsList() {
        EMCCamera app = Start.launch();
        ListView half = app.findViewById(R.id.menuhalfscreenlist);
        SlideMenuTest.menu(app, R.id.menuconfigurecustomgroup);
        // Row 40 is the first list-key row, the same id the large list's Setting reports later.
        View row = SlideMenuTest.row(half, 40);
        type(row, R.id.menuconfigcustommodestringtext, "iso");
        type(row, R.id.menuconfigcustommodevaluesstringtext, "iso-values");
        tap(row, R.id.menuconfigcustommoderebuild);
        // Fetched again after the rebuild, so the spinner used is the one in the row the list now
        // shows.
        row = SlideMenuTest.row(half, 40);
        ((Spinner) row.findViewById(R.id.menuspinnerconfigcustommodevalues)).setSelection(2); // 200
        // With iso-values reported as auto,100,200,400, spinner position 2 is 200; Apply writes it
        // to the camera as iso and shows it in the row.
        tap(row, R.id.menuspinnerconfigcustommodeupdate); // Apply
        assertEquals("200", app.camera.getParameters().get("iso"));
        assertEquals("200", ((TextView) row.findViewById(R.id.menuconfigcustommodetext)).getText().toString());
        // Applying leaves the full-screen list layout visible, and the value stays on the camera
        // after the menu is closed.
        assertEquals(View.VISIBLE, app.findViewById(R.id.menufullscreenlistlayout).getVisibility());
        SlideMenuTest.menu(app, R.id.menuconfigurecustomgroup); // close
        assertEquals("200", app.camera.getParameters().get("iso"));
        ListView large = app.findViewById(R.id.slidemenulargelist);
        SlideMenuTest.menu(app, R.id.overflowsubmenu);
        // In the overflow submenu, row 40 of the large list now carries the typed key as its
        // label.
        assertEquals("iso", ((TextView) SlideMenuTest.row(large, 40).findViewById(R.id.slidemenuconfigtext)).getText().toString());
        // Its config button replaces the large list's adapter with a Setting for id 40; pickValue
        // then chooses 400 from it and the camera receives it.
        tap(SlideMenuTest.row(large, 40), R.id.slidemenuconfigbutton);
        Setting s = (Setting) large.getAdapter();
        assertEquals(40, s.getId());
        SlideMenuTest.pickValue(large, "400");
        assertEquals("400", app.camera.getParameters().get("iso"));
    }

    @Test
    public void rangeKeyActivatedIn923SetsExposureFromAllItemsList() {
        EMCCamera app = Start.launch();
        ListView half = app.findViewById(R.id.menuhalfscreenlist);
        SlideMenuTest.menu(app, R.id.menuconfigurecustomrange);
        // Row 90 is the first range-key row; all five keys are filled before checking values and
        // rebuilding.
        View row = SlideMenuTest.row(half, 90);
        type(row, R.id.menuconfigcustommodecurrentstringtext, "exposure-compensation");
        type(row, R.id.menuconfigcustommodedefaultstringtext, "exposure-compensation");
        type(row, R.id.menuconfigcustommodemaxstringtext, "max-exposure-compensation");
        type(row, R.id.menuconfigcustommodeminstringtext, "min-exposure-compensation");
        type(row, R.id.menuconfigcustommodestepstringtext, "exposure-compensation-step");
        // Checks the typed keys against the camera's parameters before the rebuild activates the
        // row.
        tap(row, R.id.menuconfigcustommodecheckvalues);
        tap(row, R.id.menuconfigcustommoderebuild);
        SlideMenuTest.menu(app, R.id.menuconfigurecustomrange); // close
        ListView large = app.findViewById(R.id.slidemenulargelist);
        SlideMenuTest.menu(app, R.id.overflowsubmenu);
        assertEquals("exposure-compensation", ((TextView) SlideMenuTest.row(large, 90).findViewById(R.id.slidemenuconfigtext)).getText().toString());
        tap(SlideMenuTest.row(large, 90), R.id.slidemenuconfigbutton);
        // The tap swaps the large list's adapter for a RangeSettingAdapter, whose first view holds
        // the seek bar.
        SeekBar bar = large.getAdapter().getView(0, null, large).findViewById(R.id.slidemenurange);
        RangeSettingAdapter range = (RangeSettingAdapter) large.getAdapter();
        // The listener is taken from SeekBar's private field and called directly with fromUser
        // true, as a drag would deliver it. The bar counts from the minimum, so the value 2 is
        // progress 2 minus minValue; with a minimum of -3 that is progress 5.
        ReflectionHelpers.<SeekBar.OnSeekBarChangeListener>getField(bar, "mOnSeekBarChangeListener")
                .onProgressChanged(bar, 2 - range.minValue, true);
        SlideMenuTest.idle();
        // The chosen value reaches the camera as its exposure compensation.
        assertEquals(2, app.camera.getParameters().getExposureCompensation());
    }

    @Test
    public void unknownListKeyIsRefusedAndRowStaysInactive() {
        EMCCamera app = Start.launch();
        ListView half = app.findViewById(R.id.menuhalfscreenlist);
        SlideMenuTest.menu(app, R.id.menuconfigurecustomgroup);
        // Row 41 gets a key the camera does not report, so the rebuild refuses it with the
        // invalid-key toast.
        View row = SlideMenuTest.row(half, 41);
        type(row, R.id.menuconfigcustommodestringtext, "no-such-key");
        type(row, R.id.menuconfigcustommodevaluesstringtext, "iso-values");
        tap(row, R.id.menuconfigcustommoderebuild);
        assertEquals("Invalid 'Mode String'", ShadowToast.getTextOfLatestToast());
        String title = ((TextView) SlideMenuTest.row(half, 41).findViewById(R.id.menuconfigcustomtitletext)).getText().toString();
        // The row's title keeps the inactive suffix, so the key was not taken on.
        assertTrue(title, title.endsWith(app.getString(R.string.inactive)));
    }

    @Test
    public void parametersShownWithTypedKeysHighlighted() {
        EMCCamera app = Start.launch();
        ListView half = app.findViewById(R.id.menuhalfscreenlist);
        SlideMenuTest.menu(app, R.id.menuconfigurecustomgroup);
        // Lists the camera's parameters one key=value per line; DeviceCamera's defaults give
        // iso=auto.
        TextView params = app.findViewById(R.id.menuconfigcustomgroupcameraparams);
        String text = params.getText().toString();
        assertTrue(text, text.contains("iso=auto\n"));
        View row = SlideMenuTest.row(half, 40);
        type(row, R.id.menuconfigcustommodestringtext, "iso");
        type(row, R.id.menuconfigcustommodevaluesstringtext, "iso-values");
        // The string button reads the current value of the typed key into the row, here auto.
        tap(row, R.id.menuconfigcustommodestringbutton);
        assertEquals("auto", ((TextView) row.findViewById(R.id.menuconfigcustommodetext)).getText().toString());
        Spanned shown = (Spanned) params.getText();
        // Each typed key found in the parameter text gets one background span, so iso and
        // iso-values give two, the first starting at the iso line.
        BackgroundColorSpan[] spans = shown.getSpans(0, shown.length(), BackgroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(text.indexOf("iso="), shown.getSpanStart(spans[0]));
    }
}
