// Stand-in for the licensing library's callback interface: the outcome of a licence check.
package emc.apps.camera.engine;

public interface CameraListener {
    /** The application is licensed. */
    void onStateCleared(int reason);

    /** The application is not licensed, or the server asks to retry. */
    void onStateChanged(int reason);

    /** The check could not be made. */
    void onStateChangedWithValue(int errorCode, int value);
}
