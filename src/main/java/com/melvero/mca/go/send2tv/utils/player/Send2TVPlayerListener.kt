package com.melvero.mca.go.send2tv.utils.player

/**
 * The local player, told by Send2TVPlayerManager when the remote content changes.
 */
interface Send2TVPlayerListener {

    /** The first remote update: the local content is sent to the remote device. */
    fun onSend2TVSendContentToRemote()

    /** A later remote update: the local player takes the remote content. */
    fun onSend2TVUpdatePlayerWithRemoteContent()
}
