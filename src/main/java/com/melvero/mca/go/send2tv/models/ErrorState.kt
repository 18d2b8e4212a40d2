/*
 * Sealed root: Kotlin allows subclasses only in this package and module, which makes exhaustive
 * when possible.
 */
package com.melvero.mca.go.send2tv.models

sealed class ErrorState
