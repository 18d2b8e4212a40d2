package com.melvero.mca.go.send2tv.models

/**
 * What the send-to-TV dialog shows: waiting for a device, pairing with one, or paired and playing
 * (with the title sent) or not playing.
 */
sealed class PairingStatus

object Waiting : PairingStatus()

class PairingView(val device: Send2TVDisplayDevice) : PairingStatus()

class Playing(val device: Send2TVDisplayDevice, val title: String) : PairingStatus()

class NotPlaying(val device: Send2TVDisplayDevice) : PairingStatus()

class PlayingUpdate(val title: String) : PairingStatus()

object NotPlayingUpdate : PairingStatus()
