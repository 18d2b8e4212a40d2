/*
 * ErrorState holding an optional message, which may be null.
 */
package com.melvero.mca.go.send2tv.models

class LaunchPlayerError (val errorMessage: String?) : ErrorState()
