/*
 * Empty sealed base class that declares no members of its own.
 */
package app.state2

sealed class VideoStateBase {
}
