/*
 * Supplies SaveLastPlayedChannel as SaveLastPlayedChannelUseCaseImpl, explicitly asking Koin for
 * the EpgSource binding as its only dependency.
 */
package app.di4

import player.usecases.SaveLastPlayedChannel
import player.usecases.SaveLastPlayedChannelUseCaseImpl
import org.koin.core.definition.Definition
import app.quadezo.EpgSource

internal val SaveLastPlayedChannelFactory: Definition<SaveLastPlayedChannel> = {
    SaveLastPlayedChannelUseCaseImpl(get<EpgSource>())
}
