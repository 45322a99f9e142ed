/*
 * Builds an encrypted value from the seed characters along a chain of linked builders and writes
 * it to array[index]. The key uses the installation id and the Settings.Secure value, concatenated
 * when both exist, either one alone, or empty when neither exists.
 */
package apps.camera.free;

import android.content.Context;
import android.provider.Settings;

import emc.apps.camera.engine.KeyEncryptor;

import java.util.ArrayList;

public final class KeyBuilder {
    private int seed;
    /**
     * Raw list that must hold KeyBuilder instances; any other element fails at the cast while the
     * chain is walked.
     */
    private ArrayList pending = null;
    private int index = 0;
    public KeyBuilder(final int seedIn, final int indexIn) {
        this.seed = seedIn;
        this.index = indexIn;
    }

    public final void setPending(ArrayList pendingIn) {
        this.pending = pendingIn;
    }

    /**
     * Walking the chain removes links from the pending lists, so a second call on the same chain
     * collects a shorter string.
     */
    public final void fillKey(String[] array, Context context) {
        KeyBuilder current = this;
        String deviceId = "";
        try {
            deviceId = InstallationId.getInstallationId(context);
        } catch (Exception ignored) {
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(StringDecoder.index0)[0]);
        if (androidId != null && !androidId.isEmpty()) {
            if (deviceId != null && !deviceId.isEmpty()) {
                deviceId = androidId.concat(deviceId);
            } else {
                deviceId = androidId;
            }
        } else if (deviceId == null || deviceId.isEmpty()) {
            deviceId = "";
        }
        KeyEncryptor encryptor = new KeyEncryptor(CameraConstants.KEY_MATERIAL, context.getPackageName(), deviceId);
        int targetIndex = this.index;
        String chain = "";
        KeyBuilder next;
        // Walk the chain of linked builders, consuming each link and collecting its seed character
        for (; current.pending != null && current.pending.size() != 0; current = next) {
            next = (KeyBuilder) current.pending.get(0);
            current.pending.remove(0);
            chain = chain.concat(Character.toString((char) current.seed));
        }
        array[targetIndex] = encryptor.encrypt(chain.concat(Character.toString((char) current.seed)), StringDecoder.decode(StringDecoder.index3)[0]);
    }
}
