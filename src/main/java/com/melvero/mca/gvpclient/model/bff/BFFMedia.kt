/*
 * Jackson-read media entry that implements Video by turning its raw integer stream, DRM and
 * quality codes into enum types on each call. The URL is the only field the interface lets callers
 * change. The numeric id is computed from pid once, when the object is built.
 */
package com.melvero.mca.gvpclient.model.bff

import app.util.QueryParams
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.melvero.mca.gvpclient.model.app.UrlRedirected
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.DrmType
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.type.StreamType
import com.melvero.mca.gvpclient.model.type.toStreamingType

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFMedia(
    val pid: String = "",
    @JsonProperty("url")
    private var _url: String?,
    @JsonProperty("streamingType")
    private val _streamingType: Int = StreamType.UNKNOWN.value,
    val drmType: Int = DrmType.UNKNOWN.value,
    @JsonProperty("quality")
    private val _quality: Int = QualityType.UNKNOWN.value(),
) : Video {

    /**
     * The init block below runs after this initializer and overwrites the 0. Kotlin runs
     * initializers in declaration order, so moving init above this line would reset id to 0.
     */
    override var id: Long = 0

    override fun getQualityType() = QualityType.fromInt(_quality)
    fun getStreamType(): StreamType = StreamType.fromInt(_streamingType)
    override fun getStreamingType() = getStreamType().toStreamingType()
    override fun getQuality() = getQualityType()
    override fun isDtp() = isValidForDtp()
    override fun getUrl() = _url
    override fun setUrl(url: String?) {
        _url = url
    }
    override fun getDrm() = DrmType.fromInt(drmType)
    override fun getToken() = null
    /**
     * isDtp delegates here. Both checks must hold: the DASH_WIDEVINE DRM code and a DASHAVC
     * stream.
     */
    override fun isValidForDtp() = (drmType == DrmType.DASH_WIDEVINE.value && getStreamType() == StreamType.DASHAVC)
    /**
     * Chromecast also accepts the plain WIDEVINE code, but it still requires a DASHAVC stream.
     */
    override fun isValidForChromeCast() = ((drmType== DrmType.DASH_WIDEVINE.value || drmType == DrmType.WIDEVINE.value )
     && getStreamType() == StreamType.DASHAVC)
    override fun getLicenseServerUrl(): String? = null
    override fun getLocalMediaFile() = ""
    /**
     * Only the id is filled in; the URL is empty and both numbers are 0.
     */
    fun getRedirectedData() = UrlRedirected("", 0L,0L,id)

    init {
        // Numeric id derived from the pid
        id = QueryParams.parsePid(pid)
    }
}
