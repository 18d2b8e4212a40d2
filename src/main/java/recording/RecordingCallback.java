package recording;

import app.error.ApiException;

/**
 * Listener of the network-PVR recordings: told when the recordings are ready (onLoading), when a
 * refresh failed (onLoaded) and when fetching them failed (onError2). A screen overrides what it shows.
 */
public interface RecordingCallback {
    void onLoading();

    default void onLoaded() {
    }

    default void onError2(ApiException exception) {
    }
}
