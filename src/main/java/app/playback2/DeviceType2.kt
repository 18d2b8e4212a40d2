/*
 * Two cases, HARDWARE then SOFTWARE; their order fixes each ordinal.
 */
package app.playback2

enum class DeviceType2 {
    HARDWARE,
    SOFTWARE
}
