/*
 * Supplies StickyStateReceiver through its no-argument constructor, with no injected dependencies.
 */
package app.di4

import org.koin.core.definition.Definition
import app.player2.StickyStateReceiver

internal val StickyStateReceiverFactory: Definition<StickyStateReceiver> = {
    StickyStateReceiver()
}
