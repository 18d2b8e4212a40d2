/*
 * Reads and writes the player position through shared GvpConfiguration state; the duration is
 * read-only here.
 */
package app.config2

import app.res.GvpConfiguration

var PlayerPosition.savedPosition: Long
    get() = GvpConfiguration.savedPosition
    set(value) { GvpConfiguration.savedPosition = value }

val PlayerPosition.savedDuration: Long
    get() = GvpConfiguration.savedDuration
