// Stand-in for the licence checker of the licensing library and for the licence server behind it.
// There is no server here: every check is refused, and the callback hears "not licensed".
package emc.apps.camera.engine;

import android.content.Context;

public class CameraEngine {
    /** The server's "not licensed" answer (the app maps it to mode 7, unlicensed). */
    public static final int NOT_LICENSED = 1329;

    /**
     * Drops every argument, so no answer is verified with the public key.
     */
    public CameraEngine(Context context, EngineCallback policy, String publicKey, int versionCode) {
    }

    /** Runs a licence check and reports its outcome to the callback. */
    public void setCallback(CameraListener callback) {
        callback.onStateChanged(NOT_LICENSED);
    }
}
