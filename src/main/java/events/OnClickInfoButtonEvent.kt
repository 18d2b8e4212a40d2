package events

/**
 * A click on the player's info button, posted on the EventBus for the player view model.
 */
class OnClickInfoButtonEvent
