package com.melvero.mca.go.send2tv.models

import com.melvero.mca.go.send2tv.api.discover.RemoteType

/**
 * The remote device asks for the parental PIN; remoteType tells where it must be entered.
 */
class PinRequest(miniplayerContent: MiniplayerContent, val remoteType: RemoteType) : MiniPlayerPlayerState(miniplayerContent)
