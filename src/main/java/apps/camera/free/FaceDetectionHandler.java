/*
 * Converts faces found by the camera into metering and focus areas. Each face rectangle becomes a
 * Camera.Area of weight 1000, the largest weight Camera.Area accepts, and the shared faceList is
 * refilled before updateFocusAreas is asked to apply it.
 */
package apps.camera.free;

import android.graphics.Rect;
import android.hardware.Camera;

import java.util.ArrayList;

final class FaceDetectionHandler implements Camera.FaceDetectionListener {
    final EMCCamera camera;

    FaceDetectionHandler(EMCCamera emc) {
        this.camera = emc;
    }

    @Override
    public final void onFaceDetection(Camera.Face[] faces, Camera cam) {
        if (faces == null)
            return;

        int a;
        // Cleared on each callback that has a non-null array, so when busy is off or the array is
        // empty, updateFocusAreas still runs with an empty list.
        camera.faceList.clear();

        if (faces.length > 0 && camera.busy) {
            ArrayList<Camera.Area> newFaceList = new ArrayList<>();
            for (a = 0; a < faces.length; a++) {

                Camera.Area face;
                // cameraFacing 902 keeps the rectangle as it is. Any other value negates and swaps
                // the horizontal edges, so left -300, right 100 becomes left -100, right 300.
                if (camera.cameraFacing == 902) {
                    face = new Camera.Area(faces[a].rect, 1000);
                } else {
                    // mirror the face rectangle horizontally
                    Rect invertedRect = new Rect(faces[a].rect.right - faces[a].rect.right * 2,
                            faces[a].rect.top,
                            faces[a].rect.left - faces[a].rect.left * 2,
                            faces[a].rect.bottom);
                    face = new Camera.Area(invertedRect,
                            1000);
                }

                newFaceList.add(face);
            }
            camera.faceList.addAll(newFaceList);
        }


        camera.updateFocusAreas();
    }
}
