/*
 * When a thread dies with an uncaught exception, releases the activity's camera device and closes
 * its menu database, then passes the same thread and throwable to the handler the activity stored
 * before. Each step is skipped when its field is null.
 */
package apps.camera.free;

/**
 * Crash handler of the activity: frees the camera device and the menu database, then lets the
 * handler that was installed before it report the crash.
 */
final class CameraExceptionHandler implements Thread.UncaughtExceptionHandler {
    final EMCCamera camera;

    CameraExceptionHandler(EMCCamera cam) {
        this.camera = cam;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // An unreleased device stays locked for other apps after the process dies.
        if (camera.camera != null) {
            camera.camera.release();
            // Cleared so that code testing camera for null does not reach the released device.
            camera.camera = null;
        }
        if (camera.database != null)
            camera.database.close();
        if (camera.defaultExceptionHandler != null)
            camera.defaultExceptionHandler.uncaughtException(thread, throwable);
    }
}
