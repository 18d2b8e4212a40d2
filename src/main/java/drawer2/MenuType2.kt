/*
 * Kinds of drawer menu, which decide whether refreshMenu rebuilds it.
 */
package drawer2

enum class MenuType2 {
    ONLINE,
    OFFLINE,
    ONLINE_INCOMPLETE,
    UNKNOWN
}
