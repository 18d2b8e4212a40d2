/*
 * A sealed error event whose only case, Retry, carries no data.
 */
package app.navigation2

sealed class ErrorEvent {
    object Retry : ErrorEvent()
}
