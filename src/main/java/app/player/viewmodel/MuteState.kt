/*
 * Names three mute states, with UNDEFINED apart from MUTE and UNMUTE.
 */
package app.player.viewmodel

/**
 * Mute/unmute state.
 */
enum class MuteState {
    MUTE,
    UNMUTE,
    UNDEFINED
}
