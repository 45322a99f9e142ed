/*
 * Builds the 8 by 18 drawable table once, at class load, with each row made from one colour's on
 * and off drawables. layoutTable[colour][use] then gives the drawable for a menu element.
 */
package apps.camera.free;

/**
 * The colour styles of the menus. A row is a menuColor (0 none, 1 blank, 2 blue, 3 green,
 * 4 orange, 5 pink, 6 purple, 7 red) and a column is one use of the style:
 * 0 slide-menu background, 1 overflow highlight, 2 close button, 3 vertical slider thumb,
 * 4 seek-bar thumb, 5 update/apply/reset button, 6 indicator/focus button, 7 accent, 8 dim,
 * 9/10 exposure lock on/off, 11/12 white-balance lock on/off, 13/14 include icon off/on,
 * 15 action overflow, 16 help, 17 gallery.
 */
public final class StyleTables {

	static final int[][] layoutTable = {
		row(R.drawable.style_none_on, R.drawable.style_none_off),
		row(R.drawable.style_blank_on, R.drawable.style_blank_off),
		row(R.drawable.style_blue_on, R.drawable.style_blue_off),
		row(R.drawable.style_green_on, R.drawable.style_green_off),
		row(R.drawable.style_orange_on, R.drawable.style_orange_off),
		row(R.drawable.style_pink_on, R.drawable.style_pink_off),
		row(R.drawable.style_purple_on, R.drawable.style_purple_off),
		row(R.drawable.style_red_on, R.drawable.style_red_off)};

	// The background, the dim colour and every "off" state take the dimmed drawable.
	private static int[] row(int on, int off) {
		// The order must match the column list above. For example, layoutTable[2][10] is
		// style_blue_off (exposure lock off) and layoutTable[2][4] is style_blue_on (seek-bar
		// thumb).
		return new int[] {off, on, on, on, on, on, on, on, off, on, off, on, off, off, on, on, on, on};
	}
}
