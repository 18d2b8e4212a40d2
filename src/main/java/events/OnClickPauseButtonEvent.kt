package events

/**
 * A click on the player's pause button, posted on the EventBus for the player view model.
 */
class OnClickPauseButtonEvent
