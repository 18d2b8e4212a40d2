package app.events

/**
 * [locked] hides the action bar and keeps the drawer closed; false restores both.
 */
data class LockedBackStackEvent(val locked: Boolean)
