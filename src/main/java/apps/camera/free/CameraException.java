/*
 * Checked exception that carries an optional message and no other state.
 */
package apps.camera.free;

public final class CameraException extends Exception {

    public CameraException() {}

    public CameraException(String msg) {
        super(msg);
    }
}
