// Stand-in for the licensing library's validation exception: a value did not decrypt under the
// given salt, package, device id and key.
package emc.apps.camera.engine;

public class KeyValidationException extends RuntimeException {
    public KeyValidationException(String message) {
        super(message);
    }
}
