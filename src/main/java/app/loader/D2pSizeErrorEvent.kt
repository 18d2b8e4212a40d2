package app.loader

/** A download stopped because the device has no space left. */
class D2pSizeErrorEvent
