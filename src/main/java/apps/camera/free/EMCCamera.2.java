package apps.camera.free;

import android.app.Activity;
import android.content.ServiceConnection;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.util.ArrayList;
import service.remote.client.api.CameraController;

public class EMCCamera extends Activity
	implements android.media.MediaScannerConnection.MediaScannerConnectionClient,
        SeekBar.OnSeekBarChangeListener,
			ControlCallback {

   private CameraController billingService;
   private ServiceConnection serviceConnection;

   Camera camera; //camera hardware handle
   MyZoomSurfaceView mainZoomSurface;
   private TextView hueValue;
   private SeekBar hueSeekBar;
   SeekBar seekBar;
   private Button actionButton;
   MyZoomSurfaceView secondaryZoomSurface;
   Camera.Parameters cameraParameters; //camera parameters
   MyZoomSurfaceView altSurface;
   ViewFlipper viewFlipper;
   ArrayList menuItems;
   private ArrayList fixedFocusAreas;
   private ArrayList fixedMeteringAreas;
   ViewFlipper viewFlipper3;
   Handler uiHandler;
   boolean viewReady = false;
   private boolean previewActive = false;
   private boolean autoFocus = false;
   private int warningCode = 0;
   boolean adjustFlag = false;
   /**
    * Bounds of the face-centre window in the 0..1000 space used by updateFocusAreas. A centre must
    * lie strictly inside them.
    */
   private double minX = 0.0;
   private double minY = 0.0;
   private double maxX = 1000.0;
   private double maxY = 1000.0;
   boolean autoExposureLock = true;
   boolean mainTextureLayout = true;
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
   private int overflowMode1 = 0; //where overflow menu 1 is opened from: 0 = none, 1 = top, 2 = bottom
   private int overflowMode2 = 0; //where overflow menu 2 is opened from: 0 = none, 1 = top, 2 = bottom
   boolean autoSaveEnabled = false;
    private int overflowMode3 = 0; //where overflow menu 3 is opened from: 0 = none, 1 = top, 2 = bottom
	boolean faceDetectionOn = false;
	boolean exposureLocked = false;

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
               ((MenuEntry) menuItems.get(i)).assignViews(0, 0, 0);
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
               MenuEntry entry = (MenuEntry) menuItems.get(index);
               if (entry == null || slotContents[slot] != entry.getContentId()) {
                   index++;
                   continue;
               }
               // An unavailable entry counts as found, but its slot is hidden and the entry keeps
               // the zero views from the first loop.
               if (!entry.isAvailable()) {
                   visible = false;
               } else {
                   ((MenuEntry) menuItems.get(index)).assignViews(backgroundIds[slot], iconIds[slot], textIds[slot]);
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
                if (autoExposureLock){
                    if (mainTextureLayout){
                        mainZoomSurface.setFaceAreas(processFaceList);
                        mainZoomSurface.invalidate();
                    }
                    else{
                        secondaryZoomSurface.setFaceAreas(processFaceList);
                        secondaryZoomSurface.invalidate();
                    }
                } else {
                    altSurface.setFaceAreas(processFaceList);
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

								int errorMessageResId = getToastResId(warningCode);
			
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
    }
