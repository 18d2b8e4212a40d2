/*
 * One-off show events; Dismissed is the only case defined.
 */
package app.showstate

sealed class ShowEvent {

    object Dismissed : ShowEvent()
}
