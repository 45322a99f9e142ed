/*
 * getLastSlot builds a new KeyBuilder for slot index 4 on every call.
 */
package apps.camera.free;

/**
 * The seed chain of key slot 4. The seeds are hidden key material and are not reproduced: the
 * builder carries seed 0.
 */
final class SlotRegistry {
    KeyBuilder getLastSlot() {
        return new KeyBuilder(0, 4);
    }
}
