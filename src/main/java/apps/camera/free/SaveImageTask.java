/*
 * Saves each captured image to external storage in the background and builds a status message
 * about the result. Each image can produce up to three files: the original, a colour-adjusted copy
 * and a watermarked copy, each tagged with an EXIF orientation and passed to the media scanner.
 * doInBackground casts its arguments to ImageExporter and runs saveImages. onPostExecute then
 * shows the returned text on the camera, lowers captureCount and raises countN. The camera's
 * displayRotation is read from the worker thread to work out the orientation.
 */
package apps.camera.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Saves captured images to external storage and reports the result.
 */
final class SaveImageTask extends AsyncTask {
	/**
	 * Outer this. (local reference to the outer class instance)
	 */
	final EMCCamera camera;
	/**
	 * Constructor for the class.
	 * @param camera
	 */
	private SaveImageTask(final EMCCamera camera) {
		super();
		this.camera = camera;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	SaveImageTask(final EMCCamera camera, final byte unused) {
		this(camera);
	}

	@Override
	protected final Object doInBackground(final Object... images) {
		// The cast works only when execute was given an ImageExporter array; separate arguments
		// arrive in an Object[] and make it throw ClassCastException.
		return saveImages((ImageExporter[]) images);
	}
	
	@Override
	protected final void onPostExecute(final Object msg) {
		// Runs on the UI thread with the string that saveImages returned.
		camera.statusText2.setText((String) msg);
		camera.captureCount -= 1;
		camera.updateSaveButtons();
		camera.countN++;
	}

	@Override
	protected final void onProgressUpdate(final Object... values) {
		// saveImages publishes once, after its loop, so this counts finished batches, not images.
		camera.progressCount++;
	}
	/**
	 * Method to save an ImageExporter object
	 * @param images ImageExporter objects to save
	 * @return String message for UI status
	 */
	private String saveImages(final ImageExporter... images) {
		
		String filenames = "";

		int imagesToBeSaved = images.length;
		
		String filename = "";
		File sdCardDirectory;
		
		// One capture time is taken for the whole batch, so every file in it shares the same
		// timestamp.
		final Date d = Calendar.getInstance().getTime();
		final SimpleDateFormat datetime_format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		final String capturetime = datetime_format.format(d);
		
		for (int i = 0; i < imagesToBeSaved; i++) {
			
			final SimpleDateFormat timestamp_format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			
			final String ts = timestamp_format.format(d);
			// With three images the names end in _1, _2 and _3. A single image gets _offset when
			// its offset is positive, and no suffix otherwise.
			final String suffix = imagesToBeSaved > 1 ? Integer.toString(i + 1) : (images[i] != null && images[i].offset > 0 ? Integer.toString(images[i].offset) : "");
			filename = "EMC-" 
				+ ts + (!suffix.isEmpty() ? "_" + suffix : "");
			
			// This check runs for each image. If storage is not mounted, the method returns at
			// once, drops the names already saved and publishes no progress.
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				return "ERROR : CANNOT WRITE TO External Storage";
			}
			
			sdCardDirectory = Environment.getExternalStorageDirectory();
			final String path = sdCardDirectory.getAbsolutePath() + "/EMCCamera";
			
			final File directory = new File(path);
			if (!directory.exists()) {
				directory.mkdirs();
			}
			
			final File file;
			File fileIa = null;
			File fileW = null;
			
			// A null exporter falls through to the .png names.
			if (images[i] != null && images[i].format == Bitmap.CompressFormat.JPEG) {
				file = new File(directory, filename + ".jpg");
				fileW = new File(directory, filename + "_watermarked" + ".jpg");
				fileIa = new File(directory, filename + "_ia" + ".jpg");
			} else {
				file = new File(directory, filename + ".png");
				fileW = new File(directory, filename + "_watermarked" + ".png");
				fileIa = new File(directory, filename + "_ia" + ".png");
			}
			try {

				// A missing exporter or bitmap writes nothing; its name only gets a failure mark
				// in the message.
				if (images[i] == null || images[i].bitmap == null) {
					filename += " Failed !!";

				} else {
			
					// device rotation in degrees
					int nRot = 0;
					// displayRotation 0..3 maps to 0/90/180/270 degrees; any other value leaves
					// 0.
					if(camera.displayRotation == 0){
						nRot = 0;
					}else if(camera.displayRotation == 1){
						nRot = 90;
					}else if(camera.displayRotation == 2){
						nRot = 180;
					}else if(camera.displayRotation == 3){
						nRot = 270;
					}
					
					int exifOrientation = ExifInterface.ORIENTATION_NORMAL;
					// rotation applied to the watermark
					int imageRotation = 0;

					// A negative rotation skips the mapping and keeps ORIENTATION_NORMAL with no
					// watermark rotation.
					if(images[i].rotation >= 0){
						
						// Each result covers a 90-degree band centred on a right angle. Example:
						// rotation 90 with displayRotation 3 (270) gives -180, which wraps to 180
						// and maps to ROTATE_180.
						int nRotatation = images[i].rotation - nRot;
						
						if(nRotatation < 0){
							nRotatation = 360 + nRotatation;
						}
						
						if(nRotatation >= 315 || nRotatation < 45){
							exifOrientation = ExifInterface.ORIENTATION_NORMAL;
			                imageRotation = 0;
			                
						}else if(nRotatation >= 45 && nRotatation < 135){
							exifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
			                imageRotation = 90;
			                
						}else if(nRotatation >= 135 && nRotatation < 225){
							exifOrientation = ExifInterface.ORIENTATION_ROTATE_180;
			                imageRotation = 180;

						}else if(nRotatation >= 225 && nRotatation < 315){
							exifOrientation = ExifInterface.ORIENTATION_ROTATE_270;
			                imageRotation = 270;
							
						}
						
					}
        		    
					// A locked exporter skips the original file but can still produce the adjusted
					// and watermarked copies.
					if(!images[i].locked){
						FileOutputStream fileOutputStream = new FileOutputStream(file);
						if (images[i].flipHorizontal) {
							// With flipHorizontal set, JPEG at quality 0 is used whatever format
							// and quality the exporter holds; the same choice repeats for the
							// other two files.
							images[i].bitmap.compress(Bitmap.CompressFormat.JPEG, 0, fileOutputStream);
						} else {
							images[i].bitmap.compress(images[i].format, images[i].quality, fileOutputStream);
						}
						MediaScannerConnection.scanFile(camera.getBaseContext(), 
				                new String[] { file.toString() }, null,
				                new OriginalScanListener(this));


						try {
							fileOutputStream.flush();
							fileOutputStream.close();
						} catch (IOException e) {
						}
						
						try {

							// EXIF is written after the stream is closed, by reopening the file by
							// path. An IOException is ignored and leaves the file without the tag.
							android.media.ExifInterface exif = new android.media.ExifInterface(file.getCanonicalPath());

							exif.setAttribute("Orientation", "" + exifOrientation);


							exif.saveAttributes();

						} catch (IOException e) {
						}
	
					}
					
					final int bitmapWidth = images[i].bitmap.getWidth();
					final int bitmapHeight = images[i].bitmap.getHeight();
					
					// Exporter fields are read as adjustment settings, stored as offsets from a
					// neutral value: 180 for angle and 100 for the others.
					if(images[i].saveAdjusted){
						
						FileOutputStream fileOutputStreamIa = new FileOutputStream(fileIa);
						
						int[] pix = null;
						Bitmap bitmapEffect = null;
				        
				        int nHue = images[i].angle-180;
				        int nSat = images[i].width-100;
				        int nTint = images[i].height-100;
				        
				        int nRed = images[i].maxWidth-100;
				        int nGreen = images[i].maxHeight-100;
				        int nBlue = images[i].targetSize-100;
				        	        
				        int nOutputMin = images[i].flags;
				        int nOutputMax = images[i].mode;
				        int nDoGamma = images[i].level;
				        int nPreserveLuminState = images[i].dirty ? 1 : 0;
				        double dLuminVal = images[i].strength;
				        double nGama = images[i].ratio;


				        // Example: angle 270 gives nHue 90 and fHue 180, while width 150 gives
				        // fSat 0.5. Neutral inputs give zeros.
				        float fHue = (float) ((360f * (float) nHue) / 180.0f);
				        float fSat = (float) ((float) nSat / 100);
				        float fTint = (float) ((float) nTint / 100);
				        float fRed = (float) ((float) nRed / 100);
				        float fGreen = (float) ((float) nGreen / 100);
				        float fBlue = (float) ((float) nBlue / 100);
				        
				        
				        int[] ipix = new int[bitmapWidth * bitmapHeight];
		        	    images[i].bitmap.getPixels(ipix, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
				        
		        	    // pix starts as a copy, so with no adjustment the output matches the input
		        	    // pixels.
		        	    pix = Arrays.copyOf(ipix, ipix.length);
		        	      
		        	    if(fHue != 0 || fSat != 0 || fTint != 0){
		        	    	pix = CameraConstants.applyHueSaturationTint(ipix, fHue, fSat, fTint);		        	    	
		        	    }
		        	    		        	    
		        	    // Both the untouched ipix and the possibly hue-adjusted pix are passed in.
		        	    // This step runs when the ratio is positive or any channel shift is
		        	    // nonzero.
		        	    if(nGama > 0 || fRed != 0 || fGreen != 0 || fBlue != 0 ){
		        	    	pix = CameraConstants.applyLevels(ipix, pix, nGama, fRed, fGreen, fBlue, nOutputMin, nOutputMax, nDoGamma, nPreserveLuminState==1, dLuminVal);	
		        	    }
		        	    		        	    
		        	    Bitmap.Config config = images[i].bitmap.getConfig();
		                // getConfig returns null for bitmaps whose format is not a public Config;
		                // RGB_565 is then used.
		                if(config == null) {
		                	config = Bitmap.Config.RGB_565;
		                }
				        
		                bitmapEffect = Bitmap.createBitmap(pix, bitmapWidth, bitmapHeight, config);
					    
						if (images[i].flipHorizontal) {
							bitmapEffect.compress(Bitmap.CompressFormat.JPEG, 0, fileOutputStreamIa);
						} else {
							bitmapEffect.compress(images[i].format, images[i].quality, fileOutputStreamIa);
						}

						MediaScannerConnection.scanFile(camera.getBaseContext(), 
				                new String[] { fileIa.toString() }, null,
				                new AdjustedScanListener(this));
						
							try {

								// Unlike the original file, this EXIF write happens before the
								// stream is flushed and closed.
								android.media.ExifInterface exif = new android.media.ExifInterface(fileIa.getCanonicalPath());

								exif.setAttribute("Orientation", "" + exifOrientation);


								exif.saveAttributes();

							} catch (IOException e) {
							}
						
						try {
							fileOutputStreamIa.flush();
							fileOutputStreamIa.close();
						} catch (IOException e) {
						}						
					}
					
					boolean draw = false;
					
					// A watermark.png in the EMCCameraFiles folder takes precedence. Without a
					// decodable image, the first line of watermark.txt is used.
					if (images[i].enabled) {

						FileOutputStream fileOutputStreamW = new FileOutputStream(fileW);
	
						Bitmap bitmapW = Bitmap.createBitmap(images[i].bitmap.getWidth(), images[i].bitmap.getHeight(), images[i].bitmap.getConfig());
						Canvas canvasW = new Canvas(bitmapW);
						canvasW.drawBitmap(images[i].bitmap, new Matrix(), null);
						canvasW.save();

						Paint paintShadow = new Paint();
					    paintShadow.setStyle(Paint.Style.FILL);
					    paintShadow.setColor(Color.BLACK);
					    paintShadow.setTextSize(20);
					    paintShadow.setStyle(Paint.Style.FILL_AND_STROKE);
					    paintShadow.setAlpha( 20 );

					    Paint paint = new Paint();
					    paint.setStyle(Paint.Style.FILL);
					    paint.setColor(Color.WHITE);
					    paint.setTextSize(20);
					    paint.setStyle(Paint.Style.FILL_AND_STROKE);
					    paint.setAlpha( 10 );
					    
					    String pathw = Environment.getExternalStorageDirectory().getAbsolutePath() + "/EMCCameraFiles";

					    File watermarkDirectory = new File(pathw);

						if (!watermarkDirectory.exists()) {
							watermarkDirectory.mkdirs();
						}
						
						File watermarkFile;
						String content = null;
						BufferedReader inputBufferReader = null;
						
						String filePathw = pathw+"/watermark.png";
											
						Bitmap watermarkbmp=BitmapFactory.decodeFile(filePathw);
												
						if(watermarkbmp != null){      
							// The canvas turns by the negative image rotation about its centre
							// before tiling, and the watermark is drawn with the 20-alpha black
							// paint.
							canvasW.rotate(-imageRotation, canvasW.getWidth()/2, canvasW.getHeight()/2);        	
		        		
							final int wmWidth = watermarkbmp.getWidth();
							final int wmHeight = watermarkbmp.getHeight();

							// Tiles are spaced three watermark sizes apart. Example: a canvas 1000
							// wide with a watermark 100 wide gives (10+1)/3 = 3 columns. The first
							// column starts at (1000 - 8*100)/2 = 100, and the others follow at
							// 400 and 700.
							int divx = ((canvasW.getWidth() / wmWidth) + 1 ) / 3; 
							int divy = ((canvasW.getHeight() / wmHeight) + 1 ) / 3;
							
							if (divx <= 0) divx = 1;
							if (divy <= 0) divy = 1;
							
							// When fewer than one step fits either way, a single copy is centred
							// instead.
							if( divx <= 1 &&	divy <= 1){
								int tx = canvasW.getWidth()/2 - (watermarkbmp.getWidth()/2);
		    					int ty = canvasW.getHeight()/2 - (watermarkbmp.getHeight()/2);
		    					canvasW.drawBitmap(watermarkbmp, tx, ty, paintShadow);
			    			}else{
			    			
			    				boolean drawTop = false;
			    				
			    				int tx = (canvasW.getWidth() - ((divx*3) - 1 )* wmWidth) / 2;
			    				
			    				for(int dx = 0; dx < divx; dx ++){

			    					int ty = (canvasW.getHeight() - ((divy*3) - 1 )* wmHeight) / 2;
			    					
			    					// alternate columns are shifted down by half a step
			    					if(drawTop){
			    						// Every second column is shifted down by half a step,
			    						// giving a staggered grid.
			    						ty = ty  + ((wmHeight * 3) /2 );
			    					}
			    									    					
			    					drawTop = !drawTop;
								
			    					for(int dy = 0; dy < divy; dy ++){

			    						canvasW.drawBitmap(watermarkbmp, tx, ty, paintShadow);

			    						ty = ty  + (wmHeight * 3);
			    					 }
			    					
			    					tx = tx  + (wmWidth *3);
			    				 }
							}
							canvasW.rotate(imageRotation);
							draw = true;
						}else{
							watermarkFile = new File(watermarkDirectory, "watermark.txt");
							StringBuilder text = new StringBuilder();

							try {
								inputBufferReader = new BufferedReader(new FileReader(watermarkFile));
								content = inputBufferReader.readLine();
								// Only the first line is read. A missing or unreadable file is
								// ignored and leaves content null.
								inputBufferReader.close();
							} catch (IOException e) {
							}

							// An empty or blank first line has no width to tile by and counts as no
							// content.
							if(content != null && !content.trim().isEmpty()){
								canvasW.rotate(-imageRotation, canvasW.getWidth()/2, canvasW.getHeight()/2);        	
			        		
								final Rect bounds = new Rect();
								paintShadow.getTextBounds(content, 0, content.length(), bounds);
			            
								final int stringWidth = bounds.width();
								final int stringHeight = bounds.height();

								int divx = ((canvasW.getWidth() / stringWidth) + 1) / 2;
								// Text columns are two text widths apart and rows ten text heights
								// apart. Example: a canvas 1000x800 with text 200x20 gives (5+1)/2
								// = 3 columns and (40+1)/10 = 4 rows.
								int divy = ((canvasW.getHeight() / stringHeight) + 1) / 10;

								if (divx <= 0) divx = 1;
								if (divy <= 0) divy = 1;

								if( divx <= 1 &&	divy <= 1){

									int x = (canvasW.getWidth() - stringWidth) / 2;
			    					int y = (canvasW.getHeight() - stringHeight) / 2;
			    					
			    					// Four copies offset by one pixel in the faint white paint,
			    					// then one centred copy in the black paint, give the text a
			    					// light outline.
			    					canvasW.drawText(content, x+1, y+1, paint);
			    					canvasW.drawText(content, x+1, y-1, paint);
			    					canvasW.drawText(content, x-1, y-1, paint);
			    					canvasW.drawText(content, x-1, y+1, paint);
			    					canvasW.drawText(content, x, y, paintShadow);
			    					
								}else{
									boolean drawTop = false;

				    				int tx = (canvasW.getWidth() - ((divx*2) - 1 )* stringWidth) / 2;
				    				
									for(int dx = 0; dx < divx; dx ++){

				    					int ty = (canvasW.getHeight() - ((divy*10) - 1 )* stringHeight) / 2;

										// alternate columns are shifted down by half a step
										if(drawTop){
				    						ty = ty  + ((stringHeight * 10) /2 );
				    					}

										drawTop = !drawTop;

		    							for(int dy = 0; dy < divy; dy ++){

		    								canvasW.drawText(content, tx+1, ty+1, paint);
				    						canvasW.drawText(content, tx+1, ty-1, paint);
				    						canvasW.drawText(content, tx-1, ty-1, paint);
				    						canvasW.drawText(content, tx-1, ty+1, paint);
				    						canvasW.drawText(content, tx, ty, paintShadow);
				    						
						    			  	ty = ty  + (stringHeight * 10);

									    }
			    						tx = tx  + (stringWidth *2);
				    			    }						    				    
								}

								canvasW.rotate(imageRotation);
								draw = true;
								
							}else{
								// With no image and no text, the empty file created above is
								// deleted. Its stream is still closed further down.
								fileW.delete();
							}
							
						}
						
						// The watermarked bitmap is compressed only when something was drawn on
						// it.
						if(draw){
							if (images[i].flipHorizontal) {
								bitmapW.compress(Bitmap.CompressFormat.JPEG, 0, fileOutputStreamW);
							} else {
								bitmapW.compress(images[i].format, images[i].quality, fileOutputStreamW);
							}

							MediaScannerConnection.scanFile(camera.getBaseContext(), 
					                new String[] { fileW.toString() }, null,
					                new WatermarkScanListener(this));

							try {

								android.media.ExifInterface exif = new android.media.ExifInterface(fileW.getCanonicalPath());

								exif.setAttribute("Orientation", "" + exifOrientation);


								exif.saveAttributes();

							} catch (IOException e) {
							}
						}
						
						try {
							fileOutputStreamW.flush();
							fileOutputStreamW.close();
						} catch (IOException e) {
						}					

				
					}
				}
				
			} catch (FileNotFoundException e) {
				// The message names the original file's path, even when it was the adjusted or
				// watermarked stream that failed to open.
				filename += " Failed : " + e.getLocalizedMessage() + " for file " + file.getAbsolutePath() + "!!" ;
			}
			// Names are joined with " : ", and no separator goes before the first.
			filenames += (!filenames.equals("")) ? " : " : "";
			filenames += filename;
			
			// Cancellation is checked only after an image is finished, so the image in progress is
			// always completed.
			if (this.isCancelled()) break;

		}

		this.publishProgress(1);
		
		// The text says the images were saved even when some names carry failure marks.
		return "Image(s) " + filenames + " saved to Gallery";
	}
}
