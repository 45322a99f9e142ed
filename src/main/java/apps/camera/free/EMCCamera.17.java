package apps.camera.free;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.util.ArrayList;
import java.util.List;

/**
 * This activity hosts the camera previews, the slide menus, the image adjustment controls and the
 * sensor listeners. It serves as the single SeekBar listener for all of its bars.
 */
public class EMCCamera extends Activity
		implements MediaScannerConnection.MediaScannerConnectionClient, SeekBar.OnSeekBarChangeListener, SlotAccess {

	MyMovementSurfaceView movementSensor;
	MyMovementSurfaceView movementSensorBottom;

	private LinearLayout cropOptionsPosition;
	private MyZoomSurfaceView zoomMove;
	/**
	 * Container that holds the zoom Seekbar on the basic screen
	 */
	MyZoomSurfaceView zoomSeekBarRelative;

	private MyFocalDistanceSurfaceView focalDistanceView;

	private Button buttonLeft;

	private Button actionButton;

	private Button buttonRight;

	// Screen Components for menus and menu popups
	private Button shutterButton;

	private Button firstSaveButton;

	private Button saveImageButtonBottom;

	Button focusButton;

	private Button imageDetailsButton;

	private Button imageAdjustButton;

	private Button meteringButton;

	private Button focusButton2;

	private Button zoomButton;

	Button adjustButtonA;

	Button adjustButtonB;

	Button adjustButtonC;

	Button adjustButtonD;

	private Button helpButton;

	private Button helpButtonBottom;

	private Button menuButtonE;

	private Button menuButtonF;

	private Button actionOverflowButton;

	private Button actionOverflowButtonBottom;

	private TextView choiceParam;

	private TextView exposureLabel;
	private TextView tintLabel;
	private TextView scaleLabel;
	
	private LinearLayout locklayout_bottom;

	private TextView levelLabel;
	private TextView toneMappingValue;
	private TextView brightnessValueText;

	private TextView exposureLabel2;

	TextView currentPicSizeValue;

	private TextView picSizeValue;

	SeekBar seekBar;

	private TextView multishotValue;

	private TextView rotationAdjustmentValue;

	private TextView hueValue;

	private TextView currentImageAdjustmentValue;

	private TextView lightnessValue;
	TextView lightValue;

	private ListView detailListView;
	private ListView slideMenuTopSelectionList;

	private ListView slideMenuBottomSelectionList;

	private TextView slideMenuTopTitle;

	private TextView slideMenuBottomTitle;

	private TextView indicatorText;

	private TextView imageAdjustmentIncludeText;

	private TextView iaSaveToggleText;

	private LinearLayout actionButtonLayoutMiddle;

	private LinearLayout actionButtonLayoutBottom;

	private Button multishotButton;

	private Button multishotButtonBottom;

	ImageView mainImageView;
	/**
	 * Surface used for full screen camera preview display
	 */
	TextureView mainTextureView;
	/**
	 * Surface used to zoom on the standard camera screen
	 */
	MyZoomSurfaceView mainZoomSurface;
	/**
	 * Surface used to display artificial horizon on the basic screen
	 */
	MyHorizonSurfaceView horizonPreviewFull;
	/**
	 * Seekbar used for zooming on the basic screen
	 */
	private SeekBar zoomSeekBar;
	/**
	 * Touch listener for mainZoomSurface
	 */
	private PreviewTouchListener fullPreviewTouchListener;

	AnimationDrawable focusAnimation;

	private PreviewFrameCallback captureTask;

	private SimpleConfigAdapter menuAdapter;

	private ComplexConfigAdapter bottomMenuAdapter;

	private View.OnLongClickListener longClickListener;

	private ListView menuListView;

	private WebView helpScreenText;

	private View configLayoutHeader;

	private ListView optionListView;

	private Animation normalInAnimation;

	private Animation slideOutToRight;

	private Animation slideOutFade;

	private Animation slideAnimation;

	private Animation animation;

	private MenuDatabaseHelper database;

	private Animation reverseInAnimation;

	FrameLayout cameraPreviewFullLayout;

	ImageView previewImage;

	TextureView secondaryTextureView;
	/**
	 * Large panel camera preview surface for the secondary screen
	 */
	MyZoomSurfaceView secondaryZoomSurface;
	/**
	 * Large panel artificial horizon on the secondary screen
	 */
	MyHorizonSurfaceView secondaryHorizonSurface;
	/**
	 * Touch listener for secondaryZoomSurface
	 */
	private PreviewTouchListener largePreviewTouchListener;
	/**
	 * Container for the non-touch zoom controls.
	 */
	private FrameLayout bottomFrame;

	ViewFlipper slideMenuTopViewFlipper;
	
	/**
	 * TextView used to display program status information text on top of basic view camera preview.
	 */
	TextView statusText2;

	PreviewController previewController;

	private AutoFocusListener evsClickHelper;

	ImageView altImage;

	TextureView cameraPreviewSmallHiRes;

	MyZoomSurfaceView altSurface;

	MyHorizonSurfaceView cameraPreviewImageSmallHorizon;

	histogramView histogram;

	ViewFlipper viewFlipper;

	private View overlayView;

	private Button indicatorButton;

	private FrameLayout panelSecond;

	private ViewFlipper viewFlipper2;

	private VerticalSeekBar verticalSeekBar;

	private MyZoomSurfaceView zoomOptionsRelative;

	private ImageView focusDistancesGraphicOverlay;

	ArrayList menuItems;

	private Animation slideInFromTop;

	private ViewFlipper bottomFlipper;

	private LinearLayout bottomMenuBar;

	private LinearLayout group1SlotA;

	private LinearLayout group2SlotA;

	private LinearLayout group3SlotA;

	private LinearLayout group1SlotB;

	private LinearLayout group2SlotB;

	private LinearLayout group3SlotB;

	private ViewFlipper slideMenuTopExpand;

	private Animation menuFlipVerticalOut;

	private Animation menuFlipVerticalIn;

	private LinearLayout slideMenuTop;

	private ViewFlipper bottomFlipper2;

	private TextView menuFullScreenSubItemsHeading;

	private ViewFlipper configFlipper;

	private LinearLayout fullscreenConfigLayout;

	private ListView menuList;

	OrientationEventListener orientationListener;

	/**
	 * Maximum available memory in bytes.
	 */
	private long heapSize;

	TextView menuTitle;

	TextView infoLabel;

	FaceDetectionHandler frameRateMonitor;

	private PreviewTouchListener surfaceSwitcher;

	private ImageView greenSwatchRow5;

	private ImageView blueSwatchRow5;

	private ImageView blueSwatchRow1;

	private ImageView greenSwatchRow1;

	private ImageView combinedSwatchRow5;

	private ImageView linkToneRedSample5;

	private ImageView blueSwatchRow2;

	private ImageView blueSwatchRow3;

	private ImageView blueSwatchRow4;

	private ImageView greenSwatchRow2;

	private ImageView greenSwatchRow3;

	private ImageView greenSwatchRow4;

	private ImageView combinedSwatchRow2;

	private ImageView combinedSwatchRow3;

	private ImageView combinedSwatchRow4;

	private ImageView linkToneRedSample2;

	private ImageView linkToneRedSample3;

	private ImageView linkToneRedSample4;

	private ImageView combinedSwatchRow1;

	private ImageView linkToneRedSample1;

	private ImageView iaSaveReviewToggleIcon;

	ImageView focusImage;

	private ImageView saveImageWorkingIcon;

	private TextView imageAdjustmentSaveText;

	private TextView statusText;

	private Button adjustButton;

	private SensorManager sensorManager;

	private Sensor accelerometer;

	private List menuItems2;
	/**
	 * Sensor used to monitor changes in ambient light settings
	 */
	private Sensor lightSensor;

	private SeekBar hueSeekBar;

	private SeekBar saturationSeekBar;

	private SeekBar lightnessSeekBar;

	private SeekBar toneMapSeekBar;

	private SeekBar exposureBar;

	private SeekBar blueSeekBar;

	private SeekBar tintBar;

	private SeekBar greenSeekBar;

	private SeekBar toneBlueSeekBar;

	private SeekBar blueSeekBar2;

	private SeekBar levelBar;

	SeekBar levelSeekBar;

	SeekBar jpegQualitySeekBar;

	private CheckBox evsViewAllOptions;

	private CheckBox evsModeAllOptions;

	private CheckBox evsInterfaceSettingsAllOptions;

	private CheckBox evsImageSettingsAllOptions;

	private CheckBox evsCameraParameterAllOptions;

	private CheckBox evsImageAdjustmentAllOptions;

	SeekBar qualitySeekBar;

	private TextView menuConfigCustomGroupCameraParams;
	/**
	 * Handler UI thread
	 */
	Handler uiHandler;

	/**
	 * Default exception handler
	 */
	Thread.UncaughtExceptionHandler defaultExceptionHandler;

	/**
	 * context
	 */
	private Context appContext;

	SensorTouchListener menuAdapter2;

	public int cameraId2;

	ViewFlipper viewFlipper3;

	/**
	 * This stays false unless the package-name check at the end of onCreate matches.
	 */
	boolean connectionReady = false;

	int defaultSpeed = 7;

	boolean stateFlag = false;

	boolean isCapturing = false;

	/**
	 * onCreate replaces this with the id it finds, which is negative when no camera is found.
	 */
	int cameraId = 0;

	String currentCameraLabel = "";

	private String modeLabel = "";

	private String cameraLabel = "";

	private int sceneIndex = 1;

	/**
	 * onCreate sets this to true on small screens; see the size test there.
	 */
	private boolean editMode = false;

	// 901 selects the front camera, 902 the back camera, 0 means no camera
	int cameraFacing = 902;

	/**
	 * Flag to store whether we have a forward camera.
	 */
	private boolean hasFrontCamera = false;
	/**
	 * Flag to store whether we have a back camera.
	 */
	private boolean hasBackCamera = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// adjust for Android scaling of LCDs

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		// Screen size is compared in density-independent units, with float division. For example,
		// 1280x720 pixels at density 2.0 is 640x360, which is not below either limit, so editMode
		// is false. A height under 360 or a width under 560 turns it on.
		if(((dm.heightPixels / dm.density) < 360) || ((dm.widthPixels / dm.density) < 560)) {
			editMode = true;
		} else {
			editMode = false;
		}

		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		uiHandler = new Handler();
		// The current default handler has to be read before it is replaced below. Swapping these
		// two lines would capture uncaughtHandler itself.
		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

		appContext = this;

		Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);

		// Every findViewById below depends on this layout being set first. Before it, they would
		// all return null.
		setContentView(R.layout.main);

		actionOverflowButton = (Button) findViewById(R.id.actionoverflow);
		actionOverflowButtonBottom = (Button) findViewById(R.id.actionoverflowbottom);

		helpButton = (Button) findViewById(R.id.help);
		helpButtonBottom = (Button) findViewById(R.id.helpbottom);

		menuButtonE = (Button) findViewById(R.id.opengallery);
		menuButtonF = (Button) findViewById(R.id.opengallerybottom);

		// Both overflow buttons also get an OnLongClickListener further down. A long press goes to
		// that listener first, and the context menu opens only if the listener returns false.
		registerForContextMenu(actionOverflowButton);
		registerForContextMenu(actionOverflowButtonBottom);

		captureTask = new PreviewFrameCallback(this, (byte) 0);

		database = new MenuDatabaseHelper(this);

		// Identify Preview and Zoom UI components associated with the camera preview for basic mode

		cameraPreviewFullLayout = (FrameLayout) findViewById(R.id.cameraPreviewFullLayout);
		mainImageView = (ImageView) findViewById(R.id.cameraPreviewFull);
		mainTextureView = (TextureView) findViewById(R.id.cameraPreviewFullHiRes);
		mainZoomSurface = (MyZoomSurfaceView) findViewById(R.id.zoomPreviewFull);
		horizonPreviewFull = (MyHorizonSurfaceView) findViewById(R.id.horizonPreviewFull);
		// Both the zoom and horizon overlays start hidden on the basic screen.
		mainZoomSurface.setHidden(true);
		horizonPreviewFull.setHidden(true);

		previewController = new PreviewController(this);

		// Identify Preview and Zoom UI components associated with the camera preview for advanced mode

		secondaryZoomSurface = (MyZoomSurfaceView) findViewById(R.id.zoomPreviewLarge);
		secondaryHorizonSurface = (MyHorizonSurfaceView) findViewById(R.id.horizonPreviewLarge);

		previewImage = (ImageView) findViewById(R.id.cameraPreviewLarge);
		secondaryTextureView = (TextureView) findViewById(R.id.cameraPreviewLargeHiRes);
		bottomFrame = (FrameLayout) findViewById(R.id.nontouchzoomcontrols);

		altImage = (ImageView) findViewById(R.id.cameraPreviewSmall);
		altSurface = (MyZoomSurfaceView) findViewById(R.id.cameraPreviewImageSmall);
		cameraPreviewImageSmallHorizon = (MyHorizonSurfaceView) findViewById(R.id.cameraPreviewImageSmallHorizon);
		cameraPreviewSmallHiRes = (TextureView) findViewById(R.id.cameraPreviewSmallHiRes);

		histogram = (histogramView) findViewById(R.id.histogramView);
		zoomMove = (MyZoomSurfaceView) findViewById(R.id.zoomMove);
		zoomMove.setHidden(true);
		statusText2 = (TextView) findViewById(R.id.messageOut);
		zoomSeekBar = (SeekBar) findViewById(R.id.zoomSeekBar);
		// The activity is the change listener for this bar and for most of the bars below.
		// Callbacks must therefore tell the bars apart by which SeekBar they receive.
		zoomSeekBar.setOnSeekBarChangeListener(this);
		// The zoom bar has 22 positions, 0 through 21.
		zoomSeekBar.setMax(21);
		zoomSeekBarRelative = (MyZoomSurfaceView) findViewById(R.id.zoomSeekBarRelative);
		zoomSeekBarRelative.setOnTouchListener(new ZoomTouchListener(this));
		// The relative zoom container starts hidden, and its touches go to a ZoomTouchListener.
		zoomSeekBarRelative.setHidden(true);

		// Camera UI Component Assignments

		shutterButton = (Button) findViewById(R.id.previewPicture);
		firstSaveButton = (Button) findViewById(R.id.saveimage);
		saveImageButtonBottom = (Button) findViewById(R.id.saveimagebottom);
		focusButton = (Button) findViewById(R.id.focusimage);
		imageDetailsButton = (Button) findViewById(R.id.imagedetailsapply);
		imageAdjustButton = (Button) findViewById(R.id.imagedetailsapplybottom);
		meteringButton = (Button) findViewById(R.id.lightmeteringbuttonvert);
		focusButton2 = (Button) findViewById(R.id.focusbuttonvert);
		zoomButton = (Button) findViewById(R.id.zoombuttonvert);
		adjustButtonA = (Button) findViewById(R.id.exposurelockbutton);
		adjustButtonB = (Button) findViewById(R.id.whitebalancelockbutton);
		adjustButtonC = (Button) findViewById(R.id.exposurelockbuttonbottom);
		adjustButtonD = (Button) findViewById(R.id.whitebalancelockbuttonbottom);
		meteringButton.setBackgroundResource(R.drawable.meteringonvert);
		focusButton2.setBackgroundResource(R.drawable.focusonvert);
		zoomButton.setBackgroundResource(R.drawable.zoomonvert);
		adjustButtonA.setBackgroundResource(lockOffDrawable);
		adjustButtonB.setBackgroundResource(whitebalanceUnlockIcon);
		adjustButtonC.setBackgroundResource(lockOffDrawable);
		adjustButtonD.setBackgroundResource(whitebalanceUnlockIcon);
		movementSensor = (MyMovementSurfaceView) findViewById(R.id.movementsensor);
		movementSensorBottom = (MyMovementSurfaceView) findViewById(R.id.movementsensorbottom);
		menuAdapter2 = new SensorTouchListener(this);
		viewFlipper3 = (ViewFlipper) findViewById(R.id.slidemenularge);
		menuTitle = (TextView) findViewById(R.id.slidemenulargetitle);
		infoLabel = (TextView) findViewById(R.id.slidemenuconfigtitle);
		slideMenuTop = (LinearLayout) findViewById(R.id.slidemenutop);
		slideMenuTopExpand = (ViewFlipper) findViewById(R.id.slidemenutopexpand);
		bottomMenuBar = (LinearLayout) findViewById(R.id.slidemenubottom);
		bottomFlipper = (ViewFlipper) findViewById(R.id.slidemenubottomexpand);
		slideMenuTopSelectionList = (ListView) findViewById(R.id.slidemenutopselectionlist);
		slideMenuBottomSelectionList = (ListView) findViewById(R.id.slidemenubottomselectionlist);
		menuList = (ListView) findViewById(R.id.menufullscreenlist);
		fullscreenConfigLayout = (LinearLayout) findViewById(R.id.menufullscreenlistlayout);
		configFlipper = (ViewFlipper) findViewById(R.id.menufullscreenlistlayoutflipper);
		bottomFlipper2 = (ViewFlipper) findViewById(R.id.menufullscreentitlelayout);
		menuFullScreenSubItemsHeading = (TextView) findViewById(R.id.menufullscreenmenusubitemsheading);
		detailListView = (ListView) findViewById(R.id.menuhalfscreenlist);
		menuConfigCustomGroupCameraParams = (TextView) findViewById(R.id.menuconfigcustomgroupcameraparams);
		// A scrolling movement method and selectable text let long parameter text scroll and be
		// copied.
		menuConfigCustomGroupCameraParams.setMovementMethod(new ScrollingMovementMethod());
		menuConfigCustomGroupCameraParams.setTextIsSelectable(true);
		menuListView = (ListView) findViewById(R.id.slidemenulargelist);
		optionListView = (ListView) findViewById(R.id.slidemenuconfiglist);

		// The header is inflated without a parent and then attached to the option list below.
		configLayoutHeader = getLayoutInflater().inflate(R.layout.config_layout_header, null);
		helpScreenText = (WebView) findViewById(R.id.helpscreentext);

		// The header takes list position 0, so positions reported for this list's items are offset
		// by one.
		optionListView.addHeaderView(configLayoutHeader);
		group1SlotA = (LinearLayout) findViewById(R.id.slidemenutopoverflow1layout);
		group2SlotA = (LinearLayout) findViewById(R.id.slidemenutopoverflow2layout);
		group3SlotA = (LinearLayout) findViewById(R.id.slidemenutopoverflow3layout);
		group1SlotB = (LinearLayout) findViewById(R.id.slidemenubottomoverflow1layout);
		group2SlotB = (LinearLayout) findViewById(R.id.slidemenubottomoverflow2layout);
		group3SlotB = (LinearLayout) findViewById(R.id.slidemenubottomoverflow3layout);
		slideMenuTopTitle = (TextView) findViewById(R.id.slidemenutoptitle);
		slideMenuBottomTitle = (TextView) findViewById(R.id.slidemenubottomtitle);
		lightValue = (TextView) findViewById(R.id.lightValue);
		indicatorText = (TextView) findViewById(R.id.zoomValue);
		overlayView = findViewById(R.id.zoomcropoptionspositionvert);
		cropOptionsPosition = (LinearLayout) findViewById(R.id.cropoptionspositionvert);
		panelSecond = (FrameLayout) findViewById(R.id.zoomoptionspositionvert);
		verticalSeekBar = (VerticalSeekBar) findViewById(R.id.zoomoptionsSeekBar);
		zoomOptionsRelative = (MyZoomSurfaceView) findViewById(R.id.zoomoptionsSeekBarRelative);
		indicatorButton = (Button) findViewById(R.id.switchzoombutton);
		multishotButton = (Button) findViewById(R.id.multishotbutton);
		multishotButtonBottom = (Button) findViewById(R.id.multishotbuttonbottom);

		actionButtonLayoutMiddle = (LinearLayout) findViewById(R.id.actionbuttonlayoutmiddle);
		actionButtonLayoutBottom = (LinearLayout) findViewById(R.id.actionbuttonlayoutbottom);
		locklayout_bottom = (LinearLayout) findViewById(R.id.locklayoutbottom);

		viewFlipper2 = (ViewFlipper) findViewById(R.id.zoomcropoptionsflipper);
		verticalSeekBar.setOnSeekBarChangeListener(this);
		surfaceSwitcher = new PreviewTouchListener(this, false, true);
		zoomOptionsRelative.setOnTouchListener(surfaceSwitcher);
		currentPicSizeValue = (TextView) findViewById(R.id.slidemenucurrentpicsizevalue);
		picSizeValue = (TextView) findViewById(R.id.slidemenupicsizevalue);
		seekBar = (SeekBar) findViewById(R.id.slidemenupicsize);
		seekBar.setOnSeekBarChangeListener(this);
		exposureLabel2 = (TextView) findViewById(R.id.slidemenujpegqualityvalue);
		jpegQualitySeekBar = (SeekBar) findViewById(R.id.slidemenujpegquality);
		jpegQualitySeekBar.setOnSeekBarChangeListener(this);
		rotationAdjustmentValue = (TextView) findViewById(R.id.slidemenurotationadjustmentvalue);
		qualitySeekBar = (SeekBar) findViewById(R.id.slidemenurotationadjustment);
		qualitySeekBar.setOnSeekBarChangeListener(this);
		multishotValue = (TextView) findViewById(R.id.slidemenumultishotvalue);
		levelSeekBar = (SeekBar) findViewById(R.id.slidemenumultishot);
		levelSeekBar.setOnSeekBarChangeListener(this);
		currentImageAdjustmentValue = (TextView) findViewById(R.id.slidemenucurrentimageadjustmentvalue);
		hueValue = (TextView) findViewById(R.id.slidemenuhuevalue);
		hueSeekBar = (SeekBar) findViewById(R.id.slidemenuhue);
		hueSeekBar.setOnSeekBarChangeListener(this);
		brightnessValueText = (TextView) findViewById(R.id.slidemenusaturationvalue);
		saturationSeekBar = (SeekBar) findViewById(R.id.slidemenusaturation);
		saturationSeekBar.setOnSeekBarChangeListener(this);
		lightnessValue = (TextView) findViewById(R.id.slidemenulightnessvalue);
		lightnessSeekBar = (SeekBar) findViewById(R.id.slidemenulightness);
		lightnessSeekBar.setOnSeekBarChangeListener(this);
		toneMappingValue = (TextView) findViewById(R.id.slidemenutone_mappingvalue);
		toneMapSeekBar = (SeekBar) findViewById(R.id.slidemenutone_mapping);
		toneMapSeekBar.setOnSeekBarChangeListener(this);
		exposureLabel = (TextView) findViewById(R.id.slidemenutone_redvalue);
		exposureBar = (SeekBar) findViewById(R.id.slidemenutone_red);
		exposureBar.setOnSeekBarChangeListener(this);
		blueSeekBar = (SeekBar) findViewById(R.id.slidemenutone_redpercentage);
		blueSeekBar.setOnSeekBarChangeListener(this);
		tintLabel = (TextView) findViewById(R.id.slidemenutone_greenvalue);
		tintBar = (SeekBar) findViewById(R.id.slidemenutone_green);
		tintBar.setOnSeekBarChangeListener(this);
		greenSeekBar = (SeekBar) findViewById(R.id.slidemenutone_greenpercentage);
		greenSeekBar.setOnSeekBarChangeListener(this);
		scaleLabel = (TextView) findViewById(R.id.slidemenutone_bluevalue);
		toneBlueSeekBar = (SeekBar) findViewById(R.id.slidemenutone_blue);
		toneBlueSeekBar.setOnSeekBarChangeListener(this);
		blueSeekBar2 = (SeekBar) findViewById(R.id.slidemenutone_bluepercentage);
		blueSeekBar2.setOnSeekBarChangeListener(this);
		levelBar = (SeekBar) findViewById(R.id.slidemenulinkcolortonevariance);
		levelBar.setOnSeekBarChangeListener(this);
		imageAdjustmentIncludeText = (TextView) findViewById(R.id.imageadjustmentincludetext);
		buttonLeft = (Button) findViewById(R.id.imageadjustmentapply);
		actionButton = (Button) findViewById(R.id.imageadjustmentreset);
		buttonRight = (Button) findViewById(R.id.imageadjustmentsave);
		imageAdjustmentSaveText = (TextView) findViewById(R.id.imageadjustmentsavetext);
		focusImage = (ImageView) findViewById(R.id.imageadjustmentworkingicon);
		// Resource 0 clears the background, so the working icon starts blank. The same applies to
		// the save icon two lines down.
		focusImage.setBackgroundResource(0);
		saveImageWorkingIcon = (ImageView) findViewById(R.id.saveimageworkingicon);
		saveImageWorkingIcon.setBackgroundResource(0);
		choiceParam = (TextView) findViewById(R.id.saveimageworkingtext);
		choiceParam.setText("");
		iaSaveReviewToggleIcon = (ImageView) findViewById(R.id.iasave_reviewtoggleicon);
		iaSaveToggleText = (TextView) findViewById(R.id.iasavetoggletext);
		statusText = (TextView) findViewById(R.id.iareviewtoggletext);
		adjustButton = (Button) findViewById(R.id.linkcolortones);
		combinedSwatchRow1 = (ImageView) findViewById(R.id.linktonesample1);
		combinedSwatchRow2 = (ImageView) findViewById(R.id.linktonesample2);
		combinedSwatchRow3 = (ImageView) findViewById(R.id.linktonesample3);
		combinedSwatchRow4 = (ImageView) findViewById(R.id.linktonesample4);
		combinedSwatchRow5 = (ImageView) findViewById(R.id.linktonesample5);
		linkToneRedSample1 = (ImageView) findViewById(R.id.linktoneredsample1);
		linkToneRedSample2 = (ImageView) findViewById(R.id.linktoneredsample2);
		linkToneRedSample3 = (ImageView) findViewById(R.id.linktoneredsample3);
		linkToneRedSample4 = (ImageView) findViewById(R.id.linktoneredsample4);
		linkToneRedSample5 = (ImageView) findViewById(R.id.linktoneredsample5);
		greenSwatchRow1 = (ImageView) findViewById(R.id.linktonegreensample1);
		greenSwatchRow2 = (ImageView) findViewById(R.id.linktonegreensample2);
		greenSwatchRow3 = (ImageView) findViewById(R.id.linktonegreensample3);
		greenSwatchRow4 = (ImageView) findViewById(R.id.linktonegreensample4);
		greenSwatchRow5 = (ImageView) findViewById(R.id.linktonegreensample5);
		blueSwatchRow1 = (ImageView) findViewById(R.id.linktonebluesample1);
		blueSwatchRow2 = (ImageView) findViewById(R.id.linktonebluesample2);
		blueSwatchRow3 = (ImageView) findViewById(R.id.linktonebluesample3);
		blueSwatchRow4 = (ImageView) findViewById(R.id.linktonebluesample4);
		blueSwatchRow5 = (ImageView) findViewById(R.id.linktonebluesample5);
		levelLabel = (TextView) findViewById(R.id.slidemenutone_linkvalue);
		focalDistanceView = (MyFocalDistanceSurfaceView) findViewById(R.id.focusdistancesgraphic);
		focusDistancesGraphicOverlay = (ImageView) findViewById(R.id.focusdistancesgraphicoverlay);

		normalInAnimation = AnimationUtils.loadAnimation(this, R.anim.slidemenu_in_from_right);
		slideOutToRight = AnimationUtils.loadAnimation(this, R.anim.slidemenu_out_to_right);
		slideOutFade = AnimationUtils.loadAnimation(this, R.anim.slidemenu_out_fade);
		slideAnimation = AnimationUtils.loadAnimation(this, R.anim.slidemenu_in_fade);
		animation = AnimationUtils.loadAnimation(this, R.anim.slidemenu_out_instant);

		slideMenuTopViewFlipper = (ViewFlipper) findViewById(R.id.slidemenutopviewflipper);
		// Pages come in from the right, and the old page leaves through the instant-out animation.
		slideMenuTopViewFlipper.setInAnimation(normalInAnimation);
		slideMenuTopViewFlipper.setOutAnimation(animation);
		viewFlipper = (ViewFlipper) findViewById(R.id.slidemenubottomviewflipper);
		viewFlipper.setInAnimation(normalInAnimation);
		viewFlipper.setOutAnimation(animation);
		slideInFromTop = AnimationUtils.loadAnimation(this, R.anim.slidemenu_in_from_top);
		reverseInAnimation = AnimationUtils.loadAnimation(this, R.anim.slidemenu_in_from_bottom);
		// These flippers pair the same in-animation with a slide out to the right.
		slideMenuTopExpand.setInAnimation(normalInAnimation);
		slideMenuTopExpand.setOutAnimation(slideOutToRight);
		bottomFlipper.setInAnimation(normalInAnimation);
		bottomFlipper.setOutAnimation(slideOutToRight);
		viewFlipper3.setInAnimation(normalInAnimation);
		viewFlipper3.setOutAnimation(slideOutToRight);

		menuFlipVerticalIn = AnimationUtils.loadAnimation(this, R.anim.menu_flip_vertical_in);
		menuFlipVerticalOut = AnimationUtils.loadAnimation(this, R.anim.menu_flip_vertical_out);
		// The zoom and crop flipper uses vertical flip animations in both directions.
		viewFlipper2.setInAnimation(menuFlipVerticalIn);
		viewFlipper2.setOutAnimation(menuFlipVerticalOut);
		menuItems = new ArrayList();
		// Both adapters share the same menuItems list, so changes made through one are visible to
		// the other.
		menuAdapter = new SimpleConfigAdapter(this, menuItems);
		menuAdapter.setListener(this);
		// Entries are added to mainOptions near the end of this method, after this adapter is
		// built.
		bottomMenuAdapter = new ComplexConfigAdapter(this, menuItems, mainOptions);
		bottomMenuAdapter.setListener(this);
		longClickListener = new MenuLongClickListener(this, (byte) 0);
		actionOverflowButton.setOnLongClickListener(longClickListener);
		actionOverflowButtonBottom.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopposition1)).setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopposition2)).setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopposition3)).setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopposition4)).setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomposition1)).setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomposition2)).setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomposition3)).setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomposition4)).setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopoverflow1position1))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopoverflow1position2))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopoverflow1position3))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopoverflow1position4))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopoverflow2position1))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopoverflow2position2))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopoverflow2position3))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopoverflow2position4))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopoverflow2position1))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopoverflow2position2))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopoverflow2position3))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopoverflow2position4))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomoverflow1position1))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomoverflow1position2))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomoverflow1position3))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomoverflow1position4))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomoverflow2position1))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomoverflow2position2))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomoverflow2position3))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomoverflow2position4))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomoverflow2position1))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomoverflow2position2))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomoverflow2position3))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomoverflow2position4))
				.setOnLongClickListener(longClickListener);
		evsViewAllOptions = (CheckBox) findViewById(R.id.evs_view_alloptions);
		evsModeAllOptions = (CheckBox) findViewById(R.id.evs_mode_alloptions);
		evsInterfaceSettingsAllOptions = (CheckBox) findViewById(R.id.evs_interfacesettings_alloptions);
		evsImageSettingsAllOptions = (CheckBox) findViewById(R.id.evs_imagesettings_alloptions);
		evsCameraParameterAllOptions = (CheckBox) findViewById(R.id.evs_cameraparameteroptions_alloptions);
		evsImageAdjustmentAllOptions = (CheckBox) findViewById(R.id.evs_imageadjustmentoptions_alloptions);
		evsViewAllOptions.setOnClickListener(new ToggleOption1Listener(this));
		evsModeAllOptions.setOnClickListener(new ToggleOption2Listener(this));
		evsInterfaceSettingsAllOptions.setOnClickListener(new ToggleOption3Listener(this));
		evsImageSettingsAllOptions.setOnClickListener(new ToggleOption4Listener(this));
		evsCameraParameterAllOptions.setOnClickListener(new ToggleOption5Listener(this));
		evsImageAdjustmentAllOptions.setOnClickListener(new ToggleOption6Listener(this));
		evsClickHelper = new AutoFocusListener(this, (byte) 0);

		// Preview methods require a camera, make sure the device has a camera

		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {

			showError(1);

		} else {

			// Check for available cameras

			if (findCameraId(true) >= 0) {
				hasFrontCamera = true;
			}

			if (findCameraId(false) >= 0) {
				hasBackCamera = true;
			}

			// This picks a facing that actually exists. If the preferred side is missing, the
			// other side is used. If neither side exists, cameraFacing becomes 0.
			if (!hasFrontCamera && !hasBackCamera) {
				cameraFacing = 0;
			} else if (hasFrontCamera == false && cameraFacing == 901) {
				cameraFacing = 902;
			} else if (hasBackCamera == false && cameraFacing == 902) {
				cameraFacing = 901;
			}

			// The boolean asks for the front camera only when cameraFacing is 901. With
			// cameraFacing at 0 this looks up the back camera, so a negative result below is what
			// leads to the error path.
			cameraId = findCameraId(cameraFacing == 901);

			// The label follows the same test as the lookup above, so cameraFacing 0 also gets the
			// back-camera label.
			cameraLabel =
					(cameraFacing == 901 ? getString(R.string.camera_front)
							: getString(R.string.camera_back));

			// A negative id means no camera was found. The error is shown and cameraFacing is set
			// to 0, which later code tests before touching the camera.
			if (cameraId < 0) {
				showError(1);
				cameraFacing = 0;
			}
		}

		// Only enable autofocus if the camera supports it

		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
			autoFocusAvailable = true;
		}

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Type 1 is the platform's accelerometer constant and rate 1 is its game delay.
		// getDefaultSensor returns null when the device has no such sensor, and registerListener
		// then returns false.
		accelerometer = sensorManager.getDefaultSensor(1);
		accelerometerActive = sensorManager.registerListener(menuAdapter2, accelerometer, 1);

		// When registration fails, accelerometerActive stays false and the listener is detached
		// again, so no half-registered state remains.
		if (!accelerometerActive) {
			sensorManager.unregisterListener(menuAdapter2, accelerometer);
		}

		// Type 5 is the platform's light sensor constant, registered at rate 3, the normal delay.
		// It is handled like the accelerometer: a missing sensor makes lightSensorActive false.
		lightSensor = sensorManager.getDefaultSensor(5);
		lightSensorActive = sensorManager.registerListener(menuAdapter2, lightSensor, 3);

		if (!lightSensorActive) {
			sensorManager.unregisterListener(menuAdapter2, lightSensor);
		}

		// The camera's mounting angle is mapped to the opposite rotation so the two cancel out: 90
		// gives ROTATION_270, 270 gives ROTATION_90, while 0 and 180 map to themselves. Any other
		// reported angle leaves rotationAdjustment unchanged. The lookup is skipped when
		// cameraFacing is 0, because cameraId then names no usable camera.
		Camera.CameraInfo camInfo = new Camera.CameraInfo();
		if (cameraFacing != 0) {
			Camera.getCameraInfo(cameraId, camInfo);
			switch (camInfo.orientation) {
				case 90:
					rotationAdjustment = Surface.ROTATION_270;
					break;
				case 180:
					rotationAdjustment = Surface.ROTATION_180;
					break;
				case 270:
					rotationAdjustment = Surface.ROTATION_90;
					break;
				case 0:
					rotationAdjustment = Surface.ROTATION_0;
					break;
			}
		}

		movementSensor.setOnTouchListener(menuAdapter2);
		movementSensorBottom.setOnTouchListener(menuAdapter2);
		// The large and full previews get separate listener instances, so disabling one leaves the
		// other working.
		largePreviewTouchListener = new PreviewTouchListener(this, true, false);
		fullPreviewTouchListener = new PreviewTouchListener(this, true, false);
		zoomMove.setOnTouchListener(new PreviewTouchListener(this, false, false));
		secondaryZoomSurface.setOnTouchListener(largePreviewTouchListener);
		mainZoomSurface.setOnTouchListener(fullPreviewTouchListener);
		// The full-screen preview listener starts disabled, while the large-panel listener built
		// with the same arguments stays enabled.
		fullPreviewTouchListener.setEnabled(false);
		altSurface.useThinStyle();
		orientationListener = new ScreenOrientationListener(this, this);

		// canDetectOrientation is false on devices without a suitable sensor. In that case the
		// listener is never enabled and horizonDetail is not set here.
		if (orientationListener.canDetectOrientation()) {
			orientationListener.enable();
			horizonDetail = true;
		}

		frameRateMonitor = new FaceDetectionHandler(this, (byte) 0);
		// This records the upper limit of heap memory in bytes.
		heapSize = Runtime.getRuntime().maxMemory();
		// This converts 35 density-independent units to pixels, since 160 dpi is the baseline. At
		// 480 dpi it is 3.0 * 35 = 105. At 240 dpi it is 1.5 * 35 = 52.5, which the cast truncates
		// to 52.
		cameraId2 = (int) ((getResources().getDisplayMetrics().densityDpi / 160f) * 35);
		initInterface();
		resetSettings();
		// Both multishot buttons show the same maxFps value, read after initInterface and
		// resetSettings have run.
		multishotButton.setText(Integer.toString(maxFps));
		multishotButtonBottom.setText(Integer.toString(maxFps));
		menuItems2 = new ArrayList();

		// The bound is inclusive, so this adds exactly 20 main options, indices 0 to 19.
		for (int i = 0; i <= 19; i++) {
			mainOptions
					.add(new MenuItem2(getString(CameraConstants.mainOptionName(i)), CameraConstants.mainOptionId(i)));
		}

		// The bound is also inclusive here, so lastSelectedOption + 1 entries are added.
		for (int i = 0; i <= CameraConstants.lastSelectedOption; i++) {
			selectedOptions
					.add(new MenuItem2(getString(CameraConstants.selectedOptionName(i)), CameraConstants.selectedOptionId(i)));
		}

		// This runs only after both option lists have been filled by the loops above.
		restorePresets(true);

		updateInfoText("");
		// connectionReady becomes true only when the package name equals the first entry that
		// StringDecoder returns. Otherwise it keeps its false default.
		if (getPackageName().equals(
				StringDecoder.decode(StringDecoder.packageNames)[0])) {
			connectionReady = true;
		}
	}
}
