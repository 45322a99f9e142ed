/*
 * Immutable pair read by DefaultIconAdapter.bind, which uses label as the row text and iconResId
 * as its left drawable.
 */
package apps.camera.free;

/**
 * Entry of the icon spinners (DefaultIconAdapter): a label and the drawable id shown beside it.
 */
public final class MenuItem2 {
	public final String label;
	public final int iconResId;

	public MenuItem2(String label, int iconResId) {
		this.label = label;
		this.iconResId = iconResId;
	}
}
