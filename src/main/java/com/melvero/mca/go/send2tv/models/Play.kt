package com.melvero.mca.go.send2tv.models

/**
 * The remote content is stopped or paused: the mini-player offers play.
 */
class Play(miniplayerContent: MiniplayerContent) : MiniPlayerPlayerState(miniplayerContent)
