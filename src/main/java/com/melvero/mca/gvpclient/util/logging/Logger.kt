/*
 * Logging contract with a debug-style message and an error with an optional cause.
 */
package com.melvero.mca.gvpclient.util.logging

interface Logger {
    fun log(tag: String, message: String): Unit
    fun error(tag: String, message: String, throwable: Throwable? = null): Unit
}
