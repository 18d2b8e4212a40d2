package drm

/**
 * Tells whether the device's DRM is usable for playback (false: the session is dropped).
 */
interface CheckDrmUseCase {
    suspend fun checkDrm(): Boolean
}
