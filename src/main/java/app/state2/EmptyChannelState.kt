/*
 * Singleton LiveChannelItem whose channel stays null through the base class default.
 */
package app.state2

object EmptyChannelState : LiveChannelItem() {

}
