/*
 * Mini-player state that only forwards its content to the sealed base.
 */
package com.melvero.mca.go.send2tv.models

class Launch(miniplayerContent: MiniplayerContent) : MiniPlayerPlayerState(miniplayerContent)
