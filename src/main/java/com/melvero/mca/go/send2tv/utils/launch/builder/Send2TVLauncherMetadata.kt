/*
 * Launch metadata for casting, as a sealed pair of live and VOD variants, each passing its content
 * pid up as pid and carrying mutable data specific to its kind.
 */
package com.melvero.mca.go.send2tv.utils.launch.builder

import com.melvero.mca.go.send2tv.models.metadata.LiveMetadaData
import com.melvero.mca.go.send2tv.models.metadata.VodMetaData

/**
 * Sealed class con especializacion para los metadatos de lanzamiento
 */
sealed class Send2TVLauncherMetadata(val pid: String) {
    companion object {
        /**
         * Content type set on the cast MediaInfo for both live and VOD launches.
         */
        const val CONTENT_TYPE_VIDEO = "video/mp4"
    }

    data class Send2TVLiveLauncherMetadata(val contentPid: String, var ccLiveData: LiveMetadaData) : Send2TVLauncherMetadata(contentPid)
    data class Send2TVVoDLauncherMetadata(val contentPid: String, var vodData: VodMetaData) : Send2TVLauncherMetadata(contentPid)
}
