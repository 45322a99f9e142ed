package apps.camera.free;

import camera.lib.control.core.CameraController;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import emc.apps.camera.security.KeyEncryptor;
import emc.apps.camera.security.KeyValidationException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class EMCCamera extends Activity implements MediaScannerConnection.MediaScannerConnectionClient,
		SeekBar.OnSeekBarChangeListener, ControlCallback {
	private CameraController cameraController;
	private Animation normalInAnimation;
	private Animation reverseInAnimation;
	private TextView brightnessValueText;
	private SeekBar saturationSeekBar;
	private TextView lightnessValue;
	private SeekBar lightnessSeekBar;
	SeekBar seekBar;
	PreviewController previewController;
	ViewFlipper viewFlipper;
	ArrayList menuItems;
	private Long memoryFree;
	private LinearLayout group1SlotA;
	private LinearLayout group2SlotA;
	private LinearLayout group3SlotA;
	private LinearLayout group1SlotB;
	private LinearLayout group2SlotB;
	private LinearLayout group3SlotB;
	private LinearLayout slideMenuTop;
	private ViewFlipper slideMenuTopExpand;
	private LinearLayout bottomMenuBar;
	private ViewFlipper bottomFlipper;
	List mediaPaths;
	List aspectRatios;
	ViewFlipper viewFlipper3;
	TextView infoLabel;
	int currentMode = 7;
	boolean billingSupported = false;
	boolean serviceConnected = false;
	boolean isCapturing = false;
	String expectedToken = "";
	private boolean autoFocus = false;
	private boolean secondFeatureUnlocked = false;
	private boolean thirdFeatureUnlocked = false;
	private boolean fourthFeatureUnlocked = false;
	private boolean firstFeatureNotified = false;
	private boolean secondFeatureNotified = false;
	private boolean thirdFeatureNotified = false;
	private boolean fourthFeatureNotified = false;
	String extraInfo = "";
	boolean isFocusing = false;
	int primaryZoom = 180;
	int primaryBrightness = 100;
	int primarySaturation = 100;
	private double primaryZoomOffset = 0.0;
	int primaryExposure = 100;
	int primaryTint = 100;
	int primaryScale = 100;
	int primarySaturationLevel = 0;
	int primarySecondLevel = 0;
	int primaryThirdLevel = 0;
	int secondaryZoom = 180;
	int secondaryBrightness = 100;
	int secondarySaturation = 100;
	private double secondaryZoomOffset = 0.0;
	int secondaryExposure = 100;
	int secondaryTint = 100;
	int secondaryScale = 100;
	int secondarySaturationLevel = 0;
	int secondarySecondLevel = 0;
	int secondaryThirdLevel = 0;
	boolean usePrimaryPresets = false;
	boolean imageAdjustmentReview = false;
	boolean clearingPending = false;
	int primaryLevelPercent = 0;
	int secondaryLevelPercent = 0;
	/**
	 * The exposure and focus windows start covering the whole 0..1000 grid with factor 1.0.
	 */
	private double exposureLeft = 0.0;
	private double exposureTop = 0.0;
	private double exposureRight = 1000.0;
	private double exposureBottom = 1000.0;
	double exposureFactor = 1.0;
	private double focusLeft = 0.0;
	private double focusTop = 0.0;
	private double focusRight = 1000.0;
	private double focusBottom = 1000.0;
	double focusFactor = 1.0;
	/**
	 * Both preset sets share the same defaults as the useSavedValues=false branch of
	 * restorePresets.
	 */
	CameraState cameraState = new CameraState();
	boolean pendingAction = false;
	private int topPos1Target = 20;
	private int topPos2Target = 21;
	private int topPos3Target = 1;
	private int topPos4Target = 22;
	private int bottomPos1Target = 0;
	private int bottomPos2Target = 0;
	private int bottomPos3Target = 0;
	private int bottomPos4Target = 2;
	private int overflow1Pos1Target = 5;
	private int overflow1Pos2Target = 3;
	private int overflow1Pos3Target = 24;
	private int overflow1Pos4Target = 6;
	private int overflow2Pos1Target = 23;
	private int overflow2Pos2Target = 0;
	private int overflow2Pos3Target = 0;
	private int overflow2Pos4Target = 0;
	private int overflow3Pos1Target = 70;
	private int overflow3Pos2Target = 0;
	private int overflow3Pos3Target = 0;
	private int overflow3Pos4Target = 0;
	private boolean bottomOverflowOpen = false;
	// 1: overflow group shown in the top panel, 2: in the bottom panel
	private int overflow1Panel = 0;
	boolean quickMode = false;
	private int overflow2Panel = 0;
	private int overflow3Panel = 0;
	boolean settingsShown = false;
	private boolean menuOpen = false;
	private boolean bottomPanelShown = false;
	private int currentMenuId = 0;
	private int menuState = 0;
	private int slotIconPos1 = R.drawable.slidermenubarblankposition1;
	private int slotIconPos2 = R.drawable.slidermenubarblankposition2;
	private int slotIconPos3 = R.drawable.slidermenubarblankposition3;
	private int slotIconPos4 = R.drawable.slidermenubarblankposition4;
	private int slidermenuColor = BillingUtils.themeDrawables[1][1];
	private int selectedIconPos1 = R.drawable.slidermenubarhorizblankposition1;
	private int selectedIconPos2 = R.drawable.slidermenubarhorizblankposition2;
	private int selectedIconPos3 = R.drawable.slidermenubarhorizblankposition3;
	private int selectedIconPos4 = R.drawable.slidermenubarhorizblankposition4;

	/**
	 * Returns the first camera with the requested facing, and -1 also when the device reports no
	 * cameras.
	 */
	private static int findCameraId(boolean front) {
		// search for the front or back facing camera
		// returns id if found, else -1
		int cameras = Camera.getNumberOfCameras();
		for (int i = 0; i < cameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == (front ? Camera.CameraInfo.CAMERA_FACING_FRONT
					: Camera.CameraInfo.CAMERA_FACING_BACK))
				return i;
		}
		return -1;
	}

	/**
	 * With useSavedValues false every control returns to its default, 180 for zoom, 100 for the
	 * centred sliders and 0 for the levels. With true, usePrimaryPresets picks the primary or the
	 * secondary set.
	 */
	private void restorePresets(boolean useSavedValues) {

		setZoomProgress(true, useSavedValues ? usePrimaryPresets ? primaryZoom
				: secondaryZoom : 180);

		applyBrightness(true, useSavedValues ? usePrimaryPresets ? primaryBrightness
				: secondaryBrightness : 100);

		applySaturation(true, useSavedValues ? usePrimaryPresets ? primarySaturation
				: secondarySaturation : 100);

		// The offset is stored as a double and truncated toward zero by the int cast.
		setZoomOffset(true, useSavedValues ? (int) (usePrimaryPresets ? primaryZoomOffset
				: secondaryZoomOffset)
				: 0);

		setExposure(true, useSavedValues ? usePrimaryPresets ? primaryExposure : secondaryExposure : 100);

		setTintLevel(true, useSavedValues ? usePrimaryPresets ? primaryTint
				: secondaryTint : 100);

		setScale(true, useSavedValues ? usePrimaryPresets ? primaryScale : secondaryScale : 100);

		setSaturation(true, useSavedValues ? usePrimaryPresets ? primarySaturationLevel
				: secondarySaturationLevel : 0);

		setSecondLevel(true, useSavedValues ? usePrimaryPresets ? primarySecondLevel : secondarySecondLevel
				: 0);

		setThirdLevel(true, useSavedValues ? usePrimaryPresets ? primaryThirdLevel : secondaryThirdLevel
				: 0);

		setLevelPercent(true, useSavedValues ? usePrimaryPresets ? primaryLevelPercent
				: secondaryLevelPercent : 0);
	}

	/**
	 * Recentres the focus or exposure window on a 0..1000 grid and resizes it. A factor of exactly
	 * 1.0 resets the centre to 500,500; otherwise the centre of the current rectangle is kept.
	 * With minimumSize the half size stays 50, giving a 100-wide window; otherwise it is factor *
	 * 500, so a factor of 0.4 centred at 500 gives 300..700.
	 */
	private void updateZoomWindow(boolean focusResults, boolean minimumSize) {
		// window half size and centre on a 0..1000 grid
		double halfSize = 50.0;
		double centerY = 500.0;

		if (focusResults) {
			double centerX;
			if (focusFactor == 1.0) {
				centerX = 500.0;
			} else {
				double halfWidth = (focusRight - focusLeft) / 2.0;
				centerX = focusLeft + halfWidth;
				centerY = (focusBottom - focusTop) / 2.0 + focusTop;
			}

			if (!minimumSize) {
				halfSize = focusFactor * 1000.0 / 2.0;
			}

			focusLeft = centerX - halfSize;
			focusRight = centerX + halfSize;
			focusTop = centerY - halfSize;
			focusBottom = halfSize + centerY;
		} else {
			double centerX;
			if (exposureFactor == 1.0) {
				centerX = 500.0;
			} else {
				double halfWidth = (exposureRight - exposureLeft) / 2.0;
				centerX = exposureLeft + halfWidth;
				centerY = (exposureBottom - exposureTop) / 2.0 + exposureTop;
			}

			if (!minimumSize) {
				halfSize = exposureFactor * 1000.0 / 2.0;
			}

			exposureLeft = centerX - halfSize;
			exposureRight = centerX + halfSize;
			exposureTop = centerY - halfSize;
			exposureBottom = halfSize + centerY;
		}

		// Both windows are pushed afterwards, whichever one was changed.
		applyZoomAndFocus(false, false);
	}

	/**
	 * Works on saturationSeekBar. Values outside 0..max are ignored and the progress is left as it
	 * is. The label shows progress - 100, so a progress of 100 reads 0. Returns the current
	 * progress even when nothing was set.
	 */
	private int applyBrightness(boolean setSaturation, int saturation) {

		if (setSaturation) {
			if (saturation >= 0 && saturation <= saturationSeekBar.getMax())
				saturationSeekBar.setProgress(saturation);
		}
		brightnessValueText.setText(Integer.toString(saturationSeekBar
				.getProgress() - 100));

		return saturationSeekBar.getProgress();
	}

	/**
	 * Same pattern for lightnessSeekBar: out-of-range input is ignored, the label shows progress -
	 * 100, and the current progress is returned.
	 */
	private int applySaturation(boolean setLightness,
			int lightnessLevel) {

		if (setLightness) {
			if (lightnessLevel >= 0 && lightnessLevel <= lightnessSeekBar.getMax())
				lightnessSeekBar.setProgress(lightnessLevel);
		}
		lightnessValue.setText(Integer.toString(lightnessSeekBar
				.getProgress() - 100));

		return lightnessSeekBar.getProgress();
	}

	/**
	 * Child 0 of each flipper is the collapsed view and child 1 the expanded one. The child is
	 * switched only when the flag or the shown child differs. Closing also resets the three group
	 * slots to slidermenuColor, which clears the selected highlight set in selectMenuItem.
	 */
	private void setMenuPanelVisible(boolean visible,
			boolean topPanel) {
		if (topPanel) {
			if (!visible) {
				if (menuOpen || (slideMenuTopExpand.getDisplayedChild() != 0)) {
					slideMenuTopExpand.setDisplayedChild(0);
				}
				group1SlotA.setBackgroundResource(slidermenuColor);
				group2SlotA.setBackgroundResource(slidermenuColor);
				group3SlotA.setBackgroundResource(slidermenuColor);
			} else if ((!menuOpen)
					|| (slideMenuTopExpand.getDisplayedChild() != 1)) {
				slideMenuTopExpand.setDisplayedChild(1);
			}
			menuOpen = visible;
		} else {
			if (!visible) {
				if (bottomPanelShown
						|| (bottomFlipper.getDisplayedChild() != 0)) {
					bottomFlipper.setDisplayedChild(0);
				}
				group1SlotB.setBackgroundResource(slidermenuColor);
				group2SlotB.setBackgroundResource(slidermenuColor);
				group3SlotB.setBackgroundResource(slidermenuColor);
			} else if ((!bottomPanelShown)
					|| (bottomFlipper.getDisplayedChild() != 1)) {
				bottomFlipper.setDisplayedChild(1);
			}
			bottomPanelShown = visible;
		}
	}

	/**
	 * With menuState 1 the top panel is closed first. A tab index above 3 stops there and shows
	 * child 0 unless the bottom overflow is open. The in-animation is chosen before showTabPage so
	 * that the switch uses it.
	 */
	private void switchTab(int tabIndex, boolean animate) {
		if (menuState == 1) {
			setMenuPanelVisible(false, true);
			refreshSlideMenu();
			if (tabIndex > 3) {
				if (!bottomOverflowOpen) {
					viewFlipper.setDisplayedChild(0);
				}
				return;
			}
		}
		if (bottomOverflowOpen) {
			viewFlipper.setInAnimation(reverseInAnimation);
		} else {
			viewFlipper.setInAnimation(normalInAnimation);
		}
		showTabPage(tabIndex, false, animate, false);
	}

	/**
	 * 0 removes the touch listener; any other id installs a TouchConsumer. The id is also the
	 * flipper child shown, so it must be a valid child index.
	 */
	private void setTouchOverlay(int overlayId) {
		if (overlayId == 0) {
			viewFlipper3.setOnTouchListener(null);
		} else {
			viewFlipper3.setOnTouchListener(new TouchConsumer(this));

		}
		viewFlipper3.setDisplayedChild(overlayId);
	}

	/**
	 * Ids 101-104 are the top slots and go to setItem; 105-108 are the bottom slots and go to
	 * switchTab. 110-121 are three overflow groups of four positions each, routed by that group's
	 * panel value: 1 uses setItem, 2 uses switchTab, 0 only sets the label text. Backgrounds and
	 * the label change only when menuState is 1.
	 */
	private void selectMenuItem(int menuId, boolean resetOnly) {
		currentMenuId = menuId;
		String text = "";
		switch (menuId) {
		case 101:
			if (menuState == 1) {
				slideMenuTop.setBackgroundResource(slotIconPos1);
			}
			text = getString(R.string.topmenupos1);
			setItem(topPos1Target, resetOnly);
			break;
		case 102:
			if (menuState == 1) {
				slideMenuTop.setBackgroundResource(slotIconPos2);
			}
			text = getString(R.string.topmenupos2);
			setItem(topPos2Target, resetOnly);
			break;
		case 103:
			if (menuState == 1) {
				slideMenuTop.setBackgroundResource(slotIconPos3);
			}
			text = getString(R.string.topmenupos3);
			setItem(topPos3Target, resetOnly);
			break;
		case 104:
			if (menuState == 1) {
				slideMenuTop.setBackgroundResource(slotIconPos4);
			}
			text = getString(R.string.topmenupos4);
			setItem(topPos4Target, resetOnly);
			break;
		case 105:
			if (menuState == 1) {
				bottomMenuBar.setBackgroundResource(slotIconPos1);
			}
			text = getString(R.string.bottommenupos1);
			switchTab(bottomPos1Target, resetOnly);
			break;
		case 106:
			if (menuState == 1) {
				bottomMenuBar.setBackgroundResource(slotIconPos2);
			}
			text = getString(R.string.bottommenupos2);
			switchTab(bottomPos2Target, resetOnly);
			break;
		case 107:
			if (menuState == 1) {
				bottomMenuBar.setBackgroundResource(slotIconPos3);
			}
			text = getString(R.string.bottommenupos3);
			switchTab(bottomPos3Target, resetOnly);
			break;
		case 108:
			if (menuState == 1) {
				bottomMenuBar.setBackgroundResource(slotIconPos4);
			}
			text = getString(R.string.bottommenupos4);
			switchTab(bottomPos4Target, resetOnly);
			break;
		case 110:
			text = getString(R.string.of1menupos1);
			if (overflow1Panel == 1) {
				if (menuState == 1) {
					group1SlotA.setBackgroundResource(selectedIconPos1);
				}
				setItem(overflow1Pos1Target, resetOnly);
			} else if (overflow1Panel == 2) {
				if (menuState == 1) {
					group1SlotB.setBackgroundResource(selectedIconPos1);
				}
				switchTab(overflow1Pos1Target, resetOnly);
			}

			break;
		case 111:
			text = getString(R.string.of1menupos2);
			if (overflow1Panel == 1) {
				if (menuState == 1) {
					group1SlotA.setBackgroundResource(selectedIconPos2);
				}
				setItem(overflow1Pos2Target, resetOnly);
			} else if (overflow1Panel == 2) {
				if (menuState == 1) {
					group1SlotB.setBackgroundResource(selectedIconPos2);
				}
				switchTab(overflow1Pos2Target, resetOnly);
			}

			break;
		case 112:
			text = getString(R.string.of1menupos3);
			if (overflow1Panel == 1) {
				if (menuState == 1) {
					group1SlotA.setBackgroundResource(selectedIconPos3);
				}
				setItem(overflow1Pos3Target, resetOnly);
			} else if (overflow1Panel == 2) {
				if (menuState == 1) {
					group1SlotB.setBackgroundResource(selectedIconPos3);
				}
				switchTab(overflow1Pos3Target, resetOnly);
			}
			break;
		case 113:
			text = getString(R.string.of1menupos4);
			if (overflow1Panel == 1) {
				if (menuState == 1) {
					group1SlotA.setBackgroundResource(selectedIconPos4);
				}
				setItem(overflow1Pos4Target, resetOnly);
			} else if (overflow1Panel == 2) {
				if (menuState == 1) {
					group1SlotB.setBackgroundResource(selectedIconPos4);
				}
				switchTab(overflow1Pos4Target, resetOnly);
			}
			break;
		case 114:
			text = getString(R.string.of2menupos1);
			if (overflow2Panel == 1) {
				if (menuState == 1) {
					group2SlotA.setBackgroundResource(selectedIconPos1);
				}
				setItem(overflow2Pos1Target, resetOnly);
			} else if (overflow2Panel == 2) {
				if (menuState == 1) {
					group2SlotB.setBackgroundResource(selectedIconPos1);
				}
				switchTab(overflow2Pos1Target, resetOnly);
			}
			break;
		case 115:
			text = getString(R.string.of2menupos2);
			if (overflow2Panel == 1) {
				if (menuState == 1) {
					group2SlotA.setBackgroundResource(selectedIconPos2);
				}
				setItem(overflow2Pos2Target, resetOnly);
			} else if (overflow2Panel == 2) {
				if (menuState == 1) {
					group2SlotB.setBackgroundResource(selectedIconPos2);
				}
				switchTab(overflow2Pos2Target, resetOnly);
			}
			break;
		case 116:
			text = getString(R.string.of2menupos3);
			if (overflow2Panel == 1) {
				if (menuState == 1) {
					group2SlotA.setBackgroundResource(selectedIconPos3);
				}
				setItem(overflow2Pos3Target, resetOnly);
			} else if (overflow2Panel == 2) {
				if (menuState == 1) {
					group2SlotB.setBackgroundResource(selectedIconPos3);
				}
				switchTab(overflow2Pos3Target, resetOnly);
			}
			break;
		case 117:
			text = getString(R.string.of2menupos4);
			if (overflow2Panel == 1) {
				if (menuState == 1) {
					group2SlotA.setBackgroundResource(selectedIconPos4);
				}
				setItem(overflow2Pos4Target, resetOnly);
			} else if (overflow2Panel == 2) {
				if (menuState == 1) {
					group2SlotB.setBackgroundResource(selectedIconPos4);
				}
				switchTab(overflow2Pos4Target, resetOnly);
			}
			break;
		case 118:
			text = getString(R.string.of3menupos1);
			if (overflow3Panel == 1) {
				if (menuState == 1) {
					group3SlotA.setBackgroundResource(selectedIconPos1);
				}
				setItem(overflow3Pos1Target, resetOnly);
			} else if (overflow3Panel == 2) {
				if (menuState == 1) {
					group3SlotB.setBackgroundResource(selectedIconPos1);
				}
				switchTab(overflow3Pos1Target, resetOnly);
			}
			break;
		case 119:
			text = getString(R.string.of3menupos2);
			if (overflow3Panel == 1) {
				if (menuState == 1) {
					group3SlotA.setBackgroundResource(selectedIconPos2);
				}
				setItem(overflow3Pos2Target, resetOnly);
			} else if (overflow3Panel == 2) {
				if (menuState == 1) {
					group3SlotB.setBackgroundResource(selectedIconPos2);
				}
				switchTab(overflow3Pos2Target, resetOnly);
			}
			break;
		case 120:
			text = getString(R.string.of3menupos3);
			if (overflow3Panel == 1) {
				if (menuState == 1) {
					group3SlotA.setBackgroundResource(selectedIconPos3);
				}
				setItem(overflow3Pos3Target, resetOnly);
			} else if (overflow3Panel == 2) {
				if (menuState == 1) {
					group3SlotB.setBackgroundResource(selectedIconPos3);
				}
				switchTab(overflow3Pos3Target, resetOnly);
			}
			break;
		case 121:
			text = getString(R.string.of3menupos4);
			if (overflow3Panel == 1) {
				if (menuState == 1) {
					group3SlotA.setBackgroundResource(selectedIconPos4);
				}
				setItem(overflow3Pos4Target, resetOnly);
			} else if (overflow3Panel == 2) {
				if (menuState == 1) {
					group3SlotB.setBackgroundResource(selectedIconPos4);
				}
				switchTab(overflow3Pos4Target, resetOnly);
			}
			break;
		}
		// An unmatched id leaves text empty, so the label is cleared.
		if (menuState == 1) {
			infoLabel.setText(text);
		}
	}

	/**
	 * updateMemoryUsage must run first so the comparison uses a fresh memoryFree. For 1920 x 1080
	 * the requirement is 1920 * 1080 * 4 * 1.5 = 12,441,600.
	 */
	private boolean hasEnoughMemory(int width, int height) {
		updateMemoryUsage();
		Long required = Long.valueOf((long) (width * height * 4 * 1.5));
		return required <= memoryFree;
	}

	/**
	 * Handles the purchase result only for request code 10001, and every branch inside it either
	 * sets handled or returns true, so the result is true exactly when the code matches. Toast 2
	 * marks a failed or unverifiable purchase and toast 3 an unknown product, a cancel or another
	 * result.
	 */
	private boolean handleVerifyResult(int requestCode,
			int resultCode, Intent data) {
		boolean handled = false;
		// 10001: request code of the purchase flow
		if (requestCode == 10001) {
			// Cleared first so that no early return below leaves it set.
			this.isCapturing = false;
			if (!this.serviceConnected || !this.billingSupported) {
				showToast(2);
				handled = true;
			} else if (data == null) {
				showToast(2);
				handled = true;
			} else {
				int responseCode = BillingUtils.getResponseCode(data);
				String signedData = data
						.getStringExtra(EncodedStrings.decode(EncodedStrings.purchaseDataKey)[0]);
				// -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. A purchase is accepted only
				// with RESULT_OK and a response code of 0; every other combination falls through
				// to toast 3.
				if (resultCode == -1 && responseCode == 0) {
					if (signedData == null
							|| data.getStringExtra(EncodedStrings.decode(EncodedStrings.signatureKey)[0]) == null) {
						showToast(2);
						handled = true;
					} else {
						try {
							String productId = BillingUtils.getJsonField(signedData,
									EncodedStrings.decode(EncodedStrings.productIdField)[0]);
							String payload = BillingUtils.getJsonField(signedData,
									EncodedStrings.decode(EncodedStrings.payloadField)[0]);
							String packageName = BillingUtils.getJsonField(signedData,
									EncodedStrings.decode(EncodedStrings.packageNameField)[0]);
							// Both the payload and the package name must match before any key work
							// is done; a mismatch ends here with toast 2.
							if (!payload.equals(this.expectedToken)
									|| !packageName.equals(getPackageName())) {
								showToast(2);
								return true;
							}
							// The key is built from five decrypted parts joined in index order 0
							// to 4; reordering the concat chain yields a different key and
							// verification fails.
							String[] keyParts = chooseRandomStrings(true);
							// The encryptor depends on the salt, this package name and the device
							// identifier, so the same parts decrypt differently on another package
							// or device.
							KeyEncryptor encryptor = new KeyEncryptor(
									BillingUtils.salt, getPackageName(),
									getDeviceIdentifier());
							try {
								String decryptedKey = encryptor
										.decrypt(keyParts[0],
												EncodedStrings.decode(EncodedStrings.decryptKey)[0])
										.concat(encryptor
												.decrypt(keyParts[1],
														EncodedStrings.decode(EncodedStrings.decryptKey)[0])
										.concat(encryptor
												.decrypt(keyParts[2],
														EncodedStrings.decode(EncodedStrings.decryptKey)[0])
										.concat(encryptor
												.decrypt(keyParts[3],
														EncodedStrings.decode(EncodedStrings.decryptKey)[0])
										.concat(encryptor
												.decrypt(keyParts[4],
														EncodedStrings.decode(EncodedStrings.decryptKey)[0])))));

								boolean verified = BillingUtils.verifyPurchase(
										decryptedKey,
										signedData,
										data.getStringExtra(EncodedStrings.decode(EncodedStrings.signatureKey)[0]));
								if (!verified) {
									showToast(2);
									return true;
								}
							} catch (KeyValidationException ex) {
								ex.printStackTrace();
								showToast(2);
								return true;
							}
							// Each product id sets its own unlock flag and its notified flag; the
							// first product sets autoFocus. An id matching none of them unlocks
							// nothing.
							if (productId
									.equals(EncodedStrings.decode(EncodedStrings.firstSku)[0])) {
								this.autoFocus = true;
								this.firstFeatureNotified = true;
							} else if (productId.equals(EncodedStrings.decode(EncodedStrings.secondSku)[0])) {
								this.secondFeatureUnlocked = true;
								this.secondFeatureNotified = true;
							} else if (productId.equals(EncodedStrings.decode(EncodedStrings.thirdSku)[0])) {
								this.thirdFeatureUnlocked = true;
								this.thirdFeatureNotified = true;
							} else if (productId.equals(EncodedStrings.decode(EncodedStrings.fourthSku)[0])) {
								this.fourthFeatureUnlocked = true;
								this.fourthFeatureNotified = true;
							} else {
								showToast(3);
								return true;
							}
							// Runs only after a verified, known product, so the preview is
							// refreshed with the newly unlocked state.
							isFocusing = false;
							previewController.update(true, true);
							showToast(4);
							handled = true;
						} catch (JSONException ex) {
							ex.printStackTrace();
							showToast(2);
							return true;
						}
					}
				} else if (resultCode == -1) {
					showToast(3);
					handled = true;
				} else if (resultCode == 0) {
					showToast(3);
					handled = true;
				} else {
					showToast(3);
					handled = true;
				}
			}

		}
		return handled;
	}
}
