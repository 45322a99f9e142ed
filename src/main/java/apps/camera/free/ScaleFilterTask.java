/*
 * Works on the first ImageBuffer in the background. It may first compute a histogram of the
 * unscaled bitmap, then builds a bitmap scaled to sourceWidth by sourceHeight, either grayscale or
 * colour-adjusted, and places it in the buffer's pixelBuffer. The pixelBuffer is returned, with
 * locked marking that a scaled bitmap was stored and hasPixels marking that a histogram was
 * computed. On the UI thread, and only in adjust mode 4, the histogram is drawn from progress and
 * again on completion, and a locked bitmap is shown in altImage.
 */
package apps.camera.free;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.AsyncTask;
import android.view.View;

import java.util.Arrays;

final class ScaleFilterTask extends AsyncTask
{
	final EMCCamera camera; @Override protected final Object doInBackground(final Object... params)
	{
		// A null or empty params array returns null. Only element 0 is used.
		final ImageBuffer[] buffers = (ImageBuffer[]) params; if (buffers != null && buffers.length != 0)
		{														
			// These are the unscaled dimensions, used for the histogram and the grayscale pass.
			int width = buffers[0].bitmap.getWidth(); int height = buffers[0].bitmap.getHeight();
			// computeHistogram asks for the unscaled bitmap's histogram. hasPixels lets onPostExecute
			// redraw it.
			if (buffers[0].computeHistogram) 
			{
				buffers[0].pixelBuffer.hasPixels = true;				
				int[] values = new int[buffers[0].bitmap.getWidth() * buffers[0].bitmap.getHeight()]; 
				buffers[0].bitmap.getPixels(values, 0, buffers[0].bitmap.getWidth(), 0, 0, 
						buffers[0].bitmap.getWidth(), buffers[0].bitmap.getHeight());
				buffers[0].pixelBuffer.pixels = CameraConstants.computeHistogram(values, buffers[0].bitmap.getWidth(), buffers[0].bitmap.getHeight());
				this.publishProgress(new int[][][]{buffers[0].pixelBuffer.pixels});				
			}
			// applyFilter takes precedence over applyColorAdjust. Grayscale is applied before scaling to
			// sourceWidth by sourceHeight, always in RGB_565.
			if (buffers[0].applyFilter) 
			{							
				final int dWidth = buffers[0].sourceWidth, dHeight = buffers[0].sourceHeight;
				int[] pixels = new int[width * height];
				buffers[0].bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

				pixels = CameraConstants.toGrayscale(pixels, width, height);		
				// Scaling comes after grayscale, so the pixel work runs at full size. With filter
				// false the scaling is unfiltered.
				final Bitmap d = Bitmap.createScaledBitmap(Bitmap.createBitmap(
						pixels, width, height, Config.RGB_565), dWidth, dHeight, false);
				buffers[0].pixelBuffer.bitmap = d;
				buffers[0].pixelBuffer.locked = true;
			}
			else if (buffers[0].applyColorAdjust)
			{				
				final int dWidth = buffers[0].sourceWidth, dHeight = buffers[0].sourceHeight;
				// Here scaling comes first, so the adjustment runs on dWidth by dHeight pixels.
				// locked is set before adjusting, and the scaled bitmap stays stored until the
				// adjusted one replaces it below.
				Bitmap d = Bitmap.createScaledBitmap(buffers[0].bitmap, dWidth, dHeight, false);
				buffers[0].pixelBuffer.bitmap = d;
				buffers[0].pixelBuffer.locked = true;								

				// Hue is stored with 180 as neutral, saturation, lightness and the tones with 100.
				// For example, a stored saturation of 150 gives saturation
				// 0.5.
				final int hOffset = buffers[0].hue - 180;
				final int sOffset = buffers[0].saturation - 100;
				final int lOffset = buffers[0].lightness - 100;
				final int rOffset = buffers[0].redTone - 100;
				final int gOffset = buffers[0].greenTone - 100;
				final int bOffset = buffers[0].blueTone - 100;
				final int redLevel = buffers[0].redLevel, greenLevel = buffers[0].greenLevel, blueLevel = buffers[0].blueLevel; 
				final boolean linkColorTone = buffers[0].linkColorTone; final double tolerance = buffers[0].tolerance; 
				
				// The hue offset is doubled, so a stored hue of 90 gives -90 and then -180
				// degrees.
				final float angle = (float)hOffset * 360 / 180;
				final float saturation = sOffset / 100f;
				final float lightness = lOffset / 100f;
				final float redTone = rOffset / 100f;
				final float greenTone = gOffset / 100f;
				final float blueTone = bOffset / 100f;
				
				// The array matches the scaled bitmap d, not the source dimensions.
				int[] values = new int[dWidth * dHeight];    
				int[] values2;
				
				d.getPixels(values, 0, dWidth, 0, 0, dWidth, dHeight);
				// Keeps the second applyLevels argument separate from the first when no hue step
				// runs.
				final int[] data3 = Arrays.copyOf(values, values.length);
				
				if (angle != 0 || saturation != 0 || lightness != 0)
				{							
					values2 = CameraConstants.applyHueSaturationTint(values, angle, saturation, lightness);
				}
				else 
				{
					values2 = data3;
				}
				
				// applyLevels runs when gamma is positive or any tone is non-zero. Otherwise the
				// hue result, or the copy, is used.
				if (buffers[0].gamma > 0 || redTone != 0 || greenTone != 0 || blueTone != 0)
				{
					values = CameraConstants.applyLevels(values, values2, buffers[0].gamma,
							redTone, greenTone, blueTone, redLevel, greenLevel, blueLevel, linkColorTone, tolerance);
				}
				else 
				{
					values = values2;
				}
						
				// The config is taken from the scaled bitmap, with RGB_565 when getConfig returns
				// null.
				Config config = d.getConfig();
				if(config == null)
				{
					config = Config.RGB_565;
				} 
				d = Bitmap.createBitmap(values, dWidth, dHeight, config);				
				buffers[0].pixelBuffer.bitmap = d;
			}
			// When neither flag is set, the pixelBuffer comes back without a new bitmap. This task
			// never resets locked or hasPixels, so earlier values still steer onPostExecute.
			return buffers[0].pixelBuffer;
		}
		else
		{
			return null;
		}
	}
	
	@Override protected final void onProgressUpdate(Object... params)
	{		
		int[][][] values;		
		// The histogram is drawn only while adjustMode is 4.
		values = (int[][][]) params; if (camera.adjustMode == 4) 
		{
			EMCCamera.updateHistogram(camera, values[0]);
		}
	}
	
	@Override protected final void onPostExecute(final Object result)
	{
		PixelBuffer b = (PixelBuffer) result;
		if (camera.adjustMode == 4)
		{
			// altImage is made visible only when a scaled bitmap was stored.
			if (b.locked) 
			{
				camera.altImage.setVisibility(View.VISIBLE);
				camera.altImage.setImageBitmap(b.bitmap);
			}
			// The histogram published earlier is drawn again from the stored pixels.
			if (b.hasPixels) 
			{
				EMCCamera.updateHistogram(camera, b.pixels);
			}										
			camera.focusImage.setBackgroundResource(0);
		}		
	}
	
	private ScaleFilterTask(final EMCCamera camera) {this.camera = camera;}

	// Used by EMCCamera to create the task.
	ScaleFilterTask(final EMCCamera camera, final byte unused) {this(camera);}
}
