/*
 * Suspending write side of the bandwidth-limit setting, the counterpart of BandwidthLimitFlag.
 */
package app.network2

interface BandwidthLimitSetter {
    suspend fun setEnabled(isEnabled: Boolean)
}
