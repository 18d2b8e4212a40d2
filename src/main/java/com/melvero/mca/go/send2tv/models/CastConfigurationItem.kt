package com.melvero.mca.go.send2tv.models

/**
 * Wrapper which links an audio/subtitle with a numeric code for SEND2TV framework.
 * @param key Language of an audio/subtitle
 * @param id Numeric representation of an audio/subtitle (its index in the list)
 */
data class CastConfigurationItem (var id: Long, var key : String)
