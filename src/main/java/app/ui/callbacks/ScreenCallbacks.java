/*
 * Two hooks a screen receives: when it is ready and when it is released.
 */
package app.ui.callbacks;

public interface ScreenCallbacks {

	void onReady();
	void onRelease();

}
