/*
 * Returns a random alphanumeric string of the requested length by delegating to
 * randomAlphanumeric.
 */
package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.util.randomAlphanumeric

object NonceFunction : (Int) -> String {
    override fun invoke(length: Int): String {
        return randomAlphanumeric(length)
    }
}
