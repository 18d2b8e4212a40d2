/*
 * Sealed base for mini-player states; its content is a var and can be replaced after construction.
 */
package com.melvero.mca.go.send2tv.models

sealed class MiniPlayerPlayerState(
    var miniplayerContent: MiniplayerContent
)
