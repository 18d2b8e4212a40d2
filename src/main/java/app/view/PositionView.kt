/*
 * Callbacks that receive integer updates of a position and its duration.
 */
package app.view

interface PositionView {
    fun onPositionChanged(position: Int)
    fun onDurationChanged(duration: Int)
}
