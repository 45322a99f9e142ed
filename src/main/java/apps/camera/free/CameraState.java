/*
 * Plain state holder tied to a RandomDispatch; the constructor clears changed, active and visible,
 * while ready, levels and bitmap keep Java defaults.
 */
package apps.camera.free;

import android.graphics.Bitmap;

public final class CameraState {
   final RandomDispatch owner;
   public boolean active;
   public boolean visible;
   public boolean ready;
   public boolean changed;
   public int[][] levels;
   public Bitmap bitmap;

   public CameraState(RandomDispatch owner) {
      this.owner = owner;
      this.changed = false;
      this.active = false;
      this.visible = false;
   }
}
