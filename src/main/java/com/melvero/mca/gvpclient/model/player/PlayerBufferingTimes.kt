package com.melvero.mca.gvpclient.model.player

// --------------------------------------------------------------------------------
// Player object representing times configured for the player component
// --------------------------------------------------------------------------------
data class PlayerBufferingTimes(val initial: Long, val max: Long, val playback: Long)
