/*
 * Supplies a configuration, or null when none is available.
 */
package app.settings3

import app.res.GvpConfiguration

interface ConfigSource {
    fun getConfig(): GvpConfiguration?
}
