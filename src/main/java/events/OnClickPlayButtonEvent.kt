package events

/**
 * A click on the player's play button, posted on the EventBus for the player view model.
 */
class OnClickPlayButtonEvent
