/*
 * Supplies BingeWatchingFlag as a HomeAutoPlayOnUseCaseImpl built from the home-autoplay-enabled
 * binding, two type-resolved dependencies and a lambda that reads SessionFacade.isSessionActive()
 * each time it is invoked.
 */
package app.di4

import player.usecases.BingeWatchingFlag
import player.usecases.HomeAutoPlayOnUseCaseImpl
import app.SessionFacade
import org.koin.core.definition.Definition

internal val BingeWatchingFlagFactory: Definition<BingeWatchingFlag> = {
    HomeAutoPlayOnUseCaseImpl(
        get(HomeAutoplayModule.namedHomeAutoplayEnabled),
        get(),
        get(),
        { SessionFacade.isSessionActive() }
    )
}
