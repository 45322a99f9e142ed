/*
 * Adapters such as ListItemGroup hold it through setListener. After a row changes, they call
 * onOptionListDone with their setting id.
 */
package apps.camera.free;

/**
 * What the menu adapters and their row listeners may ask of the activity: apply a choice, report a
 * changed option list, and fetch the style drawables of the current colour theme.
 */
public interface SlotAccess {

	/**
	 * action 1 puts value into the selected slot, 2 opens the sub-items of setting value, 4 and 5
	 * rebuild its choices or its parameter keys, 6 opens its choice list.
	 */
	public void onOptionSelected(int value, int action);

	/** The choice or option list of setting id has changed. */
	public void onOptionListDone(int id);

	public boolean isOptionSupported(int id);

	/** Seek-bar thumb (style column 4). */
	public int getSeekBarThumb();

	/** Apply/reset button background (style column 5). */
	public int getResetButtonBackground();

	public int getIconOnColor();

	public int getIconOffColor();

	public int getAccentColor();

	public int getDimColor();
}
