package drm

import android.content.Context
import app.drm.DrmInitCallback
import app.drm.DrmManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sets the DRM agent up once (see DrmManager) and answers whether it is ready; a rooted or insecure device, or a
 * failed setup, answers false.
 */
class CheckDrmUseCaseImpl(private val context: Context) : CheckDrmUseCase {

    override suspend fun checkDrm(): Boolean {
        val drm = DrmManager.getOrCreateInstance(context)
        if (drm.isReady) return true
        return suspendCancellableCoroutine { continuation ->
            drm.initDrmAsync(context, DrmInitCallback { status ->
                if (continuation.isActive) continuation.resume(status == 0)
            })
        }
    }
}
