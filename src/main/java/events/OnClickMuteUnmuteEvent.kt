package events

/**
 * A click on the player's mute unmute, posted on the EventBus for the player view model.
 */
class OnClickMuteUnmuteEvent
