/*
 * Gives the app a lasting per-install identifier: the first call writes a random UUID into a file
 * in the app's private files directory, then reads that file back and caches its text in a static
 * field, so later calls and later runs return the same string.
 */
package apps.camera.free;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

public final class InstallationId {
    private static String sID = null;

    public static synchronized String getInstallationId(Context ctx) {
        String str;
        synchronized (InstallationId.class) {
            if (sID == null) {
                File installation = new File(ctx.getFilesDir(), "ELJHMVSFCHWU");
                try {
                    if (!installation.exists()) {
                        FileOutputStream out = new FileOutputStream(installation);
                        out.write(UUID.randomUUID().toString().getBytes());
                        out.close();
                    }
                    RandomAccessFile f = new RandomAccessFile(installation, "r");
                    // The whole file content becomes the id, so an edited or empty file is
                    // returned as is.
                    byte[] bytes = new byte[(int) f.length()];
                    f.readFully(bytes);
                    f.close();
                    sID = new String(bytes);
                } catch (Exception e) {
                    // An I/O failure is rethrown unchecked and leaves sID null, so the next call
                    // tries again.
                    throw new RuntimeException(e);
                }
            }
            str = sID;
        }
        return str;
    }
}
