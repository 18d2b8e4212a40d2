package app.events

/**
 * Opens the channel management screen.
 */
class OpenChannelManagementEvent
