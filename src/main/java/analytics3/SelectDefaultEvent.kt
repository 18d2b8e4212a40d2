package analytics3

/** Asks the menu to select its default entry. */
class SelectDefaultEvent
