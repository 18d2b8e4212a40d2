package analytics3

/** Carries nothing: posted when playback goes on locally after send-to-TV. */
class EmptyEvent
