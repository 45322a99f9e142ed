package apps.camera.free;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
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
import emc.apps.camera.common.CameraEngine;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the main camera screen. Through its interfaces it also receives media scanner callbacks,
 * seek bar changes and slot access. Its fields hold view references, camera and menu state with
 * their starting values, and style drawable ids loaded from StyleTables.
 */
public class EMCCamera extends Activity implements MediaScannerConnection.MediaScannerConnectionClient,
        SeekBar.OnSeekBarChangeListener, SlotAccess {
    private a.a.a.a.a_2 billingService;
    private ServiceConnection serviceConnection;
    Camera camera;
    private PreviewFrameCallback previewCallback;
    private CameraEngine cameraEngine;
    private MenuDatabaseHelper database;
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
    private SeekBar redSeekBar;
    private SeekBar greenSeekBar;
    private TextView gammaLabel;
    private SeekBar gammaSeekBar;
    private SeekBar noiseSeekBar;
    ImageView tintPreviewImage;
    private SeekBar tintSeekBar;
    private ImageView adjustmentPreviewImage;
    private TextView adjustmentTitle;
    private TextView adjustmentDetails;
    private Button resetAdjustmentButton;
    private Button applyAdjustmentButton;
    private Button saveAdjustmentButton;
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
    private AutoFocusListener evsClickHelper;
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
    private LinearLayout lockLayoutBottom;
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
    ArrayList menuItems;
    private Long memoryFree;
    OrientationEventListener orientationListener;
    private long maxMemory;
    private long memoryNow;
    private ArrayList fixedFocusAreas;
    private ArrayList fixedMeteringAreas;
    FaceDetectionHandler frameRateMonitor;
    private MyZoomSurfaceView smallZoomSurface;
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
    private ListMenuBuilder listMenuBuilder;
    MenuState menuState;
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
    Button modeToggleButton;
    Button lockToggleButton;
    Button modeToggleButtonBottom;
    Button lockToggleButtonBottom;
    List previewSizes;
    Thread.UncaughtExceptionHandler defaultExceptionHandler;
    private Context context;
    CameraSession cameraSession;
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
    boolean clearingFlagB = false;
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
    private boolean gridLines = true;
    private boolean levelIndicator = false;
    boolean burstEnabled = false;
    private boolean autoFocus2 = true;
    boolean faceMode = false;
    boolean meteringSupported = false;
    boolean faceOutline = false;
    private boolean actionButtonBottom = false;
    int focusMode = 0;
    private boolean cameraStarted = false;
    private boolean sceneIndicator = true;
    private boolean sceneAutoEnabled = true;
    private boolean editMode = false;
    CaptureSettings captureSettings = new CaptureSettings();
    boolean detailsAvailable = false;
    private boolean blinkMode = true;
    boolean continuousFocus = true;
    boolean adjustAvailable = false;
    private boolean exposureEnabled = true;
    boolean faceDetection = true;
    boolean focusSound = true;
    boolean autoExposureLock = true;
    boolean altImageVisible = false;
    private boolean shutterSound = true;
    boolean autoWhiteBalance = true;
    private boolean vibrateEnabled = true;
    boolean mainTextureLayout = true;
    boolean autoWhiteLock = false;
    boolean exposureReset = false;
    private boolean flipImage = false;
    int cameraFacing = 902;
    private boolean hasFrontCamera = false;
    private boolean hasBackCamera = false;
    private boolean histogramEnabled = true;
    private boolean histogramShown = false;
    private boolean menuAnimations = true;
    int menuTopPage = 0;
    int menuBottomPage = 0;
    boolean statusVisible = true;
    boolean antishakeEnabled = false;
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
    int sceneIndex = 0;
    int whiteBalanceIndex = 0;
    private boolean flashOn = false;
    int flashIndex = 0;
    int faceCount = 0;
    ArrayList faceRects = new ArrayList<>();
    int faceIndex = 0;
    private int topSlot1 = 20;
    private int topSlot2 = 21;
    private int topSlot3 = 1;
    private int topSlot4 = 22;
    private int topSlot5 = 0;
    private int topSlot6 = 0;
    private int topSlot7 = 0;
    private int bottomSlot1 = 2;
    private int bottomSlot2 = 5;
    private int bottomSlot3 = 3;
    private int bottomSlot4 = 24;
    private int bottomSlot5 = 6;
    private int bottomSlot6 = 23;
    private int bottomSlot7 = 0;
    private int bottomSlot8 = 0;
    private int bottomSlot9 = 0;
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
    private int adjustMode = 1;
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

    // Shows the preview surfaces of the active layout and attaches the surface texture listener to them.
    final void updatePreviewVisibility() {
        // This changes view state, so it must run on the UI thread, and every view and touch
        // listener used here must already be assigned. When autoExposureLock is set, the preview
        // goes to the full-screen texture or the secondary one, chosen by mainTextureLayout. When
        // it is clear, the preview goes to cameraPreviewSmallHiRes. In every branch exactly one
        // TextureView keeps previewController as its listener and the other two get null, so the
        // controller is fed by a single surface.
        if (autoExposureLock) {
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
                // altImage appears only in the secondary layout and only when altImageVisible is
                // set. The full-screen and small layouts always hide it.
                if (altImageVisible) {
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

    // Loads the drawables of the selected style (adjustMode) and applies them to the slide menus,
    // buttons and seek bar thumbs.
    private void resetSettings() {
        // The table is only indexed for adjustMode 0 to 7. For any other value the fields keep
        // their last loaded drawables, which is row 1 at start, and those are applied again below.
        // An out-of-range mode therefore leaves the style unchanged rather than reading an
        // unchecked row.
        if (adjustMode >= 0 && adjustMode <= 7) {
            slideMenuBackground = StyleTables.layoutTable[adjustMode][0];
            highlightColor = StyleTables.layoutTable[adjustMode][1];
            closeButtonBackground = StyleTables.layoutTable[adjustMode][2];
            sliderThumbVertical = StyleTables.layoutTable[adjustMode][3];
            baseColor = StyleTables.layoutTable[adjustMode][4];
            exposureLockDrawableOn = StyleTables.layoutTable[adjustMode][5];
            focusButtonBackground = StyleTables.layoutTable[adjustMode][6];
            accentColor = StyleTables.layoutTable[adjustMode][7];
            dimColor = StyleTables.layoutTable[adjustMode][8];
            slotIconPos1 = StyleTables.layoutTable[adjustMode][9];
            slotIconPos2 = StyleTables.layoutTable[adjustMode][10];
            slotIconPos3 = StyleTables.layoutTable[adjustMode][11];
            slotIconPos4 = StyleTables.layoutTable[adjustMode][12];
            selectedIconPos1 = StyleTables.layoutTable[adjustMode][13];
            selectedIconPos2 = StyleTables.layoutTable[adjustMode][14];
            selectedIconPos3 = StyleTables.layoutTable[adjustMode][15];
            selectedIconPos4 = StyleTables.layoutTable[adjustMode][16];
            overflowButtonBackground = StyleTables.layoutTable[adjustMode][17];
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
        redSeekBar.setThumb(getResources().getDrawable(baseColor));
        redSeekBar.invalidate();
        greenSeekBar.setThumb(getResources().getDrawable(baseColor));
        greenSeekBar.invalidate();
        gammaSeekBar.setThumb(getResources().getDrawable(baseColor));
        gammaSeekBar.invalidate();
        noiseSeekBar.setThumb(getResources().getDrawable(baseColor));
        noiseSeekBar.invalidate();
        tintSeekBar.setThumb(getResources().getDrawable(baseColor));
        tintSeekBar.invalidate();
        // The update buttons and the three adjustment action buttons share column 5 of the style
        // row.
        findViewById(R.id.slidemenupicsizeupdate).setBackgroundResource(exposureLockDrawableOn);
        findViewById(R.id.slidemenuenvironmenteditupdate).setBackgroundResource(exposureLockDrawableOn);
        applyAdjustmentButton.setBackgroundResource(exposureLockDrawableOn);
        resetAdjustmentButton.setBackgroundResource(exposureLockDrawableOn);
        saveAdjustmentButton.setBackgroundResource(exposureLockDrawableOn);
        // adjustFlagH picks the include icon: selectedIconPos2 when set, selectedIconPos1 when
        // clear.
        findViewById(R.id.imageadjustmentincludeicon).setBackgroundResource(adjustFlagH ? selectedIconPos2 : selectedIconPos1);
        // Precedence groups this as (review && gpsEnabled) || (!review && linkColorToneSetMulti).
        // In review mode the icon follows gpsEnabled, otherwise it follows linkColorToneSetMulti.
        // The true case gets selectedIconPos2, as with adjustFlagH on the include icon above.
        includeAdjustmentButton.setBackgroundResource(imageAdjustmentReview && gpsEnabled
                || !imageAdjustmentReview && linkColorToneSetMulti ? selectedIconPos2 : selectedIconPos1);
        // The link icon uses accentColor in review mode and dimColor otherwise.
        linkSetIcon.setBackgroundResource(imageAdjustmentReview ? accentColor : dimColor);
        indicatorButton.setBackgroundResource(focusButtonBackground);
        // The top and bottom copies of each toggle take the same icon so both bars show the same
        // state. The mode toggle uses slotIconPos1 when on and slotIconPos2 when off; the lock
        // toggle uses slotIconPos3 and slotIconPos4.
        modeToggleButton.setBackgroundResource(modeToggleOn ? slotIconPos1 : slotIconPos2);
        lockToggleButton.setBackgroundResource(lockToggleOn ? slotIconPos3 : slotIconPos4);
        modeToggleButtonBottom.setBackgroundResource(modeToggleOn ? slotIconPos1 : slotIconPos2);
        lockToggleButtonBottom.setBackgroundResource(lockToggleOn ? slotIconPos3 : slotIconPos4);
    }
}
