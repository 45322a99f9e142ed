package apps.camera.free;

import android.hardware.Camera;

/**
 * Acts only in adjust mode 3. The current bitmap is dropped and a collection requested before the buffer
 * is imported, then state 4 is set.
 */
@SuppressWarnings("deprecation")
final class PictureTakenCallback implements Camera.PictureCallback
{		
	final EMCCamera camera; @Override public final void onPictureTaken(byte[] buffer, Camera device)
	{
		if (camera.adjustMode == 3) 
		{ 		
			camera.setCurrentBitmap(null); System.gc();					
			EMCCamera.showCapturedImage(camera, buffer); camera.setCameraState(4);
			camera.updateStatusText();
		}		
	}
	
	private PictureTakenCallback(final EMCCamera camera) {this.camera = camera;}	

	// Used by EMCCamera to create the callback.
	PictureTakenCallback(final EMCCamera camera, final byte unused) {this(camera);}
}
