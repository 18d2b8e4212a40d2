/*
 * Gives all elements except the first; an empty or one-element collection yields an empty list.
 */
package com.melvero.mca.go.send2tv.utils

fun <T> Collection<T>.rest(): List<T> = drop(1)
