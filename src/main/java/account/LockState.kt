/*
 * Possible home-zone lock states; two carry data, a millisecond count or an updated flag.
 */
package account

sealed class LockState {
    object Disabled : LockState()
    object Unavailable : LockState()
    data class GracePeriodIn(val endTimeMillis: Long) : LockState()
    data class In(val updated: Boolean = false) : LockState()
    object Unlocked : LockState()
}
