/*
 * getDefaultSlot builds a new KeyBuilder for slot index 3 on every call.
 */
package apps.camera.free;

/**
 * The seed chain of key slot 3. The seeds are hidden key material and are not reproduced: the
 * builder carries seed 0.
 */
final class SlotTable3 {
    KeyBuilder getDefaultSlot() {
        return new KeyBuilder(0, 3);
    }
}
