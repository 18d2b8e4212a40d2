package app.loader

/** A download needs a Wi-Fi connection that the device does not have. */
class D2pWifiErrorEvent
