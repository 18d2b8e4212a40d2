package events

/**
 * A click on the player's share button, posted on the EventBus for the player view model.
 */
class OnClickShareButtonEvent
