package apps.camera.free;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import support.camera.control.core.CameraController;

public class EMCCamera extends Activity implements MediaScannerConnection.MediaScannerConnectionClient, SeekBar.OnSeekBarChangeListener, SlotAccess {
	private static final int SELECTED_PHOTO = 1;
	private static final int SELECTED_PREVIEW = 2;
	private static final int SELECTED_THUMBNAIL = 3;
	
	private static final int SELECTED_QUALITY = 9;
	private static final int SELECTED_SAVETO = 7;
	
	private TextView picSizeValue;
	private Button actionButton;
	private LinearLayout fullscreenConfigLayout;

	/**
	 * 7 is the default mode and the value selectMode falls back to.
	 */
	int currentMode = 7;

	boolean modeSelected = false;
	boolean modeFollowsSelection = false;
	int savedMode = 7;
	/* Sizes fitted to 16:9 */
	int wideWidth1;
	int wideHeight1;
	int wideWidth2;
	int wideHeight2;
	int wideWidth3;
	int wideHeight3;
	/* Sizes fitted to 4:3 */
	int standardWidth1;
	int standardHeight1;
	int standardWidth2;
	int standardHeight2;
	int standardWidth3;
	int standardHeight3;
	boolean pendingFlag = false;
	boolean isCapturing = false;

	int maxPicSize;
	int cropX;
	int cropY;
	int cropLeft;
	int cropHeight;
	int altCropX;
	int altCropY;
	int altCropWidth;
	int altCropHeight;
	String extraInfo = "";
	String lastImagePath = "";
	boolean antishakeEnabled = true;
	String lastFileName = "";
	private CameraController billingService;

	private ListView menuListView;
	private TextView menuTitle;
	ArrayList menuItems;
	private PreviewFrameCallback previewCallback;
	private Animation slideInFromTop;
	private Animation normalInAnimation;
	private Animation reverseInAnimation;
	ViewFlipper slideMenuTopViewFlipper;
	ViewFlipper viewFlipper;
	private ListView slideMenuTopSelectionList;
	private TextView slideMenuTopTitle;
	private ListView slideMenuBottomSelectionList;
	private TextView slideMenuBottomTitle;
	/**
	 * Free memory in bytes as compared in checkBitmapSize. It is unboxed there, so it must be set
	 * before the non-writing path runs.
	 */
	private Long memoryFree;
	SeekBar seekBar;
	List mediaPaths;
	Handler uiHandler;
	private boolean topOverflowOpen = false;
	boolean secondaryFlag = false;
	Menu optionsMenu = null;
	private int menuState = 0;

	// Maps a code to its index, stepping through the known codes from the given step on; -2 if none matches.
	static int codeToIndex(boolean flag, int code, int step) {
		// Each step accepts just one code, in the order 1, 5, 6, 2, 3, 1280, 1329, 1315, 1315. A
		// start step past a code's place yields -2. Example: codeToIndex(false, 1315, 0) skips
		// step 8 and returns 9.
		int result = 1;
		// Code 4 maps to 0 only when the walk starts at step 0. From any later start it ends in
		// -2.
		while (step != 0 || code != 4) {
			if (step == 0) {
				step++;
				continue;
			}
			if (step == 1 && code == 1) {
				return result;
			}
			if (step == 1) {
				step++;
				continue;
			}
			if (step == 2 && code == 5) {
				result = 2;
				return result;
			}
			if (step == 2) {
				step++;
				continue;
			}
			if (step == 3 && code == 6) {
				result = 3;
				return result;
			}
			if (step == 3) {
				step++;
				continue;
			}
			if (step == 4 && code == 2) {
				result = 4;
				return result;
			}
			if (step == 4) {
				step++;
				continue;
			}
			if (step == 5 && code == 3) {
				result = 5;
				return result;
			}
			if (step == 5) {
				step++;
				continue;
			}
			if (step == 6 && code == 1280) {
				result = 6;
				return result;
			}
			if (step == 6) {
				step++;
				continue;
			}
			if (step == 7 && code == 1329) {
				result = 7;
				return result;
			}
			if (step == 7) {
				step++;
				continue;
			}
			// Code 1315 gives 8 with flag set and 9 without. Starting at step 9 with flag set
			// gives -2.
			if (step == 8 && code == 1315 && flag) {
				result = 8;
			} else {
				if (step == 8) {
					step++;
					continue;
				}
				if (step == 9 && code == 1315 && !flag) {
					result = 9;
				} else {
					if (step == 9) {
						step++;
						continue;
					}
					// Reached for any step above 9 or below 0, and for a code the walk has already
					// passed.
					result = -2;
				}
			}
			return result;
		}
		result = 0;
		return result;
	}

	/**
	 * Returns 1 when the image fits and 0 when it does not. On the writing path it returns 2 when
	 * only half width and height fit, and lastFileName then holds the warning text.
	 */
	private int checkBitmapSize(byte[] imageData,
			WeakReference bitmapWeakReference, int sampleSize, boolean dataWriting) {
		if (dataWriting) {
			// Read only the image bounds so that we can check for memory space.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(imageData, 0,
					imageData.length, options);
			int finalW = options.outWidth;
			int finalH = options.outHeight;
			// Cleared first so a warning from an earlier call is not shown for this one.
			lastFileName = "";
			if (!hasEnoughMemory(finalW, finalH)) {
				// Half of each side is a quarter of the pixels.
				if (hasEnoughMemory(finalW / 2, finalH / 2)) {
					lastFileName = getString(R.string.savewarn);
					return 2;
				} else {
					return 0;
				}

			}
		} else {
			// The referenced bitmap must still be reachable here, since get() is called three
			// times.
			Long requestedMemory = (long) ((Bitmap) bitmapWeakReference.get())
					.getByteCount();
			int finalW;
			int finalH;
			if (antishakeEnabled) {
				finalW = cropLeft;
				finalH = cropHeight;
			} else {
				finalW = altCropWidth;
				finalH = altCropHeight;
			}

			int w = ((Bitmap) bitmapWeakReference.get()).getWidth();
			int h = ((Bitmap) bitmapWeakReference.get()).getHeight();

			// Bytes per pixel come from the bitmap, truncated to int, and are multiplied by the
			// target pixel count, which is worked left to right. Example: a 1000x750 bitmap of
			// 3,000,000 bytes gives 4 bytes per pixel. A 4000x3000 target with sampleSize 2 gives
			// 2000*3000/2 = 3,000,000 pixels, so 12,000,000 bytes.
			Long processingMemoryInt = (long) ((int) (requestedMemory / (w * h)) * (finalW / sampleSize * finalH / sampleSize));
			// processing memory is counted with a 1.5x margin
			if (finalW / sampleSize != w || finalH / sampleSize != h) {
				if (Long.valueOf((long) (requestedMemory + processingMemoryInt
						* 1.5)) >= memoryFree) {
					return 0;
				}
			}

		}
		return 1;
	}

	private void openMenuLevel(int i, boolean b) {

		// With menuState 1 the open panel is closed first. Levels above 3 stop there, resetting
		// the top flipper only when its overflow is closed.
		if (menuState == 1) {
			setMenuPanelVisible(false, false);
			refreshSlideMenu();
			if (i > 3) {
				if (!topOverflowOpen) {
					slideMenuTopViewFlipper.setDisplayedChild(0);
				}
				return;
			}
		}
		if (topOverflowOpen) {
			slideMenuTopViewFlipper.setInAnimation(slideInFromTop);
		} else {
			slideMenuTopViewFlipper.setInAnimation(normalInAnimation);
		}
		applyMenuItem(i, true, b, false);
	}

	private void applyMenuItem(int m, boolean homeMenu, boolean parent,
			boolean back) {
		// Every active entry whose id equals m is handled, so duplicate ids act more than once.
		// Null entries are skipped.
		for (int i = 0; i < menuItems.size(); i++) {
			if (menuItems.get(i) != null) {
				if (((Setting) menuItems.get(i)).isActive()) {
					if (((Setting) menuItems.get(i)).getId() == m) {
						// For these ids the id is also the flipper child index.
						if (m == SELECTED_PHOTO || m == SELECTED_PREVIEW
								|| m == SELECTED_THUMBNAIL) {
							setMenuPanelVisible(true, homeMenu);
							if (homeMenu) {
								slideMenuTopTitle.setText(((Setting) menuItems
										.get(i)).getTitle());
								slideMenuTopViewFlipper
										.setInAnimation(slideInFromTop);
								slideMenuTopViewFlipper.setDisplayedChild(m);

							} else {
								slideMenuBottomTitle.setText(((Setting) menuItems
										.get(i)).getTitle());
								viewFlipper
										.setInAnimation(reverseInAnimation);
								viewFlipper.setDisplayedChild(m);
							}
							// With menuState 1 the touch overlay is left as it is.
							if (menuState != 1) {
								setTouchOverlay(0);
							}

						} else if (m == SELECTED_SAVETO) {
							setTouchOverlay(2);
							// The seek bar is usable only with antishake on. Otherwise the last
							// image path is shown instead of the size.
							seekBar.setEnabled(antishakeEnabled);
							seekBar.setVisibility(antishakeEnabled ? View.VISIBLE
									: View.INVISIBLE);
							if (antishakeEnabled) {
								showPictureSize(maxPicSize);
							} else {
								picSizeValue.setText(lastImagePath);
							}
						}

						else if (m == SELECTED_QUALITY) {
							setTouchOverlay(5);
						} else {
							int tempstore = ((Setting) menuItems.get(i)).getPrimaryType();
							int tempsub = ((Setting) menuItems.get(i)).getSecondaryType();
							// Parent items read their secondary type, others their primary type. A
							// set back flag always takes the go-back branch. Type 2 goes back, 1
							// opens a selection list, 3 toggles, and 4 steps to the next value
							// only for parent items.
							if (back
									|| !parent
									&& tempstore == 2
									|| (parent
											&& tempsub == 2)) {
								// Go back
								if (slideMenuTopViewFlipper.getDisplayedChild() > 3) {
									setMenuPanelVisible(false, true);
									slideMenuTopViewFlipper.setDisplayedChild(0);
								}
								if (viewFlipper.getDisplayedChild() > 3) {
									setMenuPanelVisible(false, false);
									viewFlipper.setDisplayedChild(0);
								}
								menuTitle.setText(((Setting) menuItems.get(i))
										.getTitle());
								// Each entry serves both as a Setting and as the adapter that
								// lists its choices.
								menuListView
										.setAdapter((ArrayAdapter) menuItems
												.get(i));
								setTouchOverlay(1);

							} else if (!parent
									&& tempstore == 1
									|| (parent
											&& tempsub == 1)) {
								setTouchOverlay(0);
								if (homeMenu) {
									setMenuPanelVisible(true, true);
									slideMenuTopTitle.setText(((Setting) menuItems
											.get(i)).getTitle());
									slideMenuTopSelectionList
											.setAdapter((ArrayAdapter) menuItems
													.get(i));
									slideMenuTopViewFlipper.setDisplayedChild(4);
								} else if (!homeMenu) {
									setMenuPanelVisible(true, false);
									slideMenuBottomTitle
											.setText(((Setting) menuItems
													.get(i)).getTitle());
									slideMenuBottomSelectionList
											.setAdapter((ArrayAdapter) menuItems
													.get(i));
									viewFlipper.setDisplayedChild(4);
								}

							} else if (!parent
									&& tempstore == 3
									|| (parent
											&& tempsub == 3)) {
								((Setting) menuItems.get(i)).toggleValue();
								applySettings(((Setting) menuItems.get(i)).getId());
							} else if (parent
									&& tempsub == 4) {
								((Setting) menuItems.get(i)).nextValue();
								applySettings(((Setting) menuItems.get(i)).getId());
							}

						}
					}
				}
			}
		}
	}

	// Fits each of the three sizes to 16:9 and to 4:3.
	static void computeAspectSizes(EMCCamera camera, int width1, int height1,
			int width2, int height2, int width3, int height3) {
		double w1 = width1;
		double h1 = height1;
		double w2 = width2;
		double h2 = height2;
		double w3 = width3;
		double h3 = height3;
		// Each size is cut on its longer side to the target ratio, and an exact ratio is kept.
		// Example: 4000x3000 becomes 4000x2250 here and stays 4000x3000 for 4:3, while 1920x1080
		// becomes 1440x1080 for 4:3.
		if (1.7777777777777777 < w1 / h1) {
			w1 = 1.7777777777777777 * h1;
		} else if (1.7777777777777777 > w1 / h1) {
			h1 = w1 / 1.7777777777777777;
		}
		if (1.7777777777777777 < w2 / h2) {
			w2 = 1.7777777777777777 * h2;
		} else if (1.7777777777777777 > w2 / h2) {
			h2 = w2 / 1.7777777777777777;
		}
		if (1.7777777777777777 < w3 / h3) {
			w3 = 1.7777777777777777 * h3;
		} else if (1.7777777777777777 > w3 / h3) {
			h3 = w3 / 1.7777777777777777;
		}
		// Casts truncate toward zero. A zero height with nonzero width gives 0x0, and 0x0 stays
		// 0x0.
		camera.wideWidth1 = (int) w1;
		camera.wideHeight1 = (int) h1;
		camera.wideWidth2 = (int) w2;
		camera.wideHeight2 = (int) h2;
		camera.wideWidth3 = (int) w3;
		camera.wideHeight3 = (int) h3;
		double sw1 = width1;
		double sh1 = height1;
		double sw2 = width2;
		double sh2 = height2;
		double sw3 = width3;
		double sh3 = height3;
		if (1.3333333333333333 < sw1 / sh1) {
			sw1 = 1.3333333333333333 * sh1;
		} else if (1.3333333333333333 > sw1 / sh1) {
			sh1 = sw1 / 1.3333333333333333;
		}
		if (1.3333333333333333 < sw2 / sh2) {
			sw2 = 1.3333333333333333 * sh2;
		} else if (1.3333333333333333 > sw2 / sh2) {
			sh2 = sw2 / 1.3333333333333333;
		}
		if (1.3333333333333333 < sw3 / sh3) {
			sw3 = 1.3333333333333333 * sh3;
		} else if (1.3333333333333333 > sw3 / sh3) {
			sh3 = sw3 / 1.3333333333333333;
		}
		camera.standardWidth1 = (int) sw1;
		camera.standardHeight1 = (int) sh1;
		camera.standardWidth2 = (int) sw2;
		camera.standardHeight2 = (int) sh2;
		camera.standardWidth3 = (int) sw3;
		camera.standardHeight3 = (int) sh3;
	}

	// Hides or shows all entries of one option group.
	static void setOptionGroupHidden(EMCCamera camera, int group, boolean hidden) {
		// Groups outside 1 to 6 change nothing. GONE also frees the entries' layout space.
		switch (group) {
			case 1:
				camera.findViewById(R.id.evs_view_movementsensor).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_view_log).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_view_zoomoptions).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_view_lightsensor).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_view_horizon).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_view_help).setVisibility(hidden ? View.GONE : View.VISIBLE);
				break;
			case 2:
				camera.findViewById(R.id.evs_mode_imagecaptureoption).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_mode_steadyshot).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_mode_facedetect).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_mode_multishot).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_mode_pointfocus).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_mode_pointmetering).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_mode_imagesaveoption).setVisibility(hidden ? View.GONE : View.VISIBLE);
				break;
			case 3:
				camera.findViewById(R.id.evs_ifs_cameratype).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_ifs_zoompreview).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_ifs_fullscreen).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_ifs_zoommoveoption).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_ifs_viewtopmenu).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_ifs_viewbottonmenu).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_ifs_actionnuttonbottom).setVisibility(hidden ? View.GONE : View.VISIBLE);
				break;
			case 4:
				camera.findViewById(R.id.evs_ims_maxpicsize).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_ims_jpegquality).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_ims_rotationadjustment).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_ims_multishotnumber).setVisibility(hidden ? View.GONE : View.VISIBLE);
				break;
			case 5:
				camera.findViewById(R.id.evs_cpo_focus).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_flash).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_scene).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_wb).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_effects).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cv1).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cv2).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cv3).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cv4).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cv5).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cv6).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cv7).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cv8).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cv9).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cv10).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_exposure).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cr1).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cr2).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cr3).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cr4).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cr5).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cr6).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cr7).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cr8).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cr9).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_cpo_cr10).setVisibility(hidden ? View.GONE : View.VISIBLE);
				break;
			case 6:
				camera.findViewById(R.id.evs_iao_hue).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_iao_saturation).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_iao_lightvalue).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_iao_tonemapping).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_iao_redtone).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_iao_greentone).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_iao_bluetone).setVisibility(hidden ? View.GONE : View.VISIBLE);
				camera.findViewById(R.id.evs_iao_linktones).setVisibility(hidden ? View.GONE : View.VISIBLE);
				break;
			default:
				break;
		}
	}

	static void postUiUpdate(EMCCamera camera, int firstValue, boolean flag, int secondValue, int thirdValue) {
		// The runnable gets secondValue first and firstValue third, not the order received here.
		// It runs later on the handler's thread.
		camera.uiHandler.post(new UiUpdateRunnable(camera, secondValue, flag, firstValue, thirdValue));
	}

	static void selectMode(EMCCamera camera, boolean flag, int mode, int type) {
		// Without modeFollowsSelection the mode falls back to 7.
		camera.currentMode = camera.modeFollowsSelection ? mode : 7;
		camera.modeSelected = true;
		// Type 1 clears the saved mode to 7 and forces flag off before the mode is applied.
		if (type == 1) {
			camera.savedMode = 7;
			flag = false;
		} else {
			camera.savedMode = camera.currentMode;
		}
		camera.applyMode(mode, flag);
		// The menu and mode controls are refreshed only after applyMode.
		camera.onPrepareOptionsMenu(camera.optionsMenu);
		camera.updateModeControls(false, false);
	}

	static void requestModeControlsUpdate(EMCCamera camera, boolean first, boolean second) {
		camera.updateModeControls(first, second);
	}

}
