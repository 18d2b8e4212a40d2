package app.media

import app.playback2.DrmSystem

/**
 * What the DRM agent needs to license one source: the scheme, the licence server, the header that
 * carries the custom data and the custom data itself (the session token), plus provider params.
 */
class CustomDataSource(
    val drmType: DrmSystem,
    private val params: CustomDataParams?,
    val licenseServerUrl: String?,
    val headerName: String,
    val customData: String?
) {
    constructor(drmType: DrmSystem, licenseServerUrl: String?, headerName: String, customData: String?) :
        this(drmType, null, licenseServerUrl, headerName, customData)

    /** Provider params carry the key id (HBO sources); null for plain sources. */
    val keyInfo: CustomDataParams? get() = params

    val licenseUrl: String? get() = licenseServerUrl

    fun params(): CustomDataParams? = params

    fun rawData(): String? = customData
}
