package app.events

/**
 * The player controls asked for full-screen mode.
 */
class FullScreenModeEvent
