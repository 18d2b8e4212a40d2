package connection

/** Tells whether the device has a network connection; the request interceptors check it before each attempt. */
interface ConnectionStatusSource {
    fun isConnected(): Boolean
}
