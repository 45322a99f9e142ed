package apps.camera.free;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Media scanner callback for the original image; the result is not used.
 */
final class OriginalScanListener implements MediaScannerConnection.OnScanCompletedListener {
	/**
	 * Task that started the scan.
	 */
	final SaveImageTask task;

	/**
	 * Constructor for the class.
	 * @param saveImageTask
	 */
	OriginalScanListener(final SaveImageTask saveImageTask) {
		super();
		this.task = saveImageTask;
	}

	/**
	 * This is left empty; the task reference is kept but not used here.
	 */
	@Override
	public final void onScanCompleted(final String path, final Uri uri) {
	}
}
