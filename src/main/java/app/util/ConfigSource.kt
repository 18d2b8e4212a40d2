/*
 * Declares a source of the GvpConfiguration; the result may be null.
 */
package app.util

import app.res.GvpConfiguration

interface ConfigSource {
    fun getConfig(): GvpConfiguration?
}
