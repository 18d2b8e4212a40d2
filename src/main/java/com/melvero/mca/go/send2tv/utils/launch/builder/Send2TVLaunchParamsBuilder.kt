package com.melvero.mca.go.send2tv.utils.launch.builder

import arrow.core.Option
import arrow.core.toOption
import com.google.android.gms.cast.MediaInfo
import org.json.JSONObject

/**
 * Parameters are stored under ConfigurationKey strings. Each setter overwrites earlier values for
 * its key, and a null pin code leaves any earlier one in place. Getters return empty when the key
 * was never set or holds another type.
 */
class Send2TVLaunchParamsBuilder {
    /**
     * Mapa de parámetros de configuración a pasar a através del builder
     */
    private val configurationMap: LinkedHashMap<String, Any> = LinkedHashMap()

    /**
     * Configuración del tiempo a partir del cual comienza el video
     */
    fun setTime(time: Long) = apply { configurationMap[ConfigurationKey.TIME.value] = time }

    /**
     * Configuración de [AUTOPLAY] para empezar a reporoducir itmediatamente el contenido
     */
    fun setAutoPlay(autoPlay: Boolean) = apply { configurationMap[ConfigurationKey.AUTOPLAY.value] = autoPlay }

    /**
     * Configuración para añadir el metadato del objeto a reproducir. Este método setea también lo valores adecuados al [CustomData] y [MediaInfo]
     */
    fun setMetadata(metadata: Send2TVLauncherMetadata) = apply {
        // Metadata replaces any earlier custom data and media info. Later calls to setCustomData
        // or setMediaInfo overwrite these values in turn, so call order decides which wins.
        setCustomData(metadata.customData)
        setMediaInfo(metadata.mediaInfo)
        // The metadata is stored as well, so getMetadata can return the source of the derived
        // values.
        configurationMap[ConfigurationKey.METADATA.value] = metadata
    }

    /**
     * Configuración del parámetro de [pinCode] a pasar a través del lanzador
     */
    fun setPinCode(customData: String?) = apply { customData?.let { configurationMap[ConfigurationKey.PINCODE.value] = customData } }

    /**
     * Obtiene un booleano indicando el auto play o null
     */
    val autoPlay: Option<Boolean> get() = (configurationMap[ConfigurationKey.AUTOPLAY.value] as? Boolean).toOption()

    /**
     * Configuración del parámetro de [customData] a pasar a través del lanzador
     */
    fun setCustomData(customData: JSONObject) = apply { configurationMap[ConfigurationKey.DATA.value] = customData }

    /**
     * Obtiene el JSONObject de customData especificado o null
     */
    val customData: Option<JSONObject> get() = (configurationMap[ConfigurationKey.DATA.value] as? JSONObject).toOption()

    /**
     * Obtiene el MediaInfo especificado o null
     */
    val mediaInfo: Option<MediaInfo> get() = (configurationMap[ConfigurationKey.MEDIA_INFO.value] as? MediaInfo).toOption()

    /**
     * Obtiene los metadatos especificado o null
     */
    val metadata: Option<Send2TVLauncherMetadata> get() = (configurationMap[ConfigurationKey.METADATA.value] as? Send2TVLauncherMetadata).toOption()

    /**
     * Configuración de la información del media
     */
    fun setMediaInfo(mInfo: MediaInfo) = apply { configurationMap[ConfigurationKey.MEDIA_INFO.value] = mInfo }

    /**
     * Obtiene el valor del parámetro time especificado
     */
    val time: Option<Long> get() = (configurationMap[ConfigurationKey.TIME.value] as? Long).toOption()

    /**
     * Obtiene el valor del parámetro de pinCode especificado
     */
    val pinCode: Option<String> get() = (configurationMap[ConfigurationKey.PINCODE.value] as? String).toOption()
}
