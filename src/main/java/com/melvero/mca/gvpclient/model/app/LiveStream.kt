/*
 * Holds one live stream of a channel as a mutable model that other code reads through the Video
 * interface and moves between Android components as a Parcelable. writeToParcel writes thirteen
 * values in a fixed order, and CREATOR.createFromParcel reads them back in exactly that order, so
 * the two must change together. The three redirect fields are also bundled into an UrlRedirected
 * value on request.
 */
package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.DrmType
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.type.StreamProviderType
import com.melvero.mca.gvpclient.model.type.StreamType
import com.melvero.mca.gvpclient.model.type.toStreamingType

data class LiveStream(override var id: Long = 0,
                 @JvmField var channelId:Long = 0,
                 @JvmField var url: String? = null,
                 @JvmField var qualityType: QualityType = QualityType.UNKNOWN,
                 @JvmField var streamingType: StreamType = StreamType.UNKNOWN,
                 @JvmField var drmType: DrmType = DrmType.UNKNOWN,
                 @JvmField var provider: StreamProviderType = StreamProviderType.CDN,
                 @JvmField var epgVersion: Long = 0,
                 @JvmField var localMediaFile: String? = null,
                 @JvmField var licenseServerUrl: String? = null,
                 @JvmField var urlRedirected: String? = null,
                 @JvmField var urlRedirectedTimestamp: Long = 0,
                 @JvmField var urlRedirectedCacheTime: Long = 0) : Video, Parcelable {

    /**
     * Live streams carry no token here, so this always returns null.
     */
    override fun getToken(): String? {
        return null
    }

    override fun getUrl(): String? {
        return url
    }

    override fun setUrl(url: String?) {
        this.url = url
    }

    /**
     * Returns the converted value from toStreamingType rather than the raw StreamType. isDtp goes
     * through isValidForDtp, which always returns false.
     */
    override fun getStreamingType() = streamingType.toStreamingType()
    override fun getQuality() = qualityType
    override fun isDtp() = isValidForDtp()

    /**
     * Gives the raw StreamType, which getStreamsOfPreferredTechnology compares against DASHAVC.
     */
    fun getStreamType(): StreamType {
        return streamingType
    }

    override fun getDrm(): DrmType {
        return drmType
    }

    override fun getLocalMediaFile(): String? {
        return localMediaFile
    }

    override fun getLicenseServerUrl(): String? {
        return licenseServerUrl
    }

    override fun getQualityType(): QualityType {
        return qualityType
    }

    /**
     * A null urlRedirected becomes an empty string. The stream id is passed as the last argument.
     */
    fun getRedirectedData(): UrlRedirected {
        return UrlRedirected(urlRedirected?: "", urlRedirectedTimestamp, urlRedirectedCacheTime, id)
    }

    /**
     * True only for DASHAVC with Widevine DRM: WIDEVINE with DASHAVC gives true, and DASH_WIDEVINE
     * with UNKNOWN streaming type gives false.
     */
    override fun isValidForChromeCast(): Boolean {
        return (drmType == DrmType.DASH_WIDEVINE
                || drmType == DrmType.WIDEVINE)
                && streamingType == StreamType.DASHAVC
    }

    override fun isValidForDtp(): Boolean {
        return false
    }

    companion object CREATOR : Parcelable.Creator<LiveStream> {
        override fun createFromParcel(parcel: Parcel): LiveStream {
            // Reads must follow writeToParcel's order. Enums are rebuilt from their names with
            // valueOf, so a null name fails on the non-null assertion, and an unknown name throws
            // IllegalArgumentException.
            return LiveStream(parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    QualityType.valueOf(parcel.readString()!!),
                    StreamType.valueOf(parcel.readString()!!),
                    DrmType.valueOf(parcel.readString()!!),
                    StreamProviderType.valueOf(parcel.readString()!!),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<LiveStream?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Enums are written by name. The nullable strings may be written as null, which readString
     * returns as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(channelId)
        out.writeString(url)
        out.writeString(qualityType.name)
        out.writeString(streamingType.name)
        out.writeString(drmType.name)
        out.writeString(provider.name)
        out.writeLong(epgVersion)
        out.writeString(localMediaFile)
        out.writeString(licenseServerUrl)
        out.writeString(urlRedirected)
        out.writeLong(urlRedirectedTimestamp)
        out.writeLong(urlRedirectedCacheTime)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }
}
