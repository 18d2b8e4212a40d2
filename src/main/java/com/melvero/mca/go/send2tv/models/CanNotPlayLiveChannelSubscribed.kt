/*
 * Data-free singleton subclass of the sealed ErrorState hierarchy.
 */
package com.melvero.mca.go.send2tv.models

object CanNotPlayLiveChannelSubscribed: ErrorState()
