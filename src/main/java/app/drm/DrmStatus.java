/*
 * Contract for starting DRM setup asynchronously and reading its resulting status code.
 */
package app.drm;

import android.content.Context;

public interface DrmStatus
{
    void initDrmAsync(Context context, DrmInitCallback after);
    boolean isReady();
    int getStatus();
}
