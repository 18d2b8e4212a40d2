package events

/**
 * A click on the player's player area, posted on the EventBus for the player view model.
 */
class OnClickPlayerAreaEvent
