package apps.camera.free;

import android.app.Activity;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.ArrayList;

/**
 * Activity that holds the camera screen's state flags and syncs its views and menus with them in
 * onPrepareOptionsMenu.
 */
public class EMCCamera extends Activity implements MediaScannerConnection.MediaScannerConnectionClient, SeekBar.OnSeekBarChangeListener, ControlCallback
{
	/**
	 * Starts equal to defaultSpeed (both 7), so the first menu preparation does not call setMode.
	 */
	int currentMode = 7;
	boolean errorVisible = false;
	int defaultSpeed = 7;
	boolean optionFlag = false;
	private boolean stateFlag = false;

	private int errorCode = 0;
	int errorCount = 0;
	private boolean helpVisible = false;
	private String modeLabel = "";

	boolean adjustShown = false;
	boolean detailsShown = false;
	boolean adjustActive = false;
	boolean detailsActive = false;
	boolean adjustPending = false;
	boolean detailsPending = false;
	int adjustMode = 1;

	private boolean movementEnabled = false;
	private boolean gridLines = true;
	private boolean faceDetection = true;
	private boolean levelIndicator = false;
	boolean burstEnabled = false;
	private boolean autoFocus2 = true;
	boolean faceMode = false;
	boolean detailsAvailable = false;
	boolean adjustAvailable = false;
	private boolean faceOutline = false;
	private boolean actionButtonBottom = false;
	private boolean sceneAutoEnabled = true;
	private boolean blinkMode = true;
	private boolean editMode = false;
	SettingsStore settings = new SettingsStore();

	boolean autoExposureLock = true;
	boolean autoWhiteLock = false;

	private boolean sidePanelEnabled = true; 
	
	private boolean cameraModeEnabled = true;
	
	boolean mainTextureLayout = true;
	
	/**
	 * Only 901 and 902 are matched when the camera menu is prepared. The default 902 checks the
	 * back camera item; any other value leaves both items unchecked.
	 */
	int cameraFacing = 902;
	private boolean hasFrontCamera = false;
	private boolean hasBackCamera = false;

	private boolean mediaScanEnabled = true;
	private boolean zoomSupported = false;
	private boolean dualPanelsActive = true;
	
	boolean modeZoomMoveRelative = true;

	boolean showLightValue = false;
	
	boolean modeFocusInfinity = false;
	boolean continuousFocus2 = true;
	boolean steadyShot = false;
	boolean busy = false;
	boolean filtersEnabled = false;
	
	/**
	 * Slide menu slot contents. A value of 0 marks the slot as empty, so its views are blanked in
	 * onPrepareOptionsMenu. With these defaults, bottom slots 1 to 3 and several overflow slots
	 * start empty.
	 */
	private int slideMenuTop1Content = 20;
	private int hueValue2 = 21;
	private int edgeValue = 1;
	private int noiseValue = 22;
	private int bottomSlot1 = 0;
	private int bottomSlot2 = 0;
	private int blurValue = 0;
	private int bottomSlot4 = 2;
	private int of1Value1 = 5;
	private int contourValue = 3;
	private int of1Value3 = 24;
	private int of1Value4 = 6;
	private int of2Value1 = 23;
	private int negativeValue = 0;
	private int aquaValue = 0;
	private int blackboardValue = 0;
	private int of3Value1 = 70;
	private int embossValue = 0;
	private int mosaicValue = 0;
	private int of3Value4 = 0;

	Menu optionsMenu = null;
	private ContextMenu cameraContextMenu = null;
	private ContextMenu colorContextMenu = null;
	private ContextMenu licenseMenu = null;
	/**
	 * Read as 1 for an open slide menu, where empty slots show a blank icon and stay clickable.
	 * Values 2 to 5 show the fullscreen config layout.
	 */
	private int menuState = 0;
	boolean adjustAllowedA = true;
	boolean adjustAllowedB = true;
	
	/**
	 * Index into the colour menu cases 0 to 7. The default 1 checks the blank colour item.
	 */
	private int menuColor = 1;
	private int adjustIconOff = CameraConstants.iconTable[1][13];
	private int adjustIconOn = CameraConstants.iconTable[1][14];
	
	/**
	 * Rebuilds the whole on-screen state from the flag fields every time the options menu is
	 * prepared, so any flag change shows up the next time the menu opens. Several flags are
	 * rewritten along the way, so the order of the steps matters.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Forces the mode back to defaultSpeed before anything below reads currentMode. setMode is
		// called only when the two differ.
		if (currentMode != defaultSpeed)
		{
			currentMode = defaultSpeed;
			setMode(defaultSpeed, false);
		}
		
		findViewById(R.id.helpScreenLayout).setEnabled(helpVisible);
		findViewById(R.id.helpScreenLayout).setVisibility(helpVisible ? View.VISIBLE : View.INVISIBLE);
		
		// Only menu states 2 to 5 show the fullscreen config layout. State 1 is handled by the
		// slide menu slots at the end.
		if (menuState == 2 || menuState == 3 || menuState == 4 || menuState == 5)
		{
			fullscreenConfigLayout.setEnabled(true);
			fullscreenConfigLayout.setVisibility(View.VISIBLE);
		} else {
			fullscreenConfigLayout.setEnabled(false);
			fullscreenConfigLayout.setVisibility(View.INVISIBLE);
		}
		
		// The focus button needs both focus flags. The focal distance views below also need
		// faceOutline, so they are never shown without the button.
		focusButton.setEnabled(modeFocusInfinity && continuousFocus2);
		focusButton.setVisibility((modeFocusInfinity && continuousFocus2) ? View.VISIBLE : View.INVISIBLE);
		focalDistanceView.setVisibility((faceOutline && modeFocusInfinity && continuousFocus2) ? View.VISIBLE : View.INVISIBLE);
		focusDistancesGraphicOverlay.setVisibility((faceOutline && modeFocusInfinity && continuousFocus2) ? View.VISIBLE : View.INVISIBLE);
		
		if (optionsMenu != null)
		{
			// The upgrade item is shown on every pass, regardless of mode or license state.
			optionsMenu.findItem(R.id.upgrademenu).setVisible(true);
		}
		if (licenseMenu != null)
		{
			// currentMode was already reset to defaultSpeed above. With the default of 7,
			// validation stays visible, and it is hidden only when defaultSpeed is 6.
			licenseMenu.findItem(R.id.validatelicenseid).setVisible(currentMode != 6);
			licenseMenu.findItem(R.id.purchaselicenseid).setVisible(true);
			licenseMenu.findItem(R.id.purchaceiawmaddonid).setVisible(false);
			licenseMenu.findItem(R.id.purchaceprocaidsaddonid).setVisible(false);
			licenseMenu.findItem(R.id.purchacecustmenuaddonid).setVisible(false);
			licenseMenu.findItem(R.id.purchaceenvaddonid).setVisible(false);
		}
		// Any nonzero error count overrides errorCode with 21. The message is then shown only if
		// errorVisible is also set.
		if (errorCount > 0)
		{
			errorCode = 21;
		}
		if ((errorCode > 0 && errorVisible))
		{
			findViewById(R.id.errorMessage).setVisibility(View.VISIBLE);
			showErrorMessage();
		} else {
			findViewById(R.id.errorMessage).setVisibility(View.GONE);
		}
		// Edit mode forces these flags before any of the checks below read them. Moving this block
		// later would let the mode label, side panel and action button placement use the pre-edit
		// values.
		if (editMode)
		{
			blinkMode = false;
			autoExposureLock = true;

			mainTextureLayout = true;
			actionButtonBottom = false;
			autoWhiteLock = false;

			sidePanelEnabled = false;
		}
		
		// Picked after the edit-mode override, so edit mode always yields the camera label.
		if (autoExposureLock)
		{
			modeLabel = getString(R.string.mode_camera);
		} else {
			modeLabel = getString(R.string.mode_telescope);
		}
		
		multishotButton.setVisibility(filtersEnabled ? View.VISIBLE : View.INVISIBLE);
		multishotButton.setEnabled(filtersEnabled);

		multishotButtonBottom.setVisibility(filtersEnabled ? View.VISIBLE : View.INVISIBLE);
		multishotButtonBottom.setEnabled(filtersEnabled);

		secondaryHorizonSurface.setHidden(!burstEnabled);
		horizonPreviewFull.setHidden(!burstEnabled);
		cameraPreviewImageSmallHorizon.setHidden(!burstEnabled);

		// GONE rather than INVISIBLE, so a hidden histogram takes no layout space.
		histogram.setVisibility(faceMode == true ? View.VISIBLE : View.GONE);
  		histogram.setEnabled(faceMode);	
  		
  		
		if (colorContextMenu != null)
		{
			// Values outside 0 to 7 leave whatever item was checked before.
			switch (menuColor)
			{
				case 0:
					colorContextMenu.findItem(R.id.menucolornone).setChecked(true);
					break;
				case 1:
					colorContextMenu.findItem(R.id.menucolorblank).setChecked(true);
					break;
				case 2:
					colorContextMenu.findItem(R.id.menucolorblue).setChecked(true);
					break;
				case 3:
					colorContextMenu.findItem(R.id.menucolorgreen).setChecked(true);
					break;
				case 4:
					colorContextMenu.findItem(R.id.menucolororange).setChecked(true);
					break;
				case 5:
					colorContextMenu.findItem(R.id.menucolorpink).setChecked(true);
					break;
				case 6:
					colorContextMenu.findItem(R.id.menucolorpurple).setChecked(true);
					break;
				case 7:
					colorContextMenu.findItem(R.id.menucolorred).setChecked(true);
					break;
			}
		}

		boolean busy = this.busy;

		indicatorText.setVisibility(View.VISIBLE);
		// Three cases: zoom with dual panels, zoom alone, or no zoom. The zoom-only case sets
		// mediaScanEnabled false and the no-zoom case sets it true. In the dual-panel case the
		// zoom controls are switched only while mediaScanEnabled is false, so that case depends on
		// what an earlier pass left in the flag.
		if (zoomSupported &&

		dualPanelsActive)
		{
			indicatorButton.setVisibility(View.VISIBLE);
			indicatorButton.setEnabled(true);

			if (!mediaScanEnabled)
			{
				// Relative mode swaps the vertical seek bar for the relative zoom view and
				// activates the surface switcher. The absolute mode does the reverse.
				if (modeZoomMoveRelative)
				{
					verticalSeekBar.setVisibility(View.GONE);
					verticalSeekBar.setEnabled(false);
					zoomOptionsRelative.setVisibility(View.VISIBLE);
					zoomOptionsRelative.setEnabled(true);
					surfaceSwitcher.setActive(true);
				} else {
					verticalSeekBar.setVisibility(View.VISIBLE);
					verticalSeekBar.setEnabled(true);
					zoomOptionsRelative.setVisibility(View.GONE);
					zoomOptionsRelative.setEnabled(false);
					surfaceSwitcher.setActive(false);
				}
			}
		} else if (zoomSupported)
		{
			indicatorButton.setVisibility(View.INVISIBLE);
			indicatorButton.setEnabled(false);
			mediaScanEnabled = false;
			
			cropOptionsPosition.setVisibility(View.INVISIBLE);
			panelSecond.setVisibility(View.VISIBLE);
			cropOptionsPosition.setEnabled(false);
			panelSecond.setEnabled(true);

			if (modeZoomMoveRelative)
			{
				verticalSeekBar.setVisibility(View.GONE);
				verticalSeekBar.setEnabled(false);
				zoomOptionsRelative.setVisibility(View.VISIBLE);
				zoomOptionsRelative.setEnabled(true);
				surfaceSwitcher.setActive(true);
			} else {
				verticalSeekBar.setVisibility(View.VISIBLE);
				verticalSeekBar.setEnabled(true);
				zoomOptionsRelative.setVisibility(View.GONE);
				zoomOptionsRelative.setEnabled(false);
				surfaceSwitcher.setActive(false);
			}
		} else {
			indicatorText.setVisibility(View.GONE);
			indicatorButton.setVisibility(View.INVISIBLE);
			indicatorButton.setEnabled(false);

			mediaScanEnabled = true;
			cropOptionsPosition.setVisibility(View.VISIBLE);
			panelSecond.setVisibility(View.INVISIBLE);
			
			cropOptionsPosition.setEnabled(true);
			panelSecond.setEnabled(false);
		}
		// Adjust mode 4 hides the zoom controls even outside the main texture layout. In that case
		// bottomFrame is left as an earlier pass set it, because it is hidden only when
		// mainTextureLayout is true.
		if (mainTextureLayout == false && adjustMode != 4)
		{
			zoomMove.setEnabled(true);
			zoomMove.setVisibility(View.VISIBLE);
			if (modeZoomMoveRelative)
			{
				zoomSeekBarRelative.setVisibility(View.VISIBLE);
				zoomSeekBarRelative.setEnabled(true);
				zoomSeekBar.setVisibility(View.INVISIBLE);
				zoomSeekBar.setEnabled(false);
			} else {
				zoomSeekBar.setVisibility(View.VISIBLE);
				zoomSeekBar.setEnabled(true);
				zoomSeekBarRelative.setVisibility(View.INVISIBLE);
				zoomSeekBarRelative.setEnabled(false);
			}
			bottomFrame.setEnabled(true);
			bottomFrame.setVisibility(View.VISIBLE);
		} else {
			if (mainTextureLayout) {
				bottomFrame.setEnabled(false);
				bottomFrame.setVisibility(View.INVISIBLE);
			}
			zoomMove.setEnabled(false);
			zoomMove.setVisibility(View.INVISIBLE);
			zoomSeekBar.setVisibility(View.INVISIBLE);
			zoomSeekBar.setEnabled(false);
			zoomSeekBarRelative.setVisibility(View.INVISIBLE);
			zoomSeekBarRelative.setEnabled(false);
		}
		// Recomputed on every pass, so the assignment in the edit-mode block above is always
		// replaced here. mainTextureLayout is read before the auto exposure check below may clear
		// it, so that change only counts on the next pass.
		if (mainTextureLayout || autoExposureLock == false || editMode)
		{
			sidePanelEnabled = false;
		} else {
			sidePanelEnabled = true;
		}
		
		// Either movement flag is enough to show the sensors, but adjust mode 4 hides them
		// regardless.
		if ((movementEnabled == false && steadyShot == false) || adjustMode == 4)
		{
			movementSensor.setEnabled(false);
			movementSensor.setVisibility(View.INVISIBLE);
			movementSensorBottom.setEnabled(false);
			movementSensorBottom.setVisibility(View.INVISIBLE);
		} else {
			movementSensor.setEnabled(true);
			movementSensor.setVisibility(View.VISIBLE);
			movementSensorBottom.setEnabled(true);
			movementSensorBottom.setVisibility(View.VISIBLE);
		}
		if (gridLines == true && adjustMode != 4)
		{
			statusText2.setVisibility(View.VISIBLE);
		} else {
			statusText2.setVisibility(View.INVISIBLE);
		}
		// The light value needs both showLightValue and levelIndicator.
		if (showLightValue)
		{
			lightValue.setVisibility(levelIndicator ? View.VISIBLE : View.INVISIBLE);
		} else {
			lightValue.setVisibility(View.INVISIBLE);
		}
		if (faceDetection)
		{
			overlayView.setVisibility(View.VISIBLE);
			overlayView.setEnabled(true);
		} else {
			overlayView.setVisibility(View.INVISIBLE);
			overlayView.setEnabled(false);
		}
		// Turning off auto exposure lock also turns off the main texture layout. The zoom and side
		// panel checks above read this flag earlier in the method.
		if (autoExposureLock)
		{
			cameraModeEnabled = true;
		} else {
			cameraModeEnabled = false;
			mainTextureLayout = false;
		}
		slideMenuTop.setEnabled(sceneAutoEnabled);
		slideMenuTop.setVisibility(sceneAutoEnabled ? View.VISIBLE : View.INVISIBLE);
		bottomMenuBar.setEnabled(blinkMode);
		bottomMenuBar.setVisibility(blinkMode ? View.VISIBLE : View.INVISIBLE);
		// Blink mode or edit mode always puts the action buttons in the middle layout.
		if ((blinkMode || editMode))
		{
			actionButtonBottom = false;
		}
		if (actionButtonBottom == false)
		{
			actionButtonLayoutMiddle.setEnabled(true);
			actionButtonLayoutMiddle.setVisibility(View.VISIBLE);
			actionButtonLayoutBottom.setEnabled(false);
			actionButtonLayoutBottom.setVisibility(View.INVISIBLE);
		} else {
			actionButtonLayoutMiddle.setEnabled(false);
			actionButtonLayoutMiddle.setVisibility(View.INVISIBLE);
			actionButtonLayoutBottom.setEnabled(true);
			actionButtonLayoutBottom.setVisibility(View.VISIBLE);
		}
		lockLayoutBottom.setEnabled(editMode);
		lockLayoutBottom.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// Each button pair has a top variant for normal mode and a bottom variant for edit mode.
		// At most one of each pair is visible, and neither is visible when its adjustAllowed flag
		// is false.
		adjustButtonB.setEnabled((editMode == false && adjustAllowedA));
		adjustButtonB.setVisibility((editMode == false && adjustAllowedA) ? View.VISIBLE : View.GONE);
		adjustButtonD.setEnabled((editMode && adjustAllowedA));
		adjustButtonD.setVisibility((editMode && adjustAllowedA) ? View.VISIBLE : View.GONE);
		adjustButtonA.setEnabled((editMode == false && adjustAllowedB));
		adjustButtonA.setVisibility((editMode == false && adjustAllowedB) ? View.VISIBLE : View.GONE);
		adjustButtonC.setEnabled((editMode && adjustAllowedB));
		adjustButtonC.setVisibility((editMode&&adjustAllowedB) ? View.VISIBLE : View.GONE);
		actionOverflowButton.setEnabled(editMode == false);
		actionOverflowButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
		actionOverflowButtonBottom.setEnabled(editMode);
		actionOverflowButtonBottom.setVisibility(editMode ? View.VISIBLE : View.GONE);
		helpButton.setEnabled((editMode == false && autoFocus2));
		helpButton.setVisibility((editMode == false && autoFocus2) ? View.VISIBLE : View.GONE);
		helpButtonBottom.setEnabled(
		(editMode && autoFocus2));
		helpButtonBottom.setVisibility((editMode && autoFocus2) ? View.VISIBLE : View.GONE);
		menuButtonE.setEnabled(editMode == false);
		menuButtonE.setVisibility(editMode ? View.GONE : View.VISIBLE);
		menuButtonF.setEnabled(editMode);
		menuButtonF.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// Edit mode switches the bottom action layout and bottom menu bar to GONE so they take no
		// space, and drops the top frame's padding to 0.
		if (editMode)
		{
			actionButtonLayoutBottom.setEnabled(false);
			actionButtonLayoutBottom.setVisibility(View.GONE);
			bottomMenuBar.setEnabled(false);
			bottomMenuBar.setVisibility(View.GONE);
			findViewById(R.id.slidemenutopframe).setPadding(0, 0, 0, 0);
		}
		// Both image buttons start invisible. Only the adjust mode 1 branch below makes one of
		// them visible again. Enabled and clickable follow the action button placement even while
		// the button is hidden.
		findViewById(R.id.imageadjustmentsave).setEnabled(false);
		imageDetailsButton.setVisibility(View.INVISIBLE);
		imageAdjustButton.setVisibility(View.INVISIBLE);
		if (actionButtonBottom == false)
		{
			imageDetailsButton.setEnabled(true);
			imageDetailsButton.setClickable(true);
			imageAdjustButton.setEnabled(false);
			imageAdjustButton.setClickable(false);
		} else {
			imageDetailsButton.setEnabled(false);
			imageDetailsButton.setClickable(false);
			imageAdjustButton.setEnabled(true);
			imageAdjustButton.setClickable(true);
		}
		// The save text is underlined here and only un-underlined in adjust mode 4, so every other
		// mode shows it underlined.
		imageAdjustmentSaveText.setPaintFlags(imageAdjustmentSaveText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// Details and adjust state can only survive in adjust mode 1, and only while that feature
		// is available.
		if (adjustMode != 1 || detailsAvailable == false)
		{
			detailsActive = false;
			detailsShown = false;
			detailsPending = false;
		}
		if (adjustMode != 1 || adjustAvailable == false)
		{
			adjustActive = false;
			adjustShown = false;
			adjustPending = false;
		}
		boolean controlsEnabled_ = false;
		if (adjustMode == 1)
		{
			// Equivalent to "auto exposure lock off, or white lock on". For example, exposure lock
			// on with white lock off disables the controls and clears all details and adjust
			// state.
			if ((autoExposureLock && autoWhiteLock) || autoExposureLock == false)
			{
				controlsEnabled_ = true;
				if (actionButtonBottom == false)
				{
					imageDetailsButton.setVisibility((detailsAvailable || adjustAvailable)
					? View.VISIBLE : View.INVISIBLE);
					imageAdjustButton.setVisibility(View.INVISIBLE);
					// When both features are available, details wins, and the single visible
					// button carries the details icon.
					if (detailsAvailable)
					{
						imageDetailsButton.setBackgroundResource(
	                        (detailsActive == false) ? R.drawable.imagedetails : R.drawable.imagedetailscancel);
						imageAdjustButton.setVisibility(View.INVISIBLE);
					} else
					if (adjustAvailable)
					{
						imageDetailsButton.setBackgroundResource(
	                        (adjustActive == false) ? R.drawable.imageadjust : R.drawable.imageadjustcancel);
						imageAdjustButton.setVisibility(View.INVISIBLE);
					}
				} else {
					imageDetailsButton.setVisibility(View.INVISIBLE);
					// Bottom placement mirrors the middle branch. It uses imageAdjustButton as the
					// single visible button and keeps the same precedence of details over adjust.
					imageAdjustButton.setVisibility(
					(detailsAvailable || adjustAvailable) ? View.VISIBLE : View.INVISIBLE);
					if (detailsAvailable)
					{
						imageAdjustButton.setBackgroundResource((detailsActive == false)
	                        ? R.drawable.imagedetails : R.drawable.imagedetailscancel);
						imageDetailsButton.setVisibility(View.INVISIBLE);
					} else if (adjustAvailable)
					{
						imageAdjustButton.setBackgroundResource((adjustActive == false)
	                        ? R.drawable.imageadjust : R.drawable.imageadjustcancel);
						imageDetailsButton.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				detailsActive = false;
				detailsShown = false;
				detailsPending = false;
				adjustActive = false;
				adjustShown = false;
				adjustPending = false;
				controlsEnabled_ = false;
			}
		} else if (adjustMode == 4)
		{
			controlsEnabled_ = true;
			buttonRight.setEnabled(true);
			imageAdjustmentSaveText.setPaintFlags(imageAdjustmentSaveText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
		}
		// Disabled controls clear the adjust state first. adjustActive is therefore false when the
		// icon is chosen, so the off icon is always used here.
		if (controlsEnabled_ == false)
		{
			adjustActive = false;
			adjustShown = false;
			adjustPending = false;
			findViewById(R.id.imageadjustmentincludeicon).setBackgroundResource(adjustActive ? adjustIconOn : adjustIconOff);
			
		} else if (currentImageAdjustmentValue.getText().equals(""))
		{
			updateInfoText("");
		}
		// Underlining marks the controls as disabled. Enabled controls have the underline removed.
		if (controlsEnabled_)
		{
			imageAdjustmentIncludeText.setPaintFlags(imageAdjustmentIncludeText.getPaintFlags()
	            & ~Paint.UNDERLINE_TEXT_FLAG);
			buttonLeft.setPaintFlags(buttonLeft.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
		} else {
			imageAdjustmentIncludeText.setPaintFlags(imageAdjustmentIncludeText.getPaintFlags()
	            | Paint.UNDERLINE_TEXT_FLAG);
			buttonLeft.setPaintFlags(buttonLeft.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		}
		buttonLeft.setEnabled(controlsEnabled_);
		// Null entries are skipped. Every other element must be a MenuEntry or the cast throws.
		// Only available entries rebind their views.
		for (int i = 0; i < menuItems.size(); i++)
		{
			if (menuItems.get(i) != null)
			{
				if (((MenuEntry) menuItems.get(i)).isAvailable())
				{
					((MenuEntry) menuItems.get(i)).bindViews();
				}
			}
		}
		// A camera item is enabled and visible only if that camera exists. The check state is set
		// separately from cameraFacing below.
		if (cameraContextMenu != null)
		{
			cameraContextMenu.findItem(R.id.cameraback).setEnabled(hasBackCamera);
			cameraContextMenu.findItem(R.id.camerafront).setEnabled(hasFrontCamera);
			cameraContextMenu.findItem(R.id.cameraback).setVisible(hasBackCamera);
			cameraContextMenu.findItem(R.id.camerafront).setVisible(hasFrontCamera);
		}
		switch (cameraFacing)
		{
			case 901:
				if (cameraContextMenu != null)
				{
					cameraContextMenu.findItem(R.id.camerafront).setChecked(true);
				}
				break;
			case 902:
				if (cameraContextMenu != null)
				{
					cameraContextMenu.findItem(R.id.cameraback).setChecked(true);
				}
				break;
		}
		// Slide menu slots whose content is 0 are shown blank, and only while menu state is 1
		boolean menuOpen = (menuState == 1);
		// A nonzero slot is always enabled and visible, whatever the menu state. Its icon and text
		// are not set here.
		if (slideMenuTop1Content == 0)
		{
			findViewById(R.id.slidemenuicontopposition1)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutexttopposition1))
	            .setText("");
			findViewById(R.id.slidemenubuttontopposition1).setEnabled(menuOpen);
			findViewById(R.id.slidemenuicontopposition1)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttontopposition1).setEnabled(true);
			findViewById(R.id.slidemenuicontopposition1).setVisibility(View.VISIBLE);
		}
		if (hueValue2 == 0) {
			findViewById(R.id.slidemenuicontopposition2)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutexttopposition2))
	            .setText("");
			findViewById(R.id.slidemenubuttontopposition2).setEnabled(menuOpen);
			findViewById(R.id.slidemenuicontopposition2)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttontopposition2).setEnabled(true);
			findViewById(R.id.slidemenuicontopposition2).setVisibility(View.VISIBLE);
		}
		if (edgeValue == 0) {
			findViewById(R.id.slidemenuicontopposition3)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutexttopposition3))
	            .setText("");
			findViewById(R.id.slidemenubuttontopposition3).setEnabled(menuOpen);
			findViewById(R.id.slidemenuicontopposition3)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttontopposition3).setEnabled(true);
			findViewById(R.id.slidemenuicontopposition3).setVisibility(View.VISIBLE);
		}
		if (noiseValue == 0) {
			findViewById(R.id.slidemenuicontopposition4)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutexttopposition4))
	            .setText("");
			findViewById(R.id.slidemenubuttontopposition4).setEnabled(menuOpen);
			findViewById(R.id.slidemenuicontopposition4)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttontopposition4).setEnabled(true);
			findViewById(R.id.slidemenuicontopposition4).setVisibility(View.VISIBLE);
		}
		if (bottomSlot1 == 0) {
			findViewById(R.id.slidemenuiconbottomposition1)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutextbottomposition1))
	            .setText("");
			findViewById(R.id.slidemenubuttonbottomposition1).setEnabled(menuOpen);
			findViewById(R.id.slidemenuiconbottomposition1)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttonbottomposition1).setEnabled(true);
			findViewById(R.id.slidemenuiconbottomposition1).setVisibility(View.VISIBLE);
		}
		if (bottomSlot2 == 0) {
			findViewById(R.id.slidemenuiconbottomposition2)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutextbottomposition2))
	            .setText("");
			findViewById(R.id.slidemenubuttonbottomposition2).setEnabled(menuOpen);
			findViewById(R.id.slidemenuiconbottomposition2)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttonbottomposition2).setEnabled(true);
			findViewById(R.id.slidemenuiconbottomposition2).setVisibility(View.VISIBLE);
		}
		if (blurValue == 0) {
			findViewById(R.id.slidemenuiconbottomposition3)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutextbottomposition3))
	            .setText("");
			findViewById(R.id.slidemenubuttonbottomposition3).setEnabled(menuOpen);
			findViewById(R.id.slidemenuiconbottomposition3)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttonbottomposition3).setEnabled(true);
			findViewById(R.id.slidemenuiconbottomposition3).setVisibility(View.VISIBLE);
		}
		if (bottomSlot4 == 0) {
			findViewById(R.id.slidemenuiconbottomposition4)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutextbottomposition4))
	            .setText("");
			findViewById(R.id.slidemenubuttonbottomposition4).setEnabled(menuOpen);
			findViewById(R.id.slidemenuiconbottomposition4)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttonbottomposition4).setEnabled(true);
			findViewById(R.id.slidemenuiconbottomposition4).setVisibility(View.VISIBLE);
		}
		// Overflow slots have a top and a bottom copy. An empty slot blanks both copies' icons and
		// buttons, but only the top copy's text is cleared.
		if (of1Value1 == 0) {
			findViewById(R.id.slidemenuicontopoverflow1position1)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutexttopoverflow1position1))
	            .setText("");
			findViewById(R.id.slidemenubuttontopoverflow1position1).setEnabled(menuOpen);
			findViewById(R.id.slidemenuicontopoverflow1position1)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
			findViewById(R.id.slidemenuiconbottomoverflow1position1)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			findViewById(R.id.slidemenubuttonbottomoverflow1position1).setEnabled(menuOpen);
			findViewById(R.id.slidemenuiconbottomoverflow1position1)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttontopoverflow1position1).setEnabled(true);
			findViewById(R.id.slidemenuicontopoverflow1position1).setVisibility(View.VISIBLE);
			findViewById(R.id.slidemenubuttonbottomoverflow1position1).setEnabled(true);
			findViewById(R.id.slidemenuiconbottomoverflow1position1).setVisibility(View.VISIBLE);
		}
		if (contourValue == 0) {
			findViewById(R.id.slidemenuicontopoverflow1position2)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutexttopoverflow1position2))
	            .setText("");
			findViewById(R.id.slidemenubuttontopoverflow1position2).setEnabled(menuOpen);
			findViewById(R.id.slidemenuicontopoverflow1position2)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
			findViewById(R.id.slidemenuiconbottomoverflow1position2)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			findViewById(R.id.slidemenubuttonbottomoverflow1position2).setEnabled(menuOpen);
			findViewById(R.id.slidemenuiconbottomoverflow1position2)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttontopoverflow1position2).setEnabled(true);
			findViewById(R.id.slidemenuicontopoverflow1position2).setVisibility(View.VISIBLE);
			findViewById(R.id.slidemenubuttonbottomoverflow1position2).setEnabled(true);
			findViewById(R.id.slidemenuiconbottomoverflow1position2).setVisibility(View.VISIBLE);
		}
		if (of1Value3 == 0) {
			findViewById(R.id.slidemenuicontopoverflow1position3)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutexttopoverflow1position3))
	            .setText("");
			findViewById(R.id.slidemenubuttontopoverflow1position3).setEnabled(menuOpen);
			findViewById(R.id.slidemenuicontopoverflow1position3)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
			findViewById(R.id.slidemenuiconbottomoverflow1position3)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			findViewById(R.id.slidemenubuttonbottomoverflow1position3).setEnabled(menuOpen);
			findViewById(R.id.slidemenuiconbottomoverflow1position3)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttontopoverflow1position3).setEnabled(true);
			findViewById(R.id.slidemenuicontopoverflow1position3).setVisibility(View.VISIBLE);
			findViewById(R.id.slidemenubuttonbottomoverflow1position3).setEnabled(true);
			findViewById(R.id.slidemenuiconbottomoverflow1position3).setVisibility(View.VISIBLE);
		}
		if (of1Value4 == 0) {
			findViewById(R.id.slidemenuicontopoverflow1position4)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutexttopoverflow1position4))
	            .setText("");
			findViewById(R.id.slidemenubuttontopoverflow1position4).setEnabled(menuOpen);
			findViewById(R.id.slidemenuicontopoverflow1position4)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
			findViewById(R.id.slidemenuiconbottomoverflow1position4)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			findViewById(R.id.slidemenubuttonbottomoverflow1position4).setEnabled(menuOpen);
			findViewById(R.id.slidemenuiconbottomoverflow1position4)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttontopoverflow1position4).setEnabled(true);
			findViewById(R.id.slidemenuicontopoverflow1position4).setVisibility(View.VISIBLE);
			findViewById(R.id.slidemenubuttonbottomoverflow1position4).setEnabled(true);
			findViewById(R.id.slidemenuiconbottomoverflow1position4).setVisibility(View.VISIBLE);
		}
		if (of2Value1 == 0) {
			findViewById(R.id.slidemenuicontopoverflow2position1)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutexttopoverflow2position1))
	            .setText("");
			findViewById(R.id.slidemenubuttontopoverflow2position1).setEnabled(menuOpen);
			findViewById(R.id.slidemenuicontopoverflow2position1)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
			findViewById(R.id.slidemenuiconbottomoverflow2position1)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			findViewById(R.id.slidemenubuttonbottomoverflow2position1).setEnabled(menuOpen);
			findViewById(R.id.slidemenuiconbottomoverflow2position1)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttontopoverflow2position1).setEnabled(true);
			findViewById(R.id.slidemenuicontopoverflow2position1).setVisibility(View.VISIBLE);
			findViewById(R.id.slidemenubuttonbottomoverflow2position1).setEnabled(true);
			findViewById(R.id.slidemenuiconbottomoverflow2position1).setVisibility(View.VISIBLE);
		}
		if (negativeValue == 0) {
			findViewById(R.id.slidemenuicontopoverflow2position2)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutexttopoverflow2position2))
	            .setText("");
			findViewById(R.id.slidemenubuttontopoverflow2position2).setEnabled(menuOpen);
			findViewById(R.id.slidemenuicontopoverflow2position2)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
			findViewById(R.id.slidemenuiconbottomoverflow2position2)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			findViewById(R.id.slidemenubuttonbottomoverflow2position2).setEnabled(menuOpen);
			findViewById(R.id.slidemenuiconbottomoverflow2position2)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttontopoverflow2position2).setEnabled(true);
			findViewById(R.id.slidemenuicontopoverflow2position2).setVisibility(View.VISIBLE);
			findViewById(R.id.slidemenubuttonbottomoverflow2position2).setEnabled(true);
			findViewById(R.id.slidemenuiconbottomoverflow2position2).setVisibility(View.VISIBLE);
		}
		if (aquaValue == 0) {
			findViewById(R.id.slidemenuicontopoverflow2position3)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutexttopoverflow2position3))
	            .setText("");
			findViewById(R.id.slidemenubuttontopoverflow2position3).setEnabled(menuOpen);
			findViewById(R.id.slidemenuicontopoverflow2position3)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
			findViewById(R.id.slidemenuiconbottomoverflow2position3)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			findViewById(R.id.slidemenubuttonbottomoverflow2position3).setEnabled(menuOpen);
			findViewById(R.id.slidemenuiconbottomoverflow2position3)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttontopoverflow2position3).setEnabled(true);
			findViewById(R.id.slidemenuicontopoverflow2position3).setVisibility(View.VISIBLE);
			findViewById(R.id.slidemenubuttonbottomoverflow2position3).setEnabled(true);
			findViewById(R.id.slidemenuiconbottomoverflow2position3).setVisibility(View.VISIBLE);
		}
		if (blackboardValue == 0) {
			findViewById(R.id.slidemenuicontopoverflow2position4)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutexttopoverflow2position4))
	            .setText("");
			findViewById(R.id.slidemenubuttontopoverflow2position4).setEnabled(menuOpen);
			findViewById(R.id.slidemenuicontopoverflow2position4)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
			findViewById(R.id.slidemenuiconbottomoverflow2position4)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			findViewById(R.id.slidemenubuttonbottomoverflow2position4).setEnabled(menuOpen);
			findViewById(R.id.slidemenuiconbottomoverflow2position4)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttontopoverflow2position4).setEnabled(true);
			findViewById(R.id.slidemenuicontopoverflow2position4).setVisibility(View.VISIBLE);
			findViewById(R.id.slidemenubuttonbottomoverflow2position4).setEnabled(true);
			findViewById(R.id.slidemenuiconbottomoverflow2position4).setVisibility(View.VISIBLE);
		}
		if (of3Value1 == 0) {
			findViewById(R.id.slidemenuicontopoverflow3position1)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutexttopoverflow3position1))
	            .setText("");
			findViewById(R.id.slidemenubuttontopoverflow3position1).setEnabled(menuOpen);
			findViewById(R.id.slidemenuicontopoverflow3position1)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
			findViewById(R.id.slidemenuiconbottomoverflow3position1)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			findViewById(R.id.slidemenubuttonbottomoverflow3position1).setEnabled(menuOpen);
			findViewById(R.id.slidemenuiconbottomoverflow3position1)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttontopoverflow3position1).setEnabled(true);
			findViewById(R.id.slidemenuicontopoverflow3position1).setVisibility(View.VISIBLE);
			findViewById(R.id.slidemenubuttonbottomoverflow3position1).setEnabled(true);
			findViewById(R.id.slidemenuiconbottomoverflow3position1).setVisibility(View.VISIBLE);
		}
		if (embossValue == 0) {
			findViewById(R.id.slidemenuicontopoverflow3position2)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutexttopoverflow3position2))
	            .setText("");
			findViewById(R.id.slidemenubuttontopoverflow3position2).setEnabled(menuOpen);
			findViewById(R.id.slidemenuicontopoverflow3position2)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
			findViewById(R.id.slidemenuiconbottomoverflow3position2)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			findViewById(R.id.slidemenubuttonbottomoverflow3position2).setEnabled(menuOpen);
			findViewById(R.id.slidemenuiconbottomoverflow3position2)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttontopoverflow3position2).setEnabled(true);
			findViewById(R.id.slidemenuicontopoverflow3position2).setVisibility(View.VISIBLE);
			findViewById(R.id.slidemenubuttonbottomoverflow3position2).setEnabled(true);
			findViewById(R.id.slidemenuiconbottomoverflow3position2).setVisibility(View.VISIBLE);
		}
		if (mosaicValue == 0) {
			findViewById(R.id.slidemenuicontopoverflow3position3)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutexttopoverflow3position3))
	            .setText("");
			findViewById(R.id.slidemenubuttontopoverflow3position3).setEnabled(menuOpen);
			findViewById(R.id.slidemenuicontopoverflow3position3)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
			findViewById(R.id.slidemenuiconbottomoverflow3position3)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			findViewById(R.id.slidemenubuttonbottomoverflow3position3).setEnabled(menuOpen);
			findViewById(R.id.slidemenuiconbottomoverflow3position3)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttontopoverflow3position3).setEnabled(true);
			findViewById(R.id.slidemenuicontopoverflow3position3).setVisibility(View.VISIBLE);
			findViewById(R.id.slidemenubuttonbottomoverflow3position3).setEnabled(true);
			findViewById(R.id.slidemenuiconbottomoverflow3position3).setVisibility(View.VISIBLE);
		}
		if (of3Value4 == 0) {
			findViewById(R.id.slidemenuicontopoverflow3position4)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			((TextView) findViewById(R.id.slidemenutexttopoverflow3position4))
	            .setText("");
			findViewById(R.id.slidemenubuttontopoverflow3position4).setEnabled(menuOpen);
			findViewById(R.id.slidemenuicontopoverflow3position4)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
			findViewById(R.id.slidemenuiconbottomoverflow3position4)
	            .setBackgroundResource(menuOpen ? R.drawable.blank48 : 0);
			findViewById(R.id.slidemenubuttonbottomoverflow3position4).setEnabled(menuOpen);
			findViewById(R.id.slidemenuiconbottomoverflow3position4)
	            .setVisibility(menuOpen ? View.VISIBLE : View.INVISIBLE);
		} else {
			findViewById(R.id.slidemenubuttontopoverflow3position4).setEnabled(true);
			findViewById(R.id.slidemenuicontopoverflow3position4).setVisibility(View.VISIBLE);
			findViewById(R.id.slidemenubuttonbottomoverflow3position4).setEnabled(true);
			findViewById(R.id.slidemenuiconbottomoverflow3position4).setVisibility(View.VISIBLE);
		}
		// Status text and preview callback are refreshed last, after every flag above has been
		// settled for this pass.
		updateStatusText();
		updatePreviewCallback();
		return super.onPrepareOptionsMenu(menu);
	}
	
	SeekBar seekBar;
	private View overlayView;
	TextView lightValue;
	Button focusButton;
	private LinearLayout fullscreenConfigLayout;
	private MyFocalDistanceSurfaceView focalDistanceView;
	private ImageView focusDistancesGraphicOverlay;
	

	TextView statusText2;
	private TextView indicatorText;
	private Button indicatorButton;
	private VerticalSeekBar verticalSeekBar;
	private FrameLayout panelSecond;
	MyHorizonSurfaceView secondaryHorizonSurface;
	MyHorizonSurfaceView horizonPreviewFull;
	MyHorizonSurfaceView cameraPreviewImageSmallHorizon;
	histogramView histogram;
	private Button multishotButton;
	private Button multishotButtonBottom;
	private TextView currentImageAdjustmentValue;
	private LinearLayout actionButtonLayoutBottom;
	private LinearLayout lockLayoutBottom;
	private Button actionButton;
	private LinearLayout actionButtonLayoutMiddle;
	private Button actionOverflowButton;
	private Button actionOverflowButtonBottom;
	private Button helpButton;
	private Button helpButtonBottom;
	ArrayList menuItems;
	private LinearLayout slideMenuTop;
	private LinearLayout bottomMenuBar;
	private MyZoomSurfaceView zoomMove;
	MyMovementSurfaceView movementSensor;
	MyMovementSurfaceView movementSensorBottom;
	private MyZoomSurfaceView zoomOptionsRelative;
	MyZoomSurfaceView zoomSeekBarRelative;
	private SeekBar zoomSeekBar;
	private LinearLayout cropOptionsPosition;
	private FrameLayout bottomFrame;
	private SurfaceSwitcher surfaceSwitcher;
	private TextView imageAdjustmentIncludeText;
	private Button imageDetailsButton;
	private Button imageAdjustButton;
	private Button buttonLeft;
	private TextView imageAdjustmentSaveText;
	private Button buttonRight;
	
	Button adjustButtonA;
	Button adjustButtonB;
	Button adjustButtonC;
	Button adjustButtonD;
	private Button menuButtonE;
	private Button menuButtonF;
}
