package apps.camera.free;

import camera.control.remote.api.CameraController;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.TextureView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class EMCCamera extends Activity
   implements
      MediaScannerConnection.MediaScannerConnectionClient,
      SeekBar.OnSeekBarChangeListener,
      ControlCallback
{
    private CameraController billingService;
    int cameraPreviewHeight;
    ImageView mainImageView;
    TextureView mainTextureView;
    MyZoomSurfaceView mainZoomSurface;
    MyHorizonSurfaceView horizonPreviewFull;
    int previewWidth;
    int previewHeight;
    int landscapeMainWidth;
    int landscapeMainHeight;
    int portraitMainWidth;
    int portraitMainHeight;
    Camera.Size landscapePreviewSize;
    Camera.Size portraitPreviewSize;
    Camera.Size pictureSize;
    int pictureWidth;
    int pictureHeight;
    int cameraPreviewWidth;
    SeekBar seekBar;
    private TextView multishotValue;
    SeekBar levelSeekBar;
    ImageView previewImage;
    TextureView secondaryTextureView;
    MyZoomSurfaceView secondaryZoomSurface;
    MyHorizonSurfaceView secondaryHorizonSurface;
    int secondaryWidth;
    int secondaryHeight;
    int landscapeSecondaryWidth;
    int landscapeSecondaryHeight;
    int portraitSecondaryWidth;
    int portraitSecondaryHeight;
    PreviewController previewController;
    ImageView altImage;
    TextureView cameraPreviewSmallHiRes;
    MyZoomSurfaceView altSurface;
    MyHorizonSurfaceView cameraPreviewImageSmallHorizon;
    int altWidth;
    int altHeight;
    int landscapeTertiaryWidth;
    int landscapeTertiaryHeight;
    int portraitTertiaryWidth;
    int portraitTertiaryHeight;
    private Button multishotButton;
    private Button multishotButtonBottom;
    MenuAdapter menuAdapter2;
    boolean featureEnabled = false;
    boolean billingAvailable = false;
    boolean serviceConnected = false;
    boolean purchasePending = false;
    String expectedToken = "";
    boolean useFullPreview = true;
    boolean mainTextureLayout = true;
    private int multishotCount = 5;
    boolean optionEnabled = false;

    // Switches every preview view to the sizes stored for the given layout mode
    // and resizes (or notifies) the texture view that is currently in use.
    static void applyPreviewLayout(EMCCamera camera, int layoutMode) {
        camera.beforeLayoutChange();
        // Only mode 1 selects the landscape sizes. Every other value, including unexpected ones,
        // falls back to portrait.
        if (layoutMode == 1) {
            camera.cameraPreviewWidth = camera.landscapePreviewSize.width;
            camera.cameraPreviewHeight = camera.landscapePreviewSize.height;
            camera.previewWidth = camera.landscapeMainWidth;
            camera.previewHeight = camera.landscapeMainHeight;
            camera.secondaryWidth = camera.landscapeSecondaryWidth;
            camera.secondaryHeight = camera.landscapeSecondaryHeight;
            camera.altWidth = camera.landscapeTertiaryWidth;
            camera.altHeight = camera.landscapeTertiaryHeight;
        } else {
            camera.cameraPreviewWidth = camera.portraitPreviewSize.width;
            camera.cameraPreviewHeight = camera.portraitPreviewSize.height;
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
        // Only one texture view is handled per call. useFullPreview and mainTextureLayout pick
        // main, secondary or the small view, and the other two are left unchanged.
        if (camera.useFullPreview) {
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
                if (BillingUtil.getResponseCode(bundle) != 0) {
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
}
