package app.util

/** This device was unlinked from the trusted devices: the activity goes back or logs out. */
class OpenDefaultPageEvent
