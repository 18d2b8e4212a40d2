/*
 * Lets callers obtain a BFFRequest without depending on how it is built.
 */
package bff.client

interface BffApiProvider {
    fun getBffApi(): BFFRequest
}
