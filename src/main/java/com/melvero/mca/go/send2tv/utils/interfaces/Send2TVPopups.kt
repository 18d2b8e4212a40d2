/*
 * UI contract for cast-related dialogs. Connectivity, generic and player errors take no text,
 * while launch, pairing, logout and login errors show a caller-supplied message.
 */
package com.melvero.mca.go.send2tv.utils.interfaces

interface Send2TVPopups {
    fun showConnectivityError()
    fun showGenericError()
    fun showPlayerError()
    fun showSend2TVDialog()
    fun showLaunchPlayerError(message: String)
    fun showPairingError(message: String)
    fun showLogoutError(message: String)
    fun showNoUserLoggedError(message: String)
    fun showDifferentUserLoggedError(message: String)
}
