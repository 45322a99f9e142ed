// Stand-in for the licensing library's policy, which would keep the server's last answer stored
// through the KeyEncryptor. The licence server stand-in refuses every check, so nothing is kept.
package emc.apps.camera.engine;

import android.content.Context;

public class EngineCallback {
    public EngineCallback(Context context, KeyEncryptor encryptor) {
    }
}
