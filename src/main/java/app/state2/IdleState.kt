/*
 * A single shared instance of VideoStateBase that carries no data.
 */
package app.state2

object IdleState : VideoStateBase()
