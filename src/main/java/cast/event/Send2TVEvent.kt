package cast.event

/**
 * A send-to-TV event on the bus; type 1 asks the activities to hide their send-to-TV button.
 */
class Send2TVEvent(val type: Int)
