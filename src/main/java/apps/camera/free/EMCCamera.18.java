package apps.camera.free;

import android.app.Activity;
import android.content.ServiceConnection;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.SeekBar;

public class EMCCamera extends Activity implements MediaScannerConnection.MediaScannerConnectionClient, SeekBar.OnSeekBarChangeListener,ControlCallback{

	/**
	 * Path handed to the media scanner once it connects.
	 */
	String extraInfo="";
	private MediaScannerConnection mediaScanner;


	private ServiceConnection serviceConnection;
	
	Camera camera;   
	
	private boolean cameraStarted=false;   
	
	SeekBar seekBar;  
	
	OrientationEventListener orientationListener; 	 	

	private SensorManager sensorManager;
	private Sensor accelerometer;

	/** Listener registered on the accelerometer and the light sensor */
	CameraSensorListener menuAdapter2;

	boolean accelerometerActive=false;
	
	private Sensor lightSensor;

	/** Whether the listener is registered on the light sensor */
	boolean flagN=false; 
	
	private boolean horizonDetail=false;

	Menu optionsMenu=null;
	private ContextMenu cameraContextMenu=null;
	private ContextMenu colorContextMenu=null;
	private ContextMenu customSettingsContextMenu=null;
	private ContextMenu environmentSetupContextMenu=null;
	private ContextMenu settingConfigContextMenu=null;
	private ContextMenu loadDefaultContextMenu=null;
	private ContextMenu loadDefaultContextMenu2=null;
	private ContextMenu licenseMenu=null;
	/**
	 * Inflates the menu resource that matches the view's id and keeps a reference to it. A view id
	 * not listed here leaves the menu as the superclass built it.
	 */
	@Override
	public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Both overflow buttons share one menu. It is stored as optionsMenu and passed through
		// onPrepareOptionsMenu so its items get the same state as the options menu.
		if (v.getId()==R.id.actionoverflow||v.getId()==R.id.actionoverflowbottom){
			MenuInflater inflater = getMenuInflater();
		    inflater.inflate(R.menu.menu, menu);
		    optionsMenu=menu;
		    onPrepareOptionsMenu(optionsMenu);
			
		
		}else if (v.getId()==R.id.cameraMenu){
			MenuInflater inflater = getMenuInflater();
		    inflater.inflate(R.menu.cameramenu, menu);	
		    cameraContextMenu=menu;
		    cameraContextMenu.setHeaderTitle(getString(R.string.camera));
		    onPrepareOptionsMenu(optionsMenu);
		}else if (v.getId()==R.id.customsettingsMenu){
			MenuInflater inflater = getMenuInflater();
		    inflater.inflate(R.menu.customsettingsmenu, menu);	
		    customSettingsContextMenu=menu;
		    customSettingsContextMenu.setHeaderTitle(getString(R.string.menusetup));
		}else if (v.getId()==R.id.colorMenu){
			MenuInflater inflater = getMenuInflater();
		    inflater.inflate(R.menu.colormenu, menu);	
		    colorContextMenu=menu;
		    colorContextMenu.setHeaderTitle(getString(R.string.menuconfigurebgcolor));
		    onPrepareOptionsMenu(optionsMenu);
		}else if (v.getId()==R.id.environmentsetupMenu){
			MenuInflater inflater = getMenuInflater();
		    inflater.inflate(R.menu.environmentsetupmenu, menu);	
		    environmentSetupContextMenu=menu;
		    environmentSetupContextMenu.setHeaderTitle(getString(R.string.menuenvironmentsetup));
		}else if (v.getId()==R.id.settingconfigMenu){
			MenuInflater inflater = getMenuInflater();
		    inflater.inflate(R.menu.settingconfigmenu, menu);	
		    settingConfigContextMenu=menu;
		    settingConfigContextMenu.setHeaderTitle(getString(R.string.menucustomsettings));
		    onPrepareOptionsMenu(optionsMenu);
		}else if (v.getId()==R.id.loadDefaultSureMenu){
			MenuInflater inflater = getMenuInflater();
		    inflater.inflate(R.menu.loaddefaultsuremenu, menu);	
		    loadDefaultContextMenu=menu;
		    loadDefaultContextMenu.setHeaderTitle(getString(R.string.menuloadinstalleddefault));
		}else if (v.getId()==R.id.loadDefaultSureMenu2){
			MenuInflater inflater = getMenuInflater();
		    inflater.inflate(R.menu.loaddefaultsuremenu2, menu);	
		    loadDefaultContextMenu2=menu;
		    loadDefaultContextMenu2.setHeaderTitle(getString(R.string.menuloadinstalleddefault));
		}else if (v.getId()==R.id.upgradeMenu){
			MenuInflater inflater = getMenuInflater();
		    inflater.inflate(R.menu.upgrademenu, menu);	
		    licenseMenu=menu;
		    licenseMenu.setHeaderTitle(getString(R.string.upgrade));
		    onPrepareOptionsMenu(optionsMenu);
		}

    }
	/**
	* This method will be invoked when the activity is destroyed. Thus, the
	* service connection has to be unbound.
	*/
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// unbinds the service connection if we have
		// established one in the past.
		if (serviceConnection != null){
			unbindService(serviceConnection);
		}
	}
	
	public void onMenuItemClick(View v) {
		v.getId();
	}
	public void onMenuConfigItemClick(View v) {
	}
	 
	/**
	* Releases the camera and unregisters the sensor listeners before the
	* activity is paused.
	*/
	@Override
	protected void onPause() {
		// The camera is nulled after release, so this check makes a second pause skip the release.
		if(camera!=null){
			// Callbacks are cleared before the preview stops and the camera is released, so none
			// arrives for a released camera.
			camera.setPreviewCallback(null);
			camera.setFaceDetectionListener(null);
			camera.stopPreview();    			
			camera.release();
			camera=null;
			cameraStarted=true;
			// The orientation listener is disabled only when a camera was open and horizonDetail
			// is set.
			if(horizonDetail)orientationListener.disable();
		}
		
		// Each sensor is unregistered only if its flag shows the listener was registered on it.
		if (sensorManager!=null){
			if(accelerometerActive){
				sensorManager.unregisterListener(menuAdapter2 ,accelerometer);
			}
			
			if(flagN){
				sensorManager.unregisterListener(menuAdapter2 ,lightSensor);
			}
			// With the manager nulled, later pauses skip this block until it is assigned again.
			sensorManager = null;
		}
		super.onPause();
	}
	/* (non-Javadoc)
	 * @see android.media.MediaScannerConnection.MediaScannerConnectionClient#onMediaScannerConnected()
	 */
	@Override
	public void onMediaScannerConnected() {
		// Scans the file at the path held in extraInfo. A null MIME type lets the scanner infer
		// the type from the file extension.
		mediaScanner.scanFile(extraInfo, null);
	}



}
