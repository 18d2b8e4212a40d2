/*
 * ErrorState holding a device name; it is a plain class, unlike the object cases.
 */
package com.melvero.mca.go.send2tv.models

class DifferentUserLoggedError (val deviceName: String) : ErrorState()
