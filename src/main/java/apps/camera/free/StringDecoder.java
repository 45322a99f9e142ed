/*
 * Holds encoded constants and a decode that returns its argument alone in a one-element array.
 * Also looks up the app's own version code.
 */
package apps.camera.free;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The setting name of the device id, the licence key's decryption key and the package name, which
 * the app keeps encoded. The encoded table is not reproduced: every entry is empty and decode
 * hands back what it is given, so the package check in onCreate fails.
 */
final class StringDecoder {
    static final String index0 = "";
    static final String index3 = "";
    static final String packageNames = "";

    static String[] decode(String encoded) {
        return new String[] { encoded };
    }

    /**
     * Asks the package manager about this app's own package. If the package is reported as not
     * found, 0 is returned instead of throwing.
     */
    static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
