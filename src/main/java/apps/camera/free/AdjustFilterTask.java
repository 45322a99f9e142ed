/*
 * Reads every pixel of the first ImageProcessor's bitmap on a background thread. It runs the hue,
 * saturation and lightness step and then the levels and tone step from CameraConstants, skipping
 * each step whose inputs are neutral, and returns the processor's state. On the UI thread the
 * result is shown on mainImageView only while adjustMode is 4 and adjustActive is set. A cancelled
 * run in that same mode calls runImageAdjust again.
 */
package apps.camera.free;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.AsyncTask;

import java.util.Arrays;

/**
 * Applies hue, saturation, lightness and tone adjustments to the first ImageProcessor's bitmap
 * and stores the result in its state.
 */
final class AdjustFilterTask extends AsyncTask
{						
	
	final EMCCamera camera; @Override protected final Object doInBackground(final Object... params)
	{
		// The task must be executed with an ImageProcessor array, or the cast throws. Only element
		// 0 is used, and a null or empty array returns null.
		final ImageProcessor[] tools = (ImageProcessor[]) params; if (tools != null && tools.length != 0)
		{
			// Hue is stored with 180 as neutral, saturation, lightness and the tones with 100. Hue
			// 200 gives an angle of 40.
			final int hOffset = tools[0].hue - 180;
			final int sOffset = tools[0].saturation - 100;
			final int lOffset = tools[0].lightness - 100;
			final int rOffset = tools[0].redTone - 100;
			final int gOffset = tools[0].greenTone - 100;
			final int bOffset = tools[0].blueTone - 100;
			final int redLevel = tools[0].redLevel, greenLevel = tools[0].greenLevel, blueLevel = tools[0].blueLevel; 
			final boolean linkColorTone = tools[0].linkColorTone; final double tolerance = tools[0].tolerance; 
			
			// Each stored hue step maps to two degrees, so the neutral value 180 gives 0.
			final float angle = (float)hOffset * 360 / 180;
			final float saturation = sOffset / 100f;
			final float lightness = lOffset / 100f;
			final float redTone = rOffset / 100f;
			final float greenTone = gOffset / 100f;
			final float blueTone = bOffset / 100f;
			
			int width = tools[0].bitmap.getWidth();
			int height = tools[0].bitmap.getHeight();						
						
			int[] values = new int[width * height];    
			int[] values2;
			
			tools[0].bitmap.getPixels(values, 0, width, 0, 0, width, height);
			// The copy keeps the second applyLevels argument distinct from the first.
			final int[] data3 = Arrays.copyOf(values, values.length);
			
			// When all three inputs are zero the hue step is skipped, and values2 is the unchanged
			// copy.
			if (angle != 0 || saturation != 0 || lightness != 0)
			{							
				values2 = CameraConstants.applyHueSaturationTint(values, angle, saturation, lightness);
			}
			else 
			{
				values2 = data3;
			}
			
			// applyLevels gets both the original pixels and the hue-adjusted ones. When gamma is
			// not positive and every tone is zero, the hue result is used as it is.
			if (tools[0].gamma > 0 || redTone != 0 || greenTone != 0 || blueTone != 0)
			{
				values = CameraConstants.applyLevels(values, values2, tools[0].gamma,
						redTone, greenTone, blueTone, redLevel, greenLevel, blueLevel, linkColorTone, tolerance);
			}
			else 
			{
				values = values2;
			}
					
			// Bitmap.getConfig returns null for formats outside the public Config values, and
			// createBitmap needs a config.
			Config config = tools[0].bitmap.getConfig();
			if(config == null)
			{
				config = Config.RGB_565;
			} 
			final Bitmap d = Bitmap.createBitmap(values, width, height, config);			
			tools[0].state.bitmap = d;
			
			return tools[0].state;
		}
		else
		{
			return null;
		}		
	}

	@Override protected final void onCancelled(final Object result) 
	{
		// Cancellation clears the focusImage background just as completion does. If the view is
		// still in mode 4 and active, it starts another adjustment.
		camera.focusImage.setBackgroundResource(0); if (camera.adjustMode == 4 && 
				camera.adjustActive) camera.runImageAdjust();
	}
	
	@Override protected final void onPostExecute(final Object result) 
	{
		// The result is the state object returned by doInBackground, read here as a BitmapHolder.
		final BitmapHolder holder = (BitmapHolder) result; if (camera.adjustMode == 4)
		{
			if (camera.adjustActive) camera.mainImageView.setImageBitmap(holder.bitmap);
		}
		camera.focusImage.setBackgroundResource(0);		
	}

	@Override protected final void onProgressUpdate(Object... params) {}
	
	private AdjustFilterTask(final EMCCamera camera) {this.camera = camera;}	

	// Used by EMCCamera to create the task.
	AdjustFilterTask(final EMCCamera camera, final byte unused) {this(camera);}
}
