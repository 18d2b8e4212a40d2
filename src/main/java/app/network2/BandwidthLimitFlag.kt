/*
 * Function-style interface: invoking an instance answers whether bandwidth limiting is on.
 */
package app.network2

interface BandwidthLimitFlag {
    operator fun invoke(): Boolean
}
