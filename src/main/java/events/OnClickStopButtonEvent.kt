package events

/**
 * A click on the player's stop button, posted on the EventBus for the player view model.
 */
class OnClickStopButtonEvent
