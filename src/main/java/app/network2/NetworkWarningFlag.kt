/*
 * Function-style interface: invoking an instance answers whether the network warning is on.
 */
package app.network2

interface NetworkWarningFlag {
    operator fun invoke(): Boolean
}
