/*
 * Calls SessionFacade.isDebugEnabled() on every invocation, so the flag is read anew rather than
 * captured once.
 */
package app.di3

import app.SessionFacade

internal val DebugFlagProvider: () -> Boolean = { SessionFacade.isDebugEnabled() }
