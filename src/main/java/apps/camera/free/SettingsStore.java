/*
 * Two stateless helpers: zoomArea places a square window on the grid, and toCameraRect maps grid
 * corners to the camera's area range.
 */
package apps.camera.free;

import android.graphics.Rect;

/**
 * Area arithmetic on the 0..1000 grid that the zoom, focus and metering markers use.
 */
final class SettingsStore {

	/**
	 * A square window of side factor * 1000. relative moves the window at curLeft/curTop by x/y;
	 * otherwise the window is centred on the point x/y. It is kept inside 0..1000.
	 */
	static Rect zoomArea(double factor, double curLeft, double curTop, double x, double y, boolean relative) {
		double size = factor * 1000.0;
		double left = relative ? curLeft + x : x - size / 2.0;
		double top = relative ? curTop + y : y - size / 2.0;
		// Clamping to 1000 - size keeps the whole square on the grid. For example, factor 0.5
		// centred at x 900 gives left 650, which is clamped to 500, so the window spans 500 to
		// 1000.
		left = Math.max(0.0, Math.min(left, 1000.0 - size));
		top = Math.max(0.0, Math.min(top, 1000.0 - size));
		return new Rect((int) left, (int) top, (int) (left + size), (int) (top + size));
	}

	/** 0..1000 grid to Camera.Area coordinates -1000..1000. */
	static Rect toCameraRect(double left, double top, double right, double bottom) {
		// Doubles each value and then shifts it: grid 0 becomes -1000, 500 becomes 0 and 1000
		// stays 1000. The int cast truncates toward zero.
		return new Rect((int) (left * 2 - 1000), (int) (top * 2 - 1000), (int) (right * 2 - 1000), (int) (bottom * 2 - 1000));
	}
}
