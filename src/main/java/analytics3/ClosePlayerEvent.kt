package analytics3

/** Asks the current screen to close its player. */
class ClosePlayerEvent
