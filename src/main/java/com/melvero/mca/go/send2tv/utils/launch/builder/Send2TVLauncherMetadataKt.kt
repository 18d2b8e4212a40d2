@file:JvmName("Send2TVLauncherMetadataKt")

package com.melvero.mca.go.send2tv.utils.launch.builder

import android.net.Uri
import com.google.android.gms.cast.MediaInfo
import com.melvero.mca.go.send2tv.models.ItemType
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.utils.formatLive
import com.melvero.mca.go.send2tv.utils.formatVoD
import com.melvero.mca.go.send2tv.utils.isVod
import com.melvero.mca.go.send2tv.utils.pidToId
import com.melvero.mca.go.send2tv.utils.launch.builder.Send2TVLauncherMetadata.Send2TVLiveLauncherMetadata
import com.melvero.mca.go.send2tv.utils.launch.builder.Send2TVLauncherMetadata.Send2TVVoDLauncherMetadata
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import org.json.JSONObject

/**
 * Obtiene el valor de customData correspondiente al tipo de metadata especificado
 */
val Send2TVLauncherMetadata.customData: JSONObject
    get() = when (this) {
        is Send2TVLiveLauncherMetadata -> getLiveLauncherCustomData()
        is Send2TVVoDLauncherMetadata -> getVoDLauncherCustomData()
    }

/**
 * Obtiene el valor de mediaInfo correspondiente al tipo de metadata especificado
 */
val Send2TVLauncherMetadata.mediaInfo: MediaInfo
    get() = when (this) {
        is Send2TVLiveLauncherMetadata -> getLiveLauncherMediaInfo()
        is Send2TVVoDLauncherMetadata -> getVoDLauncherMediaInfo()
    }

/**
 * Indica si es VoD según su mediaInfo
 */
val Send2TVLauncherMetadata.isVod: Boolean
    get() = mediaInfo.isVod()

/**
 * Obtiene un [Send2TVPlayerContent.ContentMode] acorde a la metadata especificada
 */
fun Send2TVLauncherMetadata.toSend2TVPlayerContentMode(): Send2TVPlayerContent.ContentMode =
    when (this) {
        is Send2TVLiveLauncherMetadata -> Send2TVPlayerContent.ContentMode.LIVE
        is Send2TVVoDLauncherMetadata -> Send2TVPlayerContent.ContentMode.VOD
    }

/**
 * Formatea el CustomData de un video en directo
 */
private fun Send2TVLiveLauncherMetadata.getLiveLauncherCustomData(): JSONObject = formatLive(ccLiveData)

/**
 * Formatea el mediaInfo de un video en directo
 */
private fun Send2TVLiveLauncherMetadata.getLiveLauncherMediaInfo(): MediaInfo {
    // Live builds its metadata with 0 and VoD with 1.
    val metadata = MediaMetadata(0)
    // Missing program or channel names become empty strings, so subtitle and title are always
    // present.
    metadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", ccLiveData.programName ?: "")
    metadata.putString("com.google.android.gms.cast.metadata.TITLE", ccLiveData.channelName ?: "")
    // No image is added when frameUrl is null.
    ccLiveData.frameUrl?.let {
        val imagePath = Uri.parse(it)
        metadata.addImage(WebImage(imagePath))
    }
    // The media id is the value pidToId derives from contentPid, turned into a string.
    return MediaInfo.Builder(contentPid.pidToId().toString())
            .setContentType(Send2TVLauncherMetadata.CONTENT_TYPE_VIDEO)
            .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
            .setMetadata(metadata)
            .build()
}

/**
 * Formatea el CustomData de un video bajo demanda
 */
private fun Send2TVVoDLauncherMetadata.getVoDLauncherCustomData(): JSONObject = formatVoD(vodData)

/**
 * Formatea el mediaInfo de un video bajo demanda
 */
private fun Send2TVVoDLauncherMetadata.getVoDLauncherMediaInfo(): MediaInfo {
    val metadata: MediaMetadata = MediaMetadata(1)
    // A null itemType falls back to ItemType.NONE's value.
    metadata.putInt("movieType", vodData.itemType?.toInt() ?: ItemType.NONE.value)
    metadata.putString("com.google.android.gms.cast.metadata.TITLE", vodData.title ?: "")
    // Unlike the title, the subtitle key is left out entirely when null.
    vodData.subtitle?.let { metadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", it) }
    vodData.imageUrl?.let {
        val imagePath = Uri.parse(it)
        metadata.addImage(WebImage(imagePath))
    }
    // This id uses vodData.contentPid, not the wrapper's contentPid.
    return MediaInfo.Builder(vodData.contentPid.pidToId().toString())
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(Send2TVLauncherMetadata.CONTENT_TYPE_VIDEO)
            .setMetadata(metadata)
            .build()
}
