/*
 * Checks the settings and environment rows that the menu stores in the emccamera.db SQLite
 * database. Tests change menu settings in memory, run the save, load and restore-default menu
 * actions, and read the result back from the database or from the rebuilt menuItems. The
 * environment editor is loaded from the chosen row, and its update writes the row back. The shared
 * helpers setting, query, licensed and chooseEnvironment are package-visible so other tests can
 * use them.
 */
package apps.camera.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCamera.class, qualifiers = "w800dp-h480dp-land-mdpi")
public class SettingsDbTest {

    /**
     * Finds a menu setting by id with a linear scan that skips null entries. It fails the test if
     * no setting has that id.
     */
    static Setting setting(EMCCamera app, int id) {
        for (Object o : app.menuItems) if (o != null && ((Setting) o).getId() == id) return (Setting) o;
        throw new AssertionError("no setting " + id);
    }

    /**
     * Opens the app's database file read-only and returns the first column of the first row, or
     * null when the query finds nothing. Try-with-resources closes the cursor and then the
     * database.
     */
    static String query(EMCCamera app, String sql) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("emccamera.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Starts the app, then sets currentMode and defaultSpeed to 6, which lets the save, load and
     * restore actions below go ahead.
     */
    static EMCCamera licensed() {
        EMCCamera app = Start.launch();
        app.currentMode = 6;
        app.defaultSpeed = 6;
        return app;
    }

    @Test
    public void saveCustomMenuWritesSettingsAndSelections() {
        EMCCamera app = licensed();
        Setting focus = setting(app, 20);
        focus.setKey("Focus X");
        ((ConfigItem) focus.getItems().get(0)).label = "Automatic";
        app.onContextItemSelected(new RoboMenuItem(R.id.menusavecustom));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Focus X", query(app, "select title from menuitem where _id=20"));
        assertEquals("Automatic", query(app, "select label from menuitemselection where menuitem_id=20 and stringvalue='auto'"));
    }

    @Test
    public void loadSavedRebuildsMenuFromDb() {
        EMCCamera app = licensed();
        setting(app, 20).setKey("Focus X");
        app.onContextItemSelected(new RoboMenuItem(R.id.menusavecustom));
        // Changes the name after the save, so only a reload from the database can bring back
        // "Focus X".
        setting(app, 20).setKey("Unsaved");
        app.onContextItemSelected(new RoboMenuItem(R.id.menuloadsaved));
        shadowOf(Looper.getMainLooper()).idle();
        // A full reload must rebuild all 35 settings, not only the one that changed.
        assertEquals(35, app.menuItems.size());
        assertEquals("Focus X", setting(app, 20).getName());
    }

    @Test
    public void restoreDefaultThroughBothConfirmationsRecopiesDb() {
        EMCCamera app = licensed();
        setting(app, 20).setKey("Focus X");
        app.onContextItemSelected(new RoboMenuItem(R.id.menusavecustom));
        assertEquals("Focus X", query(app, "select title from menuitem where _id=20"));
        // Default settings are restored only after all three confirmations in order. Idling after
        // each one runs the posted copy and rebuild.
        for (int id : new int[] {R.id.menuloaddefault, R.id.loaddefaultsure, R.id.loaddefaultsure2}) {
            app.onContextItemSelected(new RoboMenuItem(id));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After restore-default, both the menu and the stored row are back at "Focus Mode", so the
        // custom save has been overwritten.
        assertEquals("Focus Mode", setting(app, 20).getName());
        assertEquals("Focus Mode", query(app, "select title from menuitem where _id=20"));
    }

    @Test
    public void environmentEditorWithoutChosenRowOpensDefault() {
        EMCCamera app = Start.launch();
        // sceneIndex 1 is the default row before any environment is chosen.
        assertEquals("no environment chosen yet: row 1", 1, app.sceneIndex);
        app.onContextItemSelected(new RoboMenuItem(R.id.menusaveenvironment));
        // Opening the editor shows no toast, even without the licensed values set.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Default", ((EditText) app.findViewById(R.id.slidemenuconfigcomplextext)).getText().toString());
    }

    /** Taps an environment in the environment list (setting 4), as its row button does. */
    static void chooseEnvironment(EMCCamera app, int index) {
        ListSettingAdapter env = (ListSettingAdapter) setting(app, 4);
        // Builds the row view with a throwaway parent and clicks its button, which selects the
        // environment at that list position.
        env.getView(index, null, new FrameLayout(app)).findViewById(R.id.slidemenubutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void environmentEditorLoadsRowAndUpdateWritesItBack() {
        EMCCamera app = licensed();
        // List position 1 is environment row _id 2, and sceneIndex becomes 2.
        chooseEnvironment(app, 1);
        app.onContextItemSelected(new RoboMenuItem(R.id.menusaveenvironment));
        CheckBox scene = app.findViewById(R.id.evs_cpo_scene), focus = app.findViewById(R.id.evs_cpo_focus);
        CheckBox color = app.findViewById(R.id.evs_menucolor);
        assertTrue(scene.isChecked());
        assertTrue(((CheckBox) app.findViewById(R.id.evs_cpo_flash)).isChecked());
        assertFalse(focus.isChecked());
        assertFalse(color.isChecked());
        ((EditText) app.findViewById(R.id.slidemenuconfigcomplextext)).setText("Dusk");
        app.onContextItemSelected(new RoboMenuItem(R.id.menucolorgreen));
        color.setChecked(true);
        app.environmentsettingsUpdate(null);
        assertEquals("Dusk", query(app, "select description from environmentvariables where _id=2"));
        // Choosing the green menu colour stores 3 in the menucolor column.
        assertEquals("3", query(app, "select menucolor from environmentvariables where _id=2"));
        assertEquals("-1", query(app, "select viewlog from environmentvariables where _id=2"));
        // The update also renames the list item in memory, so the menu shows "Dusk" without a
        // reload.
        assertEquals("Dusk", ((ConfigItem) setting(app, 4).getItems().get(1)).label);
    }

    @Test
    public void choosingNightEnvironmentAppliesItsCameraParameters() {
        EMCCamera app = licensed();
        Camera.Parameters p = app.camera.getParameters();
        // Turns the flash on first and refreshes cameraParameters. The environment's change to
        // "off" can only be seen that way.
        p.setFlashMode("on");
        app.camera.setParameters(p);
        app.cameraParameters = app.camera.getParameters();
        chooseEnvironment(app, 1);
        assertEquals(2, app.sceneIndex);
        assertEquals("night", app.camera.getParameters().getSceneMode());
        assertEquals("off", app.camera.getParameters().getFlashMode());
    }

    @Test
    public void deactivatingEnvironmentStoresActive() {
        EMCCamera app = licensed();
        // Opens setting 4, the environment list, in the full-screen list. Row 1 there is the row
        // with _id 2.
        app.onOptionSelected(4, 2);
        ListView list = app.findViewById(R.id.menufullscreenlist);
        View row = list.getAdapter().getView(1, null, list);
        // Each click on the active toggle writes the flipped flag straight to the database, so two
        // clicks go from 0 back to 1.
        row.findViewById(R.id.slidemenutoggleconfigsubmenuactivebutton).performClick();
        assertEquals("0", query(app, "select active from environmentvariables where _id=2"));
        row.findViewById(R.id.slidemenutoggleconfigsubmenuactivebutton).performClick();
        assertEquals("1", query(app, "select active from environmentvariables where _id=2"));
    }
}
