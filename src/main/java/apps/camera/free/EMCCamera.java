package apps.camera.free;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import emc.apps.camera.engine.CameraEngine;
import emc.apps.camera.engine.EngineCallback;
import emc.apps.camera.engine.KeyEncryptor;
import emc.apps.camera.engine.KeyValidationException;
import camera.control.remote.api.CameraController;
import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import org.json.JSONException;

/**
 * This is the main camera screen. Through its interfaces it also receives media scanner callbacks,
 * seek bar changes and slot access. Its fields hold view references, camera and menu state with
 * their starting values, and style drawable ids loaded from StyleTables.
 */
public class EMCCamera extends Activity implements MediaScannerConnection.MediaScannerConnectionClient,
        SeekBar.OnSeekBarChangeListener, SlotAccess {

    private CameraController billingService;

    private ServiceConnection serviceConnection;

    Camera camera;


	private PreviewFrameCallback previewFrameCallback;

    private CameraEngine cameraEngine;

    MenuDatabaseHelper database;

    private WebView helpScreenText;

    private Animation normalInAnimation;

    private Animation slideOutToRight;

    private Animation slideOutFade;

    private Animation slideInFromTop;

    int backHeight;

    FrameLayout cameraPreviewFullLayout;

    Bitmap bitmap;

    ImageView mainImageView;

    TextureView mainTextureView;

    MyZoomSurfaceView mainZoomSurface;

    MyHorizonSurfaceView horizonPreviewFull;

    private PreviewTouchListener fullPreviewTouchListener;

    int previewWidth;

    int previewHeight;

    int landscapeMainWidth;

    int landscapeMainHeight;

    int portraitMainWidth;

    int portraitMainHeight;

    int pictureSizeIndex;

    Camera.Size landscapePreviewSize;

    Camera.Size portraitPreviewSize;

    Camera.Size pictureSize;

    int maxPicSize;

    private Animation reverseInAnimation;

    private Animation slideAnimation;

    private Animation animation;

    private Animation menuFlipVerticalOut;

    private Animation menuFlipVerticalIn;

    private MediaScannerConnection mediaScanner;

    AnimationDrawable focusAnimation;

    private SimpleConfigAdapter menuAdapter;

    private ComplexConfigAdapter bottomMenuAdapter;

    private CustomItemAdapter cameraListAdapter;

    private CustomRangeAdapter imageSettings;

    private View.OnLongClickListener longClickListener;

    private ListView menuListView;

    private ListView optionListView;

    int frontWidth;

    int brightnessLevel;

    int wakeLockLevel;

    private TextView currentImageAdjustmentValue;

    private TextView hueValue;

    private SeekBar hueSeekBar;

    private TextView brightnessValueText;

    private SeekBar saturationSeekBar;

    private TextView lightnessValue;

    private SeekBar lightnessSeekBar;

    private TextView toneMappingValue;

    private SeekBar toneMapSeekBar;

    private TextView exposureLabel;

    private SeekBar exposureBar;

    private SeekBar blueSeekBar;

    private TextView tintLabel;

    TextView currentPicSizeValue;

    private TextView picSizeValue;

    SeekBar seekBar;

    private TextView exposureLabel2;

    SeekBar jpegQualitySeekBar;

    private TextView rotationAdjustmentValue;

    SeekBar qualitySeekBar;

    private TextView multishotValue;

    SeekBar levelSeekBar;

    private ImageView menuIconView1;

    private ImageView menuIconView2;

    private ImageView menuIconView3;

    private ImageView menuIconView4;

    private ImageView menuIconView5;

    private ImageView menuIconView6;

    private ImageView menuIconView7;

    private ImageView menuIconView8;

    private ImageView menuIconView9;

    private ImageView menuIconView10;

    private ImageView menuIconView11;

    private ImageView menuIconView12;

    private ImageView menuIconView13;

    private ImageView menuIconView14;

    private TextView levelLabel;

    private SeekBar tintBar;

    private SeekBar greenSeekBar;

    private TextView gammaLabel;

    private SeekBar toneBlueSeekBar;

    private SeekBar blueSeekBar2;

    ImageView tintPreviewImage;

    private SeekBar levelBar;

    private ImageView adjustmentPreviewImage;

    private TextView adjustmentTitle;

    private TextView adjustmentDetails;

    private Button actionButton;

    private Button buttonLeft;

    private Button buttonRight;

    private TextView linkLabel;

    private ImageView linkSetIcon;

    private TextView setALabel;

    private TextView setBLabel;

    private Button includeAdjustmentButton;

    private ImageView colorSwatch1;

    private ImageView colorSwatch2;

    private ImageView colorSwatch3;

    private ImageView colorSwatch4;

    private ImageView colorSwatch5;

    private ImageView colorSwatch6;

    private int largeLeft;

    private int largeTop;

    private int largeNewWidth;

    private int largeNewHeight;

    ImageView previewImage;

    TextureView secondaryTextureView;

    MyZoomSurfaceView secondaryZoomSurface;

    MyHorizonSurfaceView secondaryHorizonSurface;

    private PreviewTouchListener largePreviewTouchListener;

    private FrameLayout bottomFrame;

    int secondaryWidth;

    int secondaryHeight;

    int landscapeSecondaryWidth;

    int landscapeSecondaryHeight;

    int portraitSecondaryWidth;

    int portraitSecondaryHeight;

    private int thumbZoomLeft;

    private int thumbZoomTop;

    private int thumbZoomRight;

    private int thumbZoomBottom;

    private int horizonLeft;

    private int horizonTop;

    private int horizonWidth;

    private int horizonHeight;

    int cropX;

    int cropY;

    private int frontZoomRight;

    private int frontZoomBottom;

    int cropLeft;

    int cropHeight;

    int altCropX;

    int altCropY;

    private int backZoomRight;

    private int backZoomBottom;

    int altCropWidth;

    int altCropHeight;

    private int previewZoomLeft;

    private int previewZoomTop;

    private int fullWidth;

    private int fullHeight;

    private int previewExposureAreaLeft;

    private int previewExposureAreaTop;

    private int previewExposureAreaRight;

    private int previewExposureAreaBottom;

    ViewFlipper slideMenuTopViewFlipper;

    private int altZoomTop;

    private int altZoomRight;

    private int altZoomBottom;

    private MyZoomSurfaceView zoomMove;

    TextView statusText2;

    SurfaceTextureHandler previewController;

    private AutoFocusListener autoFocusListener;

    Camera.Parameters cameraParameters;

    Camera.Parameters pendingParameters;

    private SeekBar zoomSeekBar;

    MyZoomSurfaceView zoomSeekBarRelative;

    private int thumbFocusLeft;

    private int thumbFocusTop;

    private int thumbFocusRight;

    private int thumbFocusBottom;

    ImageView altImage;

    TextureView cameraPreviewSmallHiRes;

    MyZoomSurfaceView altSurface;

    MyHorizonSurfaceView cameraPreviewImageSmallHorizon;

    histogramView histogram;

    int altWidth;

    int altHeight;

    int landscapeTertiaryWidth;

    int landscapeTertiaryHeight;

    int portraitTertiaryWidth;

    int portraitTertiaryHeight;

    private int altPreviewLeft;

    private int altPreviewTop;

    private int altPreviewRight;

    private int altPreviewBottom;

    private int altExposureLeft;

    private int altExposureTop;

    private int altExposureRight;

    private int altExposureBottom;

    private int altFocusLeft;

    ViewFlipper viewFlipper;

    private View overlayView;

    private ViewFlipper viewFlipper2;

    TextView lightValue;

    private TextView indicatorText;

    private Button indicatorButton;

    private LinearLayout cropOptionsPosition;

    private FrameLayout panelSecond;

    private VerticalSeekBar verticalSeekBar;

    private MyFocalDistanceSurfaceView focalDistanceView;

    private ImageView focusDistancesGraphicOverlay;

    private LinearLayout actionButtonLayoutMiddle;

    private LinearLayout actionButtonLayoutBottom;

    private LinearLayout locklayout_bottom;

    private String statusLine;

    private Button shutterButton;

    private Button firstSaveButton;

    private Button saveImageButtonBottom;

    Button focusButton;

    private Button imageDetailsButton;

    private Button imageAdjustButton;

    private Button meteringButton;

    private Button focusButton2;

    private Button zoomButton;

    MyMovementSurfaceView movementSensor;

    MyMovementSurfaceView movementSensorBottom;

	ArrayList<Setting> menuItems;

    private Long memoryFree;

    OrientationEventListener orientationListener;

    private long maxMemory;

    private long memoryNow;

    private ArrayList fixedFocusAreas;

    private ArrayList fixedMeteringAreas;

    FaceDetectionHandler faceDetectionListener;

    private PreviewTouchListener smallPreviewTouchListener;

    private List sizeList;

    private SensorManager sensorManager;

    private Sensor accelerometer;

    private Sensor magnetometer;

    String savedImagePath;

    private List optionList;

    private Button menuOpenButton;

    private Button menuOpenButtonBottom;

    private String imageFileName;

    private ListView topMenuListView;

    private LinearLayout overflowLayoutTop1;

    private LinearLayout overflowLayoutTop2;

    private LinearLayout overflowLayoutTop3;

    private LinearLayout overflowLayoutBottom1;

    private LinearLayout overflowLayoutBottom2;

    private LinearLayout overflowLayoutBottom3;

    private TextView menuTitleTop;

    private TextView menuTitleBottom;

    private Button actionOverflowButton;

    private Button actionOverflowButtonBottom;

    private Button helpButton;

    private Button helpButtonBottom;

    private Button menuButtonE;

    private Button menuButtonF;


	private int menuState = 0;

    private LinearLayout slideMenuTopLayout;

    private ViewFlipper slideMenuBottomFlipper;

    private LinearLayout slideMenuBottomLayout;

    private ViewFlipper configFlipper;

    private ListView bottomMenuListView;

    List pictureSizes;

    private View configView;

    private ListView configListView;

    private LinearLayout configLayout;

    private ViewFlipper environmentFlipper;

    private ViewFlipper imageSettingsFlipper;

    private TextView environmentTitle;

    private ListView environmentListView;

    private TextView environmentDescription;

    private CheckBox settingCheckBox1;

    private CheckBox settingCheckBox2;

    private CheckBox settingCheckBox3;

    private CheckBox settingCheckBox4;

    private CheckBox settingCheckBox5;

    private CheckBox settingCheckBox6;

    Button adjustButtonA;

    Button adjustButtonB;

    Button adjustButtonC;

    Button adjustButtonD;

    List previewSizes;

    Thread.UncaughtExceptionHandler defaultExceptionHandler;

    private Context context;


    public int cameraIndex;

    ViewFlipper mainFlipper;

    TextView statusText;

    TextView zoomText;

    Handler handler;

    int menuTopItem = 7;

    boolean menuTopOpen = false;

    boolean menuBottomOpen = false;

    int menuBottomItem = 7;

    boolean settingsChanged = false;

    boolean previewPaused = false;

    boolean capturing = false;

    String lastMessage = "";

    private boolean helpShown = false;

    private boolean pictureTaken = false;

    private boolean previewStarted = false;

    private boolean resumed = false;

    private boolean focusing = false;

    private boolean saving = false;

    private boolean timerRunning = false;

    private boolean sensorsRegistered = false;

    private int retryCount = 0;

    int displayWidth = 0;

    int displayHeight = 0;

    int cameraCount = 0;

    private boolean serviceBound = false;

    String savedFileName = "";

    boolean upgradeShown = false;

    private boolean firstRun = true;

    String lastImagePath = "";

    String lastImageName = "";

    String lastImageDate = "";

    private String lastImageSize = "";

    String lastImageExposure = "";

    private String lastImageFocus = "";

    private int zoomStep = 1;

    int trimLeft = 0;

    int trimTop = 0;

    int trimRight = 0;

    int trimBottom = 0;

    int trimWidth = 0;

    int trimHeight = 0;

    int jpegQuality = 100;

    int hue = 180;

    int saturation = 100;

    int brightnessValue = 100;

    private double presetZoomA = 0.0;

    double gammaA = 0.0;

    int hueA = 100;

    int greenTone = 100;

    int blueTone = 100;

    int presetTintA = 0;

    int cropXA = 0;

    int antibanding = 0;

    int brightnessB = 180;

    int contrastB = 100;

    int lightnessMulti = 100;

    private double presetZoomB = 0.0;

    double gammaB = 0.0;

    int hueB = 100;

    int presetHueB = 100;

    int noiseB = 100;

    int presetTintB = 0;

    int cropXB = 0;

    int cropYB = 0;

    boolean imageAdjustmentReview = false;

    private boolean imageAdjustmentSaving = false;

    boolean adjustFlagH = false;

    boolean grayscaleEnabled = false;

    boolean adjustActive = false;

    boolean detailsActive = false;

    boolean adjustFlagL = false;

    boolean detailsFlagM = false;

    int colorEffect = 0;

    int flagSetB = 0;

    boolean gpsEnabled = false;

    boolean linkColorToneSetMulti = false;

    private double minX = 0.0;

    private double minY = 0.0;

    /**
     * The zoom and exposure bounds start at the full 0 to 1000 range on each axis, with their
     * factors at 1.0.
     */
    private double maxX = 1000.0;

    private double maxY = 1000.0;

    double zoomFactor = 1.0;

    private double zoomLeft = 0.0;

    private double zoomTop = 0.0;

    private double zoomRight = 1000.0;

    private double zoomBottom = 1000.0;

    double zoomFactor2 = 1.0;

    private double exposureLeft = 0.0;

    private double exposureTop = 0.0;

    private double exposureRight = 1000.0;

    private double bottomBoundA = 1000.0;

    double exposureFactor = 1.0;

    int firstLeft = 0;

    int firstTop = 0;

    int altOffsetX = 0;

    int altOffsetY = 0;

    double faceMinX = 0.0;

    double faceMinY = 0.0;

    double faceMaxX = 0.0;

    double faceMaxY = 0.0;

    int previewMode = 1;

    int captureCount = 0;

    int focusState = 3;

    private boolean restartRunning = false;

    private boolean initialPreviewStarted = false;

    private boolean scanFinishedFlag = true;

    private boolean statusLogVisible = true;

    private boolean levelIndicator = false;

    boolean burstEnabled = false;

    private boolean autoFocus2 = true;

    boolean histogramVisible = false;

    boolean meteringSupported = false;

    boolean faceOutline = false;

    private boolean actionButtonBottom = false;

    int focusMode = 0;

    private boolean cameraStarted = false;

    private boolean sceneIndicator = true;

    private boolean sceneAutoEnabled = true;

    private boolean editMode = false;

    boolean detailsAvailable = false;

    private boolean bottomMenuVisible = true;

    boolean continuousFocus = true;

    boolean adjustAvailable = false;

    boolean exposureEnabled = true;

    boolean faceDetection = true;

    boolean focusSound = true;

    boolean standardCameraType = true;

    boolean altImageVisible = false;

    private boolean shutterSound = true;

    boolean autoWhiteBalance = true;

    private boolean vibrateEnabled = true;

    boolean mainTextureLayout = true;

    boolean zoomPreviewEnabled = false;

    boolean exposureReset = false;

    private boolean watermarkEnabled = false;

    int cameraFacing = 902;

    private boolean hasFrontCamera = false;

    private boolean hasBackCamera = false;

    private boolean histogramEnabled = true;

    private boolean histogramShown = false;

    private boolean menuAnimations = true;

    int menuTopPage = 0;

    int menuBottomPage = 0;

    boolean statusVisible = true;

    boolean hiResMode = false;

    boolean stabilising = false;

    boolean timerEnabled = false;

    boolean soundEnabled = true;

    boolean zoomActive = false;

    private boolean zoomDragging = false;

    boolean exposureLocked = false;

    boolean whiteBalanceLocked = false;

    private int gridColumns = 5;

    private int gridRows = 5;

    boolean gridShown = false;

    boolean topMenuShown = false;

    boolean bottomMenuShown = false;

    String sceneName = "";

    String effectName = "";

    int effectIndex = 0;

    boolean effectActive = false;

    int sceneIndex = 1;

    int whiteBalanceIndex = 0;

    private boolean flashOn = false;

    int flashIndex = 0;

    int faceCount = 0;

    ArrayList faceRects = new ArrayList<>();

    int faceIndex = 0;

    private int menuTransparency = 70;

    private int overflowTopIndex = 0;

    private int overflowBottomIndex = 0;

    private int overflowPage = 0;

    private boolean slotEditMode = false;

    private boolean slotDragging = false;

    private int topOverflowItem = 0;

    boolean topOverflowOpen = false;

    private int bottomOverflowItem = 0;

    boolean bottomOverflowOpen = false;

    private int configItem = 0;

    boolean configOpen = false;

    private boolean helpOpen = false;

    private boolean environmentOpen = false;

    private boolean imageSettingsOpen = false;

    Menu optionsMenu = null;

    private ContextMenu contextMenu1 = null;

    private ContextMenu contextMenu2 = null;

    private ContextMenu contextMenu3 = null;

    private ContextMenu contextMenu4 = null;

    private ContextMenu contextMenu5 = null;

    private ContextMenu contextMenu6 = null;

    private ContextMenu contextMenu7 = null;

    private ContextMenu contextMenu8 = null;

    private int contextMenuTarget = 0;

    private int contextMenuPosition = 0;

    boolean showTopBar = true;

    boolean showBottomBar = true;

    boolean lockToggleOn = false;

    boolean modeToggleOn = false;

    int adjustMode = 1;

    /**
     * The starting drawables come from row 1 of StyleTables.layoutTable, the same row
     * resetSettings reads for the starting adjustMode of 1. The screen is therefore styled
     * consistently before resetSettings first runs. Each field must keep the column that
     * resetSettings loads into it, 0 to 17 in this order.
     */
    private int slideMenuBackground = StyleTables.layoutTable[1][0];

    private int slideMenuBarBlankPosition1 = apps.camera.free.R.drawable.slidermenubarblankposition1;

    private int slideMenuBarBlankPosition2 = apps.camera.free.R.drawable.slidermenubarblankposition2;

    private int slideMenuBarBlankPosition3 = apps.camera.free.R.drawable.slidermenubarblankposition3;

    private int slideMenuBarBlankPosition4 = apps.camera.free.R.drawable.slidermenubarblankposition4;

    private int highlightColor = StyleTables.layoutTable[1][1];

    private int slideMenuBarHorizBlankPosition1 = apps.camera.free.R.drawable.slidermenubarhorizblankposition1;

    private int slideMenuBarHorizBlankPosition2 = apps.camera.free.R.drawable.slidermenubarhorizblankposition2;

    private int slideMenuBarHorizBlankPosition3 = apps.camera.free.R.drawable.slidermenubarhorizblankposition3;

    private int slideMenuBarHorizBlankPosition4 = apps.camera.free.R.drawable.slidermenubarhorizblankposition4;

    private int closeButtonBackground = StyleTables.layoutTable[1][2];

    private int sliderThumbVertical = StyleTables.layoutTable[1][3];

    private int baseColor = StyleTables.layoutTable[1][4];

    private int exposureLockDrawableOn = StyleTables.layoutTable[1][5];

    private int focusButtonBackground = StyleTables.layoutTable[1][6];

    private int accentColor = StyleTables.layoutTable[1][7];

    private int dimColor = StyleTables.layoutTable[1][8];

    int slotIconPos1 = StyleTables.layoutTable[1][9];

    int slotIconPos2 = StyleTables.layoutTable[1][10];

    int slotIconPos3 = StyleTables.layoutTable[1][11];

    int slotIconPos4 = StyleTables.layoutTable[1][12];

    private int selectedIconPos1 = StyleTables.layoutTable[1][13];

    private int selectedIconPos2 = StyleTables.layoutTable[1][14];

    private int selectedIconPos3 = StyleTables.layoutTable[1][15];

    private int selectedIconPos4 = StyleTables.layoutTable[1][16];

    private int overflowButtonBackground = StyleTables.layoutTable[1][17];

    private ArrayList topSlotItems = new ArrayList<>();

    private ArrayList bottomSlotItems = new ArrayList<>();

    /**
     * This is built during field initialization, so it receives the activity before onCreate runs.
     * Because it holds this, the activity stays reachable for as long as the handler is
     * referenced.
     */
    private Thread.UncaughtExceptionHandler crashHandler = new CameraExceptionHandler(this);

   ViewFlipper viewFlipper3;

   Handler uiHandler;

   boolean viewReady = false;

   private boolean previewActive = false;

   private boolean autoFocus = false;

   private int warningCode = 0;

   boolean adjustFlag = false;

   boolean continuousFocus2 = true;

   /**
    * Holds Camera.Area objects; updateFocusAreas casts each element.
    */
   ArrayList faceList = new ArrayList<>();


   // contents of the slide menu slots: top 1-4, bottom 1-4, overflow 1, 2 and 3 positions 1-4 (0 = empty)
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

   private int overflowMode1 = 0;

 //where overflow menu 1 is opened from: 0 = none, 1 = top, 2 = bottom
   private int overflowMode2 = 0;

 //where overflow menu 2 is opened from: 0 = none, 1 = top, 2 = bottom
   boolean overflow2Chosen = false;

    private int overflowMode3 = 0;

 //where overflow menu 3 is opened from: 0 = none, 1 = top, 2 = bottom
	boolean overflow3Chosen = false;

	private static final int SELECTED_PHOTO = 1;

	private static final int SELECTED_PREVIEW = 2;

	private static final int SELECTED_THUMBNAIL = 3;

	
	private static final int SELECTED_QUALITY = 9;

	private static final int SELECTED_SAVETO = 7;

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

	String extraInfo = "";

	String lastFileName = "";

	private TextView menuTitle;

	private ListView slideMenuTopSelectionList;

	private TextView slideMenuTopTitle;

	private ListView slideMenuBottomSelectionList;

	private TextView slideMenuBottomTitle;

	List<Camera.Size> mediaPaths;

	boolean secondaryFlag = false;


	Bitmap currentBitmap;

	AnimationDrawable workingAnimation;


	ImageView focusImage;

	int cropWidth;

	ScaleFilterTask processTask;

	List itemList;

	List valueList;


	boolean isActive = false;

	String currentCameraLabel = "";

	String currentBitmapSize = "";

	String cropSize = "";

	int lightness = 100;

	double tone = 0.0;

	int redTone = 100;

	int redLight = 0;

	int greenLight = 0;

	int blueLight = 0;

	int saturationB = 100;

	int lightnessB = 100;

	double toneB = 0.0;

	int redToneB = 100;

	int greenToneB = 100;

	int blueToneB = 100;

	int redLightB = 0;

	int greenLightB = 0;

	int blueLightB = 0;

	int lightTolerance = 0;

	int lightToleranceB = 0;

	boolean lightToneEnabled = false;

	boolean lightToneEnabledB = false;

	boolean filterEnabled = false;

	boolean colorAdjustEnabled = false;

	boolean scaledCrop = true;

	boolean useMainPreview = true;

	boolean burstMode = false;

	boolean timerMode = false;

	boolean nightMode = false;

	boolean keepPreviewLayout = false;

	boolean effectsPaused = false;

	boolean reviewMode = false;

	String saveErrorMessage = "";

	String savedFilePath = "";

	boolean isFlipped = false;

	private TextView labelTextView;

	private Button menuButton;

	private TextView valueTextView;

	private List zoomLabels;

	boolean activityActive = false;

	private boolean movementSensorShown = false;

	private boolean logShown = true;

	private boolean zoomOptionsShown = true;

	private boolean lightSensorShown = false;

	boolean horizonShown = false;

	boolean imageDetailShown = false;

	boolean adjustmentValuesShown = false;

	private boolean focusDistanceShown = false;

	private boolean menuTopShown = true;

	private boolean menuBottomShown = true;

	boolean cameraMode = true;

	boolean cameraZoomPreview = false;

	boolean hiResCapture = true;

	boolean touchZoom = true;

	boolean pointFocus = false;

	boolean pointMetering = false;

	private boolean watermark = false;

	private boolean showMediaPage = true;

	private boolean zoomSupported = false;

	int maxZoom = 0;

	boolean modeZoomMoveRelative = true;

	boolean modeChanged = false;

	boolean lightSensorAvailable = false;

	boolean focusDistanceAvailable = false;

	boolean steadyShot = false;

	private boolean faceDetect = false;

	boolean multiShot = false;

	boolean autoSave = false;

	private boolean horizonAvailable = false;

	boolean surfaceReady = false;

	boolean whiteBalanceLockSupported = true;

	boolean exposureLockSupported = true;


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

	List<Integer> aspectRatios;

	TextView infoLabel;


	boolean serviceConnected = false;

	String expectedToken = "";

	private boolean secondFeatureUnlocked = false;

	private boolean thirdFeatureUnlocked = false;

	private boolean fourthFeatureUnlocked = false;

	private boolean firstFeatureNotified = false;

	private boolean secondFeatureNotified = false;

	private boolean thirdFeatureNotified = false;

	private boolean fourthFeatureNotified = false;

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

	boolean clearingPending = false;

	int primaryLevelPercent = 0;

	int secondaryLevelPercent = 0;

	private double exposureBottom = 1000.0;

	private double focusLeft = 0.0;

	private double focusTop = 0.0;

	private double focusRight = 1000.0;

	private double focusBottom = 1000.0;

	double focusFactor = 1.0;

	/**
	 * Both preset sets share the same defaults as the useSavedValues=false branch of
	 * restorePresets.
	 */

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

	// 1: overflow group shown in the top panel, 2: in the bottom panel
	private int overflow1Panel = 0;

	boolean quickMode = false;

	private int overflow2Panel = 0;

	private int overflow3Panel = 0;

	boolean settingsShown = false;

	private boolean menuOpen = false;

	private boolean bottomPanelShown = false;

	private int currentMenuId = 0;

	private int slidermenuColor = StyleTables.layoutTable[1][1];

	
	//Sizes the crop is computed against
	int pictureWidth;

	int pictureHeight;

	int altCaptureWidth;

	int altCaptureHeight;

	private int previewZoomRight;

	private int previewZoomBottom;

	private int secondaryZoomLeft;

	private int secondaryZoomTop;

	private int secondaryZoomRight;

	private int secondaryZoomBottom;

	private int altZoomLeft;

	private int secondaryExposureLeft;

	private int secondaryExposureTop;

	private int secondaryExposureRight;

	private int secondaryExposureBottom;

	
	//Focus marker on each surface
	private int previewFocusLeft;

	private int previewFocusTop;

	private int previewFocusRight;

	private int previewFocusBottom;

	private int secondaryFocusLeft;

	private int secondaryFocusTop;

	private int secondaryFocusRight;

	private int secondaryFocusBottom;

	private int altFocusTop;

	private int altFocusRight;

	private int altFocusBottom;

	int cropTop;

	private int cropRight;

	private int cropBottom;

	int altCropLeft;

	int altCropTop;

	private int altCropRight;

	private int altCropBottom;

//This is the current focus factor
	
	//This is the point where the user touches the soft screen
	double touchX = 0.0d;

//This value can be between 0 and 1
	double touchY = 0.0d;

//This value can be between 0 and 1
	double altTouchX = 0.0d;

//This value can be between 0 and 1
	double altTouchY = 0.0d;

	boolean focusAreaEnabled = true;

	boolean zoomEnabled = true;

	/**
	 * Picks which surface gets the markers: the main or secondary surface when true, altSurface
	 * when false.
	 */
	boolean primaryLayout = true;

	boolean pictureMode = true;

	boolean focusReset = false;

	boolean pending = false;

    private Animation menuAnimation;

    private SimpleConfigAdapter topMenuAdapter;

    private ListView menuList;

    private ListView detailListView;

    private TextView valueLabel;

    SeekBar valueSeekBar;

    private TextView secondValueLabel;

    SeekBar secondSeekBar;

    SeekBar thirdSeekBar;

    private ViewFlipper bottomFlipper2;


    /**
     * Starts at 7. The save action (927) writes only when this is 6.
     */
    int configId = 7;

    int previousConfigId = 7;

    boolean busy = false;

    boolean paused = false;

    int cameraId = 0;

    String text = "";

    boolean previewRunning = false;

    private String cameraLabel = "";

    int cropYA = 0;

    double gammAa = 0.0;

    // 901 selects the front camera, 902 the back camera
    int selectedCamera = 902;

    /**
     * Both flags start false. While they stay false, 901 and 902 never reopen the camera.
     */
    private boolean bFrontFacingCameraPossible = false;

    private boolean bRearFacingCameraPossible = false;

    boolean faceDetectionRunning = false;

    boolean recordingRunning = false;

    boolean hitCheckRunning = false;

    Menu fillMenu = null;

    /** The menu currently shown in the overflow area (0 when none is open) */
    private int currentOverflowMenu = 0;

	String lastFocusMessage = "";

	boolean flagA = false;

	boolean lightSensorActive = false;

	boolean autoFocusAvailable = false;

	boolean flagM = false;

	boolean flagR = false;

	boolean flagS = false;

	private String memoryText;

	int rotationAngle = 0;

	int rotationAdjustment = 0;

	int displayRotation = 0;

 
	private boolean helpVisible = false;

	String lastSavedPath = "";

	private String modeLabel = "";

	String captureMode = "";

	private boolean flagF = false;

	private int countM = 0;

	private TextView scaleLabel;

	int zoomLevel = 0;

	String lightLevel = "";

	
	private TextView choiceParam;

	private TextView parametersView;

    int cameraPreviewHeight;

    int cameraPreviewWidth;

    private Button multishotButton;

    private Button multishotButtonBottom;

    private SensorTouchListener menuAdapter2;

    boolean featureEnabled = false;

    boolean billingAvailable = false;

    boolean purchasePending = false;

    boolean useFullPreview = true;

    private int multishotCount = 5;

    boolean optionEnabled = false;


    int previewRotation;

    private Animation fadeAnimation;


    SeekBar exposureSeekBar;

    private TextView zoomLabel;

    SeekBar whiteBalanceSeekBar;

    private Button modeButton;


    public int orientation;

    TextView infoText;

    int previousMode = 7;

    String statusMessage = "";

    boolean cameraReady = false;

    private boolean firstStart = true;

    String savePath = "";

    String saveName = "";

    private String camType = "";

    int saturationValue = 100;

    int contrastValue = 100;

    /**
     * This holds the stored gamma scale. gammaValue holds the mapped value derived from it when
     * settings are loaded.
     */
    private double gammaRaw = 0.0;

    double gammaValue = 0.0;

    int redValue = 100;

    int greenValue = 100;

    int blueValue = 100;

    int redOffset = 0;

    int greenOffset = 0;

    int blueOffset = 0;

    /**
     * Set only while stored colour adjustments are being restored, and passed to each loader.
     */
    boolean restoringSettings = false;

    int sharpnessValue = 0;

    boolean colorEffectEnabled = false;

    private boolean vibrateOnCapture = true;

    private boolean showPreviewAfterCapture = true;

    private boolean saveLocation = false;

    private boolean showHints = true;

    boolean mirrorFront = false;

    boolean burstAutoSave = false;

    private boolean stabilizeEnabled = false;

    private boolean hdrEnabled = false;

    private boolean volumeKeysCapture = true;

    private boolean touchCapture = true;

    private boolean safeMode = false;


    boolean showHistogram = true;

    boolean showLevel = true;

    boolean showGrid = true;

    boolean keepScreenOn = true;

    boolean touchFocus = true;

    boolean showClock = false;

    boolean showBattery = false;

    private boolean lowLightBoost = false;

    private boolean fullscreen = true;

    boolean confirmDelete = true;

    boolean flashSupported = false;

    boolean stabilizeSupported = false;

    boolean sequentialNames = false;

    boolean dateInName = false;

    boolean saveOriginal = false;

    /**
     * Loaded timer values must lie from 5 to 25 seconds and are applied as steps of five.
     */
    private int timerSeconds = 5;

    private int savedTimerSeconds = 5;

    boolean silentMode = false;

    /**
     * This is the menu reference passed back to onPrepareOptionsMenu after settings load.
     */
    boolean restartPending = false;

    boolean reloadPending = false;

    private int colorMode = 1;

	int frontHeight;

	int backWidth;

	private Button settingsButton;

	int frontZoomLeft;

	int frontZoomTop;

	int frontZoomWidth;

	int frontZoomHeight;

	int backZoomLeft;

	int backZoomTop;

	int backZoomWidth;

	int backZoomHeight;

	private int previewExposureLeft;

	private int previewExposureTop;

	private int previewExposureRight;

	private int previewExposureBottom;

	boolean waiting = false;

	String pendingMessage = "";

	private boolean movementSensorVisible = false;

	private boolean zoomOptionsVisible = true;

	private boolean helpOptionChecked = true;

	private boolean topMenuVisible = true;


	private boolean zoomPreviewAvailable = true;

	private boolean layoutSwitchable = true;

	boolean faceOutlineSupported = false;

	boolean autoFocusSupported = true;

	private boolean captureLocked = false;

	boolean faceDetectionEnabled = false;

	boolean multiShotEnabled = false;

	int focusRetries = 0;

	boolean stopped = false;

	private SeekBar redSeekBar;

	private ImageView linkToneRedSample2;

	private ImageView linkToneRedSample3;

	private ImageView linkToneRedSample4;

	private ImageView linkToneRedSample5;

	private ImageView greenSwatchRow1;

	private ImageView greenSwatchRow2;

	private ImageView greenSwatchRow3;

	private ImageView greenSwatchRow4;

	private ImageView greenSwatchRow5;

	private ImageView blueSwatchRow1;

	private ImageView blueSwatchRow2;

	private ImageView blueSwatchRow3;

	private ImageView blueSwatchRow4;

	private ImageView blueSwatchRow5;

	private Button adjustButton;

	private ImageView combinedSwatchRow1;

	private ImageView combinedSwatchRow2;

	private ImageView combinedSwatchRow3;

	private ImageView combinedSwatchRow4;

	private ImageView combinedSwatchRow5;

	private ImageView linkToneRedSample1;

	private Button imageAdjustButtonAlt;

	private AdjustFilterTask adjustTask;

	private Context appContext;

	public int cameraId2;

	boolean connectionReady = false;

	private boolean extraOptionEnabled = false;

	/**
	 * Fields ending in A and fields ending in B are two parameter sets with identical defaults.
	 * adjustSetA decides which set runImageAdjust and updateColorPreview read.
	 */
	int brightnessA = 180;

	int contrastA = 100;

	int lightnessA = 100;

	int presetHueA = 100;

	int noiseA = 100;

	boolean adjustSetA = false;

	boolean previewNeedsAdjust = false;

	boolean adjustSaveRequested = false;

	boolean imageAdjustActive = false;

	boolean adjustReviewShown = false;

	boolean adjustPreviewRefresh = false;

	boolean adjustCompareShown = false;

	int flagSetA = 0;

	boolean linkColorToneA = false;

	boolean linkColorToneB = false;

	private boolean useAltAdjustButton = false;

	boolean meteringAllowed = true;

	boolean focusSupported = false;

	boolean focusAllowed = true;

	boolean altImageMode = true;

	boolean altImageShown = false;

	private boolean mediaScanEnabled = true;

	private boolean dualPanelsActive = true;

	boolean accelerometerActive = false;

	boolean overflow1Chosen = false;

	private int bottomSlotB = 0;

	/**
	 * The off and on icons for adjustment come from row 1, columns 13 and 14, of
	 * StyleTables.layoutTable.
	 */
	private int adjustIconOff = StyleTables.layoutTable[1][13];

	private int adjustIconOn = StyleTables.layoutTable[1][14];

	private int bottomSlotA = 0;

	AnimationDrawable saveAnimation;

	private SeekBar optionSeekBar;


	private ImageView saveImageWorkingIcon;

	private TextView textCounter;

	private TextView menuFullScreenSubItemsHeading;

	boolean showAdjustOverlay = false;

	boolean showDetailsOverlay = false;

	boolean showAdjustPanel = false;

	boolean showDetailsPanel = false;


	boolean optionsShown = false;


	boolean optionsPending = false;

	private ArrayList checkedOptions = new ArrayList<>();

    boolean mediaScanConnected = false;

    /**
     * The only double among the adjustment values, so it is saved with a double marker.
     */
    private double toneMapping = 0.0;

    int redTonePercentage = 0;

    int greenTonePercentage = 0;

    int blueTonePercentage = 0;

    /**
     * Saved together with linkColorTones under the link-tones box.
     */
    int linkColorTonesVariance = 0;

    boolean linkColorTones = false;

    private boolean viewMovementSensor = false;

    private boolean viewLog = true;

    private boolean viewZoomOptions = true;

    private boolean viewLightSensor = false;

    boolean viewHorizon = false;

    private boolean viewHelp = true;

    boolean viewHistogram = false;

    boolean viewImageDetail = false;

    boolean viewImageAdjust = false;

    private boolean viewFocusDistance = false;

    private boolean slideMenuTopDisplay = true;

    private boolean slideMenuBottomDisplay = true;

    boolean meteringAreaOn = true;

    boolean cropAreaOn = true;

    boolean cameraTypeNormal = true;

    boolean cameraCropPreview = false;

    boolean imageCaptureHiRes = true;

    boolean fullScreen = true;

    boolean modePointFocus = false;

    boolean modePointMetering = false;

    private boolean zoomViewOptionCrop = true;

    /**
     * Saved as its plain number under multishotnumber when its box is ticked.
     */
    private int multiShotNumber = 5;

    boolean menuButtonDown = false;

    /**
     * Saved unchanged under menucolor when its box is ticked.
     */
    private int menuColor = 1;
    ArrayList<MenuItem2> mainOptions = new ArrayList<>();
    boolean captureRequested = false;
    int frameCounter, skippedFrames;
    int progressCount, aspectMode, fitWidth16, fitHeight16, fitWidth43, fitHeight43, focusAreaIndex;
    ArrayList<MenuItem2> selectedOptions = new ArrayList<>();

    private ImageView iaSaveReviewToggleIcon;

    private TextView iaSaveToggleText;

    int defaultSpeed = 7;

    int currentSpeed = 7;

    boolean pictureReady = false;

    boolean flagW = false;

    private int maxFps = 5;

    int lockOnDrawable = StyleTables.layoutTable[1][9];

    int lockOffDrawable = StyleTables.layoutTable[1][10];


	private TextView imageAdjustmentIncludeText;


	private View configLayoutHeader;


	private MyZoomSurfaceView zoomOptionsRelative;


	/**
	 * Maximum available memory in bytes.
	 */
	private long heapSize;


	private PreviewTouchListener surfaceSwitcher;


	private TextView imageAdjustmentSaveText;


	private List menuItems2;

	/**
	 * Sensor used to monitor changes in ambient light settings
	 */
	private Sensor lightSensor;


	private CheckBox evsViewAllOptions;


	private CheckBox evsModeAllOptions;


	private CheckBox evsInterfaceSettingsAllOptions;


	private CheckBox evsImageSettingsAllOptions;


	private CheckBox evsCameraParameterAllOptions;


	private CheckBox evsImageAdjustmentAllOptions;


	private TextView menuConfigCustomGroupCameraParams;


	boolean stateFlag = false;

 
	
	private boolean orientationAvailable=false;

	private ContextMenu cameraContextMenu=null;

	private ContextMenu colorContextMenu=null;

	private ContextMenu customSettingsContextMenu=null;

	private ContextMenu environmentSetupContextMenu=null;

	private ContextMenu settingConfigContextMenu=null;

	private ContextMenu loadDefaultContextMenu=null;

	private ContextMenu loadDefaultContextMenu2=null;

	private ContextMenu licenseMenu=null;

	boolean errorVisible = false;

	boolean optionFlag = false;


	private int errorCode = 0;

	int errorCount = 0;


	boolean adjustShown = false;

	boolean detailsShown = false;

	boolean adjustPending = false;

	boolean detailsPending = false;


	private boolean movementEnabled = false;


	private boolean sidePanelEnabled = true;

 
	
	private boolean cameraModeEnabled = true;


	boolean showLightValue = false;

	
	boolean modeFocusInfinity = false;

	boolean adjustAllowedA = true;

	boolean adjustAllowedB = true;

    private boolean flagE;

    private boolean unlockedC;

    private boolean unlockedD;

    private boolean notifiedA;

    private boolean notifiedB;

    private boolean notifiedC;

    private boolean notifiedD;

    int countN;

    private double bottomBoundB = 1000.0;

    private int delaySeconds = 5;

    boolean burstRunning;

    boolean whitebalanceLocked;

    int whitebalanceLockIcon = StyleTables.layoutTable[1][11];

    int whitebalanceUnlockIcon = StyleTables.layoutTable[1][12];


    // Shows the preview surfaces of the active layout and attaches the surface texture listener to them.
    final void updatePreviewVisibility() {
        // This changes view state, so it must run on the UI thread, and every view and touch
        // listener used here must already be assigned. When standardCameraType is set, the preview
        // goes to the full-screen texture or the secondary one, chosen by mainTextureLayout. When
        // it is clear, the preview goes to cameraPreviewSmallHiRes. In every branch exactly one
        // TextureView keeps previewController as its listener and the other two get null, so the
        // controller is fed by a single surface.
        if (standardCameraType) {
            altSurface.setVisibility(4);
            cameraPreviewImageSmallHorizon.setVisibility(4);
            cameraPreviewSmallHiRes.setVisibility(4);
            // The small texture is detached so it stops reporting to previewController while the
            // larger layouts are in use.
            cameraPreviewSmallHiRes.setSurfaceTextureListener(null);
            cameraPreviewImageSmallHorizon.setHidden(true);
            secondaryZoomSurface.setHidden(mainTextureLayout);
            // The secondary horizon overlay shows only in the secondary layout with burstEnabled.
            // Its full-screen counterpart two lines down shows only when mainTextureLayout and
            // burstEnabled are both true.
            secondaryHorizonSurface.setHidden(mainTextureLayout || !burstEnabled);
            // Of the large and full-screen touch listeners, only the one over the visible preview
            // is enabled.
            largePreviewTouchListener.setEnabled(!mainTextureLayout);
            mainZoomSurface.setHidden(!mainTextureLayout);
            horizonPreviewFull.setHidden(mainTextureLayout && burstEnabled ? false : true);
            fullPreviewTouchListener.setEnabled(mainTextureLayout);
            // 0 and 4 are View.VISIBLE and View.INVISIBLE. Invisible views keep their layout
            // space, so hiding one preview does not collapse the frames around it.
            if (mainTextureLayout) {
                altImage.setVisibility(4);
                previewImage.setVisibility(4);
                secondaryZoomSurface.setVisibility(4);
                secondaryHorizonSurface.setVisibility(4);
                secondaryTextureView.setVisibility(4);
                secondaryTextureView.setSurfaceTextureListener(null);
                cameraPreviewFullLayout.setVisibility(0);
                mainImageView.setVisibility(4);
                mainZoomSurface.setVisibility(0);
                horizonPreviewFull.setVisibility(0);
                mainTextureView.setVisibility(0);
                // After this line only mainTextureView reports to previewController; the small and
                // secondary textures were given null listeners above.
                mainTextureView.setSurfaceTextureListener(previewController);
            } else {
                // altImage appears only in the secondary layout and only when zoomPreviewEnabled is
                // set. The full-screen and small layouts always hide it.
                if (zoomPreviewEnabled) {
                    altImage.setVisibility(0);
                } else
                    altImage.setVisibility(4);
                previewImage.setVisibility(0);
                secondaryZoomSurface.setVisibility(0);
                secondaryHorizonSurface.setVisibility(0);
                secondaryTextureView.setVisibility(0);
                // After this line only secondaryTextureView reports to previewController; the
                // small texture was detached above and the main one is detached next.
                secondaryTextureView.setSurfaceTextureListener(previewController);
                cameraPreviewFullLayout.setVisibility(4);
                mainTextureView.setSurfaceTextureListener(null);
                mainTextureView.setVisibility(4);
                mainTextureView.setSurfaceTextureListener(null);
            }
        } else {
            // The small texture becomes the only listener target, so the main and secondary
            // textures are detached right after.
            cameraPreviewSmallHiRes.setSurfaceTextureListener(previewController);
            mainTextureView.setSurfaceTextureListener(null);
            secondaryTextureView.setSurfaceTextureListener(null);
            altImage.setVisibility(4);
            altSurface.setVisibility(0);
            cameraPreviewImageSmallHorizon.setVisibility(0);
            cameraPreviewSmallHiRes.setVisibility(0);
            previewImage.setVisibility(0);
            secondaryZoomSurface.setVisibility(4);
            secondaryHorizonSurface.setVisibility(4);
            secondaryTextureView.setVisibility(4);
            cameraPreviewFullLayout.setVisibility(4);
            // In the small layout the large preview's touch listener stays enabled while the
            // full-screen one is off. smallPreviewTouchListener is not changed here.
            largePreviewTouchListener.setEnabled(true);
            secondaryZoomSurface.setHidden(false);
            secondaryHorizonSurface.setHidden(true);
            fullPreviewTouchListener.setEnabled(false);
            mainZoomSurface.setHidden(true);
            horizonPreviewFull.setHidden(true);
            // The small horizon overlay follows burstEnabled alone, with no layout condition.
            cameraPreviewImageSmallHorizon.setHidden(!burstEnabled ? true : false);
        }
    }


    // Loads the drawables of the selected style (menuColor) and applies them to the slide menus,
    // buttons and seek bar thumbs.
    private void resetSettings() {
        // The table is only indexed for menuColor 0 to 7. For any other value the fields keep
        // their last loaded drawables, which is row 1 at start, and those are applied again below.
        // An out-of-range mode therefore leaves the style unchanged rather than reading an
        // unchecked row.
        if (menuColor >= 0 && menuColor <= 7) {
            slideMenuBackground = StyleTables.layoutTable[menuColor][0];
            highlightColor = StyleTables.layoutTable[menuColor][1];
            closeButtonBackground = StyleTables.layoutTable[menuColor][2];
            sliderThumbVertical = StyleTables.layoutTable[menuColor][3];
            baseColor = StyleTables.layoutTable[menuColor][4];
            exposureLockDrawableOn = StyleTables.layoutTable[menuColor][5];
            focusButtonBackground = StyleTables.layoutTable[menuColor][6];
            accentColor = StyleTables.layoutTable[menuColor][7];
            dimColor = StyleTables.layoutTable[menuColor][8];
            slotIconPos1 = StyleTables.layoutTable[menuColor][9];
            slotIconPos2 = StyleTables.layoutTable[menuColor][10];
            slotIconPos3 = StyleTables.layoutTable[menuColor][11];
            slotIconPos4 = StyleTables.layoutTable[menuColor][12];
            selectedIconPos1 = StyleTables.layoutTable[menuColor][13];
            selectedIconPos2 = StyleTables.layoutTable[menuColor][14];
            selectedIconPos3 = StyleTables.layoutTable[menuColor][15];
            selectedIconPos4 = StyleTables.layoutTable[menuColor][16];
            overflowButtonBackground = StyleTables.layoutTable[menuColor][17];
        }

        // findViewById returns null until a content view holding these ids is set. The button and
        // seek bar fields used below must also be assigned already. This must therefore run after
        // the layout is inflated and wired, or it fails with a NullPointerException.
        findViewById(R.id.slidemenulargeclose).setBackgroundResource(closeButtonBackground);
        findViewById(R.id.slidemenuimagesettingsclose).setBackgroundResource(closeButtonBackground);
        findViewById(R.id.slidemenuenvironmentsettingsclose).setBackgroundResource(closeButtonBackground);
        findViewById(R.id.slidemenuconfigclose).setBackgroundResource(closeButtonBackground);
        findViewById(R.id.slidemenutopclose).setBackgroundResource(closeButtonBackground);
        findViewById(R.id.slidemenubottomclose).setBackgroundResource(closeButtonBackground);
        findViewById(R.id.slidemenuimageadjustmentclose).setBackgroundResource(closeButtonBackground);
        findViewById(R.id.slidemenutop).setBackgroundResource(slideMenuBackground);
        findViewById(R.id.slidemenubottom).setBackgroundResource(slideMenuBackground);
        findViewById(R.id.slidemenutopoverflow1layout).setBackgroundResource(highlightColor);
        findViewById(R.id.slidemenutopoverflow2layout).setBackgroundResource(highlightColor);
        findViewById(R.id.slidemenutopoverflow3layout).setBackgroundResource(highlightColor);
        findViewById(R.id.slidemenubottomoverflow1layout).setBackgroundResource(highlightColor);
        findViewById(R.id.slidemenubottomoverflow2layout).setBackgroundResource(highlightColor);
        findViewById(R.id.slidemenubottomoverflow3layout).setBackgroundResource(highlightColor);

        // The top and bottom copies of each button get the same drawable, so both bars change
        // style together.
        actionOverflowButton.setBackgroundResource(selectedIconPos3);
        actionOverflowButtonBottom.setBackgroundResource(selectedIconPos3);
        helpButton.setBackgroundResource(selectedIconPos4);
        helpButtonBottom.setBackgroundResource(selectedIconPos4);
        menuButtonE.setBackgroundResource(overflowButtonBackground);
        menuButtonF.setBackgroundResource(overflowButtonBackground);

        // Each seek bar gets its own Drawable from getDrawable instead of sharing one instance. A
        // thumb's bounds and state live in the Drawable object, so a shared thumb positioned by
        // one bar would be moved for the others too.
        verticalSeekBar.setThumb(getResources().getDrawable(sliderThumbVertical));
        zoomSeekBar.setThumb(getResources().getDrawable(sliderThumbVertical));
        seekBar.setThumb(getResources().getDrawable(baseColor));
        seekBar.invalidate();
        jpegQualitySeekBar.setThumb(getResources().getDrawable(baseColor));
        jpegQualitySeekBar.invalidate();
        qualitySeekBar.setThumb(getResources().getDrawable(baseColor));
        qualitySeekBar.invalidate();
        levelSeekBar.setThumb(getResources().getDrawable(baseColor));
        levelSeekBar.invalidate();
        hueSeekBar.setThumb(getResources().getDrawable(baseColor));
        hueSeekBar.invalidate();
        saturationSeekBar.setThumb(getResources().getDrawable(baseColor));
        saturationSeekBar.invalidate();
        lightnessSeekBar.setThumb(getResources().getDrawable(baseColor));
        lightnessSeekBar.invalidate();
        toneMapSeekBar.setThumb(getResources().getDrawable(baseColor));
        toneMapSeekBar.invalidate();
        exposureBar.setThumb(getResources().getDrawable(baseColor));
        exposureBar.invalidate();
        blueSeekBar.setThumb(getResources().getDrawable(baseColor));
        blueSeekBar.invalidate();
        tintBar.setThumb(getResources().getDrawable(baseColor));
        tintBar.invalidate();
        greenSeekBar.setThumb(getResources().getDrawable(baseColor));
        greenSeekBar.invalidate();
        toneBlueSeekBar.setThumb(getResources().getDrawable(baseColor));
        toneBlueSeekBar.invalidate();
        blueSeekBar2.setThumb(getResources().getDrawable(baseColor));
        blueSeekBar2.invalidate();
        levelBar.setThumb(getResources().getDrawable(baseColor));
        levelBar.invalidate();
        // The update buttons and the three adjustment action buttons share column 5 of the style
        // row.
        findViewById(R.id.slidemenupicsizeupdate).setBackgroundResource(exposureLockDrawableOn);
        findViewById(R.id.slidemenuenvironmenteditupdate).setBackgroundResource(exposureLockDrawableOn);
        buttonLeft.setBackgroundResource(exposureLockDrawableOn);
        actionButton.setBackgroundResource(exposureLockDrawableOn);
        buttonRight.setBackgroundResource(exposureLockDrawableOn);
        // adjustFlagH picks the include icon: selectedIconPos2 when set, selectedIconPos1 when
        // clear.
        findViewById(R.id.imageadjustmentincludeicon).setBackgroundResource(adjustFlagH ? selectedIconPos2 : selectedIconPos1);
        // Precedence groups this as (review && gpsEnabled) || (!review && linkColorToneSetMulti).
        // In review mode the icon follows gpsEnabled, otherwise it follows linkColorToneSetMulti.
        // The true case gets selectedIconPos2, as with adjustFlagH on the include icon above.
        adjustButton.setBackgroundResource(imageAdjustmentReview && gpsEnabled
                || !imageAdjustmentReview && linkColorToneSetMulti ? selectedIconPos2 : selectedIconPos1);
        // The link icon uses accentColor in review mode and dimColor otherwise.
        iaSaveReviewToggleIcon.setBackgroundResource(imageAdjustmentReview ? accentColor : dimColor);
        indicatorButton.setBackgroundResource(focusButtonBackground);
        // The top and bottom copies of each toggle take the same icon so both bars show the same
        // state. The mode toggle uses slotIconPos1 when on and slotIconPos2 when off; the lock
        // toggle uses slotIconPos3 and slotIconPos4.
        adjustButtonA.setBackgroundResource(modeToggleOn ? slotIconPos1 : slotIconPos2);
        adjustButtonB.setBackgroundResource(lockToggleOn ? slotIconPos3 : slotIconPos4);
        adjustButtonC.setBackgroundResource(modeToggleOn ? slotIconPos1 : slotIconPos2);
        adjustButtonD.setBackgroundResource(lockToggleOn ? slotIconPos3 : slotIconPos4);
    }


   /**
    * Rebuilds the slide menu from the slot content fields. It places each overflow menu at the top
    * or bottom, binds menu entries to the slot views, and hides and clears slots whose entry is
    * missing or unavailable.
    */
   final void refreshSlideMenu() {
       // Unbinds every entry first, so an entry that no slot holds any more keeps no views from an
       // earlier call.
       for (int i = 0; i < menuItems.size(); i++) {
           if (menuItems.get(i) != null) {
               menuItems.get(i).setViewIds(0, 0, 0);
           }
       }

       // Order must match slotKeys, iconIds, textIds and backgroundIds: indexes 0-3 top, 4-7
       // bottom, 8-11 overflow 1, 12-15 overflow 2, 16-19 overflow 3.
       int[] slotContents = {slideMenuTop1Content, hueValue2, edgeValue, noiseValue,
               bottomSlot1, bottomSlot2, blurValue, bottomSlot4,
               of1Value1, contourValue, of1Value3, of1Value4,
               of2Value1, negativeValue, aquaValue, blackboardValue,
               of3Value1, embossValue, mosaicValue, of3Value4};

       /*locate the slots which open the overflow menus*/
       overflowMode1 = 0;
       // These are set only when no top or bottom slot opens menu 1; its placement then comes from
       // the nesting pass below. Overflow 2 slots are checked before overflow 3 slots, so at most
       // one flag is true.
       boolean overflow1InOverflow3;
       boolean overflow1InOverflow2;
       // A slot holding 1 opens overflow menu 1. The top row is checked first, so if both rows
       // hold 1, menu 1 is placed at the top.
       if (slideMenuTop1Content != 1 && hueValue2 != 1 && edgeValue != 1 && noiseValue != 1) {
           if (bottomSlot1 != 1 && bottomSlot2 != 1 && blurValue != 1 && bottomSlot4 != 1) {
               if (of2Value1 != 1 && negativeValue != 1 && aquaValue != 1 && blackboardValue != 1) {
                   if (of3Value1 != 1 && embossValue != 1 && mosaicValue != 1 && of3Value4 != 1) {
                       overflow1InOverflow3 = false;
                       overflow1InOverflow2 = false;
                   } else {
                       overflow1InOverflow3 = true;
                       overflow1InOverflow2 = false;
                   }
               } else {
                   overflow1InOverflow3 = false;
                   overflow1InOverflow2 = true;
               }
           } else {
               overflowMode1 = 2;
               overflow1InOverflow3 = false;
               overflow1InOverflow2 = false;
           }
       } else {
           overflowMode1 = 1;
           overflow1InOverflow3 = false;
           overflow1InOverflow2 = false;
       }

       // Same search with content 2. Menu 2's own slots are not searched, and menu 1's slots are
       // checked before menu 3's.
       overflowMode2 = 0;
       boolean overflow2InOverflow3;
       boolean overflow2InOverflow1;
       if (slideMenuTop1Content != 2 && hueValue2 != 2 && edgeValue != 2 && noiseValue != 2) {
           if (bottomSlot1 != 2 && bottomSlot2 != 2 && blurValue != 2 && bottomSlot4 != 2) {
               if (of1Value1 != 2 && contourValue != 2 && of1Value3 != 2 && of1Value4 != 2) {
                   if (of3Value1 != 2 && embossValue != 2 && mosaicValue != 2 && of3Value4 != 2) {
                       overflow2InOverflow3 = false;
                       overflow2InOverflow1 = false;
                   } else {
                       overflow2InOverflow3 = true;
                       overflow2InOverflow1 = false;
                   }
               } else {
                   overflow2InOverflow3 = false;
                   overflow2InOverflow1 = true;
               }
           } else {
               overflowMode2 = 2;
               overflow2InOverflow3 = false;
               overflow2InOverflow1 = false;
           }
       } else {
           overflowMode2 = 1;
           overflow2InOverflow3 = false;
           overflow2InOverflow1 = false;
       }

       // Same search with content 3. Menu 2's slots are checked before menu 1's.
       overflowMode3 = 0;
       boolean overflow3InOverflow2;
       boolean overflow3InOverflow1;
       if (slideMenuTop1Content != 3 && hueValue2 != 3 && edgeValue != 3 && noiseValue != 3) {
           if (bottomSlot1 != 3 && bottomSlot2 != 3 && blurValue != 3 && bottomSlot4 != 3) {
               if (of1Value1 != 3 && contourValue != 3 && of1Value3 != 3 && of1Value4 != 3) {
                   if (of2Value1 != 3 && negativeValue != 3 && aquaValue != 3 && blackboardValue != 3) {
                       overflow3InOverflow2 = false;
                       overflow3InOverflow1 = false;
                   } else {
                       overflow3InOverflow2 = true;
                       overflow3InOverflow1 = false;
                   }
               } else {
                   overflow3InOverflow2 = false;
                   overflow3InOverflow1 = true;
               }
           } else {
               overflowMode3 = 2;
               overflow3InOverflow2 = false;
               overflow3InOverflow1 = false;
           }
       } else {
           overflowMode3 = 1;
           overflow3InOverflow2 = false;
           overflow3InOverflow1 = false;
       }

       /*an overflow menu opened from another overflow menu takes over its placement*/
       for (int pass = 2; pass < 3; pass++) {
           // The loop body runs once and resolves menus 1, 2, 3 in that order, so a menu only
           // inherits from one that is already placed at that point. For example, 2 inside 1 and 3
           // inside 2 with 1 on top gives all three mode 1. But 1 inside 2, 2 inside 3 and 3 at
           // the bottom leaves menu 1 at 0.
           if (overflowMode1 == 0) {
               if (overflow1InOverflow2 && overflowMode2 != 0) {
                   overflowMode1 = overflowMode2;
               } else if (overflow1InOverflow3 && overflowMode3 != 0) {
                   overflowMode1 = overflowMode3;
               }
           }
           if (overflowMode2 == 0) {
               if (overflow2InOverflow1 && overflowMode1 != 0) {
                   overflowMode2 = overflowMode1;
               } else if (overflow2InOverflow3 && overflowMode3 != 0) {
                   overflowMode2 = overflowMode3;
               }
           }
           if (overflowMode3 == 0) {
               if (overflow3InOverflow1 && overflowMode1 != 0) {
                   overflowMode3 = overflowMode1;
               } else if (overflow3InOverflow2 && overflowMode2 != 0) {
                   overflowMode3 = overflowMode2;
               }
           }
       }

       // Keys follow the slotContents order and skip 109. They are used only by the switch below
       // to pick the field to clear.
       int[] slotKeys = {101, 102, 103, 104, 105, 106, 107, 108, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121};
       // A 0 id marks a slot of an overflow menu that has no placement. Such slots get no view
       // changes below and keep their content id.
       int[] iconIds = {R.id.slidemenuicontopposition1,
               R.id.slidemenuicontopposition2,
               R.id.slidemenuicontopposition3,
               R.id.slidemenuicontopposition4,
               R.id.slidemenuiconbottomposition1,
               R.id.slidemenuiconbottomposition2,
               R.id.slidemenuiconbottomposition3,
               R.id.slidemenuiconbottomposition4,
               overflowMode1 == 0 ? 0
               : overflowMode1 == 1 ? R.id.slidemenuicontopoverflow1position1
               : R.id.slidemenuiconbottomoverflow1position1,
               overflowMode1 == 0 ? 0
               : overflowMode1 == 1 ? R.id.slidemenuicontopoverflow1position2
               : R.id.slidemenuiconbottomoverflow1position2,
               overflowMode1 == 0 ? 0
               : overflowMode1 == 1 ? R.id.slidemenuicontopoverflow1position3
               : R.id.slidemenuiconbottomoverflow1position3,
               overflowMode1 == 0 ? 0
               : overflowMode1 == 1 ? R.id.slidemenuicontopoverflow1position4
               : R.id.slidemenuiconbottomoverflow1position4,
               overflowMode2 == 0 ? 0
               : overflowMode2 == 1 ? R.id.slidemenuicontopoverflow2position1
               : R.id.slidemenuiconbottomoverflow2position1,
               overflowMode2 == 0 ? 0
               : overflowMode2 == 1 ? R.id.slidemenuicontopoverflow2position2
               : R.id.slidemenuiconbottomoverflow2position2,
               overflowMode2 == 0 ? 0
               : overflowMode2 == 1 ? R.id.slidemenuicontopoverflow2position3
               : R.id.slidemenuiconbottomoverflow2position3,
               overflowMode2 == 0 ? 0
               : overflowMode2 == 1 ? R.id.slidemenuicontopoverflow2position4
               : R.id.slidemenuiconbottomoverflow2position4,
               overflowMode3 == 0 ? 0
               : overflowMode3 == 1 ? R.id.slidemenuicontopoverflow3position1
               : R.id.slidemenuiconbottomoverflow3position1,
               overflowMode3 == 0 ? 0
               : overflowMode3 == 1 ? R.id.slidemenuicontopoverflow3position2
               : R.id.slidemenuiconbottomoverflow3position2,
               overflowMode3 == 0 ? 0
               : overflowMode3 == 1 ? R.id.slidemenuicontopoverflow3position3
               : R.id.slidemenuiconbottomoverflow3position3,
               overflowMode3 == 0 ? 0
               : overflowMode3 == 1 ? R.id.slidemenuicontopoverflow3position4
               : R.id.slidemenuiconbottomoverflow3position4};
       int[] textIds = {R.id.slidemenutexttopposition1,
               R.id.slidemenutexttopposition2,
               R.id.slidemenutexttopposition3,
               R.id.slidemenutexttopposition4,
               R.id.slidemenutextbottomposition1,
               R.id.slidemenutextbottomposition2,
               R.id.slidemenutextbottomposition3,
               R.id.slidemenutextbottomposition4,
               overflowMode1 == 0 ? 0
               : overflowMode1 == 1 ? R.id.slidemenutexttopoverflow1position1
               : R.id.slidemenutextbottomoverflow1position1,
               overflowMode1 == 0 ? 0
               : overflowMode1 == 1 ? R.id.slidemenutexttopoverflow1position2
               : R.id.slidemenutextbottomoverflow1position2,
               overflowMode1 == 0 ? 0
               : overflowMode1 == 1 ? R.id.slidemenutexttopoverflow1position3
               : R.id.slidemenutextbottomoverflow1position3,
               overflowMode1 == 0 ? 0
               : overflowMode1 == 1 ? R.id.slidemenutexttopoverflow1position4
               : R.id.slidemenutextbottomoverflow1position4,
               overflowMode2 == 0 ? 0
               : overflowMode2 == 1 ? R.id.slidemenutexttopoverflow2position1
               : R.id.slidemenutextbottomoverflow2position1,
               overflowMode2 == 0 ? 0
               : overflowMode2 == 1 ? R.id.slidemenutexttopoverflow2position2
               : R.id.slidemenutextbottomoverflow2position2,
               overflowMode2 == 0 ? 0
               : overflowMode2 == 1 ? R.id.slidemenutexttopoverflow2position3
               : R.id.slidemenutextbottomoverflow2position3,
               overflowMode2 == 0 ? 0
               : overflowMode2 == 1 ? R.id.slidemenutexttopoverflow2position4
               : R.id.slidemenutextbottomoverflow2position4,
               overflowMode3 == 0 ? 0
               : overflowMode3 == 1 ? R.id.slidemenutexttopoverflow3position1
               : R.id.slidemenutextbottomoverflow3position1,
               overflowMode3 == 0 ? 0
               : overflowMode3 == 1 ? R.id.slidemenutexttopoverflow3position2
               : R.id.slidemenutextbottomoverflow3position2,
               overflowMode3 == 0 ? 0
               : overflowMode3 == 1 ? R.id.slidemenutexttopoverflow3position3
               : R.id.slidemenutextbottomoverflow3position3,
               overflowMode3 == 0 ? 0
               : overflowMode3 == 1 ? R.id.slidemenutexttopoverflow3position4
               : R.id.slidemenutextbottomoverflow3position4};
       int[] backgroundIds = {R.id.slidemenubgtopposition1,
               R.id.slidemenubgtopposition2, R.id.slidemenubgtopposition3,
               R.id.slidemenubgtopposition4, R.id.slidemenubgbottomposition1,
               R.id.slidemenubgbottomposition2,
               R.id.slidemenubgbottomposition3,
               R.id.slidemenubgbottomposition4,
               overflowMode1 == 0 ? 0
               : overflowMode1 == 1 ? R.id.slidemenubgtopoverflow1position1
               : R.id.slidemenubgbottomoverflow1position1,
               overflowMode1 == 0 ? 0
               : overflowMode1 == 1 ? R.id.slidemenubgtopoverflow1position2
               : R.id.slidemenubgbottomoverflow1position2,
               overflowMode1 == 0 ? 0
               : overflowMode1 == 1 ? R.id.slidemenubgtopoverflow1position3
               : R.id.slidemenubgbottomoverflow1position3,
               overflowMode1 == 0 ? 0
               : overflowMode1 == 1 ? R.id.slidemenubgtopoverflow1position4
               : R.id.slidemenubgbottomoverflow1position4,
               overflowMode2 == 0 ? 0
               : overflowMode2 == 1 ? R.id.slidemenubgtopoverflow2position1
               : R.id.slidemenubgbottomoverflow2position1,
               overflowMode2 == 0 ? 0
               : overflowMode2 == 1 ? R.id.slidemenubgtopoverflow2position2
               : R.id.slidemenubgbottomoverflow2position2,
               overflowMode2 == 0 ? 0
               : overflowMode2 == 1 ? R.id.slidemenubgtopoverflow2position3
               : R.id.slidemenubgbottomoverflow2position3,
               overflowMode2 == 0 ? 0
               : overflowMode2 == 1 ? R.id.slidemenubgtopoverflow2position4
               : R.id.slidemenubgbottomoverflow2position4,
               overflowMode3 == 0 ? 0
               : overflowMode3 == 1 ? R.id.slidemenubgtopoverflow3position1
               : R.id.slidemenubgbottomoverflow3position1,
               overflowMode3 == 0 ? 0
               : overflowMode3 == 1 ? R.id.slidemenubgtopoverflow3position2
               : R.id.slidemenubgbottomoverflow3position2,
               overflowMode3 == 0 ? 0
               : overflowMode3 == 1 ? R.id.slidemenubgtopoverflow3position3
               : R.id.slidemenubgbottomoverflow3position3,
               overflowMode3 == 0 ? 0
               : overflowMode3 == 1 ? R.id.slidemenubgtopoverflow3position4
               : R.id.slidemenubgbottomoverflow3position4};

       /*bind each slot to its menu entry, hide and clear slots without an available entry*/
       for (int slot = 0; slot < slotContents.length; slot++) {
           // Linear search for the first non-null entry whose content id equals the slot's
           // content.
           int index = 0;
           boolean found;
           boolean visible;
           while (true) {
               if (index >= menuItems.size()) {
                   found = false;
                   visible = true;
                   break;
               }
               Setting entry = menuItems.get(index);
               if (entry == null || slotContents[slot] != entry.getId()) {
                   index++;
                   continue;
               }
               // An unavailable entry counts as found, but its slot is hidden and the entry keeps
               // the zero views from the first loop.
               if (!entry.isActive()) {
                   visible = false;
               } else {
                   menuItems.get(index).setViewIds(backgroundIds[slot], iconIds[slot], textIds[slot]);
                   visible = true;
               }
               found = true;
               break;
           }
           // No matching entry hides the slot; this includes content 0 when no entry has id 0.
           if (!found) {
               visible = false;
           }
           // View changes and clearing apply only to slots of the fixed rows or of a placed
           // overflow menu.
           if (iconIds[slot] != 0) {
               if (!visible) {
                   findViewById(backgroundIds[slot]).setEnabled(false);
                   findViewById(backgroundIds[slot]).setVisibility(View.INVISIBLE);
                   findViewById(iconIds[slot]).setEnabled(false);
                   findViewById(iconIds[slot]).setVisibility(View.INVISIBLE);
                   findViewById(textIds[slot]).setEnabled(false);
                   findViewById(textIds[slot]).setVisibility(View.INVISIBLE);
                   ((TextView) findViewById(textIds[slot])).setText("");
                   // Clearing persists, so the slot stays empty on later calls even if its entry
                   // becomes available. Placement was computed above, so clearing a slot holding
                   // 1-3 changes overflow placement only on the next call.
                   switch (slotKeys[slot]) {
                       case 101:
                           slideMenuTop1Content = 0;
                           break;
                       case 102:
                           hueValue2 = 0;
                           break;
                       case 103:
                           edgeValue = 0;
                           break;
                       case 104:
                           noiseValue = 0;
                           break;
                       case 105:
                           bottomSlot1 = 0;
                           break;
                       case 106:
                           bottomSlot2 = 0;
                           break;
                       case 107:
                           blurValue = 0;
                           break;
                       case 108:
                           bottomSlot4 = 0;
                           break;
                       case 110:
                           of1Value1 = 0;
                           break;
                       case 111:
                           contourValue = 0;
                           break;
                       case 112:
                           of1Value3 = 0;
                           break;
                       case 113:
                           of1Value4 = 0;
                           break;
                       case 114:
                           of2Value1 = 0;
                           break;
                       case 115:
                           negativeValue = 0;
                           break;
                       case 116:
                           aquaValue = 0;
                           break;
                       case 117:
                           blackboardValue = 0;
                           break;
                       case 118:
                           of3Value1 = 0;
                           break;
                       case 119:
                           embossValue = 0;
                           break;
                       case 120:
                           mosaicValue = 0;
                           break;
                       case 121:
                           of3Value4 = 0;
                           break;
                       default:
                           break;
                   }
               } else {
                   findViewById(backgroundIds[slot]).setEnabled(true);
                   findViewById(backgroundIds[slot]).setVisibility(View.VISIBLE);
                   findViewById(iconIds[slot]).setEnabled(true);
                   findViewById(iconIds[slot]).setVisibility(View.VISIBLE);
                   findViewById(textIds[slot]).setEnabled(true);
                   findViewById(textIds[slot]).setVisibility(View.VISIBLE);
               }
           }
       }
   }


        /**
         * Keeps the detected faces whose centre lies inside the min/max window and draws them. It
         * then sends the fixed areas plus those faces to the camera as focus and metering areas.
         */
        final void updateFocusAreas(){


                ArrayList newFocusAreas = new ArrayList<>();
                ArrayList newMeteringAreas = new ArrayList<>();
                ArrayList processFaceList = new ArrayList<>();

                int count = 0;
                while (count < faceList.size()){

                    Camera.Area faceListArea = (Camera.Area)faceList.get(count);

                    //center of the face rect, mapped from the -1000..1000 camera coordinates to 0..1000

                    float startX = ((faceListArea.rect.right - faceListArea.rect.left) / 2 + faceListArea.rect.left + 1000) / 2;
                    // Rect fields are ints, so the division truncates before the float conversion.
                    // Left -200, right 200 gives (200 - 200 + 1000) / 2 = 500. Left 100, right 301
                    // gives (100 + 100 + 1000) / 2 = 600.
                    float startY = ((faceListArea.rect.bottom - faceListArea.rect.top) / 2 + faceListArea.rect.top + 1000) / 2;

                    // Comparisons are strict: with the default 0..1000 bounds, a face centred
                    // exactly at 0 or 1000 is dropped.
                    if ((startX>minX) && (startX < maxX) && (startY > minY) && (startY < maxY))
                        processFaceList.add(faceListArea);

                    count++;
                }

                // The face overlay goes to exactly one surface, chosen by these two flags.
                if (standardCameraType){
                    if (mainTextureLayout){
                        mainZoomSurface.setFocusAreas(processFaceList);
                        mainZoomSurface.invalidate();
                    }
                    else{
                        secondaryZoomSurface.setFocusAreas(processFaceList);
                        secondaryZoomSurface.invalidate();
                    }
                } else {
                    altSurface.setFocusAreas(processFaceList);
                    altSurface.invalidate();
                }

                if (isFocusAvailable()){

                    // Fixed areas come first, then faces. The list passed on may be empty when
                    // there are neither.
                    if (fixedFocusAreas!=null){
                        if (fixedFocusAreas.size()>0)
                            newFocusAreas.addAll(fixedFocusAreas);
                    }

                if (processFaceList.size()>0)
                    newFocusAreas.addAll(processFaceList);

                    // Only the parameter object is changed here; the hardware receives it below.
                    if (!(cameraParameters==null)){
                        cameraParameters.setFocusAreas(newFocusAreas);
                    }
                }

                if (isMeteringAvailable()){

                    if (fixedMeteringAreas!=null){
                        if (fixedMeteringAreas.size()>0)
                            newMeteringAreas.addAll(fixedMeteringAreas);
                    }

                    if (processFaceList.size()>0)
                        newMeteringAreas.addAll(processFaceList);

                    if (!(cameraParameters==null))
                        cameraParameters.setMeteringAreas(newMeteringAreas);
                }

                if (!(camera==null)){
                    // Camera.setParameters throws RuntimeException when the driver rejects the
                    // values, such as more areas than getMaxNumFocusAreas or
                    // getMaxNumMeteringAreas allow. The failure is shown as toast 12 and not
                    // rethrown.
                    try{
                        camera.setParameters(cameraParameters);
                    }
                    catch (RuntimeException e) {
                        showToast(12);
                    }
                }
                // Runs whether setParameters succeeded or failed, and also when camera is null.
                resetCamera();
    }


        //joins a secure system setting with the installation id
        private String getDeviceIdentifier(){
               String installationId = InstallationId.getInstallationId(this);
               String deviceIdentifier = Settings.Secure.getString(getContentResolver(), StringDecoder.decode(StringDecoder.index0)[0]);

               // The result is never null. With both values non-empty it is the setting followed
               // by the installation id. With only one non-empty it is that one, and with neither
               // it is "".
               if (deviceIdentifier != null && !deviceIdentifier.isEmpty()) {
                   if (installationId != null && !installationId.isEmpty())
                       deviceIdentifier = deviceIdentifier.concat(installationId);
               }
               else
               if (installationId != null && !installationId.isEmpty())
                   deviceIdentifier = installationId;
               else
                   deviceIdentifier = "";

               return deviceIdentifier;
        }


        private void showErrorMessage(){

                TextView errorMessage = (TextView)findViewById(R.id.errorMessage);

            String errorString = "";

								int errorMessageResId = getToastResId(errorCode);
			
                // A non-positive resource id leaves the text empty, which also clears any earlier
                // message.
                if (errorMessageResId > 0)
                    errorString = this.getString(errorMessageResId);
                        
                errorMessage.setText(errorString);
         }

         
        /**
         * Drives hueSeekBar and hueValue. A request outside 0..getMax() is ignored, not clamped,
         * and the method returns the progress actually shown, which is the old one in that case.
         */
        private int setZoomProgress (boolean setProgress, int progressValue){
                
                if (setProgress){
						if ((progressValue >= 0) && (progressValue <= hueSeekBar.getMax())){
							hueSeekBar.setProgress(progressValue);
							hueSeekBar.invalidate();
	                    }
                }
                
                TextView hueValueView = hueValue;
                
                // The label is offset by 180: progress 0 shows -180 and progress 180 shows 0.
                hueValueView.setText(Integer.toString(hueSeekBar.getProgress()-180));
                
                return hueSeekBar.getProgress();
            }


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
			if (hiResMode) {
				finalW = cropWidth;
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
										.get(i)).getName());
								slideMenuTopViewFlipper
										.setInAnimation(slideInFromTop);
								slideMenuTopViewFlipper.setDisplayedChild(m);

							} else {
								slideMenuBottomTitle.setText(((Setting) menuItems
										.get(i)).getName());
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
							// The seek bar is usable only in hi-res mode. Otherwise the last
							// image path is shown instead of the size.
							seekBar.setEnabled(hiResMode);
							seekBar.setVisibility(hiResMode ? View.VISIBLE
									: View.INVISIBLE);
							if (hiResMode) {
								showPictureSize(maxPicSize);
							} else {
								picSizeValue.setText(lastImagePath);
							}
						}

						else if (m == SELECTED_QUALITY) {
							setTouchOverlay(5);
						} else {
							int tempstore = ((Setting) menuItems.get(i)).getMode();
							int tempsub = ((Setting) menuItems.get(i)).getStyle();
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
										.getName());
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
											.get(i)).getName());
									slideMenuTopSelectionList
											.setAdapter((ArrayAdapter) menuItems
													.get(i));
									slideMenuTopViewFlipper.setDisplayedChild(4);
								} else if (!homeMenu) {
									setMenuPanelVisible(true, false);
									slideMenuBottomTitle
											.setText(((Setting) menuItems
													.get(i)).getName());
									slideMenuBottomSelectionList
											.setAdapter((ArrayAdapter) menuItems
													.get(i));
									viewFlipper.setDisplayedChild(4);
								}

							} else if (!parent
									&& tempstore == 3
									|| (parent
											&& tempsub == 3)) {
								((Setting) menuItems.get(i)).selectNext();
								applySettings(((Setting) menuItems.get(i)).getId());
							} else if (parent
									&& tempsub == 4) {
								((Setting) menuItems.get(i)).selectNext();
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
		camera.landscapeMainWidth = (int) w1;
		camera.landscapeMainHeight = (int) h1;
		camera.landscapeSecondaryWidth = (int) w2;
		camera.landscapeSecondaryHeight = (int) h2;
		camera.landscapeTertiaryWidth = (int) w3;
		camera.landscapeTertiaryHeight = (int) h3;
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
		camera.portraitMainWidth = (int) sw1;
		camera.portraitMainHeight = (int) sh1;
		camera.portraitSecondaryWidth = (int) sw2;
		camera.portraitSecondaryHeight = (int) sh2;
		camera.portraitTertiaryWidth = (int) sw3;
		camera.portraitTertiaryHeight = (int) sh3;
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
		camera.uiHandler.post(new CaptureTask(camera, secondValue, flag, firstValue, thirdValue));
	}


	static void selectMode(EMCCamera camera, boolean flag, int mode, int type) {
		// Without connectionReady the mode falls back to 7.
		camera.currentMode = camera.connectionReady ? mode : 7;
		camera.errorVisible = true;
		// Type 1 clears the saved mode to 7 and forces flag off before the mode is applied.
		if (type == 1) {
			camera.defaultSpeed = 7;
			flag = false;
		} else {
			camera.defaultSpeed = camera.currentMode;
		}
		camera.setMode(mode, flag);
		// The menu and mode controls are refreshed only after applyMode.
		camera.onPrepareOptionsMenu(camera.optionsMenu);
		camera.updateModeControls(false, false);
	}


	static void requestModeControlsUpdate(EMCCamera camera, boolean first, boolean second) {
		camera.updateModeControls(first, second);
	}


	/**
	 * Decodes captured picture data, saves it, shows the cropped result and
	 * starts the effect task when one of the effects is enabled.
	 */
	static void showCapturedImage(EMCCamera camera, byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only works out the sample size. A result of zero or less skips decoding
		// and shows the memory error below.
		int sampleSize = camera.checkBitmapSize(data, null, 1, true);
		if (sampleSize > 0) {
			options.inSampleSize = sampleSize;
			options.inPreferQualityOverSpeed = true;
			// The decoder reduces each dimension by inSampleSize, so a sample size of 2 turns a
			// 4000x3000 picture into about 2000x1500.
			// checkBitmapSize and setCurrentBitmap take weak references. The bitmaps themselves are
			// held by the locals picture and cropped, so they cannot be collected while in use.
			Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			WeakReference reference = new WeakReference<>(picture);
			// The second pass works on the decoded bitmap, and a result of 0 counts as a failed
			// save. In that case the saved path is cleared and the preview is blanked.
			if (camera.checkBitmapSize(null, reference, sampleSize, false) == 0) {
				camera.savedFilePath = "";
				camera.saveErrorMessage = camera.getString(R.string.saveerror);
				camera.setCurrentBitmap(null);
				if (camera.useMainPreview) {
					camera.mainImageView.setImageBitmap(null);
				} else {
					camera.previewImage.setImageBitmap(null);
				}
			} else {
				camera.saveErrorMessage = "";
				Bitmap cropped = null;
				Matrix matrix = new Matrix();
				// 901 is the mirrored camera: flip horizontally
				if (camera.cameraFacing == 901) {
					matrix.preScale(-1.0F, 1.0F);
					if (picture != null) {
						picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
					}
				}
				if (camera.scaledCrop) {
					Long.valueOf(picture.getByteCount());
					// The crop rectangle is in full-resolution pixels and is divided by sampleSize
					// to fit the decoded bitmap. For example, cropLeft 800 and cropWidth 2000 at
					// sampleSize 2 become 400 and 1000, and integer division drops any remainder.
					cropped = picture != null
							? Bitmap.createBitmap(picture, camera.cropLeft / sampleSize,
							camera.cropTop / sampleSize, camera.cropWidth / sampleSize, camera.cropHeight / sampleSize) : null;
					// Gravity 17 centres the view. The cropped image keeps its own size only when
					// it is smaller than the preview in both dimensions; otherwise it fills the
					// preview.
					if (camera.cropWidth / sampleSize < camera.previewWidth
							&& camera.cropHeight / sampleSize < camera.previewHeight) {
						camera.mainImageView.setLayoutParams(new FrameLayout.LayoutParams(camera.cropWidth / sampleSize,
								camera.cropHeight / sampleSize, 17));
					} else {
						camera.mainImageView.setLayoutParams(
								new FrameLayout.LayoutParams(camera.previewWidth, camera.previewHeight, 17));
					}
					// This gives a label such as "1000X750" for a 2000x1500 crop at sample size 2.
					camera.cropSize = new StringBuilder(String.valueOf(camera.cropWidth / sampleSize)).append("X")
							.append(camera.cropHeight / sampleSize).toString();
				} else if (picture != null) {
					// Unlike the scaled crop, the alt crop values are used without dividing by
					// sampleSize, so they must already be in decoded-bitmap pixels.
					cropped = Bitmap.createBitmap(picture, camera.altCropLeft,
							camera.altCropTop, camera.altCropWidth, camera.altCropHeight);
				}
				// The matrix is not reset here, so on camera 901 it still holds the horizontal
				// mirror. Both branches therefore end with a total scale of (-1, -1), and on 901
				// that is applied to a bitmap that was already mirrored once.
				if (camera.isFlipped) {
					if (camera.cameraFacing == 902) {
						matrix.preScale(-1.0F, -1.0F);
					} else {
						matrix.preScale(1.0F, -1.0F);
					}
					Bitmap bitmap = cropped;
					Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
							false);
					// The result is stretched to the preview size whatever its aspect ratio.
					camera.mainImageView.setImageBitmap(
							Bitmap.createScaledBitmap(flippedBitmap, camera.previewWidth, camera.previewHeight, true));
				} else {
					camera.mainImageView.setImageBitmap(Bitmap.createScaledBitmap(cropped,
							camera.previewWidth, camera.previewHeight, true));
				}
				Long.valueOf(cropped.getByteCount());
				// Visibility 4 hides a view and 0 shows it. This switches to the full-screen still
				// image unless the layout is kept or review mode is on.
				if (!camera.keepPreviewLayout && !camera.reviewMode) {
					camera.altSurface.setVisibility(4);
					camera.cameraPreviewImageSmallHorizon.setVisibility(4);
					camera.altImage.setVisibility(4);
					camera.cameraPreviewSmallHiRes.setVisibility(4);
					camera.secondaryZoomSurface.setVisibility(4);
					camera.secondaryHorizonSurface.setVisibility(4);
					camera.previewImage.setVisibility(4);
					camera.secondaryTextureView.setVisibility(4);
					camera.cameraPreviewFullLayout.setVisibility(0);
					camera.mainZoomSurface.setVisibility(4);
					camera.horizonPreviewFull.setVisibility(4);
					camera.mainImageView.setVisibility(0);
					camera.mainTextureView.setVisibility(4);
				}
				// A null bitmap sets currentBitmap to null, and that skips the effect task below.
				camera.setCurrentBitmap(new WeakReference<>(cropped));
			}
			if (camera.currentBitmap != null && !camera.reviewMode && !camera.effectsPaused
					&& (camera.histogramEnabled || camera.filterEnabled || camera.colorAdjustEnabled)) {
				ImageBuffer params = new ImageBuffer();
				params.bitmap = camera.currentBitmap;
				if (camera.histogramEnabled) {
					params.computeHistogram = true;
				}
				// A filter takes precedence over colour adjustment. Colour adjustment is sent only
				// when a hue, saturation, lightness or tone value differs from its neutral
				// setting, and the light values alone never trigger it. The histogram flag is
				// independent of both.
				if (camera.filterEnabled) {
					params.applyFilter = true;
					params.sourceWidth = camera.altImage.getWidth();
					params.sourceHeight = camera.altImage.getHeight();
				} else if (camera.colorAdjustEnabled && (camera.hue != 180 || camera.saturation != 100
						|| camera.brightnessValue != 100 || camera.gammaA != 0.0 || camera.hueA != 100
						|| camera.greenTone != 100 || camera.blueTone != 100)) {
					params.applyColorAdjust = true;
					params.sourceWidth = camera.altImage.getWidth();
					params.sourceHeight = camera.altImage.getHeight();
					params.hue = camera.hue;
					params.saturation = camera.saturation;
					params.lightness = camera.brightnessValue;
					params.gamma = camera.gammaA;
					params.redTone = camera.hueA;
					params.greenTone = camera.greenTone;
					params.blueTone = camera.blueTone;
					params.redLevel = camera.presetTintA;
					params.greenLevel = camera.cropXA;
					params.blueLevel = camera.antibanding;
					params.tolerance = camera.colorEffect;
					params.linkColorTone = camera.gpsEnabled;
				}
				// A task that is still running is cancelled so that its result does not compete
				// with the new one.
				if (camera.processTask != null && camera.processTask.getStatus() == AsyncTask.Status.RUNNING) {
					camera.processTask.cancel(true);
				}
				camera.focusImage.setBackgroundResource(R.xml.iaworking);
				camera.workingAnimation = (AnimationDrawable) camera.focusImage.getBackground();
				camera.workingAnimation.start();
				camera.histogram.reset();
				camera.histogram.invalidate();
				camera.processTask = new ScaleFilterTask(camera, (byte) 0);
				camera.processTask.execute(new ImageBuffer[]{params});
			}
		} else {
			camera.saveErrorMessage = "ERROR: The System does not have enough Memory at this time to process the Image. Reduce the Maximum Picture Size";
			if (camera.useMainPreview) {
				camera.mainImageView.setImageBitmap(null);
			} else {
				camera.previewImage.setImageBitmap(null);
			}
		}
	}


	/** Passes the red, green and blue channel counts to the histogram view. */
	static void updateHistogram(EMCCamera camera, int[][] channels) {
		// Input that is null or does not have exactly three channels is ignored. The order is red,
		// green, blue.
		if (channels != null && channels.length == 3) {
			camera.histogram.red = channels[0];
			camera.histogram.green = channels[1];
			camera.histogram.blue = channels[2];
			camera.histogram.invalidate();
		}
	}


	/**
	 * A non-empty argument is shown as it is. Otherwise the text summarises the first adjustment
	 * set when imageAdjustmentReview is true and the second set when it is false. Values appear as
	 * offsets from neutral, so a hue of 200 shows as 20 and a saturation of 90 as -10.
	 */
	private void updateInfoText(String extraInfo2) {
		if (extraInfo2.isEmpty()) {
			String extraInfo3 = "";
			if (imageAdjustmentReview) {
				extraInfo3 = new StringBuilder(
						String.valueOf(getString(R.string.hue)))
						.append(" ")
						.append(Integer.toString(hue - 180))
						.toString();
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.sat))
						.append(" ").append(Integer.toString(saturation - 100))
						.toString();
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.lv))
						.append(" ")
						.append(Integer.toString(brightnessValue - 100))
						.toString();
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.tm))
						.append(" ").append(Double.toString(gammaA))
						.toString();
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.rt))
						.append(" ").append(Integer.toString(hueA - 100))
						.append("%").toString();
				// The light percentage is appended to the tone line only while light tone is off
				// and the value is above zero.
				if (!gpsEnabled && presetTintA > 0) {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append("/")
							.append(Integer.toString(presetTintA))
							.append("%").toString();
				}
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.gt))
						.append(" ")
						.append(Integer.toString(greenTone - 100))
						.append("%").toString();
				if (!gpsEnabled && cropXA > 0) {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append("/").append(Integer.toString(cropXA))
							.append("%").toString();
				}
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.bt))
						.append(" ")
						.append(Integer.toString(blueTone - 100))
						.append("%").toString();
				if (!gpsEnabled && antibanding > 0) {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append("/")
							.append(Integer.toString(antibanding))
							.append("%").toString();
				}
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.lt))
						.toString();
				// For example, a stored 50% shows as 127, because 50 * 255 / 100 truncates 127.5.
				if (gpsEnabled) {
					// light values are stored as percentages, shown on a 0..255 scale
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append(" ")
							.append(Integer.toString(presetTintA * 255 / 100))
							.append(":")
							.append(Integer.toString(cropXA * 255 / 100))
							.append(":")
							.append(Integer.toString(antibanding * 255 / 100))
							.append("\n")
							.append(" +- ")
							.append(Double.toString(colorEffect))
							.append("%").toString();
				} else {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append(" OFF").toString();
				}
			} else {
				extraInfo3 = new StringBuilder(
						String.valueOf(getString(R.string.hue)))
						.append(" ")
						.append(Integer.toString(brightnessB - 180))
						.toString();
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.sat))
						.append(" ")
						.append(Integer.toString(contrastB - 100))
						.toString();
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.lv))
						.append(" ")
						.append(Integer.toString(lightnessMulti - 100))
						.toString();
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.tm))
						.append(" ").append(Double.toString(gammaB))
						.toString();
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.rt))
						.append(" ").append(Integer.toString(hueB - 100))
						.append("%").toString();
				if (!linkColorToneSetMulti && presetTintB > 0) {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append("/")
							.append(Integer.toString(presetTintB))
							.append("%").toString();
				}
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.gt))
						.append(" ")
						.append(Integer.toString(presetHueB - 100))
						.append("%").toString();
				if (!linkColorToneSetMulti && cropXB > 0) {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append("/").append(Integer.toString(cropXB))
							.append("%").toString();
				}
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.bt))
						.append(" ")
						.append(Integer.toString(noiseB - 100)).append("%")
						.toString();
				if (!linkColorToneSetMulti && cropYB > 0) {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append("/").append(Integer.toString(cropYB))
							.append("%").toString();
				}
				extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
						.append("\n").append(getString(R.string.lt))
						.toString();
				// The same scaling applies as for the first set: 100% shows as 255.
				if (linkColorToneSetMulti) {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append(" ")
							.append(Integer.toString(presetTintB * 255 / 100))
							.append(":")
							.append(Integer.toString(cropXB * 255 / 100))
							.append(":")
							.append(Integer.toString(cropYB * 255 / 100))
							.append("\n")
							.append(" +- ")
							.append(Double.toString(flagSetB))
							.append("%").toString();
				} else {
					extraInfo3 = new StringBuilder(String.valueOf(extraInfo3))
							.append(" OFF").toString();
				}
			}
			this.currentImageAdjustmentValue.setText(extraInfo3);
		} else {
			this.currentImageAdjustmentValue.setText(extraInfo2);
		}
	}


	void setCurrentBitmap(WeakReference wr) {
		// The size label is updated only when a bitmap is present and otherwise keeps its previous
		// text.
		if (wr != null && wr.get() != null) {
			currentBitmap = (Bitmap) wr.get();
			this.currentBitmapSize = new StringBuilder(
					String.valueOf(((Bitmap) wr.get()).getWidth()))
					.append("X")
					.append(((Bitmap) wr.get()).getHeight())
					.toString();
		} else {
			currentBitmap = null;
		}
	}


	/*
	 * Rebuilds the menu items from the menu database and the current camera parameters.
	 */
	private void rebuildItems(boolean recreate) {
		// Zoom support is cleared first. If the build stops early, zoom stays off rather than
		// keeping a stale value.
		zoomSupported = false;
		menuItems.clear();
		// Both menu panels and the touch overlay are hidden while the item list is rebuilt.
		setMenuPanelVisible(false, true);
		setMenuPanelVisible(false, false);
		setTouchOverlay(0);
		// Keys are shared across loop iterations. Each row type overwrites only the keys it uses.
		String parameterKey = "";
		String valuesKey = "";
		String defaultKey = "";
		String maxKey = "";
		String minKey = "";
		String stepKey = "";
		if (camera != null) {
			// Restores the saved parameters before re-reading them. The menu is then built from
			// the saved state rather than from any changes applied since.
			camera.setParameters(pendingParameters);
			cameraParameters = camera.getParameters();
		}
		// The menu rows are read in one forward pass, so the database must return them sorted by
		// ascending menu id. Each block below handles only its own id range and leaves the cursor
		// on the next row. Ids that skip past a block's range are never revisited. The value 1000
		// marks the end of the rows and is above every range, so all later blocks are skipped.
		if (database.prepareDatabase(recreate, currentMode)) {
			Cursor cursor = database.queryMenuItems();
			if (cursor != null) {
				cursor.moveToFirst();
				int menuId;
				if (!cursor.isAfterLast()) {
					menuId = CameraConstants.getMenuId(cursor);
				} else {
					menuId = 1000;
				}
				// plain item groups
				while (menuId <= 3) {
					ArrayList list = new ArrayList<>();
					String title = CameraConstants.getTitle(cursor);
					String keyText = CameraConstants.getKeyText(cursor);
					menuItems.size();
					ListItemGroup group = new ListItemGroup(this, title, list, menuId, keyText);
					int position = CameraConstants.getPosition(cursor);
					if (position >= 0 && position <= 19) {
						group.setTheme(position);
					}
					int iconIndex = CameraConstants.getIconIndex(cursor);
					if (iconIndex > 0 && iconIndex <= 5) {
						group.setTextColor(iconIndex);
					}
					group.setListener(this);
					group.setEnabled(true);
					menuItems.add(group);
					cursor.moveToNext();
					if (!cursor.isAfterLast()) {
						menuId = CameraConstants.getMenuId(cursor);
					} else {
						menuId = 1000;
					}
				}
				// environment settings
				if (menuId == 4) {
					Cursor environmentCursor = database.queryEnvironmentVariables();
					if (environmentCursor != null) {
						environmentCursor.moveToFirst();
						// An empty environment table gives 1000 at once, so the list stays empty.
						int environmentId = !environmentCursor.isAfterLast() ? CameraConstants.getEnvironmentId(environmentCursor) : 1000;
						String keyText = CameraConstants.getKeyText(cursor);
						int index = 0;
						ArrayList list = new ArrayList<>();
						// The index counts the entries as they are added, starting at 0.
						while (environmentId <= 10) {
							String label = CameraConstants.getEnvironmentLabel(environmentCursor);
							String id = Integer.toString(CameraConstants.getEnvironmentId(environmentCursor));
							ConfigItem item = new ConfigItem(id, label, index, keyText);
							// A nonzero enabled column means enabled.
							item.enabled = CameraConstants.getEnvironmentEnabled(environmentCursor) != 0;
							item.advanced = false;
							list.add(item);
							environmentCursor.moveToNext();
							environmentId = !environmentCursor.isAfterLast() ? CameraConstants.getEnvironmentId(environmentCursor) : 1000;
							index++;
						}
						String title = CameraConstants.getTitle(cursor);
						menuItems.size();
						ListSettingAdapter adapter = new ListSettingAdapter(this, title, list, menuId);
						adapter.setListener(this);
						adapter.setEnabled(CameraConstants.getEnabled(cursor) != 0);
						int position = CameraConstants.getPosition(cursor);
						// List setting rows fall back to position 1 and icon index 0 when out of
						// range. Plain groups keep their own defaults instead, and accept icon
						// indexes from 1 to 5 only.
						adapter.setTheme(position < 0 || position > 19 ? 1 : position);
						int iconIndex = CameraConstants.getIconIndex(cursor);
						adapter.setTextColor(iconIndex < 0 || iconIndex > 5 ? 0 : iconIndex);
						adapter.setShortName(keyText);
						int style = CameraConstants.getStyle(cursor);
						if (style > 0 && style <= 3) {
							adapter.setMode(style);
						}
						int size = CameraConstants.getSize(cursor);
						if (size > 0 && size <= 4) {
							adapter.setStyle(size);
						}
						adapter.setVisible(CameraConstants.getCollapsed(cursor) != 0);
						menuItems.add(adapter);
						environmentCursor.close();
					} else {
						// The row is still consumed when the environment table cannot be read, so
						// the following sections stay aligned.
						showToast(6);
					}
					cursor.moveToNext();
					if (!cursor.isAfterLast()) {
						menuId = CameraConstants.getMenuId(cursor);
					} else {
						menuId = 1000;
					}
				}
				// view options
				if (menuId == 5) {
					ArrayList list = new ArrayList<>();
					list.add(new ConfigItem(getString(R.string.view_movementsensor), getString(R.string.view_movementsensor), 0, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = movementSensorShown;
					list.add(new ConfigItem(getString(R.string.view_log), getString(R.string.view_log), 1, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = logShown;
					list.add(new ConfigItem(getString(R.string.view_zoomoptions), getString(R.string.view_zoomoptions), 2, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = zoomOptionsShown;
					list.add(new ConfigItem(getString(R.string.view_lightsensor), getString(R.string.view_lightsensor), 3, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = lightSensorShown;
					((ConfigItem) list.get(list.size() - 1)).enabled = lightSensorActive;
					list.add(new ConfigItem(getString(R.string.view_horizon), getString(R.string.view_horizon), 4, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = horizonShown;
					((ConfigItem) list.get(list.size() - 1)).enabled = orientationAvailable;
					list.add(new ConfigItem(getString(R.string.help), getString(R.string.help), 5, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = helpShown;
					((ConfigItem) list.get(list.size() - 1)).enabled = true;
					list.add(new ConfigItem(getString(R.string.histogram), getString(R.string.histogram), 6, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = histogramShown;
					((ConfigItem) list.get(list.size() - 1)).enabled = true;
					list.add(new ConfigItem(getString(R.string.imagedetail), getString(R.string.imagedetail), 7, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = imageDetailShown;
					((ConfigItem) list.get(list.size() - 1)).enabled = true;
					list.add(new ConfigItem(getString(R.string.currentimageadjustmentvalues), getString(R.string.currentimageadjustmentvalues), 8, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = adjustmentValuesShown && !imageDetailShown;
					((ConfigItem) list.get(list.size() - 1)).enabled = !imageDetailShown;
					list.add(new ConfigItem(getString(R.string.focusdistance), getString(R.string.focusdistance), 9, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = focusDistanceShown;
					((ConfigItem) list.get(list.size() - 1)).enabled = focusDistanceAvailable;
					String title = CameraConstants.getTitle(cursor);
					String keyText = CameraConstants.getKeyText(cursor);
					menuItems.size();
					ListItemGroup group = new ListItemGroup(this, title, list, 5, keyText);
					int position = CameraConstants.getPosition(cursor);
					if (position >= 0 && position <= 19) {
						group.setTheme(position);
					}
					int iconIndex = CameraConstants.getIconIndex(cursor);
					if (iconIndex > 0 && iconIndex <= 5) {
						group.setTextColor(iconIndex);
					}
					int style = CameraConstants.getStyle(cursor);
					if (style > 0 && style <= 3) {
						group.setMode(style);
					}
					int size = CameraConstants.getSize(cursor);
					if (size > 0 && size <= 4) {
						group.setStyle(size);
					}
					group.setVisible(CameraConstants.getCollapsed(cursor) != 0);
					group.setListener(this);
					group.setEnabled(true);
					menuItems.add(group);
					cursor.moveToNext();
					if (!cursor.isAfterLast()) {
						menuId = CameraConstants.getMenuId(cursor);
					} else {
						menuId = 1000;
					}
				}
				// capture modes
				if (menuId == 6) {
					ArrayList list = new ArrayList<>();
					list.add(new ConfigItem(getString(R.string.mode_hires), getString(R.string.mode_capture), 0, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = hiResMode;
					((ConfigItem) list.get(list.size() - 1)).alternateLabel = getString(R.string.mode_realtime);
					list.add(new ConfigItem(getString(R.string.mode_steadyshot), getString(R.string.mode_steadyshot), 1, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = steadyShot;
					list.add(new ConfigItem(getString(R.string.mode_facedetect), getString(R.string.mode_facedetect), 2, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = faceDetect;
					list.add(new ConfigItem(getString(R.string.mode_multishot), getString(R.string.mode_multishot), 3, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = multiShot;
					((ConfigItem) list.get(list.size() - 1)).enabled = !hiResMode;
					list.add(new ConfigItem(getString(R.string.mode_point_focus), getString(R.string.mode_point_focus), 4, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = pointFocus;
					list.add(new ConfigItem(getString(R.string.mode_point_metering), getString(R.string.mode_point_metering), 5, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = pointMetering;
					list.add(new ConfigItem(getString(R.string.mode_autosave), getString(R.string.mode_save), 6, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = autoSave;
					((ConfigItem) list.get(list.size() - 1)).alternateLabel = getString(R.string.mode_previewimage);
					list.add(new ConfigItem(getString(R.string.mode_watermark), getString(R.string.mode_watermark), 7, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = watermark;
					((ConfigItem) list.get(list.size() - 1)).enabled = true;
					String title = CameraConstants.getTitle(cursor);
					String keyText = CameraConstants.getKeyText(cursor);
					menuItems.size();
					ListItemGroup group = new ListItemGroup(this, title, list, 6, keyText);
					int position = CameraConstants.getPosition(cursor);
					if (position >= 0 && position <= 19) {
						group.setTheme(position);
					}
					int iconIndex = CameraConstants.getIconIndex(cursor);
					if (iconIndex > 0 && iconIndex <= 5) {
						group.setTextColor(iconIndex);
					}
					int style = CameraConstants.getStyle(cursor);
					if (style > 0 && style <= 3) {
						group.setMode(style);
					}
					int size = CameraConstants.getSize(cursor);
					if (size > 0 && size <= 4) {
						group.setStyle(size);
					}
					group.setVisible(CameraConstants.getCollapsed(cursor) != 0);
					group.setListener(this);
					group.setEnabled(true);
					menuItems.add(group);
					cursor.moveToNext();
					if (!cursor.isAfterLast()) {
						menuId = CameraConstants.getMenuId(cursor);
					} else {
						menuId = 1000;
					}
				}
				// Ids 7 and 9 become empty groups configured only from their row.
				if (menuId == 7) {
					ArrayList list = new ArrayList<>();
					String title = CameraConstants.getTitle(cursor);
					String keyText = CameraConstants.getKeyText(cursor);
					menuItems.size();
					ListItemGroup group = new ListItemGroup(this, title, list, 7, keyText);
					int position = CameraConstants.getPosition(cursor);
					if (position >= 0 && position <= 19) {
						group.setTheme(position);
					}
					int iconIndex = CameraConstants.getIconIndex(cursor);
					if (iconIndex > 0 && iconIndex <= 5) {
						group.setTextColor(iconIndex);
					}
					int style = CameraConstants.getStyle(cursor);
					if (style > 0 && style <= 3) {
						group.setMode(style);
					}
					int size = CameraConstants.getSize(cursor);
					if (size > 0 && size <= 4) {
						group.setStyle(size);
					}
					group.setVisible(CameraConstants.getCollapsed(cursor) != 0);
					group.setListener(this);
					group.setEnabled(true);
					menuItems.add(group);
					cursor.moveToNext();
					if (!cursor.isAfterLast()) {
						menuId = CameraConstants.getMenuId(cursor);
					} else {
						menuId = 1000;
					}
				}
				// camera and layout modes
				if (menuId == 8) {
					ArrayList list = new ArrayList<>();
					list.add(new ConfigItem(getString(R.string.mode_camera), getString(R.string.mode_camera_type), 0, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = cameraMode;
					((ConfigItem) list.get(list.size() - 1)).alternateLabel = getString(R.string.mode_telescope);
					list.add(new ConfigItem(getString(R.string.mode_camerazoompreview), getString(R.string.mode_camerazoompreview), 1, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = cameraZoomPreview && !editMode;
					list.add(new ConfigItem(getString(R.string.mode_touchzoom), getString(R.string.mode_touchzoom), 2, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = touchZoom && !editMode;
					list.add(new ConfigItem(getString(R.string.mode_zoommoverelative), getString(R.string.mode_zoommove), 3, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = modeZoomMoveRelative;
					((ConfigItem) list.get(list.size() - 1)).alternateLabel = getString(R.string.mode_zoommoveabsolute);
					list.add(new ConfigItem(getString(R.string.viewmenutop), getString(R.string.viewmenutop), 4, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = menuTopShown;
					((ConfigItem) list.get(list.size() - 1)).enabled = true;
					list.add(new ConfigItem(getString(R.string.viewmenubottom), getString(R.string.viewmenubottom), 5, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = menuBottomShown && !editMode;
					((ConfigItem) list.get(list.size() - 1)).enabled = !editMode;
					list.add(new ConfigItem(getString(R.string.actionbuttonpositionbottom), getString(R.string.actionbuttonpositionbottom), 6, 0));
					((ConfigItem) list.get(list.size() - 1)).checked = actionButtonBottom;
					((ConfigItem) list.get(list.size() - 1)).enabled = !menuBottomShown && !editMode;
					String title = CameraConstants.getTitle(cursor);
					String keyText = CameraConstants.getKeyText(cursor);
					menuItems.size();
					ListItemGroup group = new ListItemGroup(this, title, list, 8, keyText);
					int position = CameraConstants.getPosition(cursor);
					if (position >= 0 && position <= 19) {
						group.setTheme(position);
					}
					int iconIndex = CameraConstants.getIconIndex(cursor);
					if (iconIndex > 0 && iconIndex <= 5) {
						group.setTextColor(iconIndex);
					}
					int style = CameraConstants.getStyle(cursor);
					if (style > 0 && style <= 3) {
						group.setMode(style);
					}
					int size = CameraConstants.getSize(cursor);
					if (size > 0 && size <= 4) {
						group.setStyle(size);
					}
					group.setVisible(CameraConstants.getCollapsed(cursor) != 0);
					group.setListener(this);
					group.setEnabled(true);
					menuItems.add(group);
					cursor.moveToNext();
					if (!cursor.isAfterLast()) {
						menuId = CameraConstants.getMenuId(cursor);
					} else {
						menuId = 1000;
					}
				}
				if (menuId == 9) {
					ArrayList list = new ArrayList<>();
					String title = CameraConstants.getTitle(cursor);
					String keyText = CameraConstants.getKeyText(cursor);
					menuItems.size();
					ListItemGroup group = new ListItemGroup(this, title, list, 9, keyText);
					int position = CameraConstants.getPosition(cursor);
					if (position >= 0 && position <= 19) {
						group.setTheme(position);
					}
					int iconIndex = CameraConstants.getIconIndex(cursor);
					if (iconIndex > 0 && iconIndex <= 5) {
						group.setTextColor(iconIndex);
					}
					int style = CameraConstants.getStyle(cursor);
					if (style > 0 && style <= 3) {
						group.setMode(style);
					}
					int size = CameraConstants.getSize(cursor);
					if (size > 0 && size <= 4) {
						group.setStyle(size);
					}
					group.setVisible(CameraConstants.getCollapsed(cursor) != 0);
					group.setListener(this);
					group.setEnabled(true);
					menuItems.add(group);
					cursor.moveToNext();
					if (!cursor.isAfterLast()) {
						menuId = CameraConstants.getMenuId(cursor);
					} else {
						menuId = 1000;
					}
				}
				// Rows with ids from 20 to 99 need live camera parameters. When there is no
				// camera, those rows are never consumed or shown, and building ends here.
				if (camera != null && cameraParameters != null) {
					// camera parameters with a list of supported values
					List values = null;
					while (menuId <= 49) {
						int defaultIcon = CameraConstants.DEFAULT_ICON;
						boolean available = true;
						String currentValue;
						boolean standardParameter;
						// Ids 20 to 24 use the typed Camera.Parameters getters. Any other id up to
						// 49 takes its parameter key and value-list key from the database row.
						// Such a row is marked unavailable when either the current value or the
						// list is missing or the list is empty.
						switch (menuId) {
							case 20:
								currentValue = cameraParameters.getFocusMode();
								values = cameraParameters.getSupportedFocusModes();
								defaultIcon = CameraConstants.FOCUS_ICON;
								standardParameter = true;
								break;
							case 21:
								currentValue = cameraParameters.getFlashMode();
								values = cameraParameters.getSupportedFlashModes();
								defaultIcon = CameraConstants.FLASH_ICON;
								standardParameter = true;
								break;
							case 22:
								currentValue = cameraParameters.getSceneMode();
								values = cameraParameters.getSupportedSceneModes();
								defaultIcon = CameraConstants.SCENE_ICON;
								standardParameter = true;
								break;
							case 23:
								currentValue = cameraParameters.getWhiteBalance();
								values = cameraParameters.getSupportedWhiteBalance();
								defaultIcon = CameraConstants.WHITE_BALANCE_ICON;
								standardParameter = true;
								break;
							case 24:
								currentValue = cameraParameters.getColorEffect();
								values = cameraParameters.getSupportedColorEffects();
								defaultIcon = CameraConstants.COLOR_EFFECT_ICON;
								standardParameter = true;
								break;
							default: {
								// parameter and value list keys come from the database
								parameterKey = CameraConstants.getParameterKey(cursor);
								valuesKey = CameraConstants.getValuesKey(cursor);
								currentValue = cameraParameters.get(parameterKey);
								String valueList = cameraParameters.get(valuesKey);
								if (currentValue != null && valueList != null && !valueList.equals("")) {
									// Splits a comma-separated list from the parameters, e.g.
									// "a,b,c" becomes three values. It is copied into an ArrayList
									// because the list from Arrays.asList has a fixed size, and
									// markCurrentValue below may add to it.
									List valueArray = Arrays.asList(valueList.split(","));
									values = new ArrayList<>(valueArray);
									standardParameter = false;
									break;
								}
								values = new ArrayList();
								available = false;
								standardParameter = false;
								break;
							}
						}
						ArrayList items = new ArrayList<>();
						CameraConstants.markCurrentValue(values, currentValue);
						if (values == null || values.size() == 0) {
							available = false;
						}
						if (available) {
							// The selection rows are fetched once per menu id and rescanned from
							// the start for every value.
							Cursor selectionCursor = database.queryMenuItemSelections(menuId);
							for (int index = 0; index < values.size(); index++) {
								boolean found = false;
								if (selectionCursor != null) {
									selectionCursor.moveToFirst();
									while (!selectionCursor.isAfterLast()) {
										// Selection rows are matched to parameter values without
										// regard to case, and the first match wins. A value with
										// no matching row falls through below and uses the raw
										// value as its label, with the section's default icon.
										if (CameraConstants.getSelectionValue(selectionCursor).equalsIgnoreCase((String) values.get(index))) {
											String label = CameraConstants.getSelectionLabel(selectionCursor);
											int icon = CameraConstants.getSelectionIcon(selectionCursor);
											// Icon numbers outside 0 to MAX_ICON fall back to
											// DEFAULT_ICON, so a bad database entry cannot select
											// a missing icon.
											int itemIcon = icon <= CameraConstants.MAX_ICON && icon >= 0 ? icon : CameraConstants.DEFAULT_ICON;
											String value = (String) values.get(index);
											ConfigItem item = new ConfigItem(value, label, index, itemIcon);
											item.enabled = CameraConstants.getSelectionEnabled(selectionCursor) != 0;
											item.advanced = CameraConstants.getSelectionAdvanced(selectionCursor) != 0;
											item.displayText = CameraConstants.getSelectionDetail(selectionCursor);
											items.add(item);
											found = true;
											break;
										}
										selectionCursor.moveToNext();
									}
								}
								if (!found) {
									String value = (String) values.get(index);
									String label = (String) values.get(index);
									items.add(new ConfigItem(value, label, index, defaultIcon));
								}
							}
							if (selectionCursor != null) selectionCursor.close();
						}
						String title = CameraConstants.getTitle(cursor);
						ListSettingAdapter adapter;
						// Standard parameters need no keys. The others carry the parameter and
						// value-list keys read from their row.
						if (standardParameter) {
							menuItems.size();
							adapter = new ListSettingAdapter(this, title, items, menuId);
						} else {
							menuItems.size();
							adapter = new ListSettingAdapter(this, title, items, menuId, parameterKey, valuesKey);
						}
						adapter.setListener(this);
						adapter.setEnabled(CameraConstants.getEnabled(cursor) != 0);
						adapter.setValid(available);
						int position = CameraConstants.getPosition(cursor);
						// Out-of-range positions fall back to 1, and icon indexes to 0.
						if (position < 0 || position > 19) {
							position = 1;
						}
						adapter.setTheme(position);
						int iconIndex = CameraConstants.getIconIndex(cursor);
						if (iconIndex < 0 || iconIndex > 5) {
							iconIndex = 0;
						}
						adapter.setTextColor(iconIndex);
						adapter.setShortName(CameraConstants.getKeyText(cursor));
						int style = CameraConstants.getStyle(cursor);
						if (style > 0 && style <= 3) {
							adapter.setMode(style);
						}
						int size = CameraConstants.getSize(cursor);
						if (size > 0 && size <= 4) {
							adapter.setStyle(size);
						}
						adapter.setVisible(CameraConstants.getCollapsed(cursor) != 0);
						menuItems.add(adapter);
						cursor.moveToNext();
						if (!cursor.isAfterLast()) {
							menuId = CameraConstants.getMenuId(cursor);
						} else {
							menuId = 1000;
						}
					}
					// camera parameters with a range of values
					ArrayList steps = new ArrayList<>();
					// All range settings share this one step list, which holds a single step of 1.
					steps.add(Integer.valueOf(1));
					while (menuId <= 99) {
						boolean exposureParameter = true;
						int currentValue;
						int maxValue;
						int minValue;
						float stepValue;
						int defaultValue;
						// Exposure compensation (id 70) takes its range and step from the camera.
						// Its default is the current value. Every other range row takes its keys
						// and limits from the database.
						if (menuId == 70) {
							currentValue = cameraParameters.getExposureCompensation();
							maxValue = cameraParameters.getMaxExposureCompensation();
							minValue = cameraParameters.getMinExposureCompensation();
							stepValue = cameraParameters.getExposureCompensationStep();
							defaultValue = currentValue;
						} else {
							exposureParameter = false;
							currentValue = CameraConstants.getCurrentValue(cursor);
							parameterKey = CameraConstants.getParameterKey(cursor);
							defaultValue = CameraConstants.getDefaultValue(cursor);
							defaultKey = CameraConstants.getDefaultKey(cursor);
							maxKey = CameraConstants.getMaxKey(cursor);
							maxValue = CameraConstants.getMaxValue(cursor);
							minKey = CameraConstants.getMinKey(cursor);
							minValue = CameraConstants.getMinValue(cursor);
							stepKey = CameraConstants.getStepKey(cursor);
							stepValue = CameraConstants.getStepValue(cursor);
						}
						String title = CameraConstants.getTitle(cursor);
						RangeSettingAdapter rangeAdapter;
						if (exposureParameter) {
							menuItems.size();
							rangeAdapter = new RangeSettingAdapter(this, title, steps, menuId, currentValue, defaultValue, maxValue,
									minValue, stepValue);
						} else {
							menuItems.size();
							rangeAdapter = new RangeSettingAdapter(this, title, steps, menuId, parameterKey, currentValue, defaultKey,
									defaultValue, maxKey, maxValue, minKey, minValue, stepKey, stepValue);
						}
						int iconIndex = CameraConstants.getIconIndex(cursor);
						if (iconIndex < 0 || iconIndex > 5) {
							iconIndex = 0;
						}
						rangeAdapter.setTextColor(iconIndex);
						int style = CameraConstants.getStyle(cursor);
						if (style > 0 && style <= 3) {
							rangeAdapter.setMode(style);
						}
						int size = CameraConstants.getSize(cursor);
						if (size > 0 && size <= 4) {
							rangeAdapter.setStyle(size);
						}
						rangeAdapter.setVisible(CameraConstants.getCollapsed(cursor) != 0);
						int position = CameraConstants.getPosition(cursor);
						if (position < 0 || position > 19) {
							position = 1;
						}
						rangeAdapter.setTheme(position);
						rangeAdapter.setEnabled(CameraConstants.getEnabled(cursor) != 0);
						// Each range adapter receives the parameters read after the saved set was
						// restored.
						rangeAdapter.loadParameters(cameraParameters);
						rangeAdapter.setListener(this);
						menuItems.add(rangeAdapter);
						cursor.moveToNext();
						if (!cursor.isAfterLast()) {
							menuId = CameraConstants.getMenuId(cursor);
						} else {
							menuId = 1000;
						}
					}
				}
				// The menu cursor and database are closed on every path once reading ends.
				cursor.close();
				database.close();
				// Zoom support, the zoom limit and its ratio labels are re-read on each rebuild.
				// The vertical zoom bar is sized to the zoom limit.
				if (cameraParameters != null && cameraParameters.isZoomSupported()) {
					zoomSupported = true;
					maxZoom = cameraParameters.getMaxZoom();
					zoomLabels = cameraParameters.getZoomRatios();
					verticalSeekBar.setMax(maxZoom);
				} else {
					zoomSupported = false;
				}
				if (showMediaPage) {
					setDisplayedPage(1);
				} else {
					setDisplayedPage(0);
				}
				if (camera != null && cameraParameters != null) {
					// Lock support is re-read from the camera, so the lock buttons match the
					// current device.
					whiteBalanceLockSupported = cameraParameters.isAutoWhiteBalanceLockSupported();
					exposureLockSupported = cameraParameters.isAutoExposureLockSupported();
					previewController.updateLockButtons();
				}
				// The cursor-based settings are applied only on the first build after the activity
				// is created.
				if (firstRun) {
					firstRun = false;
					loadSettings();
				}
				refreshSettings();
				onPrepareOptionsMenu(optionsMenu);
				applyZoomAndFocus(false, false);
				// Returning here skips the failure toast below, which is shown only when preparing
				// or querying the database fails.
				return;
			}
			// The database was prepared, but the menu query returned no cursor.
			showToast(11);
			database.close();
		} else {
			showToast(11);
			database.close();
		}
	}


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
		setToneMapProgress(true, useSavedValues ? (int) (usePrimaryPresets ? primaryZoomOffset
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
	void updateZoomWindow(boolean focusResults, boolean minimumSize) {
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
		applyMenuItem(tabIndex, false, animate, false);
	}


	/**
	 * 0 removes the touch listener; any other id installs a TouchConsumer. The id is also the
	 * flipper child shown, so it must be a valid child index.
	 */
	void setTouchOverlay(int overlayId) {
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
				slideMenuTop.setBackgroundResource(slideMenuBarBlankPosition1);
			}
			text = getString(R.string.topmenupos1);
			openMenuLevel(slideMenuTop1Content, resetOnly);
			break;
		case 102:
			if (menuState == 1) {
				slideMenuTop.setBackgroundResource(slideMenuBarBlankPosition2);
			}
			text = getString(R.string.topmenupos2);
			openMenuLevel(hueValue2, resetOnly);
			break;
		case 103:
			if (menuState == 1) {
				slideMenuTop.setBackgroundResource(slideMenuBarBlankPosition3);
			}
			text = getString(R.string.topmenupos3);
			openMenuLevel(edgeValue, resetOnly);
			break;
		case 104:
			if (menuState == 1) {
				slideMenuTop.setBackgroundResource(slideMenuBarBlankPosition4);
			}
			text = getString(R.string.topmenupos4);
			openMenuLevel(noiseValue, resetOnly);
			break;
		case 105:
			if (menuState == 1) {
				bottomMenuBar.setBackgroundResource(slideMenuBarBlankPosition1);
			}
			text = getString(R.string.bottommenupos1);
			switchTab(bottomSlot1, resetOnly);
			break;
		case 106:
			if (menuState == 1) {
				bottomMenuBar.setBackgroundResource(slideMenuBarBlankPosition2);
			}
			text = getString(R.string.bottommenupos2);
			switchTab(bottomSlot2, resetOnly);
			break;
		case 107:
			if (menuState == 1) {
				bottomMenuBar.setBackgroundResource(slideMenuBarBlankPosition3);
			}
			text = getString(R.string.bottommenupos3);
			switchTab(blurValue, resetOnly);
			break;
		case 108:
			if (menuState == 1) {
				bottomMenuBar.setBackgroundResource(slideMenuBarBlankPosition4);
			}
			text = getString(R.string.bottommenupos4);
			switchTab(bottomSlot4, resetOnly);
			break;
		case 110:
			text = getString(R.string.of1menupos1);
			if (overflowMode1 == 1) {
				if (menuState == 1) {
					group1SlotA.setBackgroundResource(slideMenuBarHorizBlankPosition1);
				}
				openMenuLevel(of1Value1, resetOnly);
			} else if (overflowMode1 == 2) {
				if (menuState == 1) {
					group1SlotB.setBackgroundResource(slideMenuBarHorizBlankPosition1);
				}
				switchTab(of1Value1, resetOnly);
			}

			break;
		case 111:
			text = getString(R.string.of1menupos2);
			if (overflowMode1 == 1) {
				if (menuState == 1) {
					group1SlotA.setBackgroundResource(slideMenuBarHorizBlankPosition2);
				}
				openMenuLevel(contourValue, resetOnly);
			} else if (overflowMode1 == 2) {
				if (menuState == 1) {
					group1SlotB.setBackgroundResource(slideMenuBarHorizBlankPosition2);
				}
				switchTab(contourValue, resetOnly);
			}

			break;
		case 112:
			text = getString(R.string.of1menupos3);
			if (overflowMode1 == 1) {
				if (menuState == 1) {
					group1SlotA.setBackgroundResource(slideMenuBarHorizBlankPosition3);
				}
				openMenuLevel(of1Value3, resetOnly);
			} else if (overflowMode1 == 2) {
				if (menuState == 1) {
					group1SlotB.setBackgroundResource(slideMenuBarHorizBlankPosition3);
				}
				switchTab(of1Value3, resetOnly);
			}
			break;
		case 113:
			text = getString(R.string.of1menupos4);
			if (overflowMode1 == 1) {
				if (menuState == 1) {
					group1SlotA.setBackgroundResource(slideMenuBarHorizBlankPosition4);
				}
				openMenuLevel(of1Value4, resetOnly);
			} else if (overflowMode1 == 2) {
				if (menuState == 1) {
					group1SlotB.setBackgroundResource(slideMenuBarHorizBlankPosition4);
				}
				switchTab(of1Value4, resetOnly);
			}
			break;
		case 114:
			text = getString(R.string.of2menupos1);
			if (overflowMode2 == 1) {
				if (menuState == 1) {
					group2SlotA.setBackgroundResource(slideMenuBarHorizBlankPosition1);
				}
				openMenuLevel(of2Value1, resetOnly);
			} else if (overflowMode2 == 2) {
				if (menuState == 1) {
					group2SlotB.setBackgroundResource(slideMenuBarHorizBlankPosition1);
				}
				switchTab(of2Value1, resetOnly);
			}
			break;
		case 115:
			text = getString(R.string.of2menupos2);
			if (overflowMode2 == 1) {
				if (menuState == 1) {
					group2SlotA.setBackgroundResource(slideMenuBarHorizBlankPosition2);
				}
				openMenuLevel(negativeValue, resetOnly);
			} else if (overflowMode2 == 2) {
				if (menuState == 1) {
					group2SlotB.setBackgroundResource(slideMenuBarHorizBlankPosition2);
				}
				switchTab(negativeValue, resetOnly);
			}
			break;
		case 116:
			text = getString(R.string.of2menupos3);
			if (overflowMode2 == 1) {
				if (menuState == 1) {
					group2SlotA.setBackgroundResource(slideMenuBarHorizBlankPosition3);
				}
				openMenuLevel(aquaValue, resetOnly);
			} else if (overflowMode2 == 2) {
				if (menuState == 1) {
					group2SlotB.setBackgroundResource(slideMenuBarHorizBlankPosition3);
				}
				switchTab(aquaValue, resetOnly);
			}
			break;
		case 117:
			text = getString(R.string.of2menupos4);
			if (overflowMode2 == 1) {
				if (menuState == 1) {
					group2SlotA.setBackgroundResource(slideMenuBarHorizBlankPosition4);
				}
				openMenuLevel(blackboardValue, resetOnly);
			} else if (overflowMode2 == 2) {
				if (menuState == 1) {
					group2SlotB.setBackgroundResource(slideMenuBarHorizBlankPosition4);
				}
				switchTab(blackboardValue, resetOnly);
			}
			break;
		case 118:
			text = getString(R.string.of3menupos1);
			if (overflowMode3 == 1) {
				if (menuState == 1) {
					group3SlotA.setBackgroundResource(slideMenuBarHorizBlankPosition1);
				}
				openMenuLevel(of3Value1, resetOnly);
			} else if (overflowMode3 == 2) {
				if (menuState == 1) {
					group3SlotB.setBackgroundResource(slideMenuBarHorizBlankPosition1);
				}
				switchTab(of3Value1, resetOnly);
			}
			break;
		case 119:
			text = getString(R.string.of3menupos2);
			if (overflowMode3 == 1) {
				if (menuState == 1) {
					group3SlotA.setBackgroundResource(slideMenuBarHorizBlankPosition2);
				}
				openMenuLevel(embossValue, resetOnly);
			} else if (overflowMode3 == 2) {
				if (menuState == 1) {
					group3SlotB.setBackgroundResource(slideMenuBarHorizBlankPosition2);
				}
				switchTab(embossValue, resetOnly);
			}
			break;
		case 120:
			text = getString(R.string.of3menupos3);
			if (overflowMode3 == 1) {
				if (menuState == 1) {
					group3SlotA.setBackgroundResource(slideMenuBarHorizBlankPosition3);
				}
				openMenuLevel(mosaicValue, resetOnly);
			} else if (overflowMode3 == 2) {
				if (menuState == 1) {
					group3SlotB.setBackgroundResource(slideMenuBarHorizBlankPosition3);
				}
				switchTab(mosaicValue, resetOnly);
			}
			break;
		case 121:
			text = getString(R.string.of3menupos4);
			if (overflowMode3 == 1) {
				if (menuState == 1) {
					group3SlotA.setBackgroundResource(slideMenuBarHorizBlankPosition4);
				}
				openMenuLevel(of3Value4, resetOnly);
			} else if (overflowMode3 == 2) {
				if (menuState == 1) {
					group3SlotB.setBackgroundResource(slideMenuBarHorizBlankPosition4);
				}
				switchTab(of3Value4, resetOnly);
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
			this.purchasePending = false;
			if (!this.serviceConnected || !this.billingAvailable) {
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
							previewController.reconfigureCamera(true, true);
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

	
	
	/**
	 * Recomputes the markers from the current factors and touch point. Each block runs only when
	 * its feature is enabled or force is true. Exposure and focus also need camera support.
	 * Nothing happens without a camera.
	 */
	void applyZoomAndFocus(boolean waitForPost, boolean force) {
		
	    if (camera != null) {
	    	
	    	// The picture size is only pushed to the camera in picture mode.
	    	if (pictureMode && this.pictureSize != camera.getParameters().getPictureSize()) {
	        	
	        	if (this.pictureSize != this.cameraParameters.getPictureSize()) {
	        		if (this.pictureSizeIndex < this.pictureSizes.size()) {
	        			this.pictureSize = (Camera.Size) this.pictureSizes.get(this.pictureSizeIndex);
	        		}
	        		
	        		cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
	        	}
	        	
	        	this.camera.setParameters(cameraParameters);
	    	}
	    	
	        // A factor of exactly 1.0 means no zoom, so the markers are reset and the resolution
	        // label is cleared.
	        if (this.zoomEnabled || force) {
	        	
	        	if (this.zoomFactor == 1.0d) {
		        	resetValues(1);
		        	currentCameraLabel = "";
	        	} else {
		        	
		        	//Get the zoom area...
		        	Rect zoomArea = SettingsStore.zoomArea(zoomFactor, minX, minY, modeZoomMoveRelative ? (touchX * 1000.0) : (altTouchX * 1000.0), modeZoomMoveRelative ? (touchY * 1000.0) : (altTouchY * 1000.0), (modeZoomMoveRelative || !waitForPost));
		        	
		        	//Now set the zoom area cords
		        	minX = zoomArea.left;
		        	// Touch values in 0 to 1 are scaled by 1000 above so they share the marker
		        	// space.
		        	minY = zoomArea.top;
		        	maxX = zoomArea.right;
		        	maxY = zoomArea.bottom;
		        	
		        	// When flipped, both axes are mirrored, so the marker's max edge becomes the
		        	// crop's min edge. For example, minX 100, maxX 400 and pictureWidth 1000 give
		        	// cropLeft 600 and cropRight 900.
		        	if (isFlipped) {
						cropLeft = (int)(pictureWidth * (1000.0d - maxX) / 1000.0d);
						cropTop = (int)(pictureHeight * (1000.0d - maxY) / 1000.0d);
						cropRight = (int)(pictureWidth * (1000.0d - minX) / 1000.0d);
						cropBottom = (int)(pictureHeight * (1000.0d - minY) / 1000.0d);
						cropWidth = cropRight - cropLeft;
						cropHeight = cropBottom - cropTop;

						altCropLeft = (int)(altCaptureWidth * (1000.0d - maxX) / 1000.0d);
						altCropTop = (int)(altCaptureHeight * (1000.0d - maxY) / 1000.0d);
						altCropRight = (int)(altCaptureWidth * (1000.0d - minX) / 1000.0d);
						altCropBottom = (int)(altCaptureHeight * (1000.0d - minY) / 1000.0d);
						altCropWidth = altCropRight - altCropLeft;
						altCropHeight = altCropBottom - altCropTop;	
		        	} else {
						// Scales the marker to picture pixels. For example, pictureWidth 4000,
						// minX 250 and maxX 750 give cropLeft 1000, cropRight 3000 and cropWidth
						// 2000.
						cropLeft = (int)(pictureWidth * minX / 1000.0d);
						cropTop = (int)(pictureHeight * minY / 1000.0d);
						cropRight = (int)(pictureWidth * maxX / 1000.0d);
						cropBottom = (int)(pictureHeight * maxY / 1000.0d);
						cropWidth = cropRight - cropLeft;
						cropHeight = cropBottom - cropTop;
						
						// The alternative capture crop uses the same marker against its own
						// capture size, so both crops cover the same fraction of the frame.
						altCropLeft = (int)(altCaptureWidth * minX / 1000.0d);
						altCropTop = (int)(altCaptureHeight * minY / 1000.0d);
						altCropRight = (int)(altCaptureWidth * maxX / 1000.0d);
						altCropBottom = (int)(altCaptureHeight * maxY / 1000.0d);
						altCropWidth = altCropRight - altCropLeft;
						altCropHeight = altCropBottom - altCropTop;
	        		}
					
					//Set the left, top, right, and bottom cords for each surface
					
					//The full preview
					previewZoomLeft = (int)(previewWidth * minX / 1000.0d);
					previewZoomTop = (int)(previewHeight * minY / 1000.0d);
					previewZoomRight = (int)(previewWidth * maxX / 1000.0d);
					previewZoomBottom = (int)(previewHeight * maxY / 1000.0d);
					
					//The secondary preview
					secondaryZoomLeft = (int)(secondaryWidth * minX / 1000.0d);
					secondaryZoomTop = (int)(secondaryHeight * minY / 1000.0d);
					secondaryZoomRight = (int)(secondaryWidth * maxX / 1000.0d);
					secondaryZoomBottom = (int)(secondaryHeight * maxY / 1000.0d);		
					
					//The alternative preview
					altZoomLeft = (int)(altWidth * minX / 1000.0d);
					altZoomTop = (int)(altHeight * minY / 1000.0d);
					altZoomRight = (int)(altWidth * maxX / 1000.0d);
					altZoomBottom = (int)(altHeight * maxY / 1000.0d);
					
					//Now set the static frame resolution text of the camera
					if (pictureMode) {
			        	// The label is the crop size in pixels, for example "2000X1500". It uses
			        	// the picture crop in picture mode and the alternative crop otherwise.
			        	currentCameraLabel = String.valueOf(cropWidth) + "X" + cropHeight;
					} else {
			        	currentCameraLabel = String.valueOf(altCropWidth) + "X" + altCropHeight;
					}
					
					// The views are resized to their surface sizes, so the marker pixels computed
					// above line up with what is drawn.
					if (previewMode == 1) {
						if (!primaryLayout) {
							this.previewImage.setLayoutParams(new FrameLayout.LayoutParams(secondaryWidth, secondaryHeight, Gravity.TOP));
							this.secondaryZoomSurface.setLayoutParams(new FrameLayout.LayoutParams(secondaryWidth, secondaryHeight, Gravity.TOP));
							this.altImage.setLayoutParams(new FrameLayout.LayoutParams(altWidth, altHeight, Gravity.TOP));
							this.altSurface.setLayoutParams(new FrameLayout.LayoutParams(altWidth, altHeight, Gravity.TOP));		
						} else {
							if (primaryLayout) {
								if (mainTextureLayout) {
									this.mainImageView.setLayoutParams(new FrameLayout.LayoutParams(previewWidth, previewHeight, Gravity.CENTER));
									this.mainZoomSurface.setLayoutParams(new FrameLayout.LayoutParams(previewWidth, previewHeight, Gravity.CENTER));
								} else {
									this.previewImage.setLayoutParams(new FrameLayout.LayoutParams(secondaryWidth, secondaryHeight, Gravity.TOP));
									this.secondaryZoomSurface.setLayoutParams(new FrameLayout.LayoutParams(secondaryWidth, secondaryHeight, Gravity.TOP));
								}
							}	
						}
					}
	        	
	        	}
        		
        		updateStatusText();
        		
	        }
	        
	        
	        if ((this.exposureEnabled || force) && isMeteringAvailable()) {
	        	
	        	// A pending reset forces a factor of 0.1 even when exposureFactor is 1.0, so the
	        	// area is rebuilt instead of being reset.
	        	if (this.exposureFactor == 1.0d && !this.exposureReset) {
	        		resetValues(3);
	        	} else {
		        	
		        	//Get the exposure area...
		        	Rect exposureArea = SettingsStore.zoomArea(exposureReset ? 0.1d : exposureFactor, exposureLeft, exposureTop, modeZoomMoveRelative ? (touchX * 1000.0) : (altTouchX * 1000.0), modeZoomMoveRelative ? (touchY * 1000.0) : (altTouchY * 1000.0), (modeZoomMoveRelative || !waitForPost));
		        	
		        	//Now set the exposure area cords
		        	this.exposureLeft = exposureArea.left;
		        	this.exposureTop = exposureArea.top;
		        	this.exposureRight = exposureArea.right;
		        	this.exposureBottom = exposureArea.bottom;

		        	//The full preview
					previewExposureAreaLeft = (int)(previewWidth * exposureLeft / 1000.0d);
					previewExposureAreaTop = (int)(previewHeight * exposureTop / 1000.0d);
					previewExposureAreaRight = (int)(previewWidth * exposureRight / 1000.0d);
					previewExposureAreaBottom = (int)(previewHeight * exposureBottom / 1000.0d);
					
					//The secondary preview
					secondaryExposureLeft = (int)(secondaryWidth * exposureLeft / 1000.0d);
					secondaryExposureTop = (int)(secondaryHeight * exposureTop / 1000.0d);
					secondaryExposureRight = (int)(secondaryWidth * exposureRight / 1000.0d);
					secondaryExposureBottom = (int)(secondaryHeight * exposureBottom / 1000.0d);

					//The alternative preview
					altExposureLeft = (int)(altWidth * exposureLeft / 1000.0d);
					altExposureTop = (int)(altHeight * exposureTop / 1000.0d);
					altExposureRight = (int)(altWidth * exposureRight / 1000.0d);
					altExposureBottom = (int)(altHeight * exposureBottom / 1000.0d);
        		}
	        	
	        }
	        	
	        if ((this.focusAreaEnabled || force) && isFocusAvailable()) {
        		
	        	// Same rule as exposure: a pending focusReset rebuilds the area with a factor of
	        	// 0.1.
	        	if (this.focusFactor == 1.0d && !this.focusReset) {
	        		resetValues(2);
	        	} else {
        	
		        	//Get the focus area...
		        	Rect focusArea = SettingsStore.zoomArea(focusReset ? 0.1d : focusFactor, focusLeft, focusTop, modeZoomMoveRelative ? (touchX * 1000.0) : (altTouchX * 1000.0), modeZoomMoveRelative ? (touchY * 1000.0) : (altTouchY * 1000.0), (modeZoomMoveRelative || !waitForPost));
		        	
		        	//Now set the focus area cords
		        	this.focusLeft = focusArea.left;
		        	this.focusTop = focusArea.top;
		        	this.focusRight = focusArea.right;
		        	this.focusBottom = focusArea.bottom;

		        	//The full preview
					previewFocusLeft = (int)(previewWidth * focusLeft / 1000.0d);
					previewFocusTop = (int)(previewHeight * focusTop / 1000.0d);
					previewFocusRight = (int)(previewWidth * focusRight / 1000.0d);
					previewFocusBottom = (int)(previewHeight * focusBottom / 1000.0d);
					
					//The secondary preview
					secondaryFocusLeft = (int)(secondaryWidth * focusLeft / 1000.0d);
					secondaryFocusTop = (int)(secondaryHeight * focusTop / 1000.0d);
					secondaryFocusRight = (int)(secondaryWidth * focusRight / 1000.0d);
					secondaryFocusBottom = (int)(secondaryHeight * focusBottom / 1000.0d);
					
					//The alternative preview
					altFocusLeft = (int)(altWidth * focusLeft / 1000.0d);
					altFocusTop = (int)(altHeight * focusTop / 1000.0d);
					altFocusRight = (int)(altWidth * focusRight / 1000.0d);
					altFocusBottom = (int)(altHeight * focusBottom / 1000.0d);
	        	}
	        }
	        
	        if (primaryLayout) {
		        
	        	if (mainTextureLayout) {
		        
			        this.mainZoomSurface.setFocusRect(previewZoomLeft, previewZoomTop, previewZoomRight, previewZoomBottom);
		        
			        if (isFocusAvailable()) {
			        	// The focus outline is inset by 2 pixels and the metering outline by 4.
			        	// When the zoom, focus and metering areas coincide, their three outlines
			        	// stay visible side by side.
			        	this.mainZoomSurface.setAfRect(previewFocusLeft + 2, previewFocusTop + 2, previewFocusRight - 2, previewFocusBottom - 2);
			        } else {
			        	// Without focus support the marker is collapsed to an empty rectangle.
			        	this.mainZoomSurface.setAfRect(0f, 0f, 0f, 0f);
			        }
			        
			        if (isMeteringAvailable()) {
			        	this.mainZoomSurface.setAeRect(previewExposureAreaLeft + 4, previewExposureAreaTop + 4, previewExposureAreaRight - 4, previewExposureAreaBottom - 4);
			        } else {
			        	this.mainZoomSurface.setAeRect(0f, 0f, 0f, 0f);
			        }
			        
			        this.mainZoomSurface.setLabel(currentCameraLabel);
		        
			        this.mainZoomSurface.invalidate();
	        	
	        	} else {
			        this.secondaryZoomSurface.setFocusRect(secondaryZoomLeft, secondaryZoomTop, secondaryZoomRight, secondaryZoomBottom);
			        
			        if (isFocusAvailable()) {
			        	this.secondaryZoomSurface.setAfRect(secondaryFocusLeft + 2, secondaryFocusTop + 2, secondaryFocusRight - 2, secondaryFocusBottom - 2);
			        } else {
			        	this.secondaryZoomSurface.setAfRect(0f, 0f, 0f, 0f);
			        }
			        
			        if (isMeteringAvailable()) {
			        	this.secondaryZoomSurface.setAeRect(secondaryExposureLeft + 4, secondaryExposureTop + 4, secondaryExposureRight - 4, secondaryExposureBottom - 4);
			        } else {
			        	this.secondaryZoomSurface.setAeRect(0f, 0f, 0f, 0f);
			        }
			        
			        this.secondaryZoomSurface.setLabel(currentCameraLabel);
			        
			        this.secondaryZoomSurface.invalidate();
	        	
	        	}
			        
	        } else {
	        
		        this.altSurface.setFocusRect(altZoomLeft, altZoomTop, altZoomRight, altZoomBottom);
		        
		        if (isFocusAvailable()) {
		        	this.altSurface.setAfRect(altFocusLeft + 2, altFocusTop + 2, altFocusRight - 2, altFocusBottom - 2);
		        } else {
		        	this.altSurface.setAfRect(0f, 0f, 0f, 0f);
		        }
		        
		        if (isMeteringAvailable()) {
		        	this.altSurface.setAeRect(altExposureLeft + 4, altExposureTop + 4, altExposureRight - 4, altExposureBottom - 4);
		        } else {
		        	this.altSurface.setAeRect(0f, 0f, 0f, 0f);
		        }
		        
		        this.altSurface.setLabel(currentCameraLabel);
		        
		        this.altSurface.invalidate();
	        
	        }
	        
	        // The camera areas are only rebuilt when the camera supports metering or focus areas.
	        if (isMeteringAvailable() || isFocusAvailable()) {
	        	//Build the camera areas, mirrored to match the flip and the camera mode
	        	
				if (isFocusAvailable()) {
		        	Rect n;
	    			// When flipped, this facing mirrors both axes and the other facing mirrors
	    			// only the vertical axis. When not flipped, this facing uses the marker as it
	    			// stands and the other facing mirrors only the horizontal axis.
	    			if (isFlipped) {
	    				if (this.cameraFacing == 902) {
	        	            n = SettingsStore.toCameraRect(1000.0d - this.focusRight, 1000.0d - this.focusBottom, 1000.0d - this.focusLeft, 1000.0d - this.focusTop);
	    				} else {
	    					n = SettingsStore.toCameraRect(this.focusLeft, 1000.0d - this.focusBottom, this.focusRight, 1000.0d - this.focusTop);		
	    				}
	    			} else {
	    				if (this.cameraFacing == 902) {
	    					n = SettingsStore.toCameraRect(this.focusLeft, this.focusTop, this.focusRight, this.focusBottom);			
	    				} else {
	    					n = SettingsStore.toCameraRect(1000.0d - this.focusRight, this.focusTop, 1000.0d - this.focusLeft, this.focusBottom);
	    				}
	    			}
			    			
					this.fixedFocusAreas = new ArrayList<>();
	    			// An empty or inverted rectangle leaves the list empty instead of adding a
	    			// degenerate Camera.Area. 1000 is the highest weight Camera.Area accepts.
	    			if (n.left < n.right && n.top < n.bottom) {
						Camera.Area a = new Camera.Area(n, 1000);
						this.fixedFocusAreas.add(a);
	    			}
	    			
	    			if (fixedFocusAreas != null) {
	    				fixedFocusAreas.size();
	                }
				}
	    		
				if (isMeteringAvailable()) {
		            Rect av;
		            // Same mirroring rules as the focus area above.
		            if (isFlipped) {
		            	if (this.cameraFacing == 902) {
			                av = SettingsStore.toCameraRect(1000.0d - this.exposureRight, 1000.0d - this.exposureBottom, 1000.0d - this.exposureLeft, 1000.0d - this.exposureTop);	                	
			            } else {
			                av = SettingsStore.toCameraRect(this.exposureLeft, 1000.0d - this.exposureBottom, this.exposureRight, 1000.0d - this.exposureTop);                	
			            }
		            } else {
		            	if (this.cameraFacing == 902) {
			                av = SettingsStore.toCameraRect(this.exposureLeft, this.exposureTop, this.exposureRight, this.exposureBottom);	                	
			            } else {
			                av = SettingsStore.toCameraRect(1000.0d - this.exposureRight, this.exposureTop, 1000.0d - this.exposureLeft, this.exposureBottom);                	
			            }
		            }
	
		            this.fixedMeteringAreas = new ArrayList<>();
		    		// A degenerate metering rectangle leaves the list empty. Weight 1000 is the
		    		// maximum.
		    		if (av.left < av.right && av.top < av.bottom) {
		                Camera.Area a2 = new Camera.Area(av, 1000);
		                this.fixedMeteringAreas.add(a2);
		    		}
		    		
		    		if (fixedMeteringAreas != null) {
		    			fixedMeteringAreas.size();
		            }
				}
	    		
	    		// Runs after both lists are rebuilt, so it sees the areas from this pass.
	    		updateFocusAreas();
	    		
	        }
	    	
	    }
	}

	
	/**
	 * Optionally moves the tone map slider, then shows its value. Returns the slider's progress
	 * after any change. An out-of-range progress is ignored and the current position is kept.
	 */
	private int setToneMapProgress(boolean setProgress, int progress) {

		if (setProgress && progress >= 0 && progress <= this.toneMapSeekBar.getMax()) {
			this.toneMapSeekBar.setProgress(progress);
		}
		
		// The US symbols force '.' as the decimal separator. Without them, Double.valueOf could
		// not parse the formatted text in locales that use ','.
		DecimalFormat format = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
		double value = this.toneMapSeekBar.getProgress();
		
        // Progress 0 and 1 are shown as they are ("0.0", "1.0"). Above that, the scale continues
        // from 1.0 in steps of 0.1.
        if (this.toneMapSeekBar.getProgress() <= 1) {
        	this.toneMappingValue.setText(value + "");
        } else {
        	//Steps of 0.1 starting at 1.0
        	double scaled = value / 10.0d - 0.1 + 1.0d;
        	this.toneMappingValue.setText(Double.valueOf(format.format(scaled)).doubleValue() + "");
        }
        
        return this.toneMapSeekBar.getProgress();
		
	}


    /**
     * Dispatches one menu id. Every case must assign switchCamera, and 1 only when the camera has
     * to be reopened. Overflow ids toggle menuState: 910 sets 6, 920 sets 1, 921 sets 2,
     * 922 sets 4, 923 sets 5. Pressing the same id again resets it to 0.
     */
    void handleMenuAction(int menuId) {
        int hiddenVisibility = 8;
        // Never reassigned here, so choosing the back camera (902) always passes false to
        // findCameraId.
        boolean useFrontCamera = false;
        // 1 when the camera has to be reopened after the action
        int switchCamera;
        switch (menuId) {
            case 901:
                // Without the front camera flag, 901 leaves cameraFacing and the open camera
                // unchanged.
                if (hasFrontCamera) {
                    cameraFacing = 901;
                    switchCamera = 1;
                    break;
                }
                switchCamera = 0;
                break;
            case 902:
                // Same rule for the back camera: while the flag is false, 902 does nothing beyond
                // the common tail.
                if (hasBackCamera) {
                    cameraFacing = 902;
                    switchCamera = 1;
                    break;
                }
                switchCamera = 0;
                break;
            case 910:
                menuTitle.setText(getString(apps.camera.free.R.string.overflowmenutitle));
                // The same menuAdapter is moved between optionListView and menuListView. Detaching
                // it here keeps it bound to only one list while it is in list mode.
                optionListView.setAdapter(null);
                // showAllItems is false when the adapter is shown in menuListView and true when it is
                // shown in optionListView (see 920).
                menuAdapter.showAllItems = false;
                menuListView.setAdapter(menuAdapter);
                setTouchOverlay(1);
                // Unlike 920–923 this is not a toggle. Pressing 910 again reopens the list and
                // keeps the value 6.
                menuState = 6;
                switchCamera = 0;
                break;
            case 920:
                // A second 920 press, made while value 1 is still set, closes the view and clears
                // the overlay.
                if (menuState != 1) {
                    menuState = 1;
                    menuAdapter.showAllItems = true;
                    optionListView.setAdapter(menuAdapter);
                    setTouchOverlay(3);
                } else {
                    menuState = 0;
                    setTouchOverlay(0);
                }
                // Both menu panels are hidden and settings reset whether the view was just opened
                // or closed.
                setMenuPanelVisible(false, true);
                setMenuPanelVisible(false, false);
                resetSettings();
                switchCamera = 0;
                break;
            case 921:
                {
                    // Any other open overflow menu (for example 4 or 5) is replaced rather than
                    // closed, because only value 2 counts as open here.
                    if (menuState != 2) {
                        menuState = 2;
                        configFlipper.setDisplayedChild(1);
                        menuList.setAdapter(bottomMenuAdapter);
                        bottomFlipper2.setDisplayedChild(1);
                    } else {
                        menuState = 0;
                        // Closing goes through refreshSlideMenu instead of resetting configFlipper to
                        // child 0 as 922 and 923 do.
                        refreshSlideMenu();
                    }
                    onPrepareOptionsMenu(fillMenu);
                    switchCamera = 0;
                    break;
                }
            case 922:
                {
                    // 922 and 923 share configFlipper child 2 and detailListView. Switching from one to the
                    // other goes straight to the other adapter, because the stored value is 4 or
                    // 5, not the one being tested.
                    if (menuState != 4) {
                        menuState = 4;
                        configFlipper.setDisplayedChild(2);
                        // A new adapter is built on each opening over the shared menuItems and the
                        // current camera. Closing and reopening therefore drops the previous
                        // adapter and its listener.
                        CustomItemAdapter topMenuAdapter = new CustomItemAdapter(this, (ArrayList) menuItems, camera);
                        topMenuAdapter.setHandler(this);
                        detailListView.setAdapter(topMenuAdapter);
                        bottomFlipper2.setDisplayedChild(3);
                        showParameters();
                    } else {
                        menuState = 0;
                        configFlipper.setDisplayedChild(0);
                    }
                    onPrepareOptionsMenu(fillMenu);
                    switchCamera = 0;
                    break;
                }
            case 923:
                {
                    if (menuState != 5) {
                        menuState = 5;
                        configFlipper.setDisplayedChild(2);
                        // Same as 922 except for the adapter type and bottomFlipper2 child 4.
                        CustomRangeAdapter bottomMenuAdapter = new CustomRangeAdapter(this, (ArrayList) menuItems, camera);
                        bottomMenuAdapter.setHandler(this);
                        detailListView.setAdapter(bottomMenuAdapter);
                        bottomFlipper2.setDisplayedChild(4);
                        showParameters();
                    } else {
                        menuState = 0;
                        configFlipper.setDisplayedChild(0);
                    }
                    onPrepareOptionsMenu(fillMenu);
                    switchCamera = 0;
                    break;
                }
            // No action of its own. Only the common tail runs, reapplying zoom, focus and
            // settings.
            case 924:
                switchCamera = 0;
                break;
            case 925:
                // 925 and 926 differ only in the flag given to rebuildItems. Both refresh the
                // slide menu afterwards.
                rebuildItems(true);
                refreshSlideMenu();
                switchCamera = 0;
                break;
            case 926:
                rebuildItems(false);
                refreshSlideMenu();
                switchCamera = 0;
                break;
            case 927:
                setTouchOverlay(0);
                if (currentMode == 6) {
                    // Saving happens only in the licensed mode 6. Unlicensed, a save shows
                    // toast 8 and writes nothing.
                    if (!database.prepareDatabase(false, currentMode)) {
                        showToast(7);
                    } else {
                        for (int i = 0; i < menuItems.size(); i++) {
                            Setting setting = (Setting) menuItems.get(i);
                            // Null entries in menuItems are skipped without a toast.
                            if (setting != null) {
                                // The id is read before the save so the child items below are
                                // stored under the same setting id.
                                int settingId = setting.getId();
                                // A failed save shows toast 7 but the loop keeps going. Several
                                // failures therefore stack several toasts, and earlier writes stay
                                // in place.
                                if (database.saveMenuItem(setting)) {
                                    // Only settings in mode 1 or 2 carry child items worth
                                    // storing, and setting id 4 is left out even in those modes.
                                    if ((setting.getMode() == 1 || setting.getMode() == 2) && setting.getId() != 4 && setting.getItems() != null) {
                                        for (int j = 0; j < setting.getItems().size(); j++) {
                                            ConfigItem item = (ConfigItem) setting.getItems().get(j);
                                            if (item != null && !database.saveMenuItemSelection(item, settingId)) {
                                                showToast(7);
                                            }
                                        }
                                    }
                                } else {
                                    showToast(7);
                                }
                            }
                        }
                    }
                } else if (currentMode != 6) {
                    showToast(8);
                }
                // Closed on every path, including when prepareDatabase returned false or currentMode
                // was not 6.
                database.close();
                // The overflow state is reset after a save attempt, so the next 920–923 press
                // opens its menu instead of closing it.
                menuState = 0;
                switchCamera = 0;
                break;
            case 929:
                // The row is looked up by sceneIndex, which starts at 1. currentMode only selects
                // what prepareDatabase opens.
                if (database.prepareDatabase(false, currentMode)) {
                    Cursor cursor = database.queryEnvironmentVariable(sceneIndex);
                    // A null or empty cursor shows toast 6. The count check guarantees that
                    // moveToFirst lands on a real row before any getter reads it.
                    if (cursor != null && cursor.getCount() != 0) {
                        cursor.moveToFirst();
                        ((EditText) findViewById(apps.camera.free.R.id.slidemenuconfigcomplextext))
                                .setText(CameraConstants.getComplexText(cursor));
                        // Integer options mark a checkbox as set when the stored value is zero or
                        // more, so any negative value leaves the box unchecked.
                        int cameraBack = CameraConstants.getCameraBack(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_cameraback)).setChecked(cameraBack >= 0);
                        int menuColor = CameraConstants.getMenuColor(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_menucolor)).setChecked(menuColor >= 0);
                        int switchCrop = CameraConstants.getSwitchCrop(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_switch_crop)).setChecked(switchCrop >= 0);
                        int cropOn = CameraConstants.getCropOn(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_cropon)).setChecked(cropOn >= 0);
                        int focusOn = CameraConstants.getFocusOn(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_focuson)).setChecked(focusOn >= 0);
                        int meteringOn = CameraConstants.getMeteringOn(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_meteringon)).setChecked(meteringOn >= 0);
                        int movementSensor = CameraConstants.getViewMovementSensor(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_movementsensor)).setChecked(movementSensor >= 0);
                        int viewLog = CameraConstants.getViewLog(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_log)).setChecked(viewLog >= 0);
                        int zoomOptions = CameraConstants.getViewZoomOptions(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_zoomoptions)).setChecked(zoomOptions >= 0);
                        int lightSensor = CameraConstants.getViewLightSensor(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_lightsensor)).setChecked(lightSensor >= 0);
                        int horizon = CameraConstants.getViewHorizon(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_horizon)).setChecked(horizon >= 0);
                        int help = CameraConstants.getViewHelp(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_help)).setChecked(help >= 0);
                        int histogram = CameraConstants.getViewHistogram(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_histogram)).setChecked(histogram >= 0);
                        int imageDetail = CameraConstants.getViewImageDetail(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_imagedetail)).setChecked(imageDetail >= 0);
                        int focusDistance = CameraConstants.getViewFocusDistance(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_view_focusdistance)).setChecked(focusDistance >= 0);
                        int imageCaptureOption = CameraConstants.getModeImageCaptureOption(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_mode_imagecaptureoption))
                                .setChecked(imageCaptureOption >= 0);
                        int steadyShot = CameraConstants.getModeSteadyShot(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_mode_steadyshot)).setChecked(steadyShot >= 0);
                        int faceDetect = CameraConstants.getModeFaceDetect(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_mode_facedetect)).setChecked(faceDetect >= 0);
                        int multiShot = CameraConstants.getModeMultiShot(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_mode_multishot)).setChecked(multiShot >= 0);
                        int pointFocus = CameraConstants.getModePointFocus(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_mode_pointfocus)).setChecked(pointFocus >= 0);
                        int pointMetering = CameraConstants.getModePointMetering(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_mode_pointmetering)).setChecked(pointMetering >= 0);
                        int imageSaveOption = CameraConstants.getModeImageSaveOption(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_mode_imagesaveoption))
                                .setChecked(imageSaveOption >= 0);
                        int watermark = CameraConstants.getModeWatermark(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_mode_watermark)).setChecked(watermark >= 0);
                        int cameraType = CameraConstants.getCameraType(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ifs_cameratype)).setChecked(cameraType >= 0);
                        int zoomPreview = CameraConstants.getZoomPreview(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ifs_zoompreview)).setChecked(zoomPreview >= 0);
                        int fullScreen = CameraConstants.getFullScreen(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ifs_fullscreen)).setChecked(fullScreen >= 0);
                        int zoomMoveOption = CameraConstants.getZoomMoveOption(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ifs_zoommoveoption)).setChecked(zoomMoveOption >= 0);
                        int viewTopMenu = CameraConstants.getViewTopMenu(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ifs_viewtopmenu)).setChecked(viewTopMenu >= 0);
                        int viewBottomMenu = CameraConstants.getViewBottomMenu(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ifs_viewbottonmenu)).setChecked(viewBottomMenu >= 0);
                        int actionButtonBottom = CameraConstants.getActionButtonBottom(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ifs_actionnuttonbottom))
                                .setChecked(actionButtonBottom >= 0);
                        int maxPicSize = CameraConstants.getMaxPicSize(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ims_maxpicsize)).setChecked(maxPicSize >= 0);
                        int jpegQuality = CameraConstants.getJpegQuality(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ims_jpegquality)).setChecked(jpegQuality >= 0);
                        int rotationAdjustment = CameraConstants.getRotationAdjustment(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ims_rotationadjustment))
                                .setChecked(rotationAdjustment >= 0);
                        int multiShotNumber = CameraConstants.getMultiShotNumber(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_ims_multishotnumber))
                                .setChecked(multiShotNumber >= 0);
                        int hueValue = CameraConstants.getHue(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_iao_hue)).setChecked(hueValue >= 0);
                        int saturationValue = CameraConstants.getSaturation(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_iao_saturation)).setChecked(saturationValue >= 0);
                        int lightValueOption = CameraConstants.getLightValue(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_iao_lightvalue)).setChecked(lightValueOption >= 0);
                        int toneMapping = CameraConstants.getToneMapping(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_iao_tonemapping)).setChecked(toneMapping >= 0);
                        int redToneValue = CameraConstants.getRedTone(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_iao_redtone)).setChecked(redToneValue >= 0);
                        int greenTone = CameraConstants.getGreenTone(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_iao_greentone)).setChecked(greenTone >= 0);
                        int blueTone = CameraConstants.getBlueTone(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_iao_bluetone)).setChecked(blueTone >= 0);
                        int linkTones = CameraConstants.getLinkTones(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_iao_linktones)).setChecked(linkTones >= 0);
                        int allOptions = CameraConstants.getAllOptionsPlacement(cursor);
                        ((CheckBox) findViewById(apps.camera.free.R.id.evs_buttonplacement_alloptions))
                                .setChecked(allOptions >= 0);
                        // String options count as set only when non-null and non-empty.
                        String focusOption = CameraConstants.getFocusOption(cursor);
                        CheckBox focusBox = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_focus);
                        focusBox.setChecked(focusOption != null && !focusOption.equals(""));
                        // The label comes from getSelectedLabel with a fixed number, not from the
                        // cursor. A box can therefore be checked from the stored row yet hidden
                        // because its label is empty.
                        String focusLabel = getSelectedLabel(20);
                        focusBox.setText(focusLabel);
                        // 0 and 8 are View.VISIBLE and View.GONE, so an empty label removes the
                        // box from the layout.
                        focusBox.setVisibility(!focusLabel.isEmpty() ? 0 : 8);
                        String flashOption = CameraConstants.getFlashOption(cursor);
                        CheckBox flashBox = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_flash);
                        flashBox.setChecked(flashOption != null && !flashOption.equals(""));
                        String flashLabel = getSelectedLabel(21);
                        flashBox.setText(flashLabel);
                        flashBox.setVisibility(!flashLabel.isEmpty() ? 0 : 8);
                        String sceneOption = CameraConstants.getSceneOption(cursor);
                        CheckBox sceneBox = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_scene);
                        sceneBox.setChecked(sceneOption != null && !sceneOption.equals(""));
                        String sceneLabel = getSelectedLabel(22);
                        sceneBox.setText(sceneLabel);
                        sceneBox.setVisibility(!sceneLabel.isEmpty() ? 0 : 8);
                        String whiteBalanceOption = CameraConstants.getWhiteBalanceOption(cursor);
                        CheckBox whiteBalanceBox = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_wb);
                        whiteBalanceBox.setChecked(whiteBalanceOption != null && !whiteBalanceOption.equals(""));
                        String whiteBalanceLabel = getSelectedLabel(23);
                        whiteBalanceBox.setText(whiteBalanceLabel);
                        whiteBalanceBox.setVisibility(!whiteBalanceLabel.isEmpty() ? 0 : 8);
                        String effectsOption = CameraConstants.getEffectsOption(cursor);
                        CheckBox effectsBox = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_effects);
                        effectsBox.setChecked(effectsOption != null && !effectsOption.equals(""));
                        String effectsLabel = getSelectedLabel(24);
                        effectsBox.setText(effectsLabel);
                        effectsBox.setVisibility(!effectsLabel.isEmpty() ? 0 : 8);
                        String customValue1 = CameraConstants.getCustomValue1(cursor);
                        CheckBox customValueBox1 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv1);
                        customValueBox1.setChecked(customValue1 != null && !customValue1.equals(""));
                        String customValueLabel1 = getSelectedLabel(40);
                        customValueBox1.setText(customValueLabel1);
                        customValueBox1.setVisibility(!customValueLabel1.isEmpty() ? 0 : 8);
                        String customValue2 = CameraConstants.getCustomValue2(cursor);
                        CheckBox customValueBox2 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv2);
                        customValueBox2.setChecked(customValue2 != null && !customValue2.equals(""));
                        String customValueLabel2 = getSelectedLabel(41);
                        customValueBox2.setText(customValueLabel2);
                        customValueBox2.setVisibility(!customValueLabel2.isEmpty() ? 0 : 8);
                        String customValue3 = CameraConstants.getCustomValue3(cursor);
                        CheckBox customValueBox3 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv3);
                        customValueBox3.setChecked(customValue3 != null && !customValue3.equals(""));
                        String customValueLabel3 = getSelectedLabel(42);
                        customValueBox3.setText(customValueLabel3);
                        customValueBox3.setVisibility(!customValueLabel3.isEmpty() ? 0 : 8);
                        String customValue4 = CameraConstants.getCustomValue4(cursor);
                        CheckBox customValueBox4 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv4);
                        customValueBox4.setChecked(customValue4 != null && !customValue4.equals(""));
                        String customValueLabel4 = getSelectedLabel(43);
                        customValueBox4.setText(customValueLabel4);
                        customValueBox4.setVisibility(!customValueLabel4.isEmpty() ? 0 : 8);
                        String customValue5 = CameraConstants.getCustomValue5(cursor);
                        CheckBox customValueBox5 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv5);
                        customValueBox5.setChecked(customValue5 != null && !customValue5.equals(""));
                        String customValueLabel5 = getSelectedLabel(44);
                        customValueBox5.setText(customValueLabel5);
                        customValueBox5.setVisibility(!customValueLabel5.isEmpty() ? 0 : 8);
                        String customValue6 = CameraConstants.getCustomValue6(cursor);
                        CheckBox customValueBox6 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv6);
                        customValueBox6.setChecked(customValue6 != null && !customValue6.equals(""));
                        String customValueLabel6 = getSelectedLabel(45);
                        customValueBox6.setText(customValueLabel6);
                        customValueBox6.setVisibility(!customValueLabel6.isEmpty() ? 0 : 8);
                        String customValue7 = CameraConstants.getCustomValue7(cursor);
                        CheckBox customValueBox7 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv7);
                        customValueBox7.setChecked(customValue7 != null && !customValue7.equals(""));
                        String customValueLabel7 = getSelectedLabel(46);
                        customValueBox7.setText(customValueLabel7);
                        customValueBox7.setVisibility(!customValueLabel7.isEmpty() ? 0 : 8);
                        String customValue8 = CameraConstants.getCustomValue8(cursor);
                        CheckBox customValueBox8 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv8);
                        customValueBox8.setChecked(customValue8 != null && !customValue8.equals(""));
                        String customValueLabel8 = getSelectedLabel(47);
                        customValueBox8.setText(customValueLabel8);
                        customValueBox8.setVisibility(!customValueLabel8.isEmpty() ? 0 : 8);
                        String customValue9 = CameraConstants.getCustomValue9(cursor);
                        CheckBox customValueBox9 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv9);
                        customValueBox9.setChecked(customValue9 != null && !customValue9.equals(""));
                        String customValueLabel9 = getSelectedLabel(48);
                        customValueBox9.setText(customValueLabel9);
                        customValueBox9.setVisibility(!customValueLabel9.isEmpty() ? 0 : 8);
                        String customValue10 = CameraConstants.getCustomValue10(cursor);
                        CheckBox customValueBox10 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cv10);
                        customValueBox10.setChecked(customValue10 != null && !customValue10.equals(""));
                        String customValueLabel10 = getSelectedLabel(49);
                        customValueBox10.setText(customValueLabel10);
                        customValueBox10.setVisibility(!customValueLabel10.isEmpty() ? 0 : 8);
                        String exposureOption = CameraConstants.getExposureOption(cursor);
                        CheckBox exposureBox = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_exposure);
                        exposureBox.setChecked(exposureOption != null && !exposureOption.equals(""));
                        String exposureLabel = getSelectedLabel(70);
                        exposureBox.setText(exposureLabel);
                        exposureBox.setVisibility(!exposureLabel.isEmpty() ? 0 : 8);
                        String customRange1 = CameraConstants.getCustomRange1(cursor);
                        CheckBox customRangeBox1 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr1);
                        customRangeBox1.setChecked(customRange1 != null && !customRange1.equals(""));
                        String customRangeLabel1 = getSelectedLabel(90);
                        customRangeBox1.setText(customRangeLabel1);
                        customRangeBox1.setVisibility(!customRangeLabel1.isEmpty() ? 0 : 8);
                        String customRange2 = CameraConstants.getCustomRange2(cursor);
                        CheckBox customRangeBox2 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr2);
                        customRangeBox2.setChecked(customRange2 != null && !customRange2.equals(""));
                        String customRangeLabel2 = getSelectedLabel(91);
                        customRangeBox2.setText(customRangeLabel2);
                        customRangeBox2.setVisibility(!customRangeLabel2.isEmpty() ? 0 : 8);
                        String customRange3 = CameraConstants.getCustomRange3(cursor);
                        CheckBox customRangeBox3 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr3);
                        customRangeBox3.setChecked(customRange3 != null && !customRange3.equals(""));
                        String customRangeLabel3 = getSelectedLabel(92);
                        customRangeBox3.setText(customRangeLabel3);
                        customRangeBox3.setVisibility(!customRangeLabel3.isEmpty() ? 0 : 8);
                        String customRange4 = CameraConstants.getCustomRange4(cursor);
                        CheckBox customRangeBox4 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr4);
                        customRangeBox4.setChecked(customRange4 != null && !customRange4.equals(""));
                        String customRangeLabel4 = getSelectedLabel(93);
                        customRangeBox4.setText(customRangeLabel4);
                        customRangeBox4.setVisibility(!customRangeLabel4.isEmpty() ? 0 : 8);
                        String customRange5 = CameraConstants.getCustomRange5(cursor);
                        CheckBox customRangeBox5 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr5);
                        customRangeBox5.setChecked(customRange5 != null && !customRange5.equals(""));
                        String customRangeLabel5 = getSelectedLabel(94);
                        customRangeBox5.setText(customRangeLabel5);
                        customRangeBox5.setVisibility(!customRangeLabel5.isEmpty() ? 0 : 8);
                        String customRange6 = CameraConstants.getCustomRange6(cursor);
                        CheckBox customRangeBox6 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr6);
                        customRangeBox6.setChecked(customRange6 != null && !customRange6.equals(""));
                        String customRangeLabel6 = getSelectedLabel(95);
                        customRangeBox6.setText(customRangeLabel6);
                        customRangeBox6.setVisibility(!customRangeLabel6.isEmpty() ? 0 : 8);
                        String customRange7 = CameraConstants.getCustomRange7(cursor);
                        CheckBox customRangeBox7 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr7);
                        customRangeBox7.setChecked(customRange7 != null && !customRange7.equals(""));
                        String customRangeLabel7 = getSelectedLabel(96);
                        customRangeBox7.setText(customRangeLabel7);
                        customRangeBox7.setVisibility(!customRangeLabel7.isEmpty() ? 0 : 8);
                        String customRange8 = CameraConstants.getCustomRange8(cursor);
                        CheckBox customRangeBox8 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr8);
                        customRangeBox8.setChecked(customRange8 != null && !customRange8.equals(""));
                        String customRangeLabel8 = getSelectedLabel(97);
                        customRangeBox8.setText(customRangeLabel8);
                        customRangeBox8.setVisibility(!customRangeLabel8.isEmpty() ? 0 : 8);
                        String customRange9 = CameraConstants.getCustomRange9(cursor);
                        CheckBox customRangeBox9 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr9);
                        customRangeBox9.setChecked(customRange9 != null && !customRange9.equals(""));
                        String customRangeLabel9 = getSelectedLabel(98);
                        customRangeBox9.setText(customRangeLabel9);
                        customRangeBox9.setVisibility(!customRangeLabel9.isEmpty() ? 0 : 8);
                        String customRange10 = CameraConstants.getCustomRange10(cursor);
                        CheckBox customRangeBox10 = (CheckBox) findViewById(apps.camera.free.R.id.evs_cpo_cr10);
                        customRangeBox10.setChecked(customRange10 != null && !customRange10.equals(""));
                        String customRangeLabel10 = getSelectedLabel(99);
                        customRangeBox10.setText(customRangeLabel10);
                        // hiddenVisibility holds the same 8 used literally in the lines above.
                        customRangeBox10.setVisibility(!customRangeLabel10.isEmpty() ? 0 : hiddenVisibility);
                        // The cursor and database are closed on all three outcomes of this case.
                        cursor.close();
                        database.close();
                    } else {
                        showToast(6);
                        if (cursor != null) cursor.close();
                        database.close();
                    }
                } else {
                    showToast(5);
                    database.close();
                }
                // Runs whether or not the row could be loaded, so the overlay switches even after
                // toast 5 or 6.
                setTouchOverlay(4);
                switchCamera = 0;
                break;
            case 931:
                // 931 and 932 are passed through unchanged to handleMenuAction2 and never reopen
                // the camera.
                handleMenuAction2(931);
                switchCamera = 0;
                break;
            case 932:
                handleMenuAction2(932);
                switchCamera = 0;
                break;
            case 934:
                {
                    // 934–937 differ only in the style passed. Each reloads the layout and none
                    // reopens the camera.
                    StyleSettings.setStyle(StyleSettings.firstStyle);
                    startPurchase();
                    switchCamera = 0;
                    break;
                }
            case 935:
                {
                    StyleSettings.setStyle(StyleSettings.secondStyle);
                    startPurchase();
                    switchCamera = 0;
                    break;
                }
            case 936:
                {
                    StyleSettings.setStyle(StyleSettings.thirdStyle);
                    startPurchase();
                    switchCamera = 0;
                    break;
                }
            case 937:
                {
                    StyleSettings.setStyle(StyleSettings.fourthStyle);
                    startPurchase();
                    switchCamera = 0;
                    break;
                }
            default:
                switchCamera = 0;
                break;
        }
        // Runs for every menu id, including unknown ones. It therefore runs a second time after
        // 921, 922 and 923, which already call it inside their branches.
        onPrepareOptionsMenu(fillMenu);
        // Only 901 or 902 can reach this branch, and only when the matching camera is flagged as
        // possible. Both running flags are cleared before the camera is reconfigured. Face
        // detection is stopped only if a camera object exists, so the first switch with no open
        // camera skips that call.
        if (switchCamera != 0) {
            previewRunning = false;
            faceDetectionRunning = false;
            if (camera != null) {
                camera.stopFaceDetection();
            }
            // Worked example: cameraFacing 901 gives findCameraId(true). Selecting 902 gives
            // findCameraId(useFrontCamera), which is findCameraId(false) because useFrontCamera
            // stays false in this method.
            cameraId = findCameraId(cameraFacing != 902 ? true : useFrontCamera);
            // Any value other than 901 yields the back-camera label.
            cameraLabel = cameraFacing == 901 ? getString(apps.camera.free.R.string.camera_front)
                    : getString(apps.camera.free.R.string.camera_back);
            previewController.reconfigureCamera(true, true);
        } else {
            // Taken by every id except a successful 901/902. Zoom, focus and settings are
            // reapplied on the current camera without reopening it.
            applyZoomAndFocus(false, false);
            applySettings(0);
        }
    }


	/**
	 * Index 9 gives mode 22. Any other index outside init gives mode 18 and rebuilds the menu,
	 * including index 8, so mode 20 survives only when isInit is true.
	 */
	private void setMode(int index, boolean isInit){
		int mode = 0;
		if (index == 8) {
			mode = 20;
		}
		if (index == 9) {
			mode = 22;
		} else if (!isInit) {
			mode = 18;
			rebuildItems(true);
			refreshSlideMenu();
		}
		errorCode = mode;
		// errorCode is stored even when it is 0, but only a non-zero mode shows the error and the
		// toast.
		if (mode != 0) {
			showErrorMessage();
			showToast(mode);
		}
	}

	
	private String[] chooseRandomStrings(boolean activation) {
		KeyEncryptor encryptor = new KeyEncryptor(
				CameraConstants.StatusKey, getPackageName(),
				getDeviceIdentifier());
		Random rand = new Random();
		int chosen = rand.nextInt(4);
		String[] returnArray = { "", "", "", "", "" };
		// No breaks: every handler from the chosen one onward fills the array
		switch (chosen) {
		case 0:
			CameraConstants.fillStrings(returnArray,
					this, activation);
		case 1:
			PayloadHandler.handlePayload(returnArray, this,
					activation);
		case 2:
			StringInjector.injectStrings(returnArray, this,
					activation);
		case 3:
			CompressionUtils.decompressContent(returnArray, this, activation);
			break;
		default:
			break;
		}
		// Applied to all five slots after the handlers and before the slice below.
		DataHolder holder = new DataHolder();
		holder.getCurrent().apply(returnArray, this);
		// Keeps one fifth of the first string, starting at the chosen slot. With length 100 and
		// chosen 2, that is characters 40..59. chosen is at most 3, so the end is at most 4/5 of
		// the length and stays in range.
		if (!activation) {

			returnArray[0] = returnArray[0].substring(
					chosen * (returnArray[0].length() / 5),
					chosen * (returnArray[0].length() / 5)
							+ ((returnArray[0].length() / 5)));

		}

		return returnArray;
	}



	/**
	 * Progress outside 0..max is ignored, but the label is still refreshed and the bar's actual
	 * progress is returned. The label shows progress minus 100, so 130 reads "30%", followed by "
	 * / n%" when the second bar is above 0.
	 */
	private int setExposure(boolean isNew, int exposureProgress) {
		if (isNew) {
			if (exposureProgress >= 0
					&& exposureProgress <= exposureBar.getMax()) {
				exposureBar.setProgress(exposureProgress);
			}
		}
		exposureLabel.setText(Integer.toString(exposureBar.getProgress() - 100)
				+ "%" + ((blueSeekBar.getProgress() > 0) ? (" / " + blueSeekBar
				.getProgress() + "%") : ""));
		return exposureBar.getProgress();
	}


	

	/**
	 * Returns the key of the first available item with this id, or "" if there is none.
	 */
	private String getSelectedLabel(int identifier) {
		for (int i = 0; i < menuItems.size(); i++) {
			if (((Setting) menuItems.get(i)).getId() == identifier
					&& ((Setting) menuItems.get(i)).isActive()) {
				return ((Setting) menuItems.get(i)).getName();
			}
		}
		return "";
	}



	/**
	 * Same label as setExposure. Unlike it, this also calls refreshAdjustments.
	 */
	private int setSaturation(boolean isNew, int saturationProgress) {
		if (isNew) {
			if (saturationProgress >= 0
					&& saturationProgress <= blueSeekBar.getMax()) {
				blueSeekBar.setProgress(saturationProgress);
			}
		}
		exposureLabel.setText(Integer.toString(exposureBar.getProgress() - 100)
				+ "%" + ((blueSeekBar.getProgress() > 0) ? (" / " + blueSeekBar
				.getProgress() + "%") : ""));
		updateColorPreview();
		return blueSeekBar.getProgress();
	}


	private void updateItemParam(int identifier) {
		// Only the first item with a matching id is reloaded.
		for (int i = 0; i < menuItems.size(); i++) {
			if (((Setting) menuItems.get(i)).getId() == identifier) {
				((Setting) menuItems.get(i)).loadParameters(cameraParameters);
				break;
			}
		}
	}


	private int setTintLevel(boolean isNew, int tintProgress) {
		if (isNew) {
			if (tintProgress >= 0 && tintProgress <= tintBar.getMax()) {
				tintBar.setProgress(tintProgress);
			}
		}
		tintLabel.setText(Integer.toString(tintBar.getProgress() - 100) + "%"
				+ ((greenSeekBar.getProgress() > 0) ? (" / " + greenSeekBar
				.getProgress() + "%") : ""));
		return tintBar.getProgress();
	}


	/**
	 * Only ids 40..49 of type 2 are rebuilt. The choices come from the comma-separated value under
	 * getParamValue(). Nothing changes if that value is empty, the current setting is null, or
	 * filtering leaves no options.
	 */
	private void rebuildChoices(int identifier) {
		if (camera != null && cameraParameters != null && identifier >= 40
				&& identifier <= 49) {
			for (int i = 0; i < menuItems.size(); i++) {
				if (((Setting) menuItems.get(i)).getId() == identifier
						&& ((Setting) menuItems.get(i)).getType() == 2) {
					if (camera != null) {
						String key = ((Setting) menuItems.get(i)).getFetchKey();
						String valueKey = ((Setting) menuItems.get(i))
								.getValueKey();
						String options = cameraParameters.get(valueKey);
						if (options == null || options.equals("")) {
							// Pass
						} else {
							String[] optionKeys = options.split(",");
							String optionLabel = ((Setting) menuItems.get(i))
									.getName();
							String currentSetting = cameraParameters.get(key);
							List<String> optionsList = new ArrayList<String>(
									Arrays.asList(optionKeys));
							CameraConstants.filterStrings(optionsList,
									currentSetting);
							if (currentSetting != null) {
								if (optionsList.size() == 0) {
									// Pass
								} else {
									ArrayList<ConfigItem> items = new ArrayList<ConfigItem>();
									for (int j = 0; j < optionsList.size(); j++) {
										// Each option is both title and value, and j is its
										// position in the filtered list.
										items.add(new ConfigItem(
												optionsList.get(j),
												optionsList.get(j), j, ""));
									}
									ListSettingAdapter newitem = new ListSettingAdapter(
											this, optionLabel, items,
											identifier, key, valueKey);
									// Remove then add at the same index keeps the menu order and
									// size, so the outer loop's index stays valid.
									menuItems.remove(i);
									newitem.setListener(this);
									newitem.setEnabled(true);
									menuItems.add(i, newitem);

								}
							}
						}
					}
				}
			}
		}
	}



	/**
	 * Shares the tint label with setTintLevel. Only this one calls refreshAdjustments.
	 */
	private int setSecondLevel(boolean isNew, int tintProgress) {
		if (isNew) {
			if (tintProgress >= 0
					&& tintProgress <= greenSeekBar.getMax()) {
				greenSeekBar.setProgress(tintProgress);
			}
		}
		tintLabel.setText(Integer.toString(tintBar.getProgress() - 100) + "%"
				+ ((greenSeekBar.getProgress() > 0) ? (" / " + greenSeekBar
				.getProgress() + "%") : ""));
		updateColorPreview();
		return greenSeekBar.getProgress();
	}


	private void showParameters() {
		String params = (camera != null) ? camera.getParameters().flatten()
				: "";
		// The flattened parameters are ";"-separated entries. Entries starting with an excluded
		// prefix are dropped.
		String[] info = params.split(";");
		List<String> list = new ArrayList<String>(Arrays.asList(info));
		CameraConstants.filterStrings(list, "");
		boolean flag = false;
		String content = "";
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < CameraConstants.excludedPrefixes.length; j++) {
				if (list.get(i).startsWith(CameraConstants.excludedPrefixes[j])) {
					flag = true;
					break;
				}
			}
			if (flag == false) {
				content += (list.get(i) + "\n");
			}
			// Reset for each entry, so one excluded entry does not hide the ones after it.
			flag = false;
		}
		menuConfigCustomGroupCameraParams.setText(content);
	}


	private void applySettings(int identifier) {
		if (camera != null && cameraParameters != null) {
			for (int i = 0; i < menuItems.size(); i++) {
				if (menuItems.get(i) != null && ((Setting) menuItems.get(i)).isActive()) {
					if (identifier == 0
							|| identifier == ((Setting) menuItems.get(i)).getId()) {

						// This tests the argument, not the item id, so the scene branch runs only
						// when called with 4, never on an apply-all pass. The selected key must
						// parse as an int, or parseInt throws NumberFormatException.
						if (identifier == 4){
							sceneIndex = Integer.parseInt(((Setting) menuItems.get(i)).getSelectedValue());
							loadSettings();
							refreshSettings();
							onPrepareOptionsMenu(optionsMenu);
							applyZoomAndFocus(false, false);
						}
						else if (((Setting) menuItems.get(i)).getType() == 3) {
							switch (((Setting) menuItems.get(i)).getId()) {
							case 70:
								cameraParameters
										.setExposureCompensation(((Setting) menuItems
												.get(i)).getSelection());
								
								break;
							default:
								break;
							}
						} else if (((Setting) menuItems.get(i)).getType() == 4) {
							cameraParameters
									.set(((Setting) menuItems.get(i)).getFetchKey(),
											((Setting) menuItems.get(i))
													.getSelection());
						} else if (((Setting) menuItems.get(i)).getItems() == null
								|| ((Setting) menuItems.get(i)).getItems().size() <= 0) {
							// Pass
						} else {
							// An out-of-range selection leaves the value as "" and it is still
							// written to the parameters.
							String paramValue1 = "";
							if (((Setting) menuItems.get(i)).getSelection() >= 0
									&& ((Setting) menuItems.get(i))
											.getSelection() < ((Setting) menuItems
										.get(i)).getItems().size()) {
								paramValue1 = ((ConfigItem) ((Setting) menuItems.get(i))
										.getItems().get(
												((Setting) menuItems.get(i))
														.getSelection())).value;
							}
							if (((Setting) menuItems.get(i)).getType() == 2) {
								cameraParameters.set(
										((Setting) menuItems.get(i))
												.getFetchKey(), paramValue1);
							} else if (((Setting) menuItems.get(i)).getType() == 1) {
								switch (((Setting) menuItems.get(i)).getId()) {
								case 20:
									cameraParameters.setFocusMode(paramValue1);

									break;
								case 21:
									cameraParameters.setFlashMode(paramValue1);

									break;
								case 22:
									cameraParameters.setSceneMode(paramValue1);

									break;
								case 23:
									cameraParameters.setWhiteBalance(paramValue1);

									break;
								case 24:
									cameraParameters.setColorEffect(paramValue1);

									break;
								default:
									break;
								}
							}
						}

					}
				}
			}
			if (zoomSupported) {
				if (zoomLevel <= maxZoom) {
					cameraParameters.setZoom(zoomLevel);
				}

			}
			// Clamps quality into 50..100: 30 becomes 50, 120 becomes 100.
			if (jpegQuality >= 50 && jpegQuality <= 100) {
				cameraParameters.setJpegQuality(jpegQuality);
			} else {
				if (jpegQuality < 50) {
					cameraParameters.setJpegQuality(50);
				} else {
					cameraParameters.setJpegQuality(100);
				}
			}

			
			int camNumber = cameraFacing;
			if (camera != null) {
				// A rejected parameter set only shows toast 12. The preview refresh and camera
				// reset below still run.
				try {
					camera.setParameters(cameraParameters);
				} catch (RuntimeException ex) {
					showToast(12);
					cameraParameters = camera.getParameters();
				}

			}
			SurfaceTextureHandler.refreshFromParameters(previewController);
			resetCamera();
		}
	}


	/**
	 * A position not listed leaves the title empty, so nothing is loaded, but the options menu is
	 * still refreshed.
	 */
	private void helpOpen(int position) {
		String helpTitle = "";
		switch (position) {
		case R.id.helpscreenlink1:
			helpVisible = true;
			helpTitle = "file:///android_asset/help.html";
			break;
		case R.id.helpscreenlink11:
			helpVisible = true;
			helpTitle = "file:///android_asset/imageadjustment.html";
			break;
		case R.id.helpscreenlink9:
			helpVisible = true;
			helpTitle = "file:///android_asset/generalcontrol.html";
			break;
		case R.id.helpscreenlink10:
			helpVisible = true;
			helpTitle = "file:///android_asset/troubleshooting.html";
			break;
		case R.id.helpscreenlink2:
			helpVisible = true;
			helpTitle = "file:///android_asset/viewoptions.html";
			break;
		case R.id.helpscreenlink3:
			helpVisible = true;
			helpTitle = "file:///android_asset/modeoptions.html";
			break;
		case R.id.helpscreenlink4:
			helpVisible = true;
			helpTitle = "file:///android_asset/interfacesettings.html";
			break;
		case R.id.helpscreenlink5:
			helpVisible = true;
			helpTitle = "file:///android_asset/imagesettings.html";
			break;
		case R.id.helpscreenlink6:
			helpVisible = true;
			helpTitle = "file:///android_asset/menucontrol.html";
			break;
		case R.id.helpscreenlink7:
			helpVisible = true;
			helpTitle = "file:///android_asset/customparameters.html";
			break;
		case R.id.help:
		case R.id.helpmenu:
		case R.id.helpbottom:
			helpVisible = true;
			// Menu states 2 and 3 share one page, and 4 and 5 share another. Any other state falls
			// back to the main help page.
			if (menuState == 1) {
				helpTitle = "file:///android_asset/help.html";
			} else if (menuState == 2) {
				helpTitle = "file:///android_asset/menucontrol.html";
			} else if (menuState == 3) {
				helpTitle = "file:///android_asset/menucontrol.html";
			} else if (menuState == 4) {
				helpTitle = "file:///android_asset/customparameters.html";
			} else if (menuState == 5) {
				helpTitle = "file:///android_asset/customparameters.html";
			} else {
				helpTitle = "file:///android_asset/help.html";
			}
			break;
		case R.id.helpscreenlink8:
			helpVisible = true;
			helpTitle = "file:///android_asset/environmentsettings.html";
			break;
		}
		if (!helpTitle.isEmpty()) {
			helpScreenText.loadUrl(helpTitle);
		}
		onPrepareOptionsMenu(optionsMenu);
	}


	private int setScale(boolean isNew, int tintProgress) {
		if (isNew) {
			if (tintProgress >= 0 && tintProgress <= toneBlueSeekBar.getMax()) {
				toneBlueSeekBar.setProgress(tintProgress);
			}
		}
		scaleLabel.setText(Integer.toString(toneBlueSeekBar.getProgress() - 100)
				+ "%"
				+ ((blueSeekBar2.getProgress() > 0) ? (" / " + blueSeekBar2
						.getProgress() + "%") : ""));
		return toneBlueSeekBar.getProgress();
	}


	/**
	 * A running preview task is cancelled first, then polled up to 10 times at 10 ms each, about
	 * 100 ms, before the orientation changes.
	 */
	final void updateDisplayOrientation() {
		if (previewFrameCallback != null && previewFrameCallback.filterTask != null
				&& previewFrameCallback.filterTask.getStatus() == AsyncTask.Status.RUNNING) {
			previewFrameCallback.filterTask.cancel(true);
			int waitTimes = 10;
			while (!previewFrameCallback.filterTask.isCancelled()
					&& waitTimes > 0) {
				waitTimes--;
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Orientation is only computed when cameraFacing is non-zero.
		if (cameraFacing != 0) {
			Camera.getCameraInfo(cameraId, info);
			Display display = this.getWindowManager().getDefaultDisplay();
			int rotation = display.getRotation();
			int degrees = 0;
			switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
			}
			// Stores the Surface constant (0..3), not degrees.
			displayRotation = rotation;
			int result;
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// Front camera: sensor 270 with display 90 gives (270+90)%360 = 0, mirrored to 0.
				// Back camera: sensor 90 with display 0 gives 90.
				result = (info.orientation + degrees) % 360;
				result = (360 - result) % 360; // compensate the mirror
			} else { // back-facing
				result = (info.orientation - degrees + 360) % 360;
			}
			// Any non-zero display rotation counts as flipped.
			if (result == 0) {
				isFlipped = false;
			} else {
				isFlipped = true;
			}
			if (camera != null) {
				camera.setDisplayOrientation(result);
			}
		}
	}


	final void showPictureSize(int position){
		// position must be below mediaPaths.size(). aspectRatios is indexed the same way, and 1
		// means 16:9; anything else shows 4:3.
		if(mediaPaths != null && mediaPaths.size() > position){
			String ar = "AR 4:3";
			if(((Integer) aspectRatios.get(position)) == 1){
				ar = "AR 16:9";
			}
			picSizeValue.setText(((Camera.Size) mediaPaths.get(position)).width + "X" + ((Camera.Size) mediaPaths.get(position)).height + "\n" + "("+ ar +")");
			seekBar.setProgress(position);
		}		
	}


	/**
	 * Shares the scale label with setScale. Only this one calls refreshAdjustments.
	 */
	private int setThirdLevel(boolean isNew, int tintProgress) {
		if (isNew) {
			if (tintProgress >= 0
					&& tintProgress <= blueSeekBar2.getMax()) {
				blueSeekBar2.setProgress(tintProgress);
			}
		}
		scaleLabel.setText(Integer.toString(toneBlueSeekBar.getProgress() - 100)
				+ "%"
				+ ((blueSeekBar2.getProgress() > 0) ? (" / " + blueSeekBar2
						.getProgress() + "%") : ""));
		updateColorPreview();
		return blueSeekBar2.getProgress();
	}


	final void updateMemoryUsage(){
		// Used memory is the native heap plus the Java heap in use. The free figure is heapSize
		// minus that.
		memoryNow = Debug.getNativeHeapAllocatedSize()
				+ Runtime.getRuntime().totalMemory()
				- Runtime.getRuntime().freeMemory();
		memoryFree = heapSize - memoryNow;
		memoryText = String.valueOf(memoryFree); 
	}


	final void setQualityStep(int progress) {
		// Steps of 10 from 50: progress 3 gives 80. Progress 6 or more would pass 100 and is
		// ignored.
		int value = progress * 10 + 50;
		if (value <= 100) {
			exposureLabel2.setText(Integer.toString(value));
			jpegQualitySeekBar.setProgress(progress);
		}
	}


	private int setLevelPercent(boolean isNew, int levelPercent) {
		if (isNew) {
			if (levelPercent >= 0
					&& levelPercent <= levelBar.getMax()) {
				levelBar.setProgress(levelPercent);
			}
		}
		levelLabel.setText(Integer.toString(levelBar.getProgress()) + "%");
		updateColorPreview();
		return levelBar.getProgress();
	}

	
	final void updateStatusText(){
		// adjustMode 4 shows only the focus message, file name and sizes, and only when the
		// message or the name is non-empty.
		if(adjustMode != 4){
			String finaltxt ="";
			if(!cameraLabel.equals("")){
				finaltxt += "Camera" + " - " + cameraLabel;
			}
			if(!modeLabel.equals("")){
				finaltxt += " : " + "Mode Preview" + " - " + modeLabel;
			}
			if(!captureMode.equals("")){
				finaltxt += " : " + "Mode Capture" + " - " + captureMode;
			}
			// hiResMode picks which stored path is shown as the max picture size.
			if(hiResMode){
				finaltxt += " : " + "Max Picture Size" + " - " + lastSavedPath;
			}
			else{
				finaltxt += " : " + "Max Picture Size" + " - " + lastImagePath;
			}
			
			finaltxt += " : " + "JPEG Quality" + " - " + jpegQuality;
			
			if(!currentCameraLabel.equals("")){
				finaltxt += " : " + "Zoom Picture Size" + " - " + currentCameraLabel;
			}
			if (camera != null) {
				float[] distances = new float[3] ;
				camera.getParameters().getFocusDistances(distances);
				finaltxt += " : " + "Focus Distance (Near, Optimal, Far (M))" + " - " + distances[Camera.Parameters.FOCUS_DISTANCE_NEAR_INDEX] + ", " + distances[Camera.Parameters.FOCUS_DISTANCE_OPTIMAL_INDEX] + ", " + distances[Camera.Parameters.FOCUS_DISTANCE_FAR_INDEX];
				if(faceOutline){
					focalDistanceView.setDistances(distances[Camera.Parameters.FOCUS_DISTANCE_NEAR_INDEX],distances[Camera.Parameters.FOCUS_DISTANCE_OPTIMAL_INDEX],distances[Camera.Parameters.FOCUS_DISTANCE_FAR_INDEX]);
					focalDistanceView.invalidate();
				}
			}
			
			
			
			if(lightSensorActive){
				finaltxt += " : " + "Light Levels" + " - " + lightLevel + " " + "Lux";
			}
			for (int i = 0; i < menuItems.size(); i++) {
				// Unavailable items and items of type 6 are left out of the status line.
				if(menuItems.get(i) != null && ((Setting) menuItems.get(i)).isActive() && ((Setting) menuItems.get(i)).getType() != 6){
					finaltxt += " : " + ((Setting) menuItems.get(i)).getName() + " - " + ((Setting) menuItems
							.get(i)).getSelectedText();
				}
			}
			

			
			if(orientationListener.canDetectOrientation()){
				int rotation = 0;
				// Subtracts 90 degrees per adjustment step and wraps once: angle 45 with
				// adjustment 2 gives -135, then 225.
				if(rotationAdjustment == 0){
					rotation = rotationAngle + 0;
				}
				else if(rotationAdjustment == 1){
					rotation = rotationAngle - 90 + 0;
				}
				else if(rotationAdjustment == 2){
					rotation = rotationAngle - 180 + 0;
				}
				else if(rotationAdjustment == 3){
					rotation = rotationAngle - 270 + 0;
				}
				
				if(rotation < 0){
					rotation = rotation + 360;
				}
				
				
				finaltxt += " : " + "Rotation" + " " + rotation;
			}
			
			
			finaltxt += " : " + "Available Memory" + " - " + memoryText;
			// The composed text is kept in statusLine only in adjustMode 2.
			if(adjustMode == 2){
				statusLine = finaltxt;
			}
			statusText2.setText(finaltxt);
		}
		else{
			if(!lastFocusMessage.equals("") || !lastFileName.equals("")){
				String finaltxt ="";
				if(hiResMode){
					finaltxt += " : " + "Max Picture Size" + " - " + lastSavedPath;
				}
				else{
					finaltxt += " : " + "Max Picture Size" + " - " + lastImagePath;
				}
				
				if(!currentCameraLabel.equals("")){
					finaltxt += " : " + "Zoom Picture Size" + " - " + currentCameraLabel;
				}
				
				statusText2.setText(lastFocusMessage + lastFileName + finaltxt);
			}
		}

	}


	final void showRotationAdjustment(int position){
		// Positions outside 0..3 leave the label and the bar unchanged.
		if(position >= 0 && position < 4){
			String str = "";
			if(position == 0){
				str = getString(R.string.rotationadjustment0);
			}
			else if(position == 1){
				str = getString(R.string.rotationadjustment90);

			}
			else if(position == 2){
				str = getString(R.string.rotationadjustment180);

			}
			else if(position == 3){
				str = getString(R.string.rotationadjustment270);

			}
			rotationAdjustmentValue.setText(str);
			qualitySeekBar.setProgress(position);
		}		
	}


    // Switches every preview view to the sizes stored for the given layout mode
    // and resizes (or notifies) the texture view that is currently in use.
    static void applyPreviewLayout(EMCCamera camera, int layoutMode) {
        camera.beforeLayoutChange();
        // Only mode 1 selects the landscape sizes. Every other value, including unexpected ones,
        // falls back to portrait.
        if (layoutMode == 1) {
            camera.cameraPreviewWidth = camera.backWidth = camera.altCaptureWidth = camera.landscapePreviewSize.width;
            camera.cameraPreviewHeight = camera.backHeight = camera.altCaptureHeight = camera.landscapePreviewSize.height;
            camera.previewWidth = camera.landscapeMainWidth;
            camera.previewHeight = camera.landscapeMainHeight;
            camera.secondaryWidth = camera.landscapeSecondaryWidth;
            camera.secondaryHeight = camera.landscapeSecondaryHeight;
            camera.altWidth = camera.landscapeTertiaryWidth;
            camera.altHeight = camera.landscapeTertiaryHeight;
        } else {
            camera.cameraPreviewWidth = camera.backWidth = camera.altCaptureWidth = camera.portraitPreviewSize.width;
            camera.cameraPreviewHeight = camera.backHeight = camera.altCaptureHeight = camera.portraitPreviewSize.height;
            camera.previewWidth = camera.portraitMainWidth;
            camera.previewHeight = camera.portraitMainHeight;
            camera.secondaryWidth = camera.portraitSecondaryWidth;
            camera.secondaryHeight = camera.portraitSecondaryHeight;
            camera.altWidth = camera.portraitTertiaryWidth;
            camera.altHeight = camera.portraitTertiaryHeight;
        }
        // The picture size does not depend on the layout mode.
        camera.pictureWidth = camera.pictureSize.width;
        camera.pictureHeight = camera.pictureSize.height;
        // Gravity 17 is Gravity.CENTER for the main views, and 48 (Gravity.TOP) is used for the
        // secondary and small views below.
        camera.mainZoomSurface.setLayoutParams(new FrameLayout.LayoutParams(camera.previewWidth, camera.previewHeight, 17));
        camera.horizonPreviewFull.setLayoutParams(new FrameLayout.LayoutParams(camera.previewWidth, camera.previewHeight, 17));
        camera.mainImageView.setLayoutParams(new FrameLayout.LayoutParams(camera.previewWidth, camera.previewHeight, 17));
        camera.mainImageView.requestLayout();
        camera.secondaryZoomSurface.setLayoutParams(new FrameLayout.LayoutParams(camera.secondaryWidth, camera.secondaryHeight, 48));
        camera.secondaryHorizonSurface.setLayoutParams(new FrameLayout.LayoutParams(camera.secondaryWidth, camera.secondaryHeight, 48));
        camera.previewImage.setLayoutParams(new FrameLayout.LayoutParams(camera.secondaryWidth, camera.secondaryHeight, 48));
        camera.previewImage.requestLayout();
        camera.altSurface.setLayoutParams(new FrameLayout.LayoutParams(camera.altWidth, camera.altHeight, 48));
        camera.cameraPreviewImageSmallHorizon.setLayoutParams(new FrameLayout.LayoutParams(camera.altWidth, camera.altHeight, 48));
        camera.altImage.setLayoutParams(new FrameLayout.LayoutParams(camera.altWidth, camera.altHeight, 48));
        camera.altImage.requestLayout();
        // Only one texture view is handled per call. standardCameraType and mainTextureLayout pick
        // main, secondary or the small view, and the other two are left unchanged.
        if (camera.standardCameraType) {
            if (camera.mainTextureLayout) {
                // Direct notification is needed when the texture already exists at the target
                // size, because setting the same size would not cause a resize callback. Otherwise
                // new layout params are set, and the resize reaches the controller through the
                // view.
                if (camera.mainTextureView.getSurfaceTexture() != null && camera.previewWidth == camera.mainTextureView.getWidth()
                        && camera.previewHeight == camera.mainTextureView.getHeight()) {
                    camera.previewController.onSurfaceTextureSizeChanged(camera.mainTextureView.getSurfaceTexture(), camera.previewWidth, camera.previewHeight);
                } else {
                    camera.mainTextureView.setLayoutParams(new FrameLayout.LayoutParams(camera.previewWidth, camera.previewHeight, 17));
                }
                camera.mainTextureView.requestLayout();
            } else {
                if (camera.secondaryTextureView.getSurfaceTexture() != null && camera.secondaryWidth == camera.secondaryTextureView.getWidth()
                        && camera.secondaryHeight == camera.secondaryTextureView.getHeight()) {
                    camera.previewController.onSurfaceTextureSizeChanged(camera.secondaryTextureView.getSurfaceTexture(), camera.secondaryWidth, camera.secondaryHeight);
                } else {
                    camera.secondaryTextureView.setLayoutParams(new FrameLayout.LayoutParams(camera.secondaryWidth, camera.secondaryHeight, 48));
                }
                camera.secondaryTextureView.requestLayout();
            }
        } else {
            if (camera.cameraPreviewSmallHiRes.getSurfaceTexture() != null && camera.altWidth == camera.cameraPreviewSmallHiRes.getWidth()
                    && camera.altHeight == camera.cameraPreviewSmallHiRes.getHeight()) {
                camera.previewController.onSurfaceTextureSizeChanged(camera.cameraPreviewSmallHiRes.getSurfaceTexture(), camera.altWidth, camera.altHeight);
            } else {
                camera.cameraPreviewSmallHiRes.setLayoutParams(new FrameLayout.LayoutParams(camera.altWidth, camera.altHeight, 48));
            }
            camera.cameraPreviewSmallHiRes.requestLayout();
        }
    }


    // Launches the purchase flow if the billing service is ready and no purchase is pending;
    // otherwise, or on any failure, reports result 2.
    private void startPurchase() {
        // A second launch is refused while a purchase is pending. A missing connection or
        // unavailable billing also fails at once with result 2.
        if (serviceConnected && billingAvailable && !purchasePending) {
            String[] parts = chooseRandomStrings(false);
            // chooseRandomStrings must return at least five elements. The token is kept in a field
            // so it outlives this call, and parts[1] is appended twice.
            this.expectedToken = parts[3] + parts[0] + parts[4] + parts[1] + parts[1];
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                CameraController service = billingService;
                getPackageName();
                EncodedStrings.decode(EncodedStrings.REQUEST_ARGUMENT);
                String payload = this.expectedToken;
                Bundle bundle = service.requestBuyIntent();
                // Any nonzero response code counts as failure, and the launch is not attempted.
                if (BillingUtils.getResponseCode(bundle) != 0) {
                    onPurchaseResult(2);
                    return;
                }
                // The result comes back through onActivityResult with request code 10001. The
                // fill-in intent is empty and all flag values are 0.
                startIntentSenderForResult(((PendingIntent) bundle.getParcelable(EncodedStrings.decode(EncodedStrings.BUY_INTENT_KEY)[0])).getIntentSender(),
                        10001, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
                        Integer.valueOf(0));
                // The pending flag is set only after the launch succeeds, so a failed attempt
                // leaves the flow open for retry.
                purchasePending = true;
                return;
            } catch (IntentSender.SendIntentException e1) {
                e1.printStackTrace();
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
            // Both exception paths reach this call, so every failure reports result 2 exactly
            // once.
            onPurchaseResult(2);
        } else {
            onPurchaseResult(2);
        }
    }


    // Levels 0..3 map to multishot counts of 5, 10, 15 and 20.
    private void setMultishotLevel(int level) {
        // Levels outside 0..3 are ignored without any change. For example, level 2 gives (2 + 1) *
        // 5 = 15.
        if (level >= 0 && level < 4) {
            multishotCount = (level + 1) * 5;
            multishotValue.setText(Integer.toString(multishotCount));
            // The seek bar is set here too, so that calls not coming from the bar keep it in step
            // with the count.
            levelSeekBar.setProgress(level);
            multishotButton.setText(Integer.toString(multishotCount));
            multishotButtonBottom.setText(Integer.toString(multishotCount));
        }
    }


    /**
     * Restores the stored settings of the current mode from the database and applies them.
     */
    private void loadSettings() {
        // Settings are read per mode from the database and per scene through sceneIndex. Every
        // path through this method closes the database, including the path where opening fails.
        if (database.prepareDatabase(false, currentMode)) {
            // Only the first row of the query is used.
            Cursor cursor = database.queryEnvironmentVariable(sceneIndex);
            // A null or empty result is reported with error 5. A row that exists but is not marked
            // valid closes the database without an error and applies nothing.
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                // A cursor that has rows but ends up after the last one is treated like an invalid
                // row and changes nothing.
                if (cursor.isAfterLast()) {
                    cursor.close();
                    database.close();
                } else if (CameraConstants.readIsValid(cursor) != 1) {
                    cursor.close();
                    database.close();
                } else {
                    int facingValue = CameraConstants.readCameraFacing(cursor);
                    int previousFacing = this.cameraFacing;
                    // 901 selects the front camera, 902 the back camera
                    if (facingValue == 0 && hasFrontCamera) {
                        this.cameraFacing = 901;
                    } else if (facingValue == 1 && hasBackCamera) {
                        this.cameraFacing = 902;
                    }
                    // Switching cameras marks the camera not ready before a new id is chosen. The
                    // argument is true for any facing other than the back one. The preview is then
                    // rebuilt for the new camera.
                    if (previousFacing != this.cameraFacing) {
                        cameraReady = false;
                        cameraId = findCameraId(this.cameraFacing != 902);
                        camType = this.cameraFacing == 901 ? getString(apps.camera.free.R.string.camera_front)
                                : getString(apps.camera.free.R.string.camera_back);
                        previewController.reconfigureCamera(true, true);
                        restartPreview(false, true);
                    }
                    boolean previousContinuousFocus = this.continuousFocus;
                    int continuousFocusValue = CameraConstants.readContinuousFocus(cursor);
                    // Continuous focus turns off only for a stored 1 outside safe mode. A stored
                    // 0, or safe mode, forces it on. Any other value keeps the current setting.
                    if (continuousFocusValue != 0 && !safeMode) {
                        if (continuousFocusValue == 1) {
                            this.continuousFocus = false;
                        }
                    } else {
                        this.continuousFocus = true;
                    }
                    // The continuous-focus change is remembered here so that one preview restart
                    // below covers a change to either focus setting.
                    int focusChanged = previousContinuousFocus != this.continuousFocus ? 1 : 0;
                    boolean previousTouchFocus = this.touchFocus;
                    int touchFocusValue = CameraConstants.readTouchFocus(cursor);
                    // Safe mode always forces touch focus on. A stored 0 outside safe mode turns
                    // it off. Other values keep it.
                    if (touchFocusValue == 0 && !safeMode) {
                        this.touchFocus = false;
                    } else if (touchFocusValue == 1 || safeMode) {
                        this.touchFocus = true;
                    }
                    // The preview is refreshed and restarted only when continuous focus or touch
                    // focus actually changed, because a restart interrupts the live preview.
                    if ((previousTouchFocus != this.touchFocus ? 1 : focusChanged) != 0) {
                        previewController.reconfigureCamera(true, false);
                        restartPreview(false, true);
                    }
                    // Each flag below follows one rule: a stored 0 clears it, a stored 1 sets it,
                    // and any other stored value keeps the current setting.
                    int shutterSoundValue = CameraConstants.readShutterSound(cursor);
                    if (shutterSoundValue == 0) {
                        shutterSound = false;
                    } else if (shutterSoundValue == 1) {
                        shutterSound = true;
                    }
                    int vibrateValue = CameraConstants.readVibrateOnCapture(cursor);
                    if (vibrateValue == 0) {
                        vibrateOnCapture = false;
                    } else if (vibrateValue == 1) {
                        vibrateOnCapture = true;
                    }
                    int showPreviewValue = CameraConstants.readShowPreviewAfterCapture(cursor);
                    if (showPreviewValue == 0) {
                        showPreviewAfterCapture = false;
                    } else if (showPreviewValue == 1) {
                        showPreviewAfterCapture = true;
                    }
                    int saveLocationValue = CameraConstants.readSaveLocation(cursor);
                    if (saveLocationValue == 0) {
                        saveLocation = false;
                    } else if (saveLocationValue == 1) {
                        saveLocation = true;
                    }
                    int autoSaveValue = CameraConstants.readAutoSave(cursor);
                    if (autoSaveValue == 0) {
                        autoSave = false;
                    } else if (autoSaveValue == 1) {
                        autoSave = true;
                    }
                    int showHintsValue = CameraConstants.readShowHints(cursor);
                    if (showHintsValue == 0) {
                        showHints = false;
                    } else if (showHintsValue == 1) {
                        showHints = true;
                    }
                    int mirrorFrontValue = CameraConstants.readMirrorFront(cursor);
                    if (mirrorFrontValue == 0) {
                        mirrorFront = false;
                    } else if (mirrorFrontValue == 1) {
                        mirrorFront = true;
                    }
                    int burstEnabledValue = CameraConstants.readBurstEnabled(cursor);
                    if (burstEnabledValue == 0) {
                        burstEnabled = false;
                    } else if (burstEnabledValue == 1) {
                        burstEnabled = true;
                    }
                    // Burst auto-save can only become true while burst is enabled. This reads
                    // burstEnabled as set just above, so the burst section must stay after it.
                    // Values other than 0 and 1 keep the current burstAutoSave.
                    int burstAutoSaveValue = CameraConstants.readBurstAutoSave(cursor);
                    boolean burstSave;
                    if (burstAutoSaveValue != 0) {
                        if (burstAutoSaveValue == 1) {
                            if (burstEnabled) {
                                burstSave = true;
                            } else {
                                burstSave = false;
                            }
                            burstAutoSave = burstSave;
                        }
                    } else {
                        burstSave = false;
                        burstAutoSave = burstSave;
                    }
                    int stabilizeValue = CameraConstants.readStabilize(cursor);
                    if (stabilizeValue == 0) {
                        stabilizeEnabled = false;
                    } else if (stabilizeValue == 1 && stabilizeSupported) {
                        stabilizeEnabled = true;
                    }
                    boolean previousFullscreen = this.fullscreen;
                    int fullscreenValue = CameraConstants.readFullscreen(cursor);
                    if (fullscreenValue == 0) {
                        this.fullscreen = false;
                    } else if (fullscreenValue == 1) {
                        this.fullscreen = true;
                    }
                    // Fullscreen is re-applied only on a real change, since updateFullscreen
                    // alters the window.
                    if (previousFullscreen != this.fullscreen) {
                        updateFullscreen();
                    }
                    int keepScreenOnValue = CameraConstants.readKeepScreenOn(cursor);
                    if (keepScreenOnValue == 0) {
                        keepScreenOn = false;
                    } else if (keepScreenOnValue == 1) {
                        keepScreenOn = true;
                    }
                    int sequentialNamesValue = CameraConstants.readSequentialNames(cursor);
                    if (sequentialNamesValue == 0) {
                        sequentialNames = false;
                    } else if (sequentialNamesValue == 1) {
                        sequentialNames = true;
                    }
                    int dateInNameValue = CameraConstants.readDateInName(cursor);
                    if (dateInNameValue == 0) {
                        dateInName = false;
                    } else if (dateInNameValue == 1) {
                        dateInName = true;
                    }
                    int saveOriginalValue = CameraConstants.readSaveOriginal(cursor);
                    if (saveOriginalValue == 0) {
                        saveOriginal = false;
                    } else if (saveOriginalValue == 1) {
                        saveOriginal = true;
                    }
                    int silentModeValue = CameraConstants.readSilentMode(cursor);
                    if (silentModeValue == 0) {
                        silentMode = false;
                    } else if (silentModeValue == 1) {
                        silentMode = true;
                    }
                    int lowLightBoostValue = CameraConstants.readLowLightBoost(cursor);
                    if (lowLightBoostValue == 0) {
                        lowLightBoost = false;
                    } else if (lowLightBoostValue == 1) {
                        lowLightBoost = true;
                    }
                    int faceDetectionValue = CameraConstants.readFaceDetection(cursor);
                    // Safe mode always turns face detection off. Outside it, a stored 1 turns it
                    // on, and values other than 0 and 1 keep the current state.
                    if (faceDetectionValue != 0 && !safeMode) {
                        if (faceDetectionValue == 1) {
                            faceDetection = true;
                        }
                    } else {
                        faceDetection = false;
                    }
                    int showClockValue = CameraConstants.readShowClock(cursor);
                    if (showClockValue == 0) {
                        showClock = false;
                    } else if (showClockValue == 1) {
                        showClock = true;
                    }
                    int showBatteryValue = CameraConstants.readShowBattery(cursor);
                    if (showBatteryValue == 0) {
                        showBattery = false;
                    } else if (showBatteryValue == 1) {
                        showBattery = true;
                    }
                    int confirmDeleteValue = CameraConstants.readConfirmDelete(cursor);
                    if (confirmDeleteValue == 0) {
                        confirmDelete = false;
                    } else if (confirmDeleteValue == 1) {
                        confirmDelete = true;
                    }
                    int showGridValue = CameraConstants.readShowGrid(cursor);
                    if (showGridValue == 0) {
                        showGrid = false;
                    } else if (showGridValue == 1) {
                        showGrid = true;
                    }
                    // Grid, level and histogram are redrawn after each read even if their flag did
                    // not change.
                    updateGrid();
                    int showLevelValue = CameraConstants.readShowLevel(cursor);
                    if (showLevelValue == 0) {
                        showLevel = false;
                    } else if (showLevelValue == 1) {
                        showLevel = true;
                    }
                    updateLevel();
                    int showHistogramValue = CameraConstants.readShowHistogram(cursor);
                    if (showHistogramValue == 0) {
                        showHistogram = false;
                    } else if (showHistogramValue == 1) {
                        showHistogram = true;
                    }
                    updateHistogram();
                    int volumeKeysValue = CameraConstants.readVolumeKeysCapture(cursor);
                    if (volumeKeysValue == 0) {
                        volumeKeysCapture = false;
                    } else if (volumeKeysValue == 1) {
                        volumeKeysCapture = true;
                    }
                    int touchCaptureValue = CameraConstants.readTouchCapture(cursor);
                    if (touchCaptureValue == 0) {
                        touchCapture = false;
                    } else if (touchCaptureValue == 1) {
                        touchCapture = true;
                    }
                    int hdrValue = CameraConstants.readHdr(cursor);
                    // HDR follows the same rule as face detection: safe mode forces it off, and a
                    // stored 1 outside safe mode turns it on.
                    if (hdrValue != 0 && !safeMode) {
                        if (hdrValue == 1) {
                            hdrEnabled = true;
                        }
                    } else {
                        hdrEnabled = false;
                    }
                    int qualityValue = CameraConstants.readJpegQuality(cursor);
                    int pictureChanged;
                    int itemsChanged;
                    // Stored JPEG quality is accepted only from 50 to 100. Anything else leaves
                    // jpegQuality, the label and the seek bar unchanged. In that case both change
                    // flags start at 0, so later sections decide whether a refresh happens.
                    if (qualityValue >= 50 && qualityValue <= 100) {
                        jpegQuality = qualityValue;
                        int qualityStep;
                        if (jpegQuality >= 50) {
                            // The seek bar counts quality in steps of ten above 50. For example,
                            // quality 85 gives step 3 and quality 100 gives step 5. Integer
                            // division drops the remainder.
                            qualityStep = (jpegQuality - 50) / 10;
                        } else {
                            qualityStep = 0;
                        }
                        exposureLabel2.setText(Integer.toString(jpegQuality));
                        // The bar is moved only for steps from 1 up to its maximum. Other steps
                        // leave its position as it was while the label still shows the new
                        // quality.
                        if (qualityStep <= qualitySeekBar.getMax() && qualityStep > 0) {
                            qualitySeekBar.setProgress(qualityStep);
                        }
                        pictureChanged = 1;
                        itemsChanged = 1;
                    } else {
                        pictureChanged = 0;
                        itemsChanged = 0;
                    }
                    int sizeIndex = CameraConstants.readPictureSizeIndex(cursor);
                    // The stored size index must fall inside the picture size list. A null list or
                    // an out-of-range index keeps the current size.
                    if (sizeIndex >= 0 && pictureSizes != null && sizeIndex < pictureSizes.size()) {
                        pictureSizeIndex = sizeIndex;
                        pictureSize = (Camera.Size) pictureSizes.get(pictureSizeIndex);
                        applyPictureSize(pictureSizeIndex);
                        pictureChanged = 1;
                    }
                    int captureModeValue = CameraConstants.readCaptureMode(cursor);
                    // Only capture modes 0 to 3 are applied. Applying any of them, like a new size
                    // or timer, asks for one picture update at the end.
                    if (captureModeValue >= 0 && captureModeValue <= 3) {
                        applyCaptureMode(captureModeValue);
                        pictureChanged = 1;
                    }
                    int timerValue = CameraConstants.readMultiShotNumber(cursor);
                    // The timer is accepted only from 5 to 25 seconds. Both the current and the
                    // saved timer take the value, so they agree right after a load.
                    if (timerValue >= 5 && timerValue <= 25) {
                        timerSeconds = timerValue;
                        savedTimerSeconds = timerValue;
                        if (timerSeconds >= 5 && timerSeconds <= 25) {
                            // timer seconds come in steps of five
                            int timerIndex;
                            if (timerSeconds != 5) {
                                // Seconds map to an index by integer division: 10 gives 1, 25
                                // gives 4, and a stored 12 also gives 1. Five maps to index 0.
                                timerIndex = timerSeconds / 5 - 1;
                            } else {
                                timerIndex = 0;
                            }
                            applyTimerIndex(timerIndex < 0 ? 0 : timerIndex);
                        }
                        pictureChanged = 1;
                    }
                    // restoringSettings is forced true while the colour adjustments are read, and
                    // every loader receives it as its first argument. The earlier value is put
                    // back afterwards rather than cleared, so a caller that had already set it
                    // keeps it set.
                    boolean previousRestoring = this.restoringSettings;
                    this.restoringSettings = true;
                    int storedHue = CameraConstants.readHue(cursor);
                    setZoomProgress(this.restoringSettings, storedHue);
                    int storedSaturation = CameraConstants.readSaturation(cursor);
                    this.saturationValue = applyBrightness(this.restoringSettings, storedSaturation);
                    int storedContrast = CameraConstants.readLightValue(cursor);
                    this.contrastValue = applySaturation(this.restoringSettings, storedContrast);
                    int storedGamma = CameraConstants.readGamma(cursor);
                    this.gammaRaw = setToneMapProgress(this.restoringSettings, storedGamma);
                    // Locale.US symbols make the formatted gamma use a '.' decimal separator.
                    // Double.valueOf only parses that form, so a comma-separator default locale
                    // would make the parse below throw NumberFormatException.
                    DecimalFormat format = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
                    // Gamma is stored in two scales. Raw values up to 1.0 are used unchanged.
                    // Larger raw values are mapped as raw / 10 - 0.1 + 1.0 and rounded to one
                    // decimal. For example, raw 5 gives 1.4 and raw 2 gives 1.1. The raw value
                    // stays in gammaRaw and the mapped one goes to gammaValue.
                    if (this.gammaRaw <= 1.0) {
                        this.gammaValue = this.gammaRaw;
                    } else {
                        this.gammaValue = Double.valueOf(format.format(this.gammaRaw / 10.0 - 0.1 + 1.0));
                    }
                    int storedRed = CameraConstants.readRed(cursor);
                    this.redValue = setExposure(this.restoringSettings, storedRed);
                    int storedRedOffset = CameraConstants.readRedOffset(cursor);
                    this.redOffset = setSaturation(this.restoringSettings, storedRedOffset);
                    int storedGreen = CameraConstants.readGreen(cursor);
                    this.greenValue = setTintLevel(this.restoringSettings, storedGreen);
                    int storedGreenOffset = CameraConstants.readGreenOffset(cursor);
                    greenOffset = setSecondLevel(this.restoringSettings, storedGreenOffset);
                    int storedBlue = CameraConstants.readBlue(cursor);
                    this.blueValue = setScale(this.restoringSettings, storedBlue);
                    int storedBlueOffset = CameraConstants.readBlueOffset(cursor);
                    blueOffset = setThirdLevel(this.restoringSettings, storedBlueOffset);
                    int colorEffectValue = CameraConstants.readColorEffect(cursor);
                    if (colorEffectValue == 0) {
                        colorEffectEnabled = false;
                    } else if (colorEffectValue == 1) {
                        colorEffectEnabled = true;
                    }
                    applyColorEffect();
                    int storedSharpness = CameraConstants.readLinkTonesVariance(cursor);
                    sharpnessValue = setLevelPercent(this.restoringSettings, storedSharpness);
                    // The flag must be restored before updateAdjustments runs, so that the update
                    // sees the caller's state and not the loading state.
                    this.restoringSettings = previousRestoring;
                    updateAdjustments(true);
                    updateInfoText("");
                    int colorModeValue = CameraConstants.readColorMode(cursor);
                    // Only colour modes 0 to 7 are applied. Other values keep the current mode.
                    if (colorModeValue >= 0 && colorModeValue <= 7) {
                        colorMode = colorModeValue;
                        applyColorMode();
                    }
                    // negative stored values keep the current slot assignment
                    int slot1 = CameraConstants.readMenuSlot1(cursor);
                    slideMenuTop1Content = slot1 < 0 ? slideMenuTop1Content : slot1;
                    int slot2 = CameraConstants.readMenuSlot2(cursor);
                    hueValue2 = slot2 < 0 ? hueValue2 : slot2;
                    int slot3 = CameraConstants.readMenuSlot3(cursor);
                    edgeValue = slot3 < 0 ? edgeValue : slot3;
                    int slot4 = CameraConstants.readMenuSlot4(cursor);
                    noiseValue = slot4 < 0 ? noiseValue : slot4;
                    int slot5 = CameraConstants.readMenuSlot5(cursor);
                    bottomSlot1 = slot5 < 0 ? bottomSlot1 : slot5;
                    int slot6 = CameraConstants.readMenuSlot6(cursor);
                    bottomSlot2 = slot6 < 0 ? bottomSlot2 : slot6;
                    int slot7 = CameraConstants.readMenuSlot7(cursor);
                    blurValue = slot7 < 0 ? blurValue : slot7;
                    int slot8 = CameraConstants.readMenuSlot8(cursor);
                    bottomSlot4 = slot8 < 0 ? bottomSlot4 : slot8;
                    int slot9 = CameraConstants.readMenuSlot9(cursor);
                    of1Value1 = slot9 < 0 ? of1Value1 : slot9;
                    int slot10 = CameraConstants.readMenuSlot10(cursor);
                    contourValue = slot10 < 0 ? contourValue : slot10;
                    int slot11 = CameraConstants.readMenuSlot11(cursor);
                    of1Value3 = slot11 < 0 ? of1Value3 : slot11;
                    int slot12 = CameraConstants.readMenuSlot12(cursor);
                    of1Value4 = slot12 < 0 ? of1Value4 : slot12;
                    int slot13 = CameraConstants.readMenuSlot13(cursor);
                    of2Value1 = slot13 < 0 ? of2Value1 : slot13;
                    int slot14 = CameraConstants.readMenuSlot14(cursor);
                    negativeValue = slot14 < 0 ? negativeValue : slot14;
                    int slot15 = CameraConstants.readMenuSlot15(cursor);
                    aquaValue = slot15 < 0 ? aquaValue : slot15;
                    int slot16 = CameraConstants.readMenuSlot16(cursor);
                    blackboardValue = slot16 < 0 ? blackboardValue : slot16;
                    int slot17 = CameraConstants.readMenuSlot17(cursor);
                    of3Value1 = slot17 < 0 ? of3Value1 : slot17;
                    int slot18 = CameraConstants.readMenuSlot18(cursor);
                    embossValue = slot18 < 0 ? embossValue : slot18;
                    int slot19 = CameraConstants.readMenuSlot19(cursor);
                    mosaicValue = slot19 < 0 ? mosaicValue : slot19;
                    int slot20 = CameraConstants.readMenuSlot20(cursor);
                    of3Value4 = slot20 < 0 ? of3Value4 : slot20;
                    // restore the stored value of each slot item by its id
                    String value22 = CameraConstants.readItemValue22(cursor);
                    if (value22 != null && !value22.equals("")) {
                        // The loop does not stop at the first match. Every item carrying the id
                        // receives the value, and an empty or null stored string restores nothing.
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 22 && menuItems.get(index).select(value22)) {
                                applySettings(0);
                            }
                        }
                    }
                    // The remaining item values only mark itemsChanged. This lets several restores
                    // share a single refreshItems call after the database is closed.
                    String value20 = CameraConstants.readItemValue20(cursor);
                    if (value20 != null && !value20.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 20 && menuItems.get(index).select(value20)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value21 = CameraConstants.readItemValue21(cursor);
                    if (value21 != null && !value21.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 21 && menuItems.get(index).select(value21)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value23 = CameraConstants.readItemValue23(cursor);
                    if (value23 != null && !value23.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 23 && menuItems.get(index).select(value23)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value24 = CameraConstants.readItemValue24(cursor);
                    if (value24 != null && !value24.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 24 && menuItems.get(index).select(value24)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value40 = CameraConstants.readItemValue40(cursor);
                    if (value40 != null && !value40.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 40 && menuItems.get(index).select(value40)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value41 = CameraConstants.readItemValue41(cursor);
                    if (value41 != null && !value41.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 41 && menuItems.get(index).select(value41)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value42 = CameraConstants.readItemValue42(cursor);
                    if (value42 != null && !value42.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 42 && menuItems.get(index).select(value42)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value43 = CameraConstants.readItemValue43(cursor);
                    if (value43 != null && !value43.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 43 && menuItems.get(index).select(value43)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value44 = CameraConstants.readItemValue44(cursor);
                    if (value44 != null && !value44.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 44 && menuItems.get(index).select(value44)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value45 = CameraConstants.readItemValue45(cursor);
                    if (value45 != null && !value45.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 45 && menuItems.get(index).select(value45)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value46 = CameraConstants.readItemValue46(cursor);
                    if (value46 != null && !value46.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 46 && menuItems.get(index).select(value46)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value47 = CameraConstants.readItemValue47(cursor);
                    if (value47 != null && !value47.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 47 && menuItems.get(index).select(value47)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value48 = CameraConstants.readItemValue48(cursor);
                    if (value48 != null && !value48.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 48 && menuItems.get(index).select(value48)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value49 = CameraConstants.readItemValue49(cursor);
                    if (value49 != null && !value49.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 49 && menuItems.get(index).select(value49)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value70 = CameraConstants.readItemValue70(cursor);
                    if (value70 != null && !value70.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 70 && menuItems.get(index).select(value70)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value90 = CameraConstants.readItemValue90(cursor);
                    if (value90 != null && !value90.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 90 && menuItems.get(index).select(value90)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value91 = CameraConstants.readItemValue91(cursor);
                    if (value91 != null && !value91.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 91 && menuItems.get(index).select(value91)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value92 = CameraConstants.readItemValue92(cursor);
                    if (value92 != null && !value92.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 92 && menuItems.get(index).select(value92)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value93 = CameraConstants.readItemValue93(cursor);
                    if (value93 != null && !value93.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 93 && menuItems.get(index).select(value93)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value94 = CameraConstants.readItemValue94(cursor);
                    if (value94 != null && !value94.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 94 && menuItems.get(index).select(value94)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value95 = CameraConstants.readItemValue95(cursor);
                    if (value95 != null && !value95.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 95 && menuItems.get(index).select(value95)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value96 = CameraConstants.readItemValue96(cursor);
                    if (value96 != null && !value96.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 96 && menuItems.get(index).select(value96)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value97 = CameraConstants.readItemValue97(cursor);
                    if (value97 != null && !value97.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 97 && menuItems.get(index).select(value97)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value98 = CameraConstants.readItemValue98(cursor);
                    if (value98 != null && !value98.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 98 && menuItems.get(index).select(value98)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    String value99 = CameraConstants.readItemValue99(cursor);
                    if (value99 != null && !value99.equals("")) {
                        for (int index = 0; index < menuItems.size(); index++) {
                            if (menuItems.get(index).getId() == 99 && menuItems.get(index).select(value99)) {
                                itemsChanged = 1;
                            }
                        }
                    }
                    // The cursor and database are closed before the refreshes below, so nothing
                    // after this point reads the cursor.
                    cursor.close();
                    database.close();
                    if (itemsChanged != 0) {
                        applySettings(0);
                    }
                    // However many picture settings changed, picsizeUpdate runs at most once.
                    if (pictureChanged != 0) {
                        picsizeUpdate(null);
                    }
                    updateControls();
                    // The options menu is re-prepared with the stored reference, which stays null
                    // until a menu has been created.
                    onPrepareOptionsMenu(optionsMenu);
                }
            } else {
                showToast(5);
                if (cursor != null) cursor.close();
                database.close();
            }
        } else {
            showToast(5);
            database.close();
        }
    }


	private void setDisplayedPage(int page) {
		viewFlipper2.setDisplayedChild(page);
	}


	private void updatePreviewCallback() {
		if (camera != null) {
			// preview frames are needed while capturing in real time, for the telescope type, for the zoom preview and for the histogram
			if (!hiResMode && adjustMode == 2 || !standardCameraType || zoomPreviewAvailable && zoomPreviewEnabled || histogramVisible) {
				camera.setPreviewCallback(previewFrameCallback);
			} else {
				camera.setPreviewCallback(null);
			}
		}
	}


	/**
	 * Stores the new adjust mode first, then updates buttons and surfaces for it. The preview
	 * callback is recomputed last because its condition reads adjustMode.
	 */
	final void setCameraState(int newAdjustMode) {
		adjustMode = newAdjustMode;
		switch (adjustMode) {
		case 1:
			cancelFocus();
			updateMemoryUsage();
			captureLocked = false;
			shutterButton.setBackgroundResource(R.drawable.preview);
			shutterButton.setClickable(true);
			focusButton.setClickable(true);
			updateSaveButtons();
			focusButton.setEnabled(true);

			// Focus state 1 blocks the focus button, 4 shows failure and 2 animates. Any other
			// value is treated as focused and reset to 3; for example, a state of 0 becomes 3
			// here.
			if (focusState == 1) {
				focusButton.setClickable(false);
				focusButton.setBackgroundResource(R.drawable.focusinactive);
			} else if (focusState == 4) {
				focusButton.setBackgroundResource(R.drawable.focusfailed);
			} else if (focusState == 2) {
				focusButton.setBackgroundResource(R.xml.focusing);
				// The cast only works while the focusing resource inflates to an
				// AnimationDrawable; any other drawable type throws ClassCastException.
				focusAnimation = (AnimationDrawable)focusButton.getBackground();
				focusAnimation.start();
			} else {
				focusButton.setBackgroundResource(R.drawable.focused);
				focusState = 3;
			}
			if (mainTextureLayout) {
				mainZoomSurface.setHidden(false);
				horizonPreviewFull.setHidden(!burstEnabled);
			} else {
				secondaryZoomSurface.setHidden(false);
				if (!burstEnabled) secondaryHorizonSurface.setHidden(true); else secondaryHorizonSurface.setHidden(false);
			}
			applySettings(0);
			onPrepareOptionsMenu(optionsMenu);
			// Drops the current bitmap before asking for a collection, so the reference is gone
			// when the collector runs.
			setCurrentBitmap((WeakReference) null);
			System.gc();
			focusRetries = 0;
			applyZoomAndFocus(false, false);
			break;
		case 2:
			// In real-time mode, with steady shot on or focus still running, the shot waits and the
			// shutter shows a wait or cancel animation. Otherwise the picture is taken
			// immediately.
			if (!hiResMode || steadyShot || (focusState == 2)) {
				shutterButton.setClickable(true);
				focusButton.setClickable(false);
				focusButton.setBackgroundResource(R.drawable.saveinactive);
				captureLocked = false;
				updateStatusText();
				// Shutter backgrounds are left untouched in multishot mode.
				if (!multiShotEnabled) {
					if (focusState == 2) {
						shutterButton.setBackgroundResource(R.xml.preview_wait_focus);
						focusAnimation = (AnimationDrawable)shutterButton.getBackground();
						focusAnimation.start();

					} else if (steadyShot) {
						shutterButton.setBackgroundResource(R.xml.preview_steady_shot);
						focusAnimation = (AnimationDrawable)shutterButton.getBackground();
						focusAnimation.start();
					} else if (!autoSave) {
						shutterButton.setBackgroundResource(R.xml.preview_cancel);
						focusAnimation = (AnimationDrawable)shutterButton.getBackground();
						focusAnimation.start();
					} else {
						shutterButton.setBackgroundResource(R.drawable.preview);
					}
				}
			} else {
				previewController.takePicture();
			}
			break;
		case 3:
			if (!multiShotEnabled && !autoSave) {
				shutterButton.setBackgroundResource(R.xml.preview_cancel);
				focusAnimation = (AnimationDrawable)shutterButton.getBackground();
				focusAnimation.start();
				shutterButton.setClickable(false);
			}
			focusButton.setClickable(false);
			focusButton.setBackgroundResource(R.drawable.saveinactive);
			if (steadyShot) onPrepareOptionsMenu(optionsMenu);
			captureLocked = false;
			break;
		case 4:
			if (!multiShotEnabled && !autoSave) {
				shutterButton.setBackgroundResource(R.xml.preview_cancel);
				focusAnimation = (AnimationDrawable)shutterButton.getBackground();
				focusAnimation.start();
			}
			shutterButton.setClickable(true);
			// Save buttons are refreshed only when no focus message is pending.
			if (lastFocusMessage.equals("")) {
				updateSaveButtons();
			}
			if (!autoSave && !multiShotEnabled) {
				if (mainTextureLayout) {
					mainZoomSurface.setHidden(true);
					horizonPreviewFull.setHidden(true);
				} else {
					secondaryZoomSurface.setHidden(true);
					secondaryHorizonSurface.setHidden(true);
				}
			}
			onPrepareOptionsMenu(optionsMenu);
			captureLocked = false;
			// With auto save or multishot on, the result is saved at once instead of waiting for the
			// user.
			if (autoSave || multiShotEnabled)
				save_Picture(null);
			break;
		default:
			break;
		}
		updatePreviewCallback();
	}


	/**
	 * Copies the current camera parameters and option flags into the menu Setting objects. Nothing
	 * happens when menuItems is null. Types 1 to 4 are skipped while camera or parameters are
	 * null; type 6 checkbox groups are filled regardless.
	 */
	final void refreshSettings() {
		if (menuItems != null) {
			for (int i=0;i<menuItems.size();i++) {
				if (menuItems.get(i) != null && ((Setting)menuItems.get(i)).isActive()) {
					if (((Setting)menuItems.get(i)).getType() == 2 && ((Setting)menuItems.get(i)).getItems()!=null && ((Setting)menuItems.get(i)).getItems().size()>0) {
						if (camera != null && cameraParameters != null) {
							String mode = cameraParameters.get( ((Setting)menuItems.get(i)).getFetchKey());
							((Setting)menuItems.get(i)).select(mode);
						}
					} else if (((Setting)menuItems.get(i)).getType() == 1 && ((Setting)menuItems.get(i)).getItems()!=null && ((Setting)menuItems.get(i)).getItems().size()>0) {
						if (camera != null && cameraParameters != null) {
							String mode = "";
							switch (((Setting)menuItems.get(i)).getId()) {

							case 4:
								// The scene index comes from the local field, not from the camera
								// parameters.
								mode = Integer.toString(sceneIndex);
								break;
							case 20:
								mode = cameraParameters.getFocusMode();
								// Only auto and macro focus modes count as supporting autofocus;
								// every other mode clears the flag.
								if (mode.equals(Camera.Parameters.FOCUS_MODE_AUTO) || mode.equals(Camera.Parameters.FOCUS_MODE_MACRO)) {
									autoFocusSupported = true;
								} else {
									autoFocusSupported = false;
								}
								break;
							case 21:
								mode = cameraParameters.getFlashMode();
								break;
							case 22:
								mode = cameraParameters.getSceneMode();
								break;
							case 23:
								mode = cameraParameters.getWhiteBalance();
								break;
							case 24:
								mode = cameraParameters.getColorEffect();
								break;
							default: break;
							}
							((Setting)menuItems.get(i)).select(mode);
						}
					} else if (((Setting)menuItems.get(i)).getType() == 4) {
						if (camera != null && cameraParameters != null) {
							String mode = cameraParameters.get( ((Setting)menuItems.get(i)).getFetchKey());
							((Setting)menuItems.get(i)).select(mode);
						}
					} else if (((Setting)menuItems.get(i)).getType() == 3) {
						if (camera != null && cameraParameters != null) {
							String mode = "";
							switch (((Setting)menuItems.get(i)).getId()) {
								case 70:
									// The compensation step becomes its decimal text; for example,
									// -2 becomes "-2".
									mode = ""+cameraParameters.getExposureCompensation();
									break;

								default: break;
							}
							((Setting)menuItems.get(i)).select(mode);
						}
					} else if (((Setting)menuItems.get(i)).getType() == 6 && ((Setting)menuItems.get(i)).getItems()!=null && ((Setting)menuItems.get(i)).getItems().size()>0) {
						switch (((Setting)menuItems.get(i)).getId()) {
							case 5:
								// A group needs at least 10 items here, 8 for id 6 and 7 for id 8.
								// Item positions must match the ones readSettings reads back.
								if (((Setting)menuItems.get(i)).getItems().size()>9) {
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).checked = movementSensorVisible;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(1)).checked = statusLogVisible;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).checked = zoomOptionsVisible;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(3)).checked = levelIndicator;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(4)).checked = burstEnabled;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).checked = helpOptionChecked;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(6)).checked = histogramVisible;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(7)).checked = detailsAvailable;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(8)).checked = (adjustAvailable && !detailsAvailable);
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(8)).enabled = !detailsAvailable;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(9)).checked = (faceOutline && faceOutlineSupported);
								}
								break;
							case 6:
								// The multishot box shows checked only in real-time mode,
								// matching how readSettings derives multiShotEnabled.
								if (((Setting)menuItems.get(i)).getItems().size()>7) {
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).checked
										= hiResMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(1)).checked
										= steadyShot;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).checked
										= faceDetectionEnabled;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(3)).checked
										= (multiShotEnabled && !hiResMode);
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(4)).checked
										= focusReset;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).checked
										= exposureReset;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(6)).checked
										= autoSave;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(7)).checked
										= watermarkEnabled;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(7)).enabled
										= true;
								}
								break;
							case 8:

								// In edit mode the camera type, zoom preview, layout and bottom menu items are disabled and
								// shown with forced values. The bottom action button item is only
								// usable while the bottom menu is hidden.
								if (((Setting)menuItems.get(i)).getItems().size()>6) {
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).checked
										= standardCameraType;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).enabled
										= !editMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(1)).checked
										= zoomPreviewEnabled && !editMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(1)).enabled
										= zoomPreviewAvailable && !editMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).checked
										= mainTextureLayout || editMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).enabled
										= layoutSwitchable && !editMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(3)).checked
										= modeZoomMoveRelative;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(4)).checked
										= topMenuVisible;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).checked
									= bottomMenuVisible && !editMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).enabled
									= !editMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(6)).checked
									= actionButtonBottom && !bottomMenuVisible && !editMode;
									((ConfigItem)((Setting)menuItems.get(i)).getItems().get(6)).enabled
									= !bottomMenuVisible && !editMode;

								}
								break;

							default: break;
						}
					}
				}
			}
			// The reported zoom is clamped into 0..maxZoom before display; with maxZoom 30, a
			// reported 35 shows as 30.
			if (zoomSupported) {
				int zoomTemp = cameraParameters.getZoom();
				if (zoomTemp > maxZoom ) {
					zoomLevel = maxZoom;
				}
				else if (zoomTemp < 0)
					zoomLevel = 0;
				else  zoomLevel = zoomTemp;
				if (zoomLevel <= zoomLabels.size())
					indicatorText.setText("Zoom\n"+zoomLabels.get(zoomLevel)+"%");
				verticalSeekBar.setProgress(zoomLevel);
			}
		}
	}


	// 0 resets all areas, 1 only the zoom area, 2 only the focus area, 3 only the exposure area
	final void resetValues(int i) {
		if (i==0 || i==1) {
			zoomFactor=1.0;
			minX = 0.0;
			minY = 0.0;
			maxX = 1000.0;
			maxY = 1000.0;
			cropLeft = 0;
			cropTop = 0;
			frontZoomRight = frontWidth;
			frontZoomBottom = frontHeight;
			cropWidth = pictureWidth;
			cropHeight = pictureHeight;
			altCropLeft = altCropTop = 0; // the real-time crop spans the whole preview frame
			altCropWidth = altCaptureWidth; altCropHeight = altCaptureHeight;
			backZoomLeft = 0;
			backZoomTop = 0;
			backZoomRight = backWidth;
			backZoomBottom = backHeight;
			backZoomWidth = backWidth;
			backZoomHeight = backHeight;

			previewZoomLeft = 0;
			previewZoomTop = 0;
			previewZoomRight = previewWidth;
			previewZoomBottom = previewHeight;

			secondaryZoomLeft = 0;
			secondaryZoomTop = 0;
			secondaryZoomRight = secondaryWidth;
			secondaryZoomBottom = secondaryHeight;

			altZoomLeft = 0;
			altZoomTop = 0;
			altZoomRight = altWidth;
			altZoomBottom = altHeight;
			// Views are only resized while in adjust mode 1; in other modes only the stored bounds
			// are reset.
			if (adjustMode == 1) {
				mainImageView.setLayoutParams(new FrameLayout.LayoutParams(previewWidth, previewHeight, Gravity.CENTER));
				mainZoomSurface.setLayoutParams(new FrameLayout.LayoutParams(previewWidth, previewHeight, Gravity.CENTER));
				previewImage.setLayoutParams(new FrameLayout.LayoutParams(secondaryWidth, secondaryHeight, Gravity.TOP));
				secondaryZoomSurface.setLayoutParams(new FrameLayout.LayoutParams(secondaryWidth, secondaryHeight, Gravity.TOP));
				altImage.setLayoutParams(new FrameLayout.LayoutParams(altWidth,altHeight,Gravity.TOP));
				altSurface.setLayoutParams(new FrameLayout.LayoutParams(altWidth,altHeight,Gravity.TOP));
			}
		}
		if (i==0 || i==2) {
			focusFactor = 1.0;
			focusLeft = 0.0;
			focusTop = 0.0;
			focusRight = 1000.0;
			focusBottom = 1000.0;
			previewFocusLeft = 0;
			previewFocusTop = 0;
			previewFocusRight = previewWidth;
			previewFocusBottom = previewHeight;
			secondaryFocusLeft = 0;
			secondaryFocusTop = 0;
			secondaryFocusRight = secondaryWidth;
			secondaryFocusBottom = secondaryHeight;
			altFocusLeft = 0;
			altFocusTop = 0;
			altFocusRight = altWidth;
			altFocusBottom = altHeight;
		}
		if (i==0 || i==3) {
			exposureFactor = 1.0;
			exposureLeft = 0.0;
			exposureTop = 0.0;
			exposureRight = 1000.0;
			exposureBottom = 1000.0;

			previewExposureLeft = 0;
			previewExposureTop = 0;
			previewExposureRight = previewWidth;
			previewExposureBottom = previewHeight;
			secondaryExposureLeft = 0;
			secondaryExposureTop = 0;
			secondaryExposureRight = secondaryWidth;
			secondaryExposureBottom = secondaryHeight;
			altExposureLeft = 0;
			altExposureTop = 0;
			altExposureRight = altWidth;
			altExposureBottom = altHeight;
		}
	}


	final void resetCamera() {
		Camera temp = camera;
		updateStatusText();
	}


	/**
	 * Clamps the request into range: negative values give 0, and values above maxZoom or the label
	 * count give maxZoom. With maxZoom 20, a request of 25 gives 20.
	 */
	final void setZoom(int zoomLevelTemp) {
		if (zoomSupported) {
			if (zoomLevelTemp <= zoomLabels.size() && zoomLevelTemp <= maxZoom) {
				if (zoomLevelTemp<0) {
					zoomLevel = 0;
				} else zoomLevel = zoomLevelTemp;
			} else {
				zoomLevel = maxZoom;
			}
			// The label updates before the parameters are applied, so it shows the new level even
			// if the camera rejects it.
			indicatorText.setText("Zoom\n"+zoomLabels.get(zoomLevel)+"%");
			if (camera!=null && cameraParameters!=null && zoomSupported && zoomLevel<=maxZoom) {
				cameraParameters.setZoom(zoomLevel);
				// A RuntimeException from setParameters is reported with a toast instead of being
				// passed on.
				try {
					camera.setParameters(cameraParameters);
				} catch (RuntimeException e) {
					showToast(12);
				}
			}
		}
	}


	/**
	 * Reads the type 6 checkbox groups back into the option fields, the reverse of
	 * refreshSettings. Only changes to capture mode, camera type or layout trigger a camera
	 * reconfigure, and only once per group.
	 */
	private void readSettings() {
		for (int i=0;i<menuItems.size();i++) {
			if (menuItems.get(i) != null && ((Setting)menuItems.get(i)).isActive() && ((Setting)menuItems.get(i)).getType()==6) {
				boolean refreshPreview = false;
				boolean changed1;
				switch (((Setting)menuItems.get(i)).getId()) {
				case 5:

					if (((Setting)menuItems.get(i)).getItems().size()>9) {

						movementSensorVisible = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).checked;
						statusLogVisible = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(1)).checked;
						zoomOptionsVisible = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).checked;
						levelIndicator = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(3)).checked;
						burstEnabled = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(4)).checked;
						helpOptionChecked = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).checked;
						histogramVisible = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(6)).checked;
						detailsAvailable = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(7)).checked;
						// Adjust stays off while details are on, mirroring the disabled item in
						// refreshSettings.
						adjustAvailable = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(8)).checked && !detailsAvailable);
						faceOutline = ((ConfigItem)((Setting)menuItems.get(i)).getItems().get(9)).checked;
					}
					break;

				case 6:
					if (((Setting)menuItems.get(i)).getItems().size()>7) {

						// Each value is compared before it is assigned, so side effects run only
						// on a real change.
						changed1 = !(hiResMode == (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).checked));
						if (changed1) {
							hiResMode = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).checked);
							refreshPreview = true;
						}
						steadyShot = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(1)).checked);
						changed1 = !(faceDetectionEnabled == (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).checked));
						if (changed1) {
							busy = faceDetectionEnabled = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).checked);
							updateFocusButton();
							updateMeteringButton();
							if (camera!=null) {
								if (faceDetectionEnabled) {
									// Stopping first avoids the exception
									// Camera.startFaceDetection throws when detection is already
									// running.
									camera.stopFaceDetection();
									camera.startFaceDetection();
								} else {
									camera.stopFaceDetection();
									// Clearing the faces before recomputing focus areas keeps
									// stale faces from driving focus.
									faceList.clear();
									updateFocusAreas();
								}
							}
						}
						// Multishot takes effect only in real-time mode, even if its box is
						// checked.
						multiShotEnabled = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(3)).checked) && !hiResMode;
						changed1 = !(focusReset == (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(4)).checked));
						if (changed1) {
							focusReset = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(4)).checked);
							updateZoomWindow(true, focusReset);
						}
						focusReset = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(4)).checked);
						changed1 = !(exposureReset == (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).checked));
						if (changed1) {
							exposureReset = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).checked);
							updateZoomWindow(false, exposureReset);
						}
						exposureReset = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).checked);
						autoSave = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(6)).checked);
						watermarkEnabled = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(7)).checked);
					}
					break;

				case 8:
					if (((Setting)menuItems.get(i)).getItems().size()>6) {
						// Edit mode forces the standard camera type, and the comparison uses the
						// forced value. The layout flag below follows the same rule.
						changed1 = ((((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).checked) || editMode);
						changed1 = !(standardCameraType == (changed1));
						if (changed1) {
							standardCameraType = ((((ConfigItem)((Setting)menuItems.get(i)).getItems().get(0)).checked) || editMode);
							refreshPreview = true;
						}
						// Focus is cancelled only when the zoom preview goes from on to off.
						boolean wasZoomPreview = zoomPreviewEnabled;
						zoomPreviewEnabled = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(1)).checked && !editMode);
						if (wasZoomPreview && !zoomPreviewEnabled)
							cancelFocus();
						changed1 = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).checked || editMode);
						changed1 = !(mainTextureLayout == (changed1));
						if (changed1) {
							mainTextureLayout = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(2)).checked || editMode);
							refreshPreview = true;
						}
						modeZoomMoveRelative = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(3)).checked);
						topMenuVisible = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(4)).checked);
						bottomMenuVisible = ((((ConfigItem)((Setting)menuItems.get(i)).getItems().get(5)).checked) && !editMode);
						// This depends on bottomMenuVisible, which must be computed on the line above.
						actionButtonBottom = (((ConfigItem)((Setting)menuItems.get(i)).getItems().get(6)).checked && !bottomMenuVisible && !editMode);
						// A changed layout shows at once, and its preview view takes the listener.
						if (refreshPreview || wasZoomPreview != zoomPreviewEnabled) updatePreviewVisibility();
					}
					break;

				default:
					break;
				}
				// The reconfigure runs after the whole group is read, so it sees every new flag.
				if (refreshPreview) previewController.reconfigureCamera(true, false);
				onPrepareOptionsMenu(optionsMenu);
			}
		}

	}

	/**
	 * Maps a toast number to its string resource. Only 1 to 22 have a string; any other id falls
	 * through and returns 0, so callers must stay in that range.
	 */
	private static int getToastResId(final int id) {
		int toastId = 0;

		switch (id) {
		case 1:
			toastId = R.string.toastid1;
			break;

		case 2:
			toastId = R.string.toastid2;
			break;

		case 3:
			toastId = R.string.toastid3;
			break;

		case 4:
			toastId = R.string.toastid4;
			break;

		case 5:
			toastId = R.string.toastid5;
			break;

		case 6:
			toastId = R.string.toastid6;
			break;

		case 7:
			toastId = R.string.toastid7;
			break;

		case 8:
			toastId = R.string.toastid8;
			break;

		case 9:
			toastId = R.string.toastid9;
			break;

		case 10:
			toastId = R.string.toastid10;
			break;

		case 11:
			toastId = R.string.toastid11;
			break;

		case 12:
			toastId = R.string.toastid12;
			break;

		case 13:
			toastId = R.string.toastid13;
			break;

		case 14:
			toastId = R.string.toastid14;
			break;

		case 15:
			toastId = R.string.toastid15;
			break;

		case 16:
			toastId = R.string.toastid16;
			break;

		case 17:
			toastId = R.string.toastid17;
			break;

		case 18:
			toastId = R.string.toastid18;
			break;

		case 19:
			toastId = R.string.toastid19;
			break;

		case 20:
			toastId = R.string.toastid20;
			break;

		case 21:
			toastId = R.string.toastid21;
			break;

		case 22:
			toastId = R.string.toastid22;
			break;

		}

		return toastId;
	}

	/**
	 * Id 932 opens the store listing for the package. Any other id builds a new CameraEngine keyed
	 * to this package and device.
	 */
	final void handleMenuAction2(final int id) {
		if (id == 932) {
			final Intent mark = new Intent("android.intent.action.VIEW");
			mark.setData(Uri.parse("market://details?id=" + "emc.apps.camera"));
			startActivity(mark);
		} else {
			final KeyEncryptor keyEncryptor = new KeyEncryptor(CameraConstants.keySalt, getPackageName(), getDeviceIdentifier());
			final EngineCallback engineCallback = new EngineCallback(this, keyEncryptor);
			final String[] temp = chooseRandomStrings(true);
			try {
				// The key argument is five encrypted parts joined in the order temp[0] to temp[4],
				// each encrypted with the same second argument. Reordering the parts changes the
				// string the engine receives.
				cameraEngine = new CameraEngine(this, engineCallback, keyEncryptor.encrypt(temp[0], StringDecoder.decode(StringDecoder.index3)[0]).concat(keyEncryptor.encrypt(temp[1], StringDecoder.decode(StringDecoder.index3)[0]).concat(keyEncryptor.encrypt(temp[2], StringDecoder.decode(StringDecoder.index3)[0]).concat(keyEncryptor.encrypt(temp[3], StringDecoder.decode(StringDecoder.index3)[0]).concat(keyEncryptor.encrypt(temp[4], StringDecoder.decode(StringDecoder.index3)[0]))))), StringDecoder.getVersionCode(this));
			} catch (KeyValidationException e) {
				e.printStackTrace();
			}
			// The CameraCallback is installed after construction, in addition to the
			// EngineCallback given to the constructor.
			cameraEngine.setCallback(new CameraCallback(this, (byte) 0));
		}
	}

	/**
	 * Starts an image adjustment. It clears the review, save and compare flags and marks
	 * adjustment as active.
	 */
	final void runImageAdjust() {
		int adjustIcon = R.drawable.imageadjust;
		adjustReviewShown = false;
		adjustSaveRequested = false;
		adjustCompareShown = false;
		imageAdjustActive = true;
		adjustFlagH = true;
		adjustPreviewRefresh = true;
		// imageAdjustActive was just set to true, so this always shows adjustIconOn. The buttons
		// below likewise always show the cancel drawable.
		findViewById(R.id.imageadjustmentincludeicon).setBackgroundResource(imageAdjustActive ? adjustIconOn : adjustIconOff);
		if (adjustAvailable) {
			if (!useAltAdjustButton) {
				imageAdjustButton.setBackgroundResource(!imageAdjustActive ? R.drawable.imageadjust
						: R.drawable.imageadjustcancel);
			} else {
				imageAdjustButtonAlt.setBackgroundResource(imageAdjustActive ? R.drawable.imageadjustcancel : adjustIcon);
			}
		}
		// Mode 1 blanks whichever image is on screen and redraws through updatePreview. Mode 4
		// runs the filter in the background, and a second call while it runs cancels it.
		if (adjustMode == 1) {
			if (altImageMode && altImageShown) {
				altImage.setImageBitmap(null);
			} else if (!altImageMode) {
				previewImage.setImageBitmap(null);
			}
			updatePreviewCallback();
		} else if (adjustMode == 4) {
			// A running filter pass is cancelled; otherwise a new one is started on a scaled copy
			if (adjustTask != null && adjustTask.getStatus() == AsyncTask.Status.RUNNING && !adjustTask.isCancelled()) {
				// Clearing the background removes the working animation before the pass is
				// cancelled.
				focusImage.setBackgroundResource(0);
				adjustTask.cancel(true);
			} else if (currentBitmap != null) {
				ImageProcessor params = new ImageProcessor();
				// The filter gets currentBitmap scaled to the preview size, so its output matches
				// the preview dimensions.
				params.bitmap = Bitmap.createScaledBitmap(currentBitmap, previewWidth, previewHeight, true);
				// imageAdjustmentReview picks which of the two parallel parameter sets, A or B, is sent. The
				// fields must be copied in matching pairs.
				if (imageAdjustmentReview) {
					params.hue = hue;
					params.saturation = saturation;
					params.lightness = brightnessValue;
					params.gamma = gammaA;
					params.redTone = hueA;
					params.greenTone = greenTone;
					params.blueTone = blueTone;
					params.redLevel = presetTintA;
					params.greenLevel = cropXA;
					params.blueLevel = antibanding;
					params.tolerance = colorEffect;
					params.linkColorTone = gpsEnabled;
				} else {
					params.hue = brightnessB;
					params.saturation = contrastB;
					params.lightness = lightnessMulti; // the lightness slider is stored in lightnessMulti
					params.gamma = gammaB;
					params.redTone = hueB;
					params.greenTone = presetHueB;
					params.blueTone = noiseB;
					params.redLevel = presetTintB;
					params.greenLevel = cropXB;
					params.blueLevel = cropYB;
					params.tolerance = flagSetB;
					params.linkColorTone = linkColorToneSetMulti;
				}
				adjustTask = (AdjustFilterTask) new AdjustFilterTask(this, (byte) 0).execute(new ImageProcessor[]{params});
				focusImage.setBackgroundResource(R.xml.iaworking);
				// The cast relies on R.xml.iaworking inflating to an AnimationDrawable. Any other
				// drawable type throws ClassCastException here.
				workingAnimation = (AnimationDrawable) focusImage.getBackground();
				workingAnimation.start();
			}
		}
	}

	/**
	 * modeId must be 1 to 22, because any other value makes getToastResId return 0 and getString
	 * is then given 0 as the resource id.
	 */
	final void showToast(final int modeId) {
		Toast.makeText(appContext, getString(getToastResId(modeId)), Toast.LENGTH_LONG).show();
	}

	/**
	 * An overflow group whose slot value is 2 loses its flag when a bottom button is chosen.
	 * slideMenuChangeTop does the same for value 1. An id not listed only clears flags and closes
	 * the bottom overflow.
	 */
	final void slideMenuChangeBottom(final int id, final boolean tap) {
		if (bottomSlotA == 2) {
			overflow1Chosen = false;
		}
		if (bottomSlotB == 2) {
			overflow2Chosen = false;
		}
		if (overflowMode3 == 2) {
			overflow3Chosen = false;
		}
		bottomOverflowOpen = false;
		switch (id) {
		case R.id.slidemenubuttonbottomposition1:
			selectMenuItem(105, tap);
			break;
		case R.id.slidemenubuttonbottomposition2:
			selectMenuItem(106, tap);
			break;
		case R.id.slidemenubuttonbottomposition3:
			selectMenuItem(107, tap);
			break;
		case R.id.slidemenubuttonbottomposition4:
			selectMenuItem(108, tap);
			break;
		}
	}

	/**
	 * Mirror of slideMenuChangeBottom, but it checks slot value 1 and closes the top overflow.
	 */
	final void slideMenuChangeTop(final int id, final boolean tap) {
		if (bottomSlotA == 1) {
			overflow1Chosen = false;
		}
		if (bottomSlotB == 1) {
			overflow2Chosen = false;
		}
		if (overflowMode3 == 1) {
			overflow3Chosen = false;
		}
		topOverflowOpen = false;
		switch (id) {
		case R.id.slidemenubuttontopposition1:
			selectMenuItem(101, tap);
			break;
		case R.id.slidemenubuttontopposition2:
			selectMenuItem(102, tap);
			break;
		case R.id.slidemenubuttontopposition3:
			selectMenuItem(103, tap);
			break;
		case R.id.slidemenubuttontopposition4:
			selectMenuItem(104, tap);
			break;
		}
	}

	/**
	 * The first switch records which overflow panel was used. The second maps the same position in
	 * the top or bottom variant to one item: group 1 sets overflow1Chosen and items 110 to 113,
	 * group 2 sets overflow2Chosen and items 114 to 117, group 3 sets overflow3Chosen and items 118
	 * to 121.
	 * These flags are cleared only by slideMenuChangeTop and slideMenuChangeBottom.
	 */
	final void slideMenuChangeOverflow(final int id, final boolean tap) {
		switch (id) {
		case R.id.slidemenubuttonbottomoverflow1position1:
		case R.id.slidemenubuttonbottomoverflow1position2:
		case R.id.slidemenubuttonbottomoverflow1position3:
		case R.id.slidemenubuttonbottomoverflow1position4:
		case R.id.slidemenubuttonbottomoverflow2position1:
		case R.id.slidemenubuttonbottomoverflow2position2:
		case R.id.slidemenubuttonbottomoverflow2position3:
		case R.id.slidemenubuttonbottomoverflow2position4:
		case R.id.slidemenubuttonbottomoverflow3position1:
		case R.id.slidemenubuttonbottomoverflow3position2:
		case R.id.slidemenubuttonbottomoverflow3position3:
		case R.id.slidemenubuttonbottomoverflow3position4:
			bottomOverflowOpen = true;
			break;

		case R.id.slidemenubuttontopoverflow1position1:
		case R.id.slidemenubuttontopoverflow1position2:
		case R.id.slidemenubuttontopoverflow1position3:
		case R.id.slidemenubuttontopoverflow1position4:
		case R.id.slidemenubuttontopoverflow2position1:
		case R.id.slidemenubuttontopoverflow2position2:
		case R.id.slidemenubuttontopoverflow2position3:
		case R.id.slidemenubuttontopoverflow2position4:
		case R.id.slidemenubuttontopoverflow3position1:
		case R.id.slidemenubuttontopoverflow3position2:
		case R.id.slidemenubuttontopoverflow3position3:
		case R.id.slidemenubuttontopoverflow3position4:
			topOverflowOpen = true;
			break;
		}
		switch (id) {
		case R.id.slidemenubuttonbottomoverflow1position1:
		case R.id.slidemenubuttontopoverflow1position1:
			overflow1Chosen = true;
			selectMenuItem(110, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow1position2:
		case R.id.slidemenubuttontopoverflow1position2:
			overflow1Chosen = true;
			selectMenuItem(111, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow1position3:
		case R.id.slidemenubuttontopoverflow1position3:
			overflow1Chosen = true;
			selectMenuItem(112, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow1position4:
		case R.id.slidemenubuttontopoverflow1position4:
			overflow1Chosen = true;
			selectMenuItem(113, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow2position1:
		case R.id.slidemenubuttontopoverflow2position1:
			overflow2Chosen = true;
			selectMenuItem(114, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow2position2:
		case R.id.slidemenubuttontopoverflow2position2:
			overflow2Chosen = true;
			selectMenuItem(115, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow2position3:
		case R.id.slidemenubuttontopoverflow2position3:
			overflow2Chosen = true;
			selectMenuItem(116, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow2position4:
		case R.id.slidemenubuttontopoverflow2position4:
			overflow2Chosen = true;
			selectMenuItem(117, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow3position1:
		case R.id.slidemenubuttontopoverflow3position1:
			overflow3Chosen = true;
			selectMenuItem(118, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow3position2:
		case R.id.slidemenubuttontopoverflow3position2:
			overflow3Chosen = true;
			selectMenuItem(119, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow3position3:
		case R.id.slidemenubuttontopoverflow3position3:
			overflow3Chosen = true;
			selectMenuItem(120, tap);
			break;
		case R.id.slidemenubuttonbottomoverflow3position4:
		case R.id.slidemenubuttontopoverflow3position4:
			overflow3Chosen = true;
			selectMenuItem(121, tap);
			break;
		}
	}

	/**
	 * When the current set links colour tone, each channel gets five swatches stepping evenly
	 * around its level. Otherwise every swatch is reset.
	 */
	void updateColorPreview() {
		adjustButton.setBackgroundResource(imageAdjustmentReview && gpsEnabled || !imageAdjustmentReview && linkColorToneSetMulti ? adjustIconOn : adjustIconOff);
		if (imageAdjustmentReview && gpsEnabled || !imageAdjustmentReview && linkColorToneSetMulti) {
			// Five-step ramp around each channel level, spread set by levelBar
			double radius = levelBar.getProgress() / 100.0;
			double step = 2.0 * radius / 4.0;
			double start = 0.0 - radius;
			// Integer division maps progress 0 to 100 onto 0 to 255, so 50 gives 127. With the
			// example offsets, red then reads 76, 101, 127, 152 and 178.
			int redTone = blueSeekBar.getProgress() * 255 / 100;
			int greenTone = greenSeekBar.getProgress() * 255 / 100;
			int blueTone = blueSeekBar2.getProgress() * 255 / 100;
			for (int it = 0; it < 5; it++) {
				int red = (int) (redTone + 255.0 * (it * step + start));
				// The cast truncates toward zero, and the result is clamped to 0 to 255 because
				// Color.rgb takes one byte per channel.
				if (red < 0) {
					red = 0;
				} else if (red > 255) {
					red = 255;
				}
				int green = (int) (greenTone + 255.0 * (it * step + start));
				if (green < 0) {
					green = 0;
				} else if (green > 255) {
					green = 255;
				}
				int blue = (int) (blueTone + 255.0 * (it * step + start));
				if (blue < 0) {
					blue = 0;
				} else if (blue > 255) {
					blue = 255;
				}
				switch (it) {
				case 0:
					linkToneRedSample1.setBackgroundColor(Color.rgb(red, 0, 0));
					greenSwatchRow1.setBackgroundColor(Color.rgb(0, green, 0));
					blueSwatchRow1.setBackgroundColor(Color.rgb(0, 0, blue));
					combinedSwatchRow1.setBackgroundColor(Color.rgb(red, green, blue));
					break;
				case 1:
					linkToneRedSample2.setBackgroundColor(Color.rgb(red, 0, 0));
					greenSwatchRow2.setBackgroundColor(Color.rgb(0, green, 0));
					blueSwatchRow2.setBackgroundColor(Color.rgb(0, 0, blue));
					combinedSwatchRow2.setBackgroundColor(Color.rgb(red, green, blue));
					break;
				case 2:
					linkToneRedSample3.setBackgroundColor(Color.rgb(red, 0, 0));
					greenSwatchRow3.setBackgroundColor(Color.rgb(0, green, 0));
					blueSwatchRow3.setBackgroundColor(Color.rgb(0, 0, blue));
					combinedSwatchRow3.setBackgroundColor(Color.rgb(red, green, blue));
					break;
				case 3:
					linkToneRedSample4.setBackgroundColor(Color.rgb(red, 0, 0));
					greenSwatchRow4.setBackgroundColor(Color.rgb(0, green, 0));
					blueSwatchRow4.setBackgroundColor(Color.rgb(0, 0, blue));
					combinedSwatchRow4.setBackgroundColor(Color.rgb(red, green, blue));
					break;
				case 4:
					linkToneRedSample5.setBackgroundColor(Color.rgb(red, 0, 0));
					greenSwatchRow5.setBackgroundColor(Color.rgb(0, green, 0));
					blueSwatchRow5.setBackgroundColor(Color.rgb(0, 0, blue));
					combinedSwatchRow5.setBackgroundColor(Color.rgb(red, green, blue));
					break;
				}
			}
			return;
		}
		// As a colour int, 255 is 0x000000FF: alpha 0 with blue 255, so these swatches are fully
		// transparent.
		combinedSwatchRow1.setBackgroundColor(255);
		combinedSwatchRow2.setBackgroundColor(255);
		combinedSwatchRow3.setBackgroundColor(255);
		combinedSwatchRow4.setBackgroundColor(255);
		combinedSwatchRow5.setBackgroundColor(255);
		linkToneRedSample1.setBackgroundColor(255);
		linkToneRedSample2.setBackgroundColor(255);
		linkToneRedSample3.setBackgroundColor(255);
		linkToneRedSample4.setBackgroundColor(255);
		linkToneRedSample5.setBackgroundColor(255);
		greenSwatchRow1.setBackgroundColor(255);
		greenSwatchRow2.setBackgroundColor(255);
		greenSwatchRow3.setBackgroundColor(255);
		greenSwatchRow4.setBackgroundColor(255);
		greenSwatchRow5.setBackgroundColor(255);
		blueSwatchRow1.setBackgroundColor(255);
		blueSwatchRow2.setBackgroundColor(255);
		blueSwatchRow3.setBackgroundColor(255);
		blueSwatchRow4.setBackgroundColor(255);
		blueSwatchRow5.setBackgroundColor(255);
	}

	/**
	 * The zoom icon follows zoomEnabled, not zoomSupported.
	 */
	private void updateZoomButton() {
		if (zoomEnabled) {
			zoomButton.setBackgroundResource(R.drawable.zoomonvert);
		} else {
			zoomButton.setBackgroundResource(R.drawable.zoomoffvert);
		}
	}

	/**
	 * Focus is offered only when supported, not busy and allowed.
	 */
	final boolean isFocusAvailable() {
		return focusSupported && !busy && focusAllowed;
	}

	final void updateFocusButton() {
		// A disabled focus button is also made unclickable, so its drawable and its clickability
		// stay in step.
		if (isFocusAvailable() == false) {
			focusButton2.setBackgroundResource(R.drawable.focusdisabledvert);
			focusButton2.setClickable(false);
		} else {
			focusButton2.setClickable(true);
			if (focusAreaEnabled) {
				focusButton2.setBackgroundResource(R.drawable.focusonvert);
			} else {
				focusButton2.setBackgroundResource(R.drawable.focusoffvert);
			}

		}
	}

	/**
	 * The page is switched only when zoom is supported and dual panels are active. It shows page 0
	 * with media scanning off and page 1 with it on, and the menu is then prepared again.
	 */
	private void refreshOptionsMenu() {
		if (zoomSupported == true && dualPanelsActive != false) {
			if (mediaScanEnabled == false) {
				setDisplayedPage(0);
			} else {
				setDisplayedPage(1);
			}
		}
		onPrepareOptionsMenu(optionsMenu);
	}

	/**
	 * Unlike focus, metering is also blocked while exposure is locked.
	 */
	final boolean isMeteringAvailable() {
		return meteringSupported && !busy && meteringAllowed && !exposureLocked;
	}

	final void updateMeteringButton() {
		if (isMeteringAvailable() == false) {
			meteringButton.setBackgroundResource(R.drawable.meteringdisabledvert);
			meteringButton.setClickable(false);
		} else {
			meteringButton.setClickable(true);
			if (exposureEnabled) {
				meteringButton.setBackgroundResource(R.drawable.meteringonvert);
			} else {
				meteringButton.setBackgroundResource(R.drawable.meteringoffvert);
			}
		}
	}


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
			refreshSlideMenu();
			selectMenuItem(menuId, false);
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
					menuFullScreenSubItemsHeading.setText(getString(R.string.menu_item_title) + " - " + item.getName());
					// Only item 4 gets the last argument set to true. checkedOptions is shared
					// across all lists.
					ConfigSubItemAdapter adapter = new ConfigSubItemAdapter(this, item.getItems(), checkedOptions,
							item.getThemeBackground(), item.getId() == 4);
					adapter.setCallback(this);
					menuList.setAdapter(adapter);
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
			rebuildChoices(value);
			break;
		case 5:
			updateItemParam(value);
			break;
		case 6:
			applyMenuItem(value, false, false, true);
			break;
		// Any action without a case closes the menus and resets the menu state.
		default:
			setMenuPanelVisible(false, true);
			setMenuPanelVisible(false, false);
			menuState = 0;
			applyZoomAndFocus(false, false);
			applySettings(0);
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
				supported = menuItems.get(i).loadParameters(cameraParameters);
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
				this.grayscaleEnabled = true;
				this.filterEnabled = true;
				// Turning details on switches adjustments off, so only one overlay shows at a
				// time.
				this.adjustActive = false;
				this.showAdjustOverlay = false;
				this.showAdjustPanel = false;
			} 
			else 
			{
				detailsActive = false;
				grayscaleEnabled = false;
				filterEnabled = false;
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
						for (int j = 0; j < item.getItems().size(); j++)
						{
							ContentValues values = new ContentValues();
							values.put("active", ((ConfigItem) item.getItems().get(j)).enabled ? 1 : 0);
							String optionId = ((ConfigItem) item.getItems().get(j)).value;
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
							// The database is closed after each update. A failure shows error 5
							// and moves on to the next option.
							if (database.prepareDatabase(false, currentMode) && database.updateEnvironmentVariables(values, rowId))
							{
								database.close();
							}
							else
							{
								database.close();
								showToast(5);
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
	public final int getSeekBarThumb()
	{
		return baseColor;
	}


    // Stores the current settings as an environment; options whose checkbox is unchecked are stored as -1.
    public void environmentsettingsUpdate(View paramView)
    {
        // -1 marks an option left out of the saved environment. Every option in this method uses
        // the same marker, whether it is written as this variable or as the literal.
        int noValue = -1;
        ContentValues localContentValues = new ContentValues();
        // Every environment saved through this method is marked active.
        localContentValues.put("active", Integer.valueOf(1));
        // The description is saved exactly as typed, including an empty string. The same text
        // becomes the label of the matching environment item.
        String localString = ((EditText) findViewById(R.id.slidemenuconfigcomplextext)).getText().toString();
        localContentValues.put("description", localString);
        // The first pass only relabels the in-memory environment list. The settings list is
        // scanned again further down for camera parameters.
        for (int j = 0; j < menuItems.size(); j++) {
            Setting localSetting = (Setting) menuItems.get(j);
            // The setting with id 4 holds one item per environment. The item keyed by the current
            // sceneIndex takes the new description as its text. Only the first id-4 setting and
            // its first matching item are changed. If no key matches, only the stored description
            // changes.
            if (localSetting.getId() == 4) {
                for (int k = 0; k < localSetting.getItems().size(); k++) {
                    // Keys are compared as strings, so sceneIndex is turned into its decimal text
                    // first, for example 1 becomes "1".
                    if (((ConfigItem) localSetting.getItems().get(k)).value.equals(Integer.toString(sceneIndex))) {
                        ((ConfigItem) localSetting.getItems().get(k)).label = localString;
                        break;
                    }
                }
                // Stops after the first setting with id 4, whether or not one of its items
                // matched.
                break;
            }
        }
        // Stores 1 when cameraFacing is 902 and 0 for any other value. Stores -1 when the box is
        // unticked.
        localContentValues.put("modecameraback",
                Integer.valueOf(((CheckBox) findViewById(R.id.evs_cameraback)).isChecked()
                ? cameraFacing == 902 ? 1 : 0 : -1));
        localContentValues.put("menucolor",
                Integer.valueOf(((CheckBox) findViewById(R.id.evs_menucolor)).isChecked() ? menuColor : -1));
        localContentValues.put("zoomviewoptioncrop",
                Integer.valueOf(((CheckBox) findViewById(R.id.evs_switch_crop)).isChecked()
                ? zoomViewOptionCrop ? 1 : 0 : -1));
        localContentValues.put("cropareaon",
                Integer.valueOf(((CheckBox) findViewById(R.id.evs_cropon)).isChecked() ? cropAreaOn ? 1 : 0
                : -1));
        localContentValues.put("focusareaon",
                Integer.valueOf(((CheckBox) findViewById(R.id.evs_focuson)).isChecked()
                ? focusAreaEnabled ? 1 : 0 : -1));
        // The checked variable is reused for every option from here on. In each group it is either
        // forced to true by the group's all-options box or overwritten by the option's own box
        // before the value is put. So an option never takes its state from a box in an earlier
        // group.
        boolean checked = ((CheckBox) findViewById(R.id.evs_meteringon)).isChecked();
        localContentValues.put("meteringareaon", Integer.valueOf(checked ? meteringAreaOn ? 1 : 0 : -1));
        // When all view options are ticked, the individual view boxes are not read. Every view
        // option is then saved from its field.
        boolean viewAll = ((CheckBox) findViewById(R.id.evs_view_alloptions)).isChecked();
        if (viewAll) {
            checked = true;
        }
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_movementsensor)).isChecked();
        }
        localContentValues.put("viewmovementsensor", Integer.valueOf(checked ? viewMovementSensor ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_log)).isChecked();
        }
        // viewlog is saved as 1 or 0 from the field only when its box, or the view all-options
        // box, is ticked.
        localContentValues.put("viewlog", Integer.valueOf(checked ? viewLog ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_zoomoptions)).isChecked();
        }
        localContentValues.put("viewzoomoptions", Integer.valueOf(checked ? viewZoomOptions ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_lightsensor)).isChecked();
        }
        localContentValues.put("viewlightsensor", Integer.valueOf(checked ? viewLightSensor ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_horizon)).isChecked();
        }
        localContentValues.put("viewhorizon", Integer.valueOf(checked ? viewHorizon ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_help)).isChecked();
        }
        localContentValues.put("viewhelp", Integer.valueOf(checked ? viewHelp ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_histogram)).isChecked();
        }
        localContentValues.put("viewhistogram", Integer.valueOf(checked ? viewHistogram ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_imagedetail)).isChecked();
        }
        localContentValues.put("viewimagedetail", Integer.valueOf(checked ? viewImageDetail ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_imageadjust)).isChecked();
        }
        // The image-adjust panel is saved as shown only when image detail is off, so a saved
        // environment never turns both panels on. With both flags true, this stores 0 for image
        // adjust while image detail is stored as 1.
        localContentValues.put("viewimageadjust", Integer.valueOf(checked ? viewImageAdjust && !viewImageDetail ? 1 : 0 : -1));
        if (!viewAll) {
            checked = ((CheckBox) findViewById(R.id.evs_view_focusdistance)).isChecked();
        }
        localContentValues.put("viewfocusdistance", Integer.valueOf(checked ? viewFocusDistance ? 1 : 0 : -1));
        // Mode options work the same way: the all-options box forces every mode value to be saved,
        // and otherwise each option's own box decides.
        boolean modeAll = ((CheckBox) findViewById(R.id.evs_mode_alloptions)).isChecked();
        if (modeAll) {
            checked = true;
        }
        if (!modeAll) {
            checked = ((CheckBox) findViewById(R.id.evs_mode_imagecaptureoption)).isChecked();
        }
        localContentValues.put("modeimagecapturehires", Integer.valueOf(checked ? imageCaptureHiRes ? 1 : 0 : -1));
        if (!modeAll) {
            checked = ((CheckBox) findViewById(R.id.evs_mode_steadyshot)).isChecked();
        }
        localContentValues.put("modesteadyshot", Integer.valueOf(checked ? steadyShot ? 1 : 0 : -1));
        if (!modeAll) {
            checked = ((CheckBox) findViewById(R.id.evs_mode_facedetect)).isChecked();
        }
        // Face detection is saved from its field only when its own box or the mode all-options box
        // is ticked.
        localContentValues.put("modefacedetect", Integer.valueOf(checked ? faceDetect ? 1 : 0 : -1));
        if (!modeAll) {
            checked = ((CheckBox) findViewById(R.id.evs_mode_multishot)).isChecked();
        }
        localContentValues.put("modemultishot", Integer.valueOf(checked ? multiShot ? 1 : 0 : -1));
        if (!modeAll) {
            checked = ((CheckBox) findViewById(R.id.evs_mode_pointfocus)).isChecked();
        }
        localContentValues.put("modepointfocus", Integer.valueOf(checked ? modePointFocus ? 1 : 0 : -1));
        if (!modeAll) {
            checked = ((CheckBox) findViewById(R.id.evs_mode_pointmetering)).isChecked();
        }
        localContentValues.put("modepointmetering", Integer.valueOf(checked ? modePointMetering ? 1 : 0 : -1));
        if (!modeAll) {
            checked = ((CheckBox) findViewById(R.id.evs_mode_imagesaveoption)).isChecked();
        }
        localContentValues.put("modeimagesaveauto", Integer.valueOf(checked ? autoSave ? 1 : 0 : -1));
        if (!modeAll) {
            checked = ((CheckBox) findViewById(R.id.evs_mode_watermark)).isChecked();
        }
        localContentValues.put("modewatermark", Integer.valueOf(checked ? watermark ? 1 : 0 : -1));
        // Interface settings use their own all-options box in the same pattern.
        boolean interfaceAll = ((CheckBox) findViewById(R.id.evs_interfacesettings_alloptions)).isChecked();
        if (interfaceAll) {
            checked = true;
        }
        if (!interfaceAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ifs_cameratype)).isChecked();
        }
        // The column is the inverse of the field: a normal camera type stores 0 and the other type
        // stores 1.
        localContentValues.put("modecameratypetelescope", Integer.valueOf(checked ? cameraTypeNormal ? 0 : 1 : -1));
        if (!interfaceAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ifs_zoompreview)).isChecked();
        }
        localContentValues.put("cameracroppreview", Integer.valueOf(checked ? cameraCropPreview ? 1 : 0 : -1));
        if (!interfaceAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ifs_fullscreen)).isChecked();
        }
        // The full-screen flag is saved as 1 or 0, following the same box rule as the rest of the
        // group.
        localContentValues.put("modefullscreen", Integer.valueOf(checked ? fullScreen ? 1 : 0 : -1));
        if (!interfaceAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ifs_zoommoveoption)).isChecked();
        }
        localContentValues.put("modezoommoverelative", Integer.valueOf(checked ? modeZoomMoveRelative ? 1 : 0 : -1));
        if (!interfaceAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ifs_viewtopmenu)).isChecked();
        }
        localContentValues.put("slidemenutopdisplay", Integer.valueOf(checked ? slideMenuTopDisplay ? 1 : 0 : -1));
        if (!interfaceAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ifs_viewbottonmenu)).isChecked();
        }
        localContentValues.put("slidemenubottomdisplay", Integer.valueOf(checked ? slideMenuBottomDisplay ? 1 : 0 : -1));
        if (!interfaceAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ifs_actionnuttonbottom)).isChecked();
        }
        localContentValues.put("actionbuttonbottom", Integer.valueOf(checked ? actionButtonBottom ? 1 : 0 : -1));
        // Image settings are saved as their plain numbers when ticked, with no 1/0 conversion.
        boolean imageSettingsAll = ((CheckBox) findViewById(R.id.evs_imagesettings_alloptions)).isChecked();
        if (imageSettingsAll) {
            checked = true;
        }
        if (!imageSettingsAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ims_maxpicsize)).isChecked();
        }
        // maxPicSize is saved as it stands under jpegmaxsize. When the box is unticked, -1 is
        // stored in its place.
        localContentValues.put("jpegmaxsize", Integer.valueOf(checked ? maxPicSize : -1));
        if (!imageSettingsAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ims_jpegquality)).isChecked();
        }
        // jpegQuality is saved unchanged when ticked, with no range check here.
        localContentValues.put("jpegquality", Integer.valueOf(checked ? jpegQuality : -1));
        if (!imageSettingsAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ims_rotationadjustment)).isChecked();
        }
        localContentValues.put("rotationadjustment", Integer.valueOf(checked ? rotationAdjustment : -1));
        if (!imageSettingsAll) {
            checked = ((CheckBox) findViewById(R.id.evs_ims_multishotnumber)).isChecked();
        }
        localContentValues.put("multishotnumber", Integer.valueOf(checked ? multiShotNumber : -1));
        // Image adjustment values are saved as their raw numbers, with the all-options box working
        // as in the other groups.
        boolean adjustmentAll = ((CheckBox) findViewById(R.id.evs_imageadjustmentoptions_alloptions)).isChecked();
        if (adjustmentAll) {
            checked = true;
        }
        if (!adjustmentAll) {
            checked = ((CheckBox) findViewById(R.id.evs_iao_hue)).isChecked();
        }
        localContentValues.put("imageadjustmenthue", Integer.valueOf(checked ? hue : -1));
        if (!adjustmentAll) {
            checked = ((CheckBox) findViewById(R.id.evs_iao_saturation)).isChecked();
        }
        localContentValues.put("imageadjustmentsaturation", Integer.valueOf(checked ? saturation : -1));
        if (!adjustmentAll) {
            checked = ((CheckBox) findViewById(R.id.evs_iao_lightvalue)).isChecked();
        }
        localContentValues.put("imageadjustmentlightvalue", Integer.valueOf(checked ? brightnessValue : -1));
        if (!adjustmentAll) {
            checked = ((CheckBox) findViewById(R.id.evs_iao_tonemapping)).isChecked();
        }
        // Tone mapping is the only double in this set, so its left-out marker is -1.0 rather than
        // -1.
        localContentValues.put("imageadjustmenttonemapping", Double.valueOf(checked ? toneMapping : -1.0));
        if (!adjustmentAll) {
            // One box covers both the red tone and its percentage, so the two are always saved or
            // left out together. The green, blue and link-tones pairs below follow the same rule.
            checked = ((CheckBox) findViewById(R.id.evs_iao_redtone)).isChecked();
        }
        localContentValues.put("imageadjustmentredtone", Integer.valueOf(checked ? redTone : -1));
        localContentValues.put("imageadjustmentredtonepercentage", Integer.valueOf(checked ? redTonePercentage : -1));
        if (!adjustmentAll) {
            checked = ((CheckBox) findViewById(R.id.evs_iao_greentone)).isChecked();
        }
        localContentValues.put("imageadjustmentgreentone", Integer.valueOf(checked ? greenTone : -1));
        localContentValues.put("imageadjustmentgreentonepercentage", Integer.valueOf(checked ? greenTonePercentage : -1));
        if (!adjustmentAll) {
            checked = ((CheckBox) findViewById(R.id.evs_iao_bluetone)).isChecked();
        }
        localContentValues.put("imageadjustmentbluetone", Integer.valueOf(checked ? blueTone : -1));
        localContentValues.put("imageadjustmentbluetonepercentage", Integer.valueOf(checked ? blueTonePercentage : -1));
        if (!adjustmentAll) {
            checked = ((CheckBox) findViewById(R.id.evs_iao_linktones)).isChecked();
        }
        // The link flag and its variance share one box, so they are saved or left out together.
        localContentValues.put("imageadjustmentlinkcolortones", Integer.valueOf(checked ? linkColorTones ? 1 : 0 : -1));
        localContentValues.put("imageadjustmentlinkcolortonesvariance", Integer.valueOf(checked ? linkColorTonesVariance : -1));
        // Button placement has no per-position boxes. This one box saves all twenty positions from
        // their fields, or -1 for every one of them.
        boolean placementAll = ((CheckBox) findViewById(R.id.evs_buttonplacement_alloptions)).isChecked();
        // Each position value is copied straight from its field, without checking it.
        localContentValues.put("slidemenutopposition1content", Integer.valueOf(placementAll ? slideMenuTop1Content : -1));
        localContentValues.put("slidemenutopposition2content", Integer.valueOf(placementAll ? hueValue2 : -1));
        localContentValues.put("slidemenutopposition3content", Integer.valueOf(placementAll ? edgeValue : -1));
        localContentValues.put("slidemenutopposition4content", Integer.valueOf(placementAll ? noiseValue : -1));
        localContentValues.put("slidemenubottomposition1content", Integer.valueOf(placementAll ? bottomSlot1 : -1));
        localContentValues.put("slidemenubottomposition2content", Integer.valueOf(placementAll ? bottomSlot2 : -1));
        localContentValues.put("slidemenubottomposition3content", Integer.valueOf(placementAll ? blurValue : -1));
        localContentValues.put("slidemenubottomposition4content", Integer.valueOf(placementAll ? bottomSlot4 : -1));
        localContentValues.put("slidemenuof1position1content", Integer.valueOf(placementAll ? of1Value1 : -1));
        localContentValues.put("slidemenuof1position2content", Integer.valueOf(placementAll ? contourValue : -1));
        localContentValues.put("slidemenuof1position3content", Integer.valueOf(placementAll ? of1Value3 : -1));
        localContentValues.put("slidemenuof1position4content", Integer.valueOf(placementAll ? of1Value4 : -1));
        localContentValues.put("slidemenuof2position1content", Integer.valueOf(placementAll ? of2Value1 : -1));
        localContentValues.put("slidemenuof2position2content", Integer.valueOf(placementAll ? negativeValue : -1));
        localContentValues.put("slidemenuof2position3content", Integer.valueOf(placementAll ? aquaValue : -1));
        localContentValues.put("slidemenuof2position4content", Integer.valueOf(placementAll ? blackboardValue : -1));
        localContentValues.put("slidemenuof3position1content", Integer.valueOf(placementAll ? of3Value1 : -1));
        localContentValues.put("slidemenuof3position2content", Integer.valueOf(placementAll ? embossValue : -1));
        localContentValues.put("slidemenuof3position3content", Integer.valueOf(placementAll ? mosaicValue : -1));
        localContentValues.put("slidemenuof3position4content", Integer.valueOf(placementAll ? of3Value4 : noValue));
        // Camera parameters follow a different rule from the options above. An unticked parameter
        // is not put at all, so its key is absent from the values rather than set to -1. A ticked
        // parameter stores the selected key when the setting is available, and an empty string
        // when it is not.
        boolean parametersAll = ((CheckBox) findViewById(R.id.evs_cameraparameteroptions_alloptions)).isChecked();
        for (int j = 0; j < menuItems.size(); j++) {
            Setting localSetting = (Setting) menuItems.get(j);
            // Only settings in categories 1 to 4 are looked at. A setting in any other category,
            // or with an id not listed below, adds nothing. If two settings share an id, the later
            // one's key replaces the earlier one, because put overwrites an existing key.
            if (localSetting.getType() == 4 || localSetting.getType() == 3 || localSetting.getType() == 2
                    || localSetting.getType() == 1) {
                switch (localSetting.getId()) {
                    case 20:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_focus)).isChecked()) {
                            break;
                        }
                        // The empty string stands for an unavailable setting and is kept apart
                        // from the -1 used for unticked options above.
                        localContentValues.put("paramvaluefocus", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 21:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_flash)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvalueflash", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 22:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_scene)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluescene", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 23:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_wb)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluewb", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 24:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_effects)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvalueeffects", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 40:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv1)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv1", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 41:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv2)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv2", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 42:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv3)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv3", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 43:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv4)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv4", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 44:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv5)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv5", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 45:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv6)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv6", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 46:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv7)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv7", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 47:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv8)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv8", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 48:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv9)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv9", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 49:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cv10)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecv10", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 70:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_exposure)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvalueexposure", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 90:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr1)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr1", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 91:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr2)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr2", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 92:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr3)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr3", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 93:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr4)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr4", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 94:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr5)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr5", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 95:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr6)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr6", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 96:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr7)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr7", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 97:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr8)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr8", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 98:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr9)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr9", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    case 99:
                        if (!parametersAll && !((CheckBox) findViewById(R.id.evs_cpo_cr10)).isChecked()) {
                            break;
                        }
                        localContentValues.put("paramvaluecr10", localSetting.isActive() ? localSetting.getSelectedValue() : "");
                        break;
                    default:
                        break;
                }
            }
        }
        // The update is tried only when preparing the database for currentMode succeeds, and it
        // targets the row for sceneIndex. If either call returns false, toast 5 is shown instead.
        if (this.database.prepareDatabase(false, this.currentMode)
                && this.database.updateEnvironmentVariables(localContentValues, this.sceneIndex)) {
            // The database is closed only after the update returns true.
            this.database.close();
        } else {
            // Also shown when preparation fails, because the update is then never attempted.
            showToast(5);
        }
        // This runs whether or not the save succeeded, so the overlay is reset in both cases.
        setTouchOverlay(0);
    }


    public void exposureLock(View v) {
        // Without an open camera and its parameters the press is ignored and the lock state does
        // not change.
        if ((camera != null) && (cameraParameters != null)) {
            exposureLocked = !exposureLocked;
            if (exposureLocked) {
                adjustButtonA.setBackgroundResource(lockOnDrawable);
                adjustButtonC.setBackgroundResource(lockOnDrawable);
            } else {
                adjustButtonA.setBackgroundResource(lockOffDrawable);
                adjustButtonC.setBackgroundResource(lockOffDrawable);
            }
            cameraParameters.setAutoExposureLock(exposureLocked);
            try {
                // setParameters can throw RuntimeException when the camera rejects the parameters.
                // The failure is shown as a toast, and the new lock flag and icons are kept.
                camera.setParameters(cameraParameters);
            } catch (RuntimeException e) {
                showToast(12);
            }
            SurfaceTextureHandler.refreshFromParameters(previewController);
        }
    }


    @Override
    public final int getResetButtonBackground() {
        return exposureLockDrawableOn;
    }


    public void focusArea(View v) {
        if (focusAreaEnabled) {
            focusAreaEnabled = false;
        } else {
            focusAreaEnabled = true;
        }
        updateFocusButton();
    }


    public void focus_Picture(View v) {
        // Autofocus runs only when autoFocusAvailable is set and the mode is 1. Other modes ignore
        // the press.
        if (camera != null && autoFocusAvailable) {
            switch (adjustMode) {
                case 1:
                    focusState = 2;
                    if (camera != null) {
                        camera.autoFocus(autoFocusListener);
                    }
                    focusButton.setBackgroundResource(R.xml.focusing);
                    // The cast needs R.xml.focusing to inflate as an AnimationDrawable. Any other
                    // drawable throws ClassCastException here.
                    focusAnimation = (AnimationDrawable) focusButton.getBackground();
                    focusAnimation.start();
                    break;
                default:
                    break;
            }
        }
    }


    public void helpOpen(View view) {
        helpOpen(view.getId());
    }


    public void iaProgressUpdate(View view) {
        // Each minus or plus button moves its seek bar by one step through the same setter the
        // stored sets use. The value passed can be one below 0 or one above the bar's maximum,
        // because this method does not clamp it.
        switch (view.getId()) {
            case R.id.hueminus: {
                setZoomProgress(true, hueSeekBar.getProgress() - 1);
                break;
            }
            case R.id.hueplus: {
                setZoomProgress(true, hueSeekBar.getProgress() + 1);
                break;
            }
            case R.id.satminus: {
                applyBrightness(true, saturationSeekBar.getProgress() - 1);
                break;
            }
            case R.id.satplus: {
                applyBrightness(true, saturationSeekBar.getProgress() + 1);
                break;
            }
            case R.id.lightnessminus: {
                applySaturation(true, lightnessSeekBar.getProgress() - 1);
                break;
            }
            case R.id.lightnessplus: {
                applySaturation(true, lightnessSeekBar.getProgress() + 1);
                break;
            }
            case R.id.tmminus: {
                setToneMapProgress(true, toneMapSeekBar.getProgress() - 1);
                break;
            }
            case R.id.tmplus: {
                setToneMapProgress(true, toneMapSeekBar.getProgress() + 1);
                break;
            }
            case R.id.trminus: {
                setExposure(true, exposureBar.getProgress() - 1);
                break;
            }
            case R.id.trplus: {
                setExposure(true, exposureBar.getProgress() + 1);
                break;
            }
            case R.id.tgminus: {
                setTintLevel(true, tintBar.getProgress() - 1);
                break;
            }
            case R.id.tgplus: {
                setTintLevel(true, tintBar.getProgress() + 1);
                break;
            }
            case R.id.tbminus: {
                setScale(true, toneBlueSeekBar.getProgress() - 1);
                break;
            }
            case R.id.tbplus: {
                setScale(true, toneBlueSeekBar.getProgress() + 1);
                break;
            }
            default:
                break;
        }
    }


    public void imageadjustmentApply(View view) {
        // imageAdjustmentReview decides which stored set receives the bar values: true writes the
        // first set, false the second.
        if (imageAdjustmentReview) {
            hue = hueSeekBar.getProgress();
            saturation = saturationSeekBar.getProgress();
            brightnessValue = lightnessSeekBar.getProgress();
            presetZoomA = toneMapSeekBar.getProgress();
            DecimalFormat dec = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
            // Progress above 1 maps to a gamma of 1.0 and up in steps of 0.1
            if (presetZoomA <= 1) {
                gammaA = presetZoomA;
            } else {
                // Formatting to "#.#" and parsing back rounds the result to one decimal: progress
                // 2 gives 0.2 - 0.1 + 1 = 1.1, and progress 10 gives 1.9. Progress 0 and 1 are
                // stored unchanged.
                gammaA = Double.valueOf(dec.format(presetZoomA / 10 - 0.1 + 1));
            }
            hueA = exposureBar.getProgress();
            greenTone = tintBar.getProgress();
            blueTone = toneBlueSeekBar.getProgress();
            presetTintA = blueSeekBar.getProgress();
            cropXA = greenSeekBar.getProgress();
            antibanding = blueSeekBar2.getProgress();
            colorEffect = levelBar.getProgress();
        } else {
            brightnessB = hueSeekBar.getProgress();
            contrastB = saturationSeekBar.getProgress();
            lightnessMulti = lightnessSeekBar.getProgress();
            presetZoomB = toneMapSeekBar.getProgress();
            DecimalFormat dec = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
            if (presetZoomB <= 1) {
                gammaB = presetZoomB;
            } else {
                gammaB = Double.valueOf(dec.format(presetZoomB / 10 - 0.1 + 1));
            }
            hueB = exposureBar.getProgress();
            presetHueB = tintBar.getProgress();
            noiseB = toneBlueSeekBar.getProgress();
            presetTintB = blueSeekBar.getProgress();
            cropXB = greenSeekBar.getProgress();
            cropYB = blueSeekBar2.getProgress();
            flagSetB = levelBar.getProgress();
        }

        updateInfoText("");

        runImageAdjust();
    }


    public void imageadjustmentReset(View view) {
        restorePresets(false);
    }


    public void imageadjustmentReview(View view) {
        // Turning adjustment preview off clears adjustFlagH, puts back the unadjusted bitmap
        // scaled to the preview size in mode 4, and stops a running adjustment task. Turning it on
        // starts a new adjustment.
        adjustActive = !adjustActive;
        findViewById(R.id.imageadjustmentincludeicon).setBackgroundResource(adjustActive ? adjustIconOn : adjustIconOff);
        if (!adjustActive) {
            adjustFlagH = false;
            if (adjustMode == 4 && currentBitmap != null) {
                mainImageView.setImageBitmap(Bitmap.createScaledBitmap(currentBitmap, previewWidth, previewHeight, true));
            }
            // Only a task that is running and not yet cancelled gets cancelled, with interruption
            // allowed. setBackgroundResource(0) removes the focusImage background.
            if (adjustTask != null && adjustTask.getStatus() == AsyncTask.Status.RUNNING && !adjustTask.isCancelled()) {
                focusImage.setBackgroundResource(0);
                adjustTask.cancel(true);
            }
        } else {
            runImageAdjust();
        }
    }


    public void imageadjustmentSave(View view) {
        imageAdjustmentSaving = true;
        save_Picture(null);
    }


    public void imageadjustmentSave_Review(View view) {
        // A null view only refreshes the panel without switching the stored set
        if (view != null) {
            imageAdjustmentReview = !imageAdjustmentReview;
        }
        iaSaveReviewToggleIcon.setBackgroundResource(imageAdjustmentReview ? accentColor : dimColor);
        // The adjust button shows the link flag of the set on display: gpsEnabled for the first
        // set, linkColorToneSetMulti for the second.
        adjustButton.setBackgroundResource(((imageAdjustmentReview && gpsEnabled) || (!imageAdjustmentReview && linkColorToneSetMulti)) ? adjustIconOn : adjustIconOff);
        // The label of the active set is bold, black and size 9, and the other is plain, white and
        // size 6.
        if (imageAdjustmentReview) {
            iaSaveToggleText.setTypeface(null, Typeface.BOLD);
            iaSaveToggleText.setTextColor(Color.BLACK);
            iaSaveToggleText.setTextSize(9);
            statusText.setTypeface(null, Typeface.NORMAL);
            statusText.setTextColor(Color.WHITE);
            statusText.setTextSize(6);
        } else {
            iaSaveToggleText.setTypeface(null, Typeface.NORMAL);
            iaSaveToggleText.setTextColor(Color.WHITE);
            iaSaveToggleText.setTextSize(6);
            statusText.setTypeface(null, Typeface.BOLD);
            statusText.setTextColor(Color.BLACK);
            statusText.setTextSize(9);
        }

        // Loads the stored set into the bars through the same setters. presetZoomA and presetZoomB
        // are only ever assigned bar progress, so the int cast loses nothing.
        if (imageAdjustmentReview) {
            this.setZoomProgress(true, hue);
            this.applyBrightness(true, saturation);
            this.applySaturation(true, brightnessValue);
            this.setToneMapProgress(true, (int) presetZoomA);
            this.setExposure(true, hueA);
            this.setTintLevel(true, greenTone);
            this.setScale(true, blueTone);
            this.setSaturation(true, presetTintA);
            this.setSecondLevel(true, cropXA);
            this.setThirdLevel(true, antibanding);
            this.setLevelPercent(true, colorEffect);
        } else {
            this.setZoomProgress(true, brightnessB);
            this.applyBrightness(true, contrastB);
            this.applySaturation(true, lightnessMulti);
            this.setToneMapProgress(true, (int) presetZoomB);
            this.setExposure(true, hueB);
            this.setTintLevel(true, presetHueB);
            this.setScale(true, noiseB);
            this.setSaturation(true, presetTintB);
            this.setSecondLevel(true, cropXB);
            this.setThirdLevel(true, cropYB);
            this.setLevelPercent(true, flagSetB);
        }

        updateInfoText("");

        // The preview is recomputed only while adjustment preview is on.
        if (adjustActive) {
            runImageAdjust();
        }
    }


    public void lightMetering(View view) {
        exposureEnabled = !exposureEnabled;
        updateMeteringButton();
    }


    public void linkTone(View view) {
        // Toggles the link flag of the set currently displayed, matching the adjust button state
        // set in imageadjustmentSave_Review.
        if (imageAdjustmentReview) {
            gpsEnabled = !gpsEnabled;
        } else {
            linkColorToneSetMulti = !linkColorToneSetMulti;
        }

        updateColorPreview();
    }


    public void multishot_Multiplier(View view) {
        // Outside multishot mode the press changes nothing.
        if (multiShotEnabled) {
            // Cycles through 5, 10, 15, 20, 25
            if (multishotCount < 25) {
                multishotCount += 5;
            } else {
                multishotCount = 5;
            }
            multishotButton.setText(Integer.toString(multishotCount));
            multishotButtonBottom.setText(Integer.toString(multishotCount));
        }
    }


    /**
     * Only the slidemenuconfignonebutton view triggers setRange(0, true). Other views are ignored.
     */
    public void notificationConfigNone(View view) {
        if (view.getId() == R.id.slidemenuconfignonebutton) {
            onOptionSelected(0, 1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // The superclass sees the result only when handleVerifyResult returns true.
        if (handleVerifyResult(requestCode, resultCode, imageReturnedIntent)) {
            super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        }
    }


    @Override
    public void onBackPressed() {
        // menuState is reset to 0 only when this flag ends up false. That happens in states 2, 4
        // and 5 and in every state not handled below, while state 3 keeps its step back to 2.
        boolean resetMenuState = true;
        boolean finishActivity;
        // An open help screen is closed first, and that press never finishes the activity.
        if (helpVisible) {
            helpVisible = !helpVisible;
            findViewById(R.id.helpScreenLayout).setEnabled(helpVisible);
            findViewById(R.id.helpScreenLayout).setVisibility(View.INVISIBLE);
            finishActivity = false;
        } else {
            // This is decided before the panels are hidden, so a press that closes a menu or the
            // bottom panel does not also leave the activity.
            finishActivity = !menuOpen && !bottomPanelShown;
            setMenuPanelVisible(false, true);
            setMenuPanelVisible(false, false);
            if (viewFlipper3.getDisplayedChild() != 0) {
                finishActivity = false;
            }
            setTouchOverlay(0);
            if (menuState != 0) {
                finishActivity = false;
            }
            // State 1 also reaches the final else below, so the configuration layout is hidden and
            // menuState returns to 0.
            if (menuState == 1) {
                handleMenuAction(920);
            }
            // Step back one menu level, or close the configuration layout
            if (menuState == 3) {
                menuState = 2;
                bottomFlipper2.setDisplayedChild(1);
                menuList.setAdapter(bottomMenuAdapter);
                bottomFlipper2.setDisplayedChild(1);
            } else if (menuState == 2) {
                handleMenuAction(921);
                resetMenuState = false;
            } else if (menuState == 4) {
                handleMenuAction(922);
                resetMenuState = false;
            } else if (menuState == 5) {
                handleMenuAction(923);
                resetMenuState = false;
            } else {
                fullscreenConfigLayout.setEnabled(false);
                fullscreenConfigLayout.setVisibility(View.GONE);
                resetMenuState = false;
            }
            if (!resetMenuState) {
                menuState = 0;
            }
        }
        if (finishActivity) {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean refresh = false;
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.cameraback:
                handleMenuAction(902);
                break;
            case R.id.camerafront:
                handleMenuAction(901);
                break;
            // The colors map to 0 through 7. Each one sets refresh so that resetSettings runs once
            // after the switch.
            case R.id.menucolornone:
                menuColor = 0;
                refresh = true;
                break;
            case R.id.menucolorblank:
                menuColor = 1;
                refresh = true;
                break;
            case R.id.menucolorblue:
                menuColor = 2;
                refresh = true;
                break;
            case R.id.menucolorgreen:
                menuColor = 3;
                refresh = true;
                break;
            case R.id.menucolororange:
                menuColor = 4;
                refresh = true;
                break;
            case R.id.menucolorpink:
                menuColor = 5;
                refresh = true;
                break;
            case R.id.menucolorpurple:
                menuColor = 6;
                refresh = true;
                break;
            case R.id.menucolorred:
                menuColor = 7;
                refresh = true;
                break;
            case R.id.menucustomsettingsgroup: {
                // Opening the submenu is posted to this thread's Handler with no delay, so it runs
                // after this callback returns rather than inside it.
                new Handler().postDelayed(new SettingConfigMenuOpener(this), 0L);
                break;
            }
            case R.id.menuenvironmentsetupgroup: {
                new Handler().postDelayed(new EnvironmentSetupMenuOpener(this), 0L);
                break;
            }
            case R.id.menuloaddefault: {
                new Handler().postDelayed(new LoadDefaultSureMenuOpener(this), 0L);
                break;
            }
            case R.id.buttonplacement:
                handleMenuAction(920);
                break;
            case R.id.menuconfigurebgcolor: {
                new Handler().postDelayed(new ColorMenuOpener(this), 0L);
                break;
            }
            case R.id.menusaveenvironment:
                handleMenuAction(929);
                break;
            case R.id.loaddefaultsure: {
                new Handler().postDelayed(new LoadDefaultSureMenu2Opener(this), 0L);
                break;
            }
            case R.id.loaddefaultsureno:
            case R.id.loaddefaultsureno2:
                showToast(10);
                break;
            case R.id.loaddefaultsure2:
                handleMenuAction(925);
                break;
            case R.id.camerasubmenu: {
                new Handler().postDelayed(new CameraSubmenuOpener(this), 0L);
                break;
            }
            case R.id.overflowsubmenu:
                handleMenuAction(910);
                break;
            case R.id.menusetupsubmenu: {
                new Handler().postDelayed(new CustomSettingsMenuOpener(this), 0L);
                break;
            }
            case R.id.helpmenu:
                helpOpen(item.getItemId());
                break;
            case R.id.upgrademenu: {
                new Handler().postDelayed(new UpgradeMenuOpener(this), 0L);
                break;
            }
            case R.id.menuconfigure:
                handleMenuAction(921);
                break;
            case R.id.menuconfigurecustomgroup:
                handleMenuAction(922);
                break;
            case R.id.menuconfigurecustomrange:
                handleMenuAction(923);
                break;
            case R.id.menusavecustom:
                handleMenuAction(927);
                break;
            case R.id.menuloadsaved:
                handleMenuAction(926);
                break;
            case R.id.validatelicenseid:
                handleMenuAction(931);
                break;
            case R.id.purchaselicenseid:
                handleMenuAction(932);
                break;
            case R.id.purchaceiawmaddonid:
                handleMenuAction(934);
                break;
            case R.id.purchaceprocaidsaddonid:
                handleMenuAction(935);
                break;
            case R.id.purchacecustmenuaddonid:
                handleMenuAction(936);
                break;
            case R.id.purchaceenvaddonid:
                handleMenuAction(937);
                break;
            default:
                // Unhandled items return false so that normal context menu processing can continue
                // elsewhere.
                result = false;
                break;
        }
        if (refresh) {
            resetSettings();
        }

        return result;
    }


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

		Thread.setDefaultUncaughtExceptionHandler(crashHandler);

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

		previewFrameCallback = new PreviewFrameCallback(this, (byte) 0);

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

		previewController = new SurfaceTextureHandler(this);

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
		((Button) findViewById(R.id.slidemenubuttontopoverflow3position1))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopoverflow3position2))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopoverflow3position3))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttontopoverflow3position4))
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
		((Button) findViewById(R.id.slidemenubuttonbottomoverflow3position1))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomoverflow3position2))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomoverflow3position3))
				.setOnLongClickListener(longClickListener);
		((Button) findViewById(R.id.slidemenubuttonbottomoverflow3position4))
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
		autoFocusListener = new AutoFocusListener(this);

		// Preview methods require a camera, make sure the device has a camera

		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {

			showToast(1);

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
				showToast(1);
				cameraFacing = 0;
			}
		}

		// Only enable autofocus if the camera supports it

		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
			autoFocusAvailable = true;
			modeFocusInfinity = true;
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
		// listener is never enabled and orientationAvailable is not set here.
		if (orientationListener.canDetectOrientation()) {
			orientationListener.enable();
			orientationAvailable = true;
		}

		faceDetectionListener = new FaceDetectionHandler(this);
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
					.add(new MenuItem2(getString(CameraConstants.themeNameResId(i)), CameraConstants.getSelectedBackground(i)));
		}

		// The bound is also inclusive here, so MAX_ICON + 1 entries are added.
		for (int i = 0; i <= CameraConstants.MAX_ICON; i++) {
			selectedOptions
					.add(new MenuItem2(getString(CameraConstants.iconNameResId(i)), CameraConstants.getIconResource(i)));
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
		// Attaches the preview controller to the texture view in use.
		updatePreviewVisibility();
		serviceConnection = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder service) {
				billingService = CameraController.asInterface(service);
				serviceConnected = billingAvailable = billingService != null;
			}

			public void onServiceDisconnected(ComponentName name) {
				billingService = null;
				serviceConnected = false;
			}
		};
		bindService(new Intent(CameraController.class.getName()).setPackage(getPackageName()), serviceConnection, BIND_AUTO_CREATE);
	}

	/**
	 * Inflates the menu resource that matches the view's id and keeps a reference to it. A view id
	 * not listed here leaves the menu as the superclass built it.
	 */
	@Override
	public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The window builds every context menu in one reused menu, so the menus opened before are gone.
		optionsMenu = colorContextMenu = licenseMenu = null;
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
		// onPause disables the orientation listener only while a camera is open.
		orientationListener.disable();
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
			// The orientation listener is disabled only when a camera was open and orientationAvailable
			// is set.
			if(orientationAvailable)orientationListener.disable();
		}
		
		// Each sensor is unregistered only if its flag shows the listener was registered on it.
		if (sensorManager!=null){
			if(accelerometerActive){
				sensorManager.unregisterListener(menuAdapter2 ,accelerometer);
			}
			
			if(lightSensorActive){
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
			bottomMenuVisible = false;
			standardCameraType = true;

			mainTextureLayout = true;
			actionButtonBottom = false;
			zoomPreviewEnabled = false;

			sidePanelEnabled = false;
		}
		
		// Picked after the edit-mode override, so edit mode always yields the camera label.
		if (standardCameraType)
		{
			modeLabel = getString(R.string.mode_camera);
		} else {
			modeLabel = getString(R.string.mode_telescope);
		}
		
		multishotButton.setVisibility(multiShotEnabled ? View.VISIBLE : View.INVISIBLE);
		multishotButton.setEnabled(multiShotEnabled);

		multishotButtonBottom.setVisibility(multiShotEnabled ? View.VISIBLE : View.INVISIBLE);
		multishotButtonBottom.setEnabled(multiShotEnabled);

		secondaryHorizonSurface.setHidden(!burstEnabled);
		horizonPreviewFull.setHidden(!burstEnabled);
		cameraPreviewImageSmallHorizon.setHidden(!burstEnabled);

		// GONE rather than INVISIBLE, so a hidden histogram takes no layout space.
		histogram.setVisibility(histogramVisible == true ? View.VISIBLE : View.GONE);
  		histogram.setEnabled(histogramVisible);	
  		
  		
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
					surfaceSwitcher.setEnabled(true);
				} else {
					verticalSeekBar.setVisibility(View.VISIBLE);
					verticalSeekBar.setEnabled(true);
					zoomOptionsRelative.setVisibility(View.GONE);
					zoomOptionsRelative.setEnabled(false);
					surfaceSwitcher.setEnabled(false);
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
				surfaceSwitcher.setEnabled(true);
			} else {
				verticalSeekBar.setVisibility(View.VISIBLE);
				verticalSeekBar.setEnabled(true);
				zoomOptionsRelative.setVisibility(View.GONE);
				zoomOptionsRelative.setEnabled(false);
				surfaceSwitcher.setEnabled(false);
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
		// replaced here. mainTextureLayout is read before the camera type check below may clear
		// it, so that change only counts on the next pass.
		if (mainTextureLayout || standardCameraType == false || editMode)
		{
			sidePanelEnabled = false;
		} else {
			sidePanelEnabled = true;
		}
		
		// Either movement flag is enough to show the sensors, but adjust mode 4 hides them
		// regardless.
		if ((movementSensorVisible == false && steadyShot == false) || adjustMode == 4)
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
		if (statusLogVisible == true && adjustMode != 4)
		{
			statusText2.setVisibility(View.VISIBLE);
		} else {
			statusText2.setVisibility(View.INVISIBLE);
		}
		// The light value needs both a light sensor and levelIndicator.
		if (lightSensorActive)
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
		// The telescope type also turns off the main texture layout. The zoom and side
		// panel checks above read this flag earlier in the method.
		if (standardCameraType)
		{
			cameraModeEnabled = true;
		} else {
			cameraModeEnabled = false;
			mainTextureLayout = false;
		}
		slideMenuTop.setEnabled(topMenuVisible);
		slideMenuTop.setVisibility(topMenuVisible ? View.VISIBLE : View.INVISIBLE);
		bottomMenuBar.setEnabled(bottomMenuVisible);
		bottomMenuBar.setVisibility(bottomMenuVisible ? View.VISIBLE : View.INVISIBLE);
		// A shown bottom menu or edit mode always puts the action buttons in the middle layout.
		if ((bottomMenuVisible || editMode))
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
		locklayout_bottom.setEnabled(editMode);
		locklayout_bottom.setVisibility(editMode ? View.VISIBLE : View.GONE);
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
			// Equivalent to "telescope type, or zoom preview on". For example, the standard camera
			// type with zoom preview off disables the controls and clears all details and adjust
			// state.
			if ((standardCameraType && zoomPreviewEnabled) || standardCameraType == false)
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
		// Null entries are skipped. Every other element must be a Setting or the cast throws.
		// Only available entries rebind their views.
		for (int i = 0; i < menuItems.size(); i++)
		{
			if (menuItems.get(i) != null)
			{
				if (((Setting) menuItems.get(i)).isActive())
				{
					((Setting) menuItems.get(i)).updateViews();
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


    /**
     * Several tone sliders ignore progress and pass (false, 0) to their handler.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.zoomoptionsSeekBar:
                setZoom(progress);
                break;
            case R.id.zoomSeekBar:
                // Each zoom slider step shrinks the view by 0.0435 of full size, floored at 0.174.
                // For example, progress 10 gives 1 - 0.435 = 0.565, while progress 19 would give
                // 0.1735 and is held at 0.174.
                if (1.0d - (((double) progress) * 0.0435d) < 0.174d) {
                    zoomFactor = 0.174d;
                } else {
                    zoomFactor = 1.0d - (((double) progress) * 0.0435d);
                }
                // The exposure and focus windows follow the zoom slider only while they are
                // enabled and the camera supports them. Otherwise they keep their own factor.
                if (this.exposureEnabled && isMeteringAvailable()) {
                    exposureFactor = 1.0d - (((double) progress) * 0.0435d);
                }
                if (this.focusAreaEnabled && isFocusAvailable()) {
                    focusFactor = 1.0d - (((double) progress) * 0.0435d);
                }
                applyZoomAndFocus(false, false);
                break;
            case R.id.slidemenuhue:
                setZoomProgress(false, 0);
                break;
            case R.id.slidemenusaturation:
                applyBrightness(false, 0);
                break;
            case R.id.slidemenulightness:
                applySaturation(false, 0);
                break;
            case R.id.slidemenutone_mapping:
                setToneMapProgress(false, 0);
                break;
            case R.id.slidemenutone_blue:
                // The blue tone slider also runs the red percentage handler.
                setScale(false, 0);
                // no break: the red percentage handler runs as well
            case R.id.slidemenutone_redpercentage:
                setSaturation(false, 0);
                break;
            case R.id.slidemenutone_red:
                setExposure(false, 0);
                break;
            case R.id.slidemenutone_greenpercentage:
                setSecondLevel(false, 0);
                break;
            case R.id.slidemenutone_green:
                setTintLevel(false, 0);
                break;
            case R.id.slidemenutone_bluepercentage:
                setThirdLevel(false, 0);
                break;
            case R.id.slidemenulinkcolortonevariance:
                setLevelPercent(false, 0);
                break;
            case R.id.slidemenupicsize:
                showPictureSize(progress);
                break;
            case R.id.slidemenujpegquality:
                setQualityStep(progress);
                break;
            case R.id.slidemenurotationadjustment:
                showRotationAdjustment(progress);
                break;
            case R.id.slidemenumultishot:
                setMultishotLevel(progress);
                break;
            default:
                break;
        }
    }


    protected void onResume() {
        // The camera is rebuilt only when it was released and had been started before. A first
        // resume before startup does nothing here.
        if (this.camera == null) {
            this.previewImage.invalidate();
            if (this.cameraStarted) {
                // A cameraFacing value of 901 selects the front camera. Any other value selects
                // the back camera.
                this.cameraId = findCameraId(this.cameraFacing == 901);
                this.cameraLabel = this.cameraFacing == 901 ? getString(R.string.camera_front) : getString(R.string.camera_back);
                this.previewController.reconfigureCamera(true, false);
                this.sensorManager = (SensorManager) getSystemService("sensor");
                // Sensor type 1 is the accelerometer and type 5 the light sensor, both at the game
                // delay rate. A failed registration is undone, and the flag records whether events
                // will arrive.
                this.accelerometer = this.sensorManager.getDefaultSensor(1);
                this.accelerometerActive = this.sensorManager.registerListener(this.menuAdapter2, this.accelerometer, 1);
                if (!this.accelerometerActive) {
                    this.sensorManager.unregisterListener(this.menuAdapter2, this.accelerometer);
                }
                this.lightSensor = this.sensorManager.getDefaultSensor(5);
                this.lightSensorActive = this.sensorManager.registerListener(this.menuAdapter2, this.lightSensor, 1);
                if (!this.lightSensorActive) {
                    this.sensorManager.unregisterListener(this.menuAdapter2, this.lightSensor);
                }
                // The orientation listener runs only when orientation can be detected.
                if (this.orientationAvailable) {
                    this.orientationListener.enable();
                }
            }
        }
        super.onResume();
    }


    /**
     * The scanner connection is disconnected and released on both paths, including when starting
     * the viewer throws. A later openGallery then begins with no live connection.
     */
    public void onScanCompleted(String path, Uri uri) {
        if (uri != null) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(uri);
                startActivity(intent);
            } catch (Throwable th) {
                this.mediaScanner.disconnect();
                this.mediaScanner = null;
                throw th;
            }
        }
        this.mediaScanner.disconnect();
        this.mediaScanner = null;
    }


    public void onStartTrackingTouch(SeekBar seekBar) {
    }


    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    public void openGallery(View view) {
        // Images live in an EMCCamera folder under external storage. The folder is created when
        // missing, so the listing below can run.
        String path = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString())).append("/EMCCamera/").toString();
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        String[] list = f.list();
        if (list != null && list.length > 0) {
            // Names carry the save time and the burst index. A one-digit index sorts as two digits,
            // so _10 follows _9 and the last name in sorted order is the file written last,
            // passed on for scanning. An empty or unreadable directory shows toast 17 instead.
            Arrays.sort(list, new Comparator<String>() {
                public int compare(String a, String b) {
                    return a.replaceAll("_(\\d)(?=[._])", "_0$1").compareTo(b.replaceAll("_(\\d)(?=[._])", "_0$1"));
                }
            });
            this.extraInfo = new StringBuilder(String.valueOf(path)).append(list[list.length - 1]).toString();
            showToast(16);
            // Any earlier connection is closed first, so at most one scanner connection is held at
            // a time.
            if (this.mediaScanner != null) {
                this.mediaScanner.disconnect();
            }
            this.mediaScanner = new MediaScannerConnection(this, this);
            this.mediaScanner.connect();
            return;
        }
        showToast(17);
    }


    public void picsizeNext(View view) {
        // The index stays within 0 to size-1 of the size list. The camera is reconfigured before
        // zoom and focus are reapplied, so the new size is in effect first.
        if (this.mediaPaths != null && this.maxPicSize < this.mediaPaths.size() - 1) {
            this.pictureSizeIndex = ++this.maxPicSize;
            this.pictureSize = (Camera.Size) this.mediaPaths.get(this.maxPicSize);
            this.previewController.reconfigureCamera(true, false);
            applyZoomAndFocus(false, true);
        }
    }


    public void picsizePrev(View view) {
        if (this.mediaPaths != null && this.maxPicSize > 0) {
            this.pictureSizeIndex = --this.maxPicSize;
            this.pictureSize = (Camera.Size) this.mediaPaths.get(this.maxPicSize);
            this.previewController.reconfigureCamera(true, false);
            applyZoomAndFocus(false, true);
        }
    }


    public void picsizeUpdate(View view) {
        this.pictureSizeIndex = this.maxPicSize = this.seekBar.getProgress();
        if (this.mediaPaths != null && this.mediaPaths.size() >= this.maxPicSize) {
            this.pictureSize = (Camera.Size) this.mediaPaths.get(this.maxPicSize);
            // The quality slider maps linearly: progress 0 gives 50, and progress 5 gives 100.
            this.jpegQuality = (this.jpegQualitySeekBar.getProgress() * 10) + 50;
            this.rotationAdjustment = this.qualitySeekBar.getProgress();
            // An aspect ratio entry of 1 is shown as 16:9. Any other value is shown as 4:3.
            String aspectText = new StringBuilder("\n").append(getString(R.string.aspectratioshort)).append(" ").append(((Integer) this.aspectRatios.get(this.maxPicSize)).intValue() == 1 ? getString(R.string.aspectratio16_9) : getString(R.string.aspectratio4_3)).toString();
            String qualityText = new StringBuilder("\n").append(getString(R.string.jpegqualityshort)).append(" ").append(this.jpegQuality).toString();
            String rotationText = new StringBuilder("\n").append(getString(R.string.rotationshort)).append(" ").toString();
            // Rotation steps 0 to 3 stand for 0, 90, 180 and 270 degrees. Any other value leaves
            // only the label.
            if (this.rotationAdjustment == 0) {
                rotationText = new StringBuilder(String.valueOf(rotationText)).append(getString(R.string.rotationadjustment0)).toString();
            } else if (this.rotationAdjustment == 1) {
                rotationText = new StringBuilder(String.valueOf(rotationText)).append(getString(R.string.rotationadjustment90)).toString();
            } else if (this.rotationAdjustment == 2) {
                rotationText = new StringBuilder(String.valueOf(rotationText)).append(getString(R.string.rotationadjustment180)).toString();
            } else if (this.rotationAdjustment == 3) {
                rotationText = new StringBuilder(String.valueOf(rotationText)).append(getString(R.string.rotationadjustment270)).toString();
            }
            this.currentPicSizeValue.setText(new StringBuilder(String.valueOf(this.pictureSize.width)).append(" X ").append(this.pictureSize.height).append(aspectText).append(qualityText).append(rotationText).toString());
            this.previewController.reconfigureCamera(true, false);
            applyZoomAndFocus(false, true);
        }
    }


    public void previewPicture(View view) {
        // This runs when a burst is in progress and the user taps, not when called internally with
        // null. It stops the burst, resets the shot counter, flushes every queued export to a
        // save task, in queue order, and returns to the preview.
        if (this.multiShotEnabled && this.burstRunning && view != null) {
            this.multishotButton.setBackgroundResource(R.drawable.multishot5);
            this.multishotButtonBottom.setBackgroundResource(R.drawable.multishot5);
            this.maxFps = this.multishotCount;
            this.multishotButton.setText(Integer.toString(this.maxFps));
            this.multishotButtonBottom.setText(Integer.toString(this.maxFps));
            this.burstRunning = false;
            for (int n = 1; this.menuItems2.size() > 0; n++) {
                ((ImageExporter) this.menuItems2.get(0)).offset = n; // files _1.._n, as when the count runs out
                new SaveImageTask(this, (byte) 0).execute(new ImageExporter[]{(ImageExporter) this.menuItems2.get(0)});
                this.menuItems2.remove(0);
            }
            setCameraState(1);
            return;
        } else if (this.multiShotEnabled) {
            if (!this.burstRunning) {
                if (this.actionButtonBottom) {
                    this.multishotButtonBottom.setBackgroundResource(R.xml.savingmultishot);
                    this.focusAnimation = (AnimationDrawable) this.multishotButtonBottom.getBackground();
                } else {
                    this.multishotButton.setBackgroundResource(R.xml.savingmultishot);
                    this.focusAnimation = (AnimationDrawable) this.multishotButton.getBackground();
                }
                this.focusAnimation.start();
                this.burstRunning = true;
                this.maxFps = this.multishotCount;
                if (this.steadyShot) {
                    this.shutterButton.setBackgroundResource(R.drawable.previewsteady13);
                } else {
                    this.shutterButton.setBackgroundResource(R.drawable.previewcancel13);
                }
            }
            setCameraState(2);
            return;
        } else if (this.adjustMode != 4 && this.adjustMode != 2) {
            if (this.adjustMode == 1) {
                setCameraState(2);
                return;
            }
            return;
        } else if (this.autoSave) {
            return;
        } else {
            // A pending capture task is cancelled and its focus indicator cleared before the
            // preview restarts.
            if (this.processTask != null) {
                this.processTask.cancel(true);
                this.focusImage.setBackgroundResource(0);
            }
            this.focusState = 3;
            setCameraState(1);
            // A full reconfigure is needed in hi-res mode or when no camera is open. Otherwise
            // only the preview is restarted, and face detection is restarted too when it was
            // running.
            if (this.hiResMode || this.camera == null) {
                this.previewController.reconfigureCamera(true, false);
                return;
            }
            updateDisplayOrientation();
            this.previewController.reconfigureCamera(false, false);
            if (!this.busy) {
                return;
            }
            if (this.camera == null) {
                return;
            } else {
                this.camera.stopFaceDetection();
                this.camera.startFaceDetection();
            }
        }
    }


    public void rangeRESET(View view) {
    }


    public void resetzoomoptions(View view) {
        // The exposure and focus windows are reset to the full zoom bounds and factor, each only
        // when the camera supports it.
        if (this.meteringAllowed) {
            this.exposureLeft = this.minX;
            this.exposureTop = this.minY;
            this.exposureRight = this.maxX;
            this.exposureBottom = this.maxY;
            this.exposureFactor = this.zoomFactor;
            this.exposureEnabled = true;
            updateMeteringButton();
        }
        if (isFocusAvailable()) {
            this.focusLeft = this.minX;
            this.focusTop = this.minY;
            this.focusRight = this.maxX;
            this.focusBottom = this.maxY;
            this.focusFactor = this.zoomFactor;
            this.focusAreaEnabled = true;
            updateFocusButton();
        }
        this.zoomEnabled = true;
        updateZoomButton();
        applyZoomAndFocus(false, false);
    }


    public void save_Picture(View view) {
        if (this.camera != null) {
            Bitmap bitmap2;
            ImageExporter imageExporter;
            switch (this.adjustMode) {
                case 4:
                    // Saving works only in adjust mode 4 with currentMode 6. Otherwise toast 13 is
                    // shown, and the preview is restarted when auto-save and hi-res mode are both
                    // on.
                    if (this.currentMode != 6) {
                        showToast(13);
                        if (this.autoSave && this.hiResMode) {
                            this.previewController.reconfigureCamera(true, false);
                        }
                        return;
                    }
                    if (this.processTask != null) {
                        this.processTask.cancel(true);
                        this.focusImage.setBackgroundResource(0);
                    }
                    // currentMode is already 6 at this point, so only a positive countN enters
                    // this branch. Clearing multiShotEnabled and burstRunning first makes
                    // previewPicture(null) take the adjust-mode path and restart the preview, not
                    // the burst path.
                    if ((this.currentMode != 6 && this.currentMode != 8) || this.countN > 0) {
                        this.multiShotEnabled = false;
                        this.burstRunning = false;
                        previewPicture(null);
                        if (this.currentMode == 6 || this.currentMode == 8) {
                            showToast(15);
                        } else {
                            showToast(13);
                        }
                        this.imageAdjustmentSaving = false;
                        return;
                    }
                    bitmap2 = this.currentBitmap;
                    // With no captured bitmap there is nothing to write. Toast 14 is shown and the
                    // preview restarts.
                    if (bitmap2 == null) {
                        showToast(14);
                        this.previewController.reconfigureCamera(true, false);
                        this.imageAdjustmentSaving = false;
                        return;
                    }
                    this.statusText2.setText("Saving Image");
                    // The bitmap reference is dropped from the activity before System.gc().
                    // bitmap2 still holds it for the exporter, so only the activity's copy is
                    // released.
                    if (!this.imageAdjustmentSaving) {
                        setCurrentBitmap(null);
                    }
                    System.gc();
                    // During a burst the export is queued in menuItems2 and written later, not
                    // saved now. The A adjustment set is copied only when at least one value
                    // differs from its neutral default (hue 180, gamma 0, the rest 100).
                    if (this.burstRunning && !this.imageAdjustmentSaving) {
                        imageExporter = new ImageExporter(bitmap2, this.focusRetries);
                        imageExporter.quality = this.jpegQuality;
                        if (!(this.hue == 180 && this.saturation == 100 && this.brightnessValue == 100 && this.gammaA == 0.0d && this.hueA == 100 && this.greenTone == 100 && this.blueTone == 100)) {
                            imageExporter.saveAdjusted = this.adjustFlagH;
                            imageExporter.angle = this.hue;
                            imageExporter.width = this.saturation;
                            imageExporter.height = this.brightnessValue;
                            imageExporter.ratio = this.gammaA;
                            imageExporter.maxWidth = this.hueA;
                            imageExporter.maxHeight = this.greenTone;
                            imageExporter.targetSize = this.blueTone;
                            imageExporter.flags = this.presetTintA;
                            imageExporter.mode = this.cropXA;
                            imageExporter.level = this.antibanding;
                            imageExporter.strength = this.colorEffect;
                            imageExporter.dirty = this.gpsEnabled;
                        }
                        imageExporter.enabled = this.watermarkEnabled;
                        this.menuItems2.add(imageExporter);
                    } else {
                        imageExporter = new ImageExporter(bitmap2, this.focusRetries);
                        imageExporter.quality = this.jpegQuality;
                        imageExporter.locked = this.imageAdjustmentSaving;
                        imageExporter.enabled = this.watermarkEnabled;
                        // For a single save, the B set is used while saving an adjustment outside
                        // review. The A set is used in review, or whenever A is not neutral. With
                        // neither, the exporter keeps its own defaults.
                        if (this.imageAdjustmentSaving && !this.imageAdjustmentReview) {
                            imageExporter.saveAdjusted = true;
                            imageExporter.angle = this.brightnessB;
                            imageExporter.width = this.contrastB;
                            imageExporter.height = this.lightnessMulti;
                            imageExporter.ratio = this.gammaB;
                            imageExporter.maxWidth = this.hueB;
                            imageExporter.maxHeight = this.presetHueB;
                            imageExporter.targetSize = this.noiseB;
                            imageExporter.flags = this.presetTintB;
                            imageExporter.mode = this.cropXB;
                            imageExporter.level = this.cropYB;
                            imageExporter.strength = this.flagSetB;
                            imageExporter.dirty = this.linkColorToneSetMulti;
                        } else if ((this.imageAdjustmentSaving && this.imageAdjustmentReview) || !(this.hue == 180 && this.saturation == 100 && this.brightnessValue == 100 && this.gammaA == 0.0d && this.hueA == 100 && this.greenTone == 100 && this.blueTone == 100)) {
                            imageExporter.saveAdjusted = true;
                            imageExporter.angle = this.hue;
                            imageExporter.width = this.saturation;
                            imageExporter.height = this.brightnessValue;
                            imageExporter.ratio = this.gammaA;
                            imageExporter.maxWidth = this.hueA;
                            imageExporter.maxHeight = this.greenTone;
                            imageExporter.targetSize = this.blueTone;
                            imageExporter.flags = this.presetTintA;
                            imageExporter.mode = this.cropXA;
                            imageExporter.level = this.antibanding;
                            imageExporter.strength = this.colorEffect;
                            imageExporter.dirty = this.gpsEnabled;
                        }
                        // A horizontal flip is requested when any of the four current flags
                        // differs from the value recorded in its notified counterpart.
                        if (!(this.autoFocus == this.firstFeatureNotified && this.secondFeatureUnlocked == this.secondFeatureNotified && this.thirdFeatureUnlocked == this.thirdFeatureNotified && this.fourthFeatureUnlocked == this.fourthFeatureNotified)) {
                            imageExporter.flipHorizontal = true;
                        }
                        new SaveImageTask(this, (byte) 0).execute(new ImageExporter[]{imageExporter});
                    }
                    this.captureCount++;
                    if (!this.imageAdjustmentSaving) {
                        if (this.hiResMode) {
                            this.previewController.reconfigureCamera(true, false);
                        } else if (this.burstRunning) {
                            // maxFps counts the shots left in the burst. When it reaches 0, the
                            // counter is reset to multishotCount and every queued export is saved in
                            // order. For example, five queued shots get offsets 1 to 5.
                            this.maxFps--;
                            if (this.maxFps <= 0) {
                                this.multishotButton.setBackgroundResource(R.drawable.multishot5);
                                this.multishotButtonBottom.setBackgroundResource(R.drawable.multishot5);
                                this.maxFps = this.multishotCount;
                                int i = 0;
                                this.burstRunning = false;
                                while (this.menuItems2.size() > 0) {
                                    ((ImageExporter) this.menuItems2.get(0)).offset = i + 1;
                                    new SaveImageTask(this, (byte) 0).execute(new ImageExporter[]{(ImageExporter) this.menuItems2.get(0)});
                                    this.menuItems2.remove(0);
                                    i++;
                                }
                                setCameraState(1);
                            } else {
                                setCameraState(2);
                            }
                            this.multishotButton.setText(Integer.toString(this.maxFps));
                            this.multishotButtonBottom.setText(Integer.toString(this.maxFps));
                        } else {
                            setCameraState(1);
                        }
                    }
                    updateSaveButtons();
                    // imageAdjustmentSaving is cleared on every exit, so a later plain save never
                    // inherits the adjustment-save mode.
                    this.imageAdjustmentSaving = false;
                    return;
                default:
                    break;
            }
        }
        this.imageAdjustmentSaving = false;
    }


    public void slideMenuChangeBottom(View view) {
        slideMenuChangeBottom(view.getId(), false);
    }


    public void slideMenuChangeOverflow(View view) {
        slideMenuChangeOverflow(view.getId(), false);
    }


    public void slideMenuChangeTop(View view) {
        slideMenuChangeTop(view.getId(), false);
    }


    public void slideMenuClose(View view) {
        switch (view.getId()) {
            case R.id.slidemenubottomclose:
                setMenuPanelVisible(false, false);
                break;
            case R.id.slidemenutopclose:
                setMenuPanelVisible(false, true);
                break;
            case R.id.slidemenuimagesettingsclose:
            case R.id.slidemenuenvironmentsettingsclose:
            case R.id.slidemenulargeclose:
            case R.id.slidemenuimageadjustmentclose:
                setTouchOverlay(0);
                break;
            case R.id.slidemenuconfigclose:
                // In menu state 1, closing runs menu action 920 instead of just clearing the
                // overlay.
                if (this.menuState == 1) {
                    handleMenuAction(920);
                    return;
                } else {
                    setTouchOverlay(0);
                    return;
                }
            case R.id.menufullscreenconfigclose:
                // State 3 steps back to state 2 and its list. States 2, 4 and 5 hand off to menu
                // actions 921 to 923. Any other state hides the full-screen config, using GONE so
                // it frees its space.
                if (this.menuState == 3) {
                    this.menuState = 2;
                    this.configFlipper.setDisplayedChild(1);
                    this.menuList.setAdapter(this.bottomMenuAdapter);
                    this.bottomFlipper2.setDisplayedChild(1);
                    return;
                } else if (this.menuState == 2) {
                    handleMenuAction(921);
                    return;
                } else if (this.menuState == 4) {
                    handleMenuAction(922);
                    return;
                } else if (this.menuState == 5) {
                    handleMenuAction(923);
                    return;
                } else {
                    this.fullscreenConfigLayout.setEnabled(false);
                    this.fullscreenConfigLayout.setVisibility(8);
                    return;
                }
            case R.id.helpscreenclose:
                this.helpVisible = false;
                findViewById(R.id.helpScreenLayout).setEnabled(this.helpVisible);
                // INVISIBLE keeps the help layout's space while hiding it.
                findViewById(R.id.helpScreenLayout).setVisibility(4);
                break;
            default:
                break;
        }
    }


    public void switchZoom(View view) {
        this.mediaScanEnabled = !this.mediaScanEnabled;
        refreshOptionsMenu();
    }


    public void whitebalanceLock(View view) {
        if (this.camera != null && this.cameraParameters != null) {
            this.whitebalanceLocked = !this.whitebalanceLocked;
            if (this.whitebalanceLocked) {
                this.adjustButtonB.setBackgroundResource(this.whitebalanceLockIcon);
                this.adjustButtonD.setBackgroundResource(this.whitebalanceLockIcon);
            } else {
                this.adjustButtonB.setBackgroundResource(this.whitebalanceUnlockIcon);
                this.adjustButtonD.setBackgroundResource(this.whitebalanceUnlockIcon);
            }
            // setParameters throws RuntimeException when the camera rejects the change. That case
            // is reported with toast 12.
            this.cameraParameters.setAutoWhiteBalanceLock(this.whitebalanceLocked);
            try {
                this.camera.setParameters(this.cameraParameters);
            } catch (RuntimeException e) {
                showToast(12);
            }
            this.previewController.updateLockButtons();
        }
    }


    public void zoomArea(View view) {
        this.zoomEnabled = !this.zoomEnabled;
        updateZoomButton();
    }

    // Restarts the preview after a loaded setting changed the camera.
    private void restartPreview(boolean reopenDevice, boolean rebuildPreview) {
        previewController.reconfigureCamera(reopenDevice, rebuildPreview);
    }

    // Shows or hides the status bar as the loaded fullscreen flag says.
    private void updateFullscreen() {
        getWindow().setFlags(fullscreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // The grid has no view of its own; the previews are redrawn with the current flags.
    private void updateGrid() {
        updatePreviewVisibility();
    }

    // The level is the horizon overlay.
    private void updateLevel() {
        viewHorizon = showLevel;
        updatePreviewVisibility();
    }

    // Turns the live histogram on or off as the loaded flag says.
    private void updateHistogram() {
        histogramEnabled = showHistogram;
        updatePreviewCallback();
    }

    // Puts the loaded picture size into the camera parameters.
    private void applyPictureSize(int index) {
        if (cameraParameters != null) {
            cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
    }

    // Capture mode 0 is real time; any other mode takes hi-res pictures.
    private void applyCaptureMode(int mode) {
        hiResMode = mode != 0;
        captureMode = getString(hiResMode ? R.string.mode_hires : R.string.mode_realtime);
    }

    // The timer index is the multishot count step.
    private void applyTimerIndex(int index) {
        setMultishotLevel(index);
    }

    // A colour effect switches the image adjustment of the preview frames.
    private void applyColorEffect() {
        colorAdjustEnabled = colorEffectEnabled;
    }

    // Pushes the loaded adjustment values to their swatches and the preview.
    private void updateAdjustments(boolean refresh) {
        updateColorPreview();
        if (refresh) {
            updatePreviewCallback();
        }
    }

    // The loaded colour mode is the menu colour.
    private void applyColorMode() {
        menuColor = colorMode;
        resetSettings();
    }

    // Redraws the slide menus and previews after a load.
    private void updateControls() {
        refreshSlideMenu();
        updatePreviewVisibility();
    }

    // Stops a running autofocus and shows the focus button as idle.
    private void cancelFocus() {
        if (focusState == 2) {
            if (camera != null) {
                camera.cancelAutoFocus();
            }
            focusState = 3;
        }
    }

    // Applies the option that changed in the given setting; the check-box groups are read back first.
    private void openOption(int id) {
        readSettings();
        applySettings(id);
    }

    // After Apply or Set in the custom value or range list (922, 923); that list stays open.
    private void closeOption() {
        applySettings(0);
    }

    // The previews are cleared before their sizes change.
    final void beforeLayoutChange() {
        clearPreviews(this);
    }

    // Builds the option lists that the menu configuration offers.
    private void initInterface() {
        mainOptions.clear();
        selectedOptions.clear();
    }

    // The picture sizes that the image settings page steps through are the scanned media sizes.
    static void initPictureSizes(EMCCamera camera) {
        camera.pictureSizes = camera.mediaPaths;
        camera.pictureSizeIndex = camera.maxPicSize;
    }

    // Clears the focus or metering areas left from the previous camera.
    static void applyFocusMode(EMCCamera camera, boolean metering) {
        if (camera.cameraParameters != null) {
            if (metering && camera.meteringAllowed) {
                camera.cameraParameters.setMeteringAreas(null);
            } else if (!metering && camera.focusAllowed) {
                camera.cameraParameters.setFocusAreas(null);
            }
        }
    }

    // Drops the images of the three preview overlays.
    static void clearPreviews(EMCCamera camera) {
        camera.mainZoomSurface.setImageBitmap(null);
        camera.secondaryZoomSurface.setImageBitmap(null);
        camera.altSurface.setImageBitmap(null);
    }

    // The purchase flow has ended with the given result; its toast tells the user.
    final void onPurchaseResult(int result) {
        purchasePending = false;
        showToast(result);
    }

    // The save buttons follow the licence mode.
    final void updateModeControls(boolean first, boolean second) {
        updateSaveButtons();
    }

    static void updateZoomWindow(EMCCamera camera, boolean focusResults, boolean minimumSize) {
        camera.updateZoomWindow(focusResults, minimumSize);
    }

    // The frame filters run while the adjustment or the details view is active.
    static void refreshAdjustState(EMCCamera camera) {
        camera.adjustFlagL = camera.adjustActive;
        camera.detailsFlagM = camera.detailsActive;
    }

    static void resetAdjustButtons(EMCCamera camera) {
        camera.adjustFlagL = false;
        camera.detailsFlagM = false;
    }

    static void updateAdjustButtons(EMCCamera camera) {
        camera.findViewById(R.id.imageadjustmentincludeicon).setBackgroundResource(camera.adjustActive ? camera.adjustIconOn : camera.adjustIconOff);
    }

    // Redraws the previews after a filtered frame.
    final void refreshPreview() {
        updatePreviewCallback();
    }
}
