package analytics3

/** Opens the channel management screen (the /manage-channels link). */
class SelectDefaultEvent
