package com.melvero.mca.go.send2tv.api.discover

/**
 * The kind of remote device: a Chromecast or a set-top box running the Graphene app.
 */
enum class RemoteType {
    CHROMECAST,
    STB
}
