package com.melvero.mca.go.send2tv.models

import com.melvero.mca.go.send2tv.api.discover.RemoteType

/**
 * A discovered device as the dialog lists it.
 */
data class Send2TVDisplayDevice(
    val id: String,
    val name: String,
    val type: RemoteType,
    val manufacturer: String
)
