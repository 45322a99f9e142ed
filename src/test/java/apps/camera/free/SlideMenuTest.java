/*
 * Drives a freshly launched EMCCamera the way a user would, then checks the outcome in the shadow
 * camera's parameters, ViewFlipper pages, toasts, drawables and the status line. Every interaction
 * goes through a few helpers that act and then drain the main looper, so work the app posts has
 * run before any assertion. Value lists are reached in two steps: tapping a slot or a row's config
 * button loads a list, then pickValue clicks the matching row in that list. The menu, status and
 * option helpers are package-visible and reused by ZoomFocusTest.
 */
package apps.camera.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Slide-menu slots and value lists, image settings, all-items list, button placement, menu items, colours. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceCamera.class, qualifiers = "w800dp-h480dp-land-mdpi")
public class SlideMenuTest {
    /**
     * Runs every task queued on the main looper, so whatever the app posted from a click or menu
     * choice has finished before the caller checks state.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls the app's context-menu handler with a fake item carrying only this id, so a choice is
     * made without opening the dialog that would list it.
     */
    static void menu(EMCCamera app, int id) {
        app.onContextItemSelected(new RoboMenuItem(id));
        idle();
    }

    /**
     * performClick runs the view's click listener at once; idle then runs what the listener
     * posted.
     */
    private static void tap(View v) {
        v.performClick();
        idle();
    }

    /**
     * Index of the child a ViewFlipper shows; the tests use it to tell which panel is open, 0
     * being the one that Back and close return to.
     */
    private static int page(EMCCamera app, int flipperId) {
        return ((ViewFlipper) app.findViewById(flipperId)).getDisplayedChild();
    }

    /**
     * updateStatusText is called first so the text reflects settings changed just before, not the
     * app's last refresh.
     */
    static String status(EMCCamera app) {
        app.updateStatusText();
        return ((TextView) ReflectionHelpers.getField(app, "statusText2")).getText().toString();
    }

    /** Ticks (on) or unticks option `index` of option group `group` (5 view, 8 layout) as its row does; returns it. */
    static ConfigItem option(EMCCamera app, int group, int index, boolean on) {
        // Takes the first active, non-null setting of type 6 with this id; an inactive group is
        // skipped like a missing one, and the call then throws.
        for (Setting s : app.menuItems) {
            if (s != null && s.isActive() && s.getType() == 6 && s.getId() == group) {
                ((ConfigItem) s.getItems().get(index)).checked = on;
                // Only the flag was changed above; onOptionListDone is what makes the app act on
                // the group's ticks, and idle lets what it posts run.
                app.onOptionListDone(group);
                idle();
                // Read back after the app has handled the change, so callers can check fields the
                // app set on the item, such as enabled.
                return (ConfigItem) s.getItems().get(index);
            }
        }
        throw new AssertionError("no group " + group);
    }

    /** Taps the value `value` in the value list shown. */
    static void pickValue(ListView list, String value) {
        // A value list's adapter is the Setting itself, so its items give the values in row order;
        // the cast fails if another adapter is showing.
        Setting s = (Setting) list.getAdapter();
        for (int i = 0; i < s.getItems().size(); i++) {
            if (((ConfigItem) s.getItems().get(i)).value.equals(value)) {
                // The row is built fresh by getView and never attached to the list; the click
                // still reaches the app because getView wires the button's listener.
                tap(list.getAdapter().getView(i, null, list).findViewById(R.id.slidemenubutton));
                return;
            }
        }
        // fail throws, so a value absent from the list stops the test here rather than silently
        // picking nothing.
        fail("no value " + value);
    }

    /** The bound row of setting `id` in a list of settings (header rows skipped). */
    static View row(ListView list, int id) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Items that are not a Setting are header rows and fail the instanceof test; the first
            // setting with the id wins.
            if (a.getItem(i) instanceof Setting && ((Setting) a.getItem(i)).getId() == id) {
                // Returns a newly bound, detached row; taps on its buttons go to listeners set in
                // getView, as in pickValue.
                return a.getView(i, null, list);
            }
        }
        throw new AssertionError("no setting " + id);
    }

    /**
     * With the default slots, top 1, 2 and 4 hold focus, flash and scene; all three share one
     * selection list, which each slot tap refills before pickValue looks in it.
     */
    @Test
    public void slotValueListsSetFocusFlashSceneAndStatusLine() {
        EMCCamera app = Start.launch();
        ListView list = app.findViewById(R.id.slidemenutopselectionlist);
        tap(app.findViewById(R.id.slidemenubuttontopposition1));
        pickValue(list, "macro");
        tap(app.findViewById(R.id.slidemenubuttontopposition2));
        pickValue(list, "torch");
        tap(app.findViewById(R.id.slidemenubuttontopposition4));
        pickValue(list, "portrait");
        Camera.Parameters p = app.camera.getParameters();
        assertEquals("macro", p.getFocusMode());
        assertEquals("torch", p.getFlashMode());
        assertEquals("portrait", p.getSceneMode());
        assertTrue(status(app).contains("Focus Mode - Macro") && status(app).contains("Scene Mode - Portrait"));
    }

    @Test
    public void valueTheCameraRefusesShowsToast12() {
        EMCCamera app = Start.launch();
        ListView list = app.findViewById(R.id.slidemenutopselectionlist);
        tap(app.findViewById(R.id.slidemenubuttontopposition1));
        ((ConfigItem) ((Setting) list.getAdapter()).getItems().get(1)).value = "fisheye";
        // Item 1 of the focus list was renamed to fisheye above, so the pick asks the camera for a
        // mode it refuses; the app answers with the toast for code 12 and keeps focus at auto.
        pickValue(list, "fisheye");
        // getToastResId maps a code to a string resource and is reached by reflection, so the
        // check follows the resource rather than fixed wording.
        int res = ReflectionHelpers.callStaticMethod(EMCCamera.class, "getToastResId", ClassParameter.from(int.class, 12));
        assertEquals(app.getString(res), ShadowToast.getTextOfLatestToast());
        assertEquals("auto", app.camera.getParameters().getFocusMode());
    }

    @Test
    public void allItemsListSetsWhiteBalanceAndEffect() {
        EMCCamera app = Start.launch();
        ListView large = app.findViewById(R.id.slidemenulargelist);
        // The overflow submenu choice opens page 1 of the large flipper, the list of all settings
        // with header rows.
        menu(app, R.id.overflowsubmenu);
        assertEquals(1, page(app, R.id.slidemenularge));
        assertNotNull("list shown is empty", large.getAdapter());
        // Setting 23 is white balance and 24 colour effect, as the final asserts show; a row's
        // config button swaps the large list's adapter for that setting's values.
        tap(row(large, 23).findViewById(R.id.slidemenuconfigbutton));
        pickValue(large, "daylight");
        // After the row tap the large list holds white balance values, where row() would find no
        // setting 24; choosing the menu again puts the settings back.
        menu(app, R.id.overflowsubmenu);
        tap(row(large, 24).findViewById(R.id.slidemenuconfigbutton));
        pickValue(large, "sepia");
        assertEquals("daylight", app.camera.getParameters().getWhiteBalance());
        assertEquals("sepia", app.camera.getParameters().getColorEffect());
    }

    @Test
    public void imageSettingsPageSetsPictureSizeAndJpegQuality() {
        EMCCamera app = Start.launch();
        for (int i = 1; i < app.mediaPaths.size(); i++) { // smallest first, so the last is the largest
            assertTrue(app.mediaPaths.get(i - 1).width < app.mediaPaths.get(i).width);
        }
        ReflectionHelpers.setField(app, "hiResMode", true); // hi-res capture (Mode Options)
        menu(app, R.id.overflowsubmenu);
        // Row 7 of the all-items list opens page 2 of the large flipper, which holds the picture
        // size and JPEG quality bars.
        tap(row((ListView) app.findViewById(R.id.slidemenulargelist), 7).findViewById(R.id.slidemenuconfigbutton));
        assertEquals(2, page(app, R.id.slidemenularge));
        ((SeekBar) app.findViewById(R.id.slidemenupicsize)).setProgress(0);
        ((SeekBar) app.findViewById(R.id.slidemenujpegquality)).setProgress(3);
        // Moving the bars writes nothing; picsizeUpdate applies both. Progress 0 gives
        // mediaPaths.get(0), the smallest size, and quality progress 3 gives 80.
        app.picsizeUpdate(app.findViewById(R.id.slidemenupicsizeupdate));
        idle();
        assertEquals(app.mediaPaths.get(0), app.camera.getParameters().getPictureSize());
        assertEquals(80, app.camera.getParameters().getJpegQuality());
        // picsizeNext and picsizePrev step one place up and down the ascending mediaPaths list
        // from the current size and apply it at once, with no idle needed.
        app.picsizeNext(null);
        assertEquals(app.mediaPaths.get(1), app.camera.getParameters().getPictureSize());
        app.picsizePrev(null);
        assertEquals(app.mediaPaths.get(0), app.camera.getParameters().getPictureSize());
    }

    @Test
    public void buttonPlacementPutsExposureInSlotAndItsBarSetsCompensation() {
        EMCCamera app = Start.launch();
        // Button placement shows page 3 of the large flipper, the configuration list of settings
        // that can go in a slot.
        menu(app, R.id.buttonplacement);
        assertEquals(3, page(app, R.id.slidemenularge));
        ListView config = app.findViewById(R.id.slidemenuconfiglist);
        assertNotNull("list shown is empty", config.getAdapter());
        // While placing, even an empty slot is enabled so it can be chosen; after the close below
        // the same slot is disabled again.
        assertTrue("empty slot enabled", app.findViewById(R.id.slidemenubuttonbottomposition1).isEnabled());
        tap(app.findViewById(R.id.slidemenubuttontopposition1));
        // The first tap in placement mode selects the slot, shown by the top bar taking the
        // blank-position-1 background.
        assertEquals(R.drawable.slidermenubarblankposition1, shadowOf(app.findViewById(R.id.slidemenutop).getBackground()).getCreatedFromResId());
        // Setting 70 is exposure compensation, as the end of the test shows; its config button
        // puts it in the selected slot, whose label then reads the current value 0.0.
        tap(row(config, 70).findViewById(R.id.slidemenuconfigbutton));
        assertEquals("0.0", ((TextView) app.findViewById(R.id.slidemenutexttopposition1)).getText().toString());
        tap(app.findViewById(R.id.slidemenuconfigclose));
        assertEquals(0, page(app, R.id.slidemenularge));
        assertFalse(app.findViewById(R.id.slidemenubuttonbottomposition1).isEnabled());
        menu(app, R.id.buttonplacement); // one choice reopens it
        assertEquals(3, page(app, R.id.slidemenularge));
        menu(app, R.id.buttonplacement); // close
        tap(app.findViewById(R.id.slidemenubuttontopposition1));
        ListView list = app.findViewById(R.id.slidemenutopselectionlist);
        // Slot 1 now opens a range list whose row 0 holds the SeekBar for the setting.
        SeekBar bar = list.getAdapter().getView(0, null, list).findViewById(R.id.slidemenurange);
        RangeSettingAdapter range = (RangeSettingAdapter) list.getAdapter();
        // The listener is called directly because setProgress reports fromUser false; progress
        // counts from minValue, so value 2 is progress 2 - minValue, for example 6 for a minimum
        // of -4.
        ReflectionHelpers.<SeekBar.OnSeekBarChangeListener>getField(bar, "mOnSeekBarChangeListener")
                .onProgressChanged(bar, 2 - range.minValue, true);
        idle();
        assertEquals(2, app.camera.getParameters().getExposureCompensation());
    }

    @Test
    public void configureMenuItemsRenamesDeactivatesAndListsSubItems() {
        EMCCamera app = Start.launch();
        // Configure shows the full-screen list layout at flipper page 1, where each setting row
        // has a name field, an active toggle and a sub-items button.
        menu(app, R.id.menuconfigure);
        View screen = app.findViewById(R.id.menufullscreenlistlayout);
        assertEquals(View.VISIBLE, screen.getVisibility());
        assertEquals(1, page(app, R.id.menufullscreenlistlayoutflipper));
        ListView list = app.findViewById(R.id.menufullscreenlist);
        ((TextView) row(list, 20).findViewById(R.id.slidemenuconfigcomplextext)).setText("Focus X");
        // Setting 20 is focus mode and 22 scene mode: the renamed label and the removed scene line
        // show in the status text with no confirm step.
        tap(row(list, 22).findViewById(R.id.slidemenutoggleconfigcomplexactivebutton));
        String status = status(app);
        assertTrue(status, status.contains("Focus X - ") && !status.contains("Scene Mode"));
        // The sub-items button swaps the same list's adapter for focus mode's values, four of them
        // with the shadow camera.
        tap(row(list, 20).findViewById(R.id.slidemenuconfigcomplexsubitems));
        assertTrue(list.getAdapter() instanceof ConfigSubItemAdapter);
        assertEquals(4, list.getAdapter().getCount());
        tap(app.findViewById(R.id.menufullscreenconfigclose)); // back to the item list
        assertEquals(View.VISIBLE, screen.getVisibility());
        // The second close, from the item list, hides the whole screen.
        tap(app.findViewById(R.id.menufullscreenconfigclose));
        assertNotEquals(View.VISIBLE, screen.getVisibility());
    }

    @Test
    public void customParameterListsOpenInShownPage() {
        EMCCamera app = Start.launch();
        ListView half = app.findViewById(R.id.menuhalfscreenlist);
        // The custom group choice fills the half-screen list on flipper page 2 and shows the
        // full-screen layout.
        menu(app, R.id.menuconfigurecustomgroup);
        assertEquals(2, page(app, R.id.menufullscreenlistlayoutflipper));
        assertTrue("list shown is empty", half.getAdapter() instanceof CustomItemAdapter);
        View screen = app.findViewById(R.id.menufullscreenlistlayout);
        assertEquals(View.VISIBLE, screen.getVisibility());
        // Choosing the other custom list while the screen is open only swaps the adapter; choosing
        // the shown one again closes the screen.
        menu(app, R.id.menuconfigurecustomrange);
        assertTrue(half.getAdapter() instanceof CustomRangeAdapter);
        assertEquals(View.VISIBLE, screen.getVisibility());
        menu(app, R.id.menuconfigurecustomrange); // close
        assertNotEquals(View.VISIBLE, screen.getVisibility());
    }

    @Test
    public void menuColourRestylesBars() {
        EMCCamera app = Start.launch();
        // Each colour sets the bars' backgrounds from its row of StyleTables.layoutTable, column
        // 0: row 2 for blue, checked on the top bar, and row 7 for red, on the bottom bar.
        menu(app, R.id.menucolorblue);
        assertEquals(StyleTables.layoutTable[2][0], shadowOf(app.findViewById(R.id.slidemenutop).getBackground()).getCreatedFromResId());
        menu(app, R.id.menucolorred);
        assertEquals(StyleTables.layoutTable[7][0], shadowOf(app.findViewById(R.id.slidemenubottom).getBackground()).getCreatedFromResId());
    }

    @Test
    public void switchZoomFlipsZoomCropPanelNotBottomMenu() {
        EMCCamera app = Start.launch();
        // The starting page is read first so the check holds whichever of the two pages is shown;
        // 1 - before is the other one.
        int before = page(app, R.id.zoomcropoptionsflipper);
        app.switchZoom(app.findViewById(R.id.switchzoombutton));
        idle();
        assertEquals(1 - before, page(app, R.id.zoomcropoptionsflipper));
        // The bottom slide menu has its own flipper, which the zoom switch must leave on page 0.
        assertEquals(0, page(app, R.id.slidemenubottomviewflipper));
    }

    @Test
    public void optionGroupTickSwitchesTheViewItNames() {
        EMCCamera app = Start.launch();
        ListView list = app.findViewById(R.id.slidemenulargelist);
        // Slot Top 3 opens its overflow panel; the first overflow button loads option group 5, the
        // view options, into the large list.
        tap(app.findViewById(R.id.slidemenubuttontopposition3));
        tap(app.findViewById(R.id.slidemenubuttontopoverflow1position1));
        assertEquals(5, ((Setting) list.getAdapter()).getId());
        assertFalse(app.histogramVisible);
        // Row 6 of group 5 is the histogram; tapping the row toggles its tick itself, whereas
        // option() sets the flag and calls onOptionListDone.
        tap(list.getAdapter().getView(6, null, list));
        assertTrue(app.histogramVisible);
        assertEquals(View.VISIBLE, app.findViewById(R.id.histogramView).getVisibility());
        assertEquals(View.VISIBLE, app.findViewById(R.id.slidemenutop).getVisibility());
        option(app, 8, 4, false); // "Show top menu" unticked
        assertEquals(View.INVISIBLE, app.findViewById(R.id.slidemenutop).getVisibility());
    }

    @Test
    public void interfaceOptionsShowTheChosenPreviewLayout() {
        EMCCamera app = Start.launch();
        ListView list = app.findViewById(R.id.slidemenulargelist);
        menu(app, R.id.overflowsubmenu); // More options -> Interface Settings
        // Row 8 of the all-items list loads option group 8, the layout options, into the same
        // large list.
        tap(row(list, 8).findViewById(R.id.slidemenuconfigbutton));
        assertEquals(8, ((Setting) list.getAdapter()).getId());
        tap(list.getAdapter().getView(2, null, list)); // "Touch zoom" unticked
        // Only hi-res texture views newly given a listener get a surface here, so the preview can
        // restart on the view the new layout uses.
        Start.surfaces(app);
        // With touch zoom off, both large previews and the zoom marker view are shown.
        for (int id : new int[] {R.id.cameraPreviewLargeHiRes, R.id.cameraPreviewLarge, R.id.zoomPreviewLarge}) {
            assertEquals(View.VISIBLE, app.findViewById(id).getVisibility());
        }
        assertTrue(shadowOf(app.camera).isPreviewing());
        tap(list.getAdapter().getView(1, null, list)); // "Zoom preview" ticked
        assertEquals(View.VISIBLE, app.findViewById(R.id.cameraPreviewSmall).getVisibility());
        tap(list.getAdapter().getView(0, null, list)); // "Camera" unticked: telescope
        Start.surfaces(app);
        View small = app.findViewById(R.id.cameraPreviewSmallHiRes);
        assertEquals(View.VISIBLE, small.getVisibility());
        // In the telescope layout the small hi-res preview takes altWidth as its width.
        assertEquals(app.altWidth, small.getLayoutParams().width);
        assertTrue(shadowOf(app.camera).isPreviewing());
    }

    /** The item ids of the context menu dialog shown last. */
    private static java.util.List<Integer> shownItems() {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        // The latest dialog must be an AlertDialog whose list items are the menu's MenuItems, in
        // order; any other dialog fails the cast.
        ListView list = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((android.view.MenuItem) list.getAdapter().getItem(i)).getItemId());
        }
        return ids;
    }

    @Test
    public void contextMenusOpenFromTheirOpeners() {
        EMCCamera app = Start.launch();
        // The action overflow button opens the top context menu as a dialog listing the camera
        // submenu.
        tap(app.findViewById(R.id.actionoverflow));
        assertTrue(shownItems().contains(R.id.camerasubmenu));
        // Each pair is a menu choice and an item that the dialog it opens must list; menu() calls
        // the handler directly, so no pair depends on its parent dialog being open.
        int[][] openers = {{R.id.camerasubmenu, R.id.camerafront}, {R.id.menuconfigurebgcolor, R.id.menucolorred},
            {R.id.upgrademenu, R.id.validatelicenseid}, {R.id.menuloaddefault, R.id.loaddefaultsure},
            {R.id.loaddefaultsure, R.id.loaddefaultsure2}, {R.id.menusetupsubmenu, R.id.menucustomsettingsgroup},
            {R.id.menucustomsettingsgroup, R.id.menusavecustom}, {R.id.menuenvironmentsetupgroup, R.id.menusaveenvironment}};
        for (int[] o : openers) {
            menu(app, o[0]);
            // The opener's resource name becomes the failure message.
            assertTrue(app.getResources().getResourceEntryName(o[0]), shownItems().contains(o[1]));
        }
    }

    @Test
    public void longPressIsTakenByEachOverflowGroup() {
        EMCCamera app = Start.launch();
        for (int id : new int[] {R.id.slidemenubuttontopoverflow2position1, R.id.slidemenubuttontopoverflow3position1,
                R.id.slidemenubuttonbottomoverflow2position4, R.id.slidemenubuttonbottomoverflow3position4}) {
            // performLongClick is true only when a long-click listener handled the press, so false
            // means that overflow button has none.
            assertTrue(app.getResources().getResourceEntryName(id), app.findViewById(id).performLongClick());
        }
    }

    @Test
    public void cycleWithNoValueSelectedAndNoneOpenEnds() throws InterruptedException {
        EMCCamera app = Start.launch();
        for (final Setting s : app.menuItems) {
            if (s instanceof ListSettingAdapter && s.getId() == 20) { // focus mode
                for (Object item : s.getItems()) {
                    ((ConfigItem) item).enabled = false;
                }
                assertFalse(s.select("fisheye")); // a value the list lacks leaves no selection
                // Starts true so a thread that never finishes its call cannot pass the assertFalse
                // below.
                final boolean[] moved = {true};
                // selectNext runs on its own thread so a loop over a list with every item disabled
                // and no selection cannot hang the test; join waits at most 10 s, and the daemon
                // flag keeps a spinning thread from holding the JVM open.
                Thread cycle = new Thread(new Runnable() {
                    public void run() {
                        moved[0] = s.selectNext();
                    }
                });
                cycle.setDaemon(true);
                cycle.start();
                cycle.join(10000);
                assertFalse("the cycle never ends", cycle.isAlive());
                assertFalse(moved[0]);
                // -1 is no selection: the failed select left none, and selectNext found no enabled
                // item to move to.
                assertEquals(-1, s.getSelection());
                // Only the first focus-mode list is checked; returning here skips the fail below.
                return;
            }
        }
        fail("no focus mode list");
    }
}
