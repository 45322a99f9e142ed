package apps.camera.free;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.util.ArrayList;
import vendor.billing.client.core.CameraController;

public class EMCCamera extends Activity implements MediaScannerConnection.MediaScannerConnectionClient,
		SeekBar.OnSeekBarChangeListener, CameraActions {

	private CameraController billingService;
	private MenuDatabaseHelper database;
	AnimationDrawable saveAnimation;
	SeekBar seekBar;
	private SeekBar optionSeekBar;

	private ImageView saveImageWorkingIcon;
	private TextView choiceParam;
	private Button actionButton;
	private TextView textCounter;

	Camera.Parameters cameraParameters;
	ViewFlipper viewFlipper;
	private Button firstSaveButton, saveImageButtonBottom;
	private Button imageDetailsButton, imageAdjustButton;
	ArrayList<Setting> menuItems;
	private ListView fullscreenConfigLayout;
	private ViewFlipper bottomFlipper2;
	private TextView menuFullScreenSubItemsHeading;

	/**
	 * Passed to database.prepareDatabase when option states are saved.
	 */
	int currentMode = 7;

	// State variables
	boolean previewRunning = false;
	boolean isCapturing = false;
	String extraInfo = "";
	boolean showAdjustOverlay = false;
	boolean showDetailsOverlay = false;
	boolean adjustActive = false;
	boolean detailsActive = false;
	boolean showAdjustPanel = false;
	boolean showDetailsPanel = false;
	int adjustMode = 1;

	// Number of images waiting to be saved
	int captureCount = 0;

	// Image details and adjustements available
	boolean detailsAvailable = false;
	boolean adjustAvailable = false;
	private boolean actionButtonBottom = false;

	boolean optionsShown = false;

	// Value held by each slot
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

	boolean optionsPending = false;
	boolean faceDetectionOn = false;

	// Menu handed to onPrepareOptionsMenu
	Menu optionsMenu = null;

	// MENU MANAGEMENT
	private int currentMenuId = 0;
	private int menuState = 0;

	private int baseColor = CameraConstants.themeColors[1][4];
	private int accentColor = CameraConstants.themeColors[1][7];
	private int dimColor = CameraConstants.themeColors[1][8];
	private int adjustIconOff = CameraConstants.themeColors[1][13];
	private int adjustIconOn = CameraConstants.themeColors[1][14];
	private ArrayList checkedOptions = new ArrayList<>();

	// Update the pending-save counter and the save buttons
	final void updateSaveButtons() 
	{
		if (captureCount > 0)
		{
			saveImageWorkingIcon.setBackgroundResource(R.xml.saving);
			saveAnimation = (AnimationDrawable) saveImageWorkingIcon.getBackground();
			saveAnimation.start();
			choiceParam.setText(Integer.toString(captureCount));
		} 
		else 
		{
			// A negative count is brought back to 0, so the counter never shows below zero.
			captureCount = 0;
			saveImageWorkingIcon.setBackgroundResource(0);
			choiceParam.setText("");
		}

		// A save button is enabled only in adjust mode 4. Exactly one of the two is then active,
		// chosen by actionButtonBottom, and the other has its background cleared.
		if (adjustMode == 4)
		{
			if (!actionButtonBottom)
			{
				firstSaveButton.setEnabled(true);
				firstSaveButton.setClickable(true);
				saveImageButtonBottom.setEnabled(false);
				saveImageButtonBottom.setClickable(false);
				firstSaveButton.setBackgroundResource(R.xml.save);
				saveImageButtonBottom.setBackgroundResource(0);
				// The cast needs R.xml.save to give an AnimationDrawable. saveAnimation now points
				// at the button's animation instead of the working icon's, which keeps running.
				saveAnimation = (AnimationDrawable) firstSaveButton.getBackground();
			} 
			else 
			{
				firstSaveButton.setEnabled(false);
				firstSaveButton.setClickable(false);
				saveImageButtonBottom.setEnabled(true);
				saveImageButtonBottom.setClickable(true);
				saveImageButtonBottom.setBackgroundResource(R.xml.save);
				firstSaveButton.setBackgroundResource(0);
				saveAnimation = (AnimationDrawable) saveImageButtonBottom
						.getBackground();
			}
			saveAnimation.start();
		} 
		else 
		{
			firstSaveButton.setEnabled(false);
			firstSaveButton.setClickable(false);
			firstSaveButton.setBackgroundResource(R.drawable.saveinactive);
			saveImageButtonBottom.setEnabled(false);
			saveImageButtonBottom.setClickable(false);
			saveImageButtonBottom
					.setBackgroundResource(R.drawable.saveinactive);
		}

	}

	@Override
	public final int getIconOffColor()
	{
		return adjustIconOff;
	}

	@Override
	public final void onOptionSelected(int value, int action)
	{
		switch (action)
		{
		case 1:
		{
			// The value goes to the slot of the menu currently open. An id with no case here, such
			// as 109, stores nothing, yet the loop below still clears the value from every slot
			// holding it.
			int menuId = this.currentMenuId;
			switch (menuId)
			{
			case 101:
				slideMenuTop1Content = value;
				break;
			case 102:
				hueValue2 = value;
				break;
			case 103:
				edgeValue = value;
				break;
			case 104:
				noiseValue = value;
				break;
			case 105:
				bottomSlot1 = value;
				break;
			case 106:
				bottomSlot2 = value;
				break;
			case 107:
				blurValue = value;
				break;
			case 108:
				bottomSlot4 = value;
				break;
			case 110:
				of1Value1 = value;
				break;
			case 111:
				contourValue = value;
				break;
			case 112:
				of1Value3 = value;
				break;
			case 113:
				of1Value4 = value;
				break;
			case 114:
				of2Value1 = value;
				break;
			case 115:
				negativeValue = value;
				break;
			case 116:
				aquaValue = value;
				break;
			case 117:
				blackboardValue = value;
				break;
			case 118:
				of3Value1 = value;
				break;
			case 119:
				embossValue = value;
				break;
			case 120:
				mosaicValue = value;
				break;
			case 121:
				of3Value4 = value;
				break;
			default:
				break;
			}

			// A value may be held by one slot only: clear it from the others
			if (value != 0)
			{
				if (menuId != 101 && slideMenuTop1Content == value)
					slideMenuTop1Content = 0;
				if (menuId != 102 && hueValue2 == value)
					hueValue2 = 0;
				if (menuId != 103 && edgeValue == value)
					edgeValue = 0;
				if (menuId != 104 && noiseValue == value)
					noiseValue = 0;
				if (menuId != 105 && bottomSlot1 == value)
					bottomSlot1 = 0;
				if (menuId != 106 && bottomSlot2 == value)
					bottomSlot2 = 0;
				if (menuId != 107 && blurValue == value)
					blurValue = 0;
				if (menuId != 108 && bottomSlot4 == value)
					bottomSlot4 = 0;
				if (menuId != 110 && of1Value1 == value)
					of1Value1 = 0;
				if (menuId != 111 && contourValue == value)
					contourValue = 0;
				if (menuId != 112 && of1Value3 == value)
					of1Value3 = 0;
				if (menuId != 113 && of1Value4 == value)
					of1Value4 = 0;
				if (menuId != 114 && of2Value1 == value)
					of2Value1 = 0;
				if (menuId != 115 && negativeValue == value)
					negativeValue = 0;
				if (menuId != 116 && aquaValue == value)
					aquaValue = 0;
				if (menuId != 117 && blackboardValue == value)
					blackboardValue = 0;
				if (menuId != 118 && of3Value1 == value)
					of3Value1 = 0;
				if (menuId != 119 && embossValue == value)
					embossValue = 0;
				if (menuId != 120 && mosaicValue == value)
					mosaicValue = 0;
				if (menuId != 121 && of3Value4 == value)
					of3Value4 = 0;
			}
			// Views and the options menu are refreshed only after the duplicates are cleared, so
			// they show the final slot contents.
			updateSlotViews();
			refreshMenuItem(menuId, false);
			onPrepareOptionsMenu(optionsMenu);
			break;
		}
		case 2:
		{
			// Show the option list of the selected menu item
			boolean found = false;
			for (int i = 0; !found && i < menuItems.size(); i++)
			{
				Setting item = menuItems.get(i);
				if (item.getId() == value)
				{
					menuFullScreenSubItemsHeading.setText(getString(R.string.menu_item_title) + " - " + item.getTitle());
					// Only item 4 gets the last argument set to true. checkedOptions is shared
					// across all lists.
					MenuOptionAdapter adapter = new MenuOptionAdapter(this, item.getOptions(), checkedOptions,
							item.getSelection(), item.getId() == 4);
					adapter.setListener(this);
					fullscreenConfigLayout.setAdapter(adapter);
					bottomFlipper2.setDisplayedChild(2);
					// State 3 marks the option list as shown, which onOptionListDone checks before
					// saving item 4.
					menuState = 3;
					found = true;
				}
			}
			break;
		}
		case 4:
			applyValueChoice(value);
			break;
		case 5:
			applyModeChoice(value);
			break;
		case 6:
			applySetting(value, false, false, true);
			break;
		// Any action without a case closes the menus and resets the menu state.
		default:
			hideMenus();
			resetMenuState();
			refreshViews(false, false);
			break;
		}
	}

	@Override
	public final boolean isOptionSupported(int id)
	{
		// An id not found in menuItems counts as unsupported. The first matching item decides.
		boolean supported = false;
		for (int i = 0; i < menuItems.size(); i++)
		{
			if (menuItems.get(i).getId() == id)
			{
				supported = menuItems.get(i).isSupported(cameraParameters);
				break;
			}
		}
		return supported;
	}

	public void actionOverflowOpen(View view)
	{
		openContextMenu(view);
	}

	// Captured image details and adjustments

	public void applyImageDetails(View view) 
	{
		int detailsIcon = R.drawable.imagedetails;
		int adjustIcon = R.drawable.imageadjust;
		
		// Details take priority: adjustments are toggled only when no details are available. With
		// neither available, the call does nothing.
		if (this.detailsAvailable) 
		{
			// Toggle details
			this.detailsActive = !this.detailsActive;

			// Show details and hide adjustments
			if (this.detailsAvailable && this.detailsActive) 
			{
				this.showDetailsOverlay = true;
				this.showDetailsPanel = true;
				// Turning details on switches adjustments off, so only one overlay shows at a
				// time.
				this.adjustActive = false;
				this.showAdjustOverlay = false;
				this.showAdjustPanel = false;
			} 
			else 
			{
				detailsActive = false;
				showDetailsOverlay = false;
				showDetailsPanel = false;
			}

			// Toggle details icon
			if (!actionButtonBottom) 
				imageDetailsButton.setBackgroundResource( !detailsActive ? detailsIcon : R.drawable.imagedetailscancel);
			else 
				imageAdjustButton.setBackgroundResource( detailsActive ? R.drawable.imagedetailscancel : detailsIcon);

			// Toggle color of adjustment icon
			findViewById(R.id.imageadjustmentincludeicon).setBackgroundResource(adjustActive ? adjustIconOn : adjustIconOff);
		} 
		else if (adjustAvailable) 
		{
			// Toggle adjustments
			this.adjustActive = !this.adjustActive;

			// Show adjustments
			if (this.adjustAvailable && this.adjustActive) 
			{
				showAdjustOverlay = true;
				showAdjustPanel = true;
			} else 
			{
				adjustActive = false;
				showAdjustOverlay = false;
				showAdjustPanel = false;
			}
			// Toggle adjust icon
			if (!actionButtonBottom) 
			{
				imageDetailsButton.setBackgroundResource( ! adjustActive ? adjustIcon : R.drawable.imageadjustcancel);
			} else 
			{
				imageAdjustButton.setBackgroundResource( adjustActive ? R.drawable.imageadjustcancel : adjustIcon);
			}

			// Toggle color of adjustment icon
			findViewById(R.id.imageadjustmentincludeicon).setBackgroundResource(adjustActive ? adjustIconOn : adjustIconOff);
		}
	}

	@Override
	public final int getIconOnColor()
	{
		return adjustIconOn;
	}

	@Override
	public final void onOptionListDone(int id)
	{
		// In menu states 4 and 5 the open option is closed, whatever id is passed.
		if (menuState != 4 && menuState != 5)
		{
			// Store the checked state of every option of item 4
			if (id == 4 && menuState == 3)
			{
				for (int i = 0; i < menuItems.size(); i++)
				{
					Setting item = menuItems.get(i);
					if (item.getId() == 4)
					{
						for (int j = 0; j < item.getOptions().size(); j++)
						{
							ContentValues values = new ContentValues();
							values.put("active", ((OptionEntry) item.getOptions().get(j)).active ? 1 : 0);
							String optionId = ((OptionEntry) item.getOptions().get(j)).id;
							int rowId;
							try
							{
								rowId = Integer.parseInt(optionId);
							}
							catch (NumberFormatException e)
							{
								// An option id that is not a number has no row to update and is
								// skipped.
								continue;
							}
							// The database is closed only after a successful update. A failure
							// shows error 5 and moves on to the next option.
							if (database.prepareDatabase(false, currentMode) && database.updateEntry(values, rowId))
							{
								database.close();
							}
							else
							{
								showError(5);
							}
						}
						return;
					}
				}
				return;
			}
			openOption(id);
		}
		else
		{
			closeOption();
		}
	}

	@Override
	public final int getAccentColor()
	{
		return accentColor;
	}

	@Override
	public final int getDimColor()
	{
		return dimColor;
	}

	@Override
	public final int getBaseColor()
	{
		return baseColor;
	}
}
