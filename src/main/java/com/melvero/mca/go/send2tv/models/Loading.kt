/*
 * Mini-player state; omitting the argument supplies a freshly constructed MiniplayerContent.
 */
package com.melvero.mca.go.send2tv.models

class Loading(miniplayerContent: MiniplayerContent = MiniplayerContent()) : MiniPlayerPlayerState(miniplayerContent)
