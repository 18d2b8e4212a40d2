/*
 * Sealed root of pairing states; Paired, which holds the device, is one subtype.
 */
package com.melvero.mca.go.send2tv.api.pair

sealed class PairingState<out T>
