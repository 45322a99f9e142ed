/*
 * Turns one NV21 preview frame from the first RandomDispatch into a bitmap on a background thread.
 * A JPEG round trip crops and decodes the frame. An optional histogram is published through
 * progress updates, then the bitmap is oriented by the camera flags and, if filtering is on, made
 * grayscale or colour-adjusted. All results go into the shared CameraState cache, which
 * doInBackground returns. The UI callbacks act only in adjust mode 1: onProgressUpdate draws the
 * histogram and onPostExecute shows the bitmap.
 */
package apps.camera.free;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

final class BitmapFilterTask extends AsyncTask
{																									
	
	final EMCCamera camera; @Override protected final Object doInBackground(final Object... params)
	{
		final RandomDispatch[] dk = (RandomDispatch[]) params; if (dk != null && dk.length != 0)
		{
			// ready is copied from readyFlag before any work and again after orientation. Because
			// YuvImage is given null strides, it derives them from the width.
			dk[0].cache.ready = dk[0].readyFlag; final YuvImage image = new YuvImage(dk[0].buffer, ImageFormat.NV21, dk[0].width, dk[0].height, null);		
			final ByteArrayOutputStream stream = new ByteArrayOutputStream(); Rect rect; if (dk[0].cropEnabled)
			{
				// The crop is used only if it fits inside the frame, otherwise the full frame is
				// used.
				if (dk[0].width >= (dk[0].cropX + dk[0].cropWidth) && dk[0].height >= (dk[0].cropY + dk[0].cropHeight))
				{
					if (dk[0].frontCamera && dk[0].flipped)
					{
						// With a flipped front camera the crop is mirrored horizontally. For
						// example, width 640, cropX 100 and cropWidth 200 give left 340 and right
						// 540.
						rect = new Rect(dk[0].width - dk[0].cropX - dk[0].cropWidth,											
								dk[0].cropY, dk[0].width - dk[0].cropX, dk[0].cropY + dk[0].cropHeight);
					}
					else
					{
						rect = new Rect(dk[0].cropX, dk[0].cropY,								
								dk[0].cropX + dk[0].cropWidth, dk[0].cropY + dk[0].cropHeight);
					}					
				}
				else 
				{
					rect = new Rect(0, 0, dk[0].width, dk[0].height);
				}
			}
			else 
			{
				rect = new Rect(0, 0, dk[0].width, dk[0].height);
			}
			// compressToJpeg needs the rectangle inside the image. If the check fails, no bitmap
			// is produced and cache.bitmap is set to null further down.
			if (dk[0].width >= rect.left && dk[0].width >= rect.right && 
					dk[0].height >= rect.top && dk[0].height >= rect.bottom)
			{			
				// Compressing only rect at jpegQuality and decoding again yields a cropped ARGB
				// bitmap. An inSampleSize of 1 keeps the full resolution.
				final Options options = new Options(); image.compressToJpeg(rect, camera.jpegQuality, stream);
				final byte[] buffer = stream.toByteArray(); options.inSampleSize = 1; Bitmap b = BitmapFactory.
					decodeByteArray(buffer, 0, buffer.length, options);
				// The histogram comes from the cropped bitmap before orientation and filtering. It
				// is published at once, so the display can update before the slower steps finish.
				if (dk[0].histogramEnabled) 
				{
					int[] values = new int[b.getWidth() * b.getHeight()]; 
					b.getPixels(values, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
					dk[0].cache.levels = CameraConstants.computeHistogram(values, b.getWidth(), b.getHeight());
					this.publishProgress(new int[][][]{dk[0].cache.levels});
				}					
				// changed is true only when some processing flag is set, and onPostExecute
				// displays nothing while it is false.
				dk[0].cache.active = dk[0].histogramEnabled; if (dk[0].filterEnabled || 
						dk[0].adjustEnabled || dk[0].grayscaleEnabled)
				{
					// Transform per flag: both flags scale y by -1, flipped alone scales x by
					// -1, and frontCamera alone scales both axes by -1.
					dk[0].cache.changed = true; final Matrix matrix = new Matrix(); 
					if (dk[0].frontCamera && dk[0].flipped) 
					{
						matrix.preScale(1, -1);
					}
					else if (dk[0].flipped)
					{
						matrix.preScale(-1, 1);
					}
					else if (dk[0].frontCamera)
					{
						matrix.preScale(-1, -1);
					}
					// The oriented copy uses filter false and becomes cache.bitmap, which the
					// grayscale and adjust branches below read from.
					dk[0].cache.bitmap = Bitmap.createBitmap(b,							
							0, 0, b.getWidth(), b.getHeight(), matrix, false);
					dk[0].cache.ready = dk[0].readyFlag;
				}
				else
				{
					dk[0].cache.changed = false;
				}
				// Grayscale takes precedence over adjustment when both flags are set. This task
				// sets visible to true only in these branches and never clears it.
				if (dk[0].filterEnabled)
				{					
					if (dk[0].grayscaleEnabled)
					{
						dk[0].cache.visible = true;					
						final int width = dk[0].cache.bitmap.getWidth();
						final int height = dk[0].cache.bitmap.getHeight();
						int[] data = new int[width * height];						
						dk[0].cache.bitmap.getPixels(data, 0, width, 0, 0, width, height);

						data = CameraConstants.toGrayscale(data, width, height);				

						Config config = dk[0].cache.bitmap.getConfig();
						if(config == null)
						{
							config = Config.RGB_565;
						} 
						b = Bitmap.createBitmap(data, width, height, config);						
						dk[0].cache.bitmap = b;
					}			
					else if (dk[0].adjustEnabled)
					{
						dk[0].cache.visible = true;					
						
						final int hLevel = dk[0].hue - 180;
						final int sLevel = dk[0].saturation - 100;
						final int cLevel = dk[0].lightness - 100;
						final int bLevel = dk[0].redTone - 100;
						final int tLevel = dk[0].greenTone - 100;
						final int eLevel = dk[0].blueTone - 100;
						final int x = dk[0].redLevel, y = dk[0].greenLevel, radius = dk[0].blueLevel; 
						final boolean invert = dk[0].linkColorTone; final double alpha = dk[0].tolerance; 
						
						// The hue offset is doubled, so a stored hue of 270 gives 90 and then 180
						// degrees.
						final float angle = (float)hLevel * 360 / 180;
						final float saturation = sLevel / 100f;
						final float contrast = cLevel / 100f;
						final float brightness = bLevel / 100f;
						final float tint = tLevel / 100f;
						final float exposure = eLevel / 100f;
						
						final int width = dk[0].cache.bitmap.getWidth();
						final int height = dk[0].cache.bitmap.getHeight();	
						
						int[] data = new int[width * height];    
						int[] data2;
						
						dk[0].cache.bitmap.getPixels(data, 0, width, 0, 0, width, height);
						// The copy keeps the second applyLevels argument a separate array from
						// the first, even when no hue, saturation or contrast step runs.
						final int[] data3 = Arrays.copyOf(data, data.length);
						
						if (angle != 0 || saturation != 0 || contrast != 0)
						{							
							data2 = CameraConstants.applyHueSaturationTint(data, angle, saturation, contrast);
						}
						else 
						{
							data2 = data3;
						}
						
						// The levels step runs when gamma is positive or any tone is non-zero.
						// Otherwise the hue result, or the copy, becomes the output.
						if (dk[0].gamma > 0 || brightness != 0 || tint != 0 || exposure != 0)
						{
							data = CameraConstants.applyLevels(data, data2, dk[0].gamma,
									brightness, tint, exposure, x, y, radius, invert, alpha);
						}
						else 
						{
							data = data2;
						}
											
						// This falls back to RGB_565 when getConfig returns null.
						Config config = dk[0].cache.bitmap.getConfig();
						if(config == null)
						{
							config = Config.RGB_565;
						} 
						b = Bitmap.createBitmap(data, width, height, config);							
						dk[0].cache.bitmap = b;	
					}	

				}
			}
			else 
			{
				// A frame whose rectangle fails the bounds check leaves a null bitmap in the
				// cache.
				dk[0].cache.bitmap = null;
			}
			return dk[0].cache;	
		}
		else 
		{
			return null;
		}
	}
	
	@Override protected final void onPostExecute(final Object result)
	{
		// The result is shown only in adjust mode 1. It goes to altImage when ready with
		// zoomPreviewEnabled, otherwise to previewImage unless standardCameraType is on.
		final CameraState t = (CameraState) result; if (t.changed && camera.adjustMode == 1)
		{
			if (t.ready && camera.zoomPreviewEnabled)
			{
				if (camera.adjustFlagL && !t.visible) 
				{
					camera.altImage.setImageBitmap(null);
				}
				else 
				{
					camera.altImage.setImageBitmap(t.bitmap); 
					if (camera.adjustFlagL) camera.updateColorPreview();
				}				
				camera.refreshPreview();
			}
			else if (!camera.standardCameraType)
			{
				if (camera.adjustFlagL && !t.visible) 
				{
					camera.previewImage.setImageBitmap(null);
				}
				else 
				{
					camera.previewImage.setImageBitmap(t.bitmap); 
					if (camera.adjustFlagL) camera.updateColorPreview();
				}
				camera.refreshPreview();
			}			
		}		
		// The focusImage background is cleared in every case, whether or not anything was shown.
		camera.focusImage.setBackgroundResource(0);
	}
	
	@Override protected final void onProgressUpdate(Object... params)
	{
		// values[0] is the histogram published from doInBackground.
		final int[][][] values = (int[][][]) params;
		if (camera.adjustMode == 1) 
		{
			EMCCamera.updateHistogram(camera, values[0]);
		}
	}
	
	private BitmapFilterTask(final EMCCamera camera) {this.camera = camera;}

	// Used by EMCCamera to create the task.
	BitmapFilterTask(final EMCCamera camera, final byte unused) {this(camera);}
}
