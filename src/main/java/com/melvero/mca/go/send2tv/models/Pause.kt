package com.melvero.mca.go.send2tv.models

/**
 * The remote content is playing: the mini-player offers pause.
 */
class Pause(miniplayerContent: MiniplayerContent) : MiniPlayerPlayerState(miniplayerContent)
