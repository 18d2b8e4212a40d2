/*
 * Contract for something that can be started and later stopped.
 */
package app.socket

interface Startable {
    fun start()
    fun stop()
}
