package app.drm;

/**
 * Receives the result of DrmStatus.initDrmAsync: 0 when the DRM is ready, -1 when it could not be set up,
 * -1000 on a rooted device and -1001 when the device is not secure.
 */
public interface DrmInitCallback {
    void onInitResult(int status);
}
