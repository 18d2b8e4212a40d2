package events

/**
 * A click on the player's close button, posted on the EventBus for the player view model.
 */
class OnClickCloseButtonEvent
