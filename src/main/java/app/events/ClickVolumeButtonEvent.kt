package app.events

/**
 * The volume button of the player controls was clicked; the player brings up the system volume panel.
 */
class ClickVolumeButtonEvent
