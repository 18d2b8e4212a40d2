/*
 * Sends player commands to a paired set-top device through the device's DIAL service. At
 * construction, the class subscribes to the graphene pairer's pairing-state stream on the IO
 * scheduler. On each Paired state it stores the device's DIAL service, and on any other state it
 * clears it. Every public command builds a command builder and passes it to launch. launch
 * executes the command synchronously on the stored service, or returns a failed Try holding a
 * PlayerError when no service is stored, so commands fail until a Paired state has been seen.
 */
package com.melvero.mca.go.send2tv.data.player.graphene.connectsdk

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.Try
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DIALService
import com.melvero.mca.go.send2tv.api.builder.CommandBuilder
import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.LaunchSimpleLive
import com.melvero.mca.go.send2tv.api.pair.Paired
import com.melvero.mca.go.send2tv.data.player.graphene.commands.LaunchLiveStartOver
import com.melvero.mca.go.send2tv.data.player.graphene.commands.Pause
import com.melvero.mca.go.send2tv.data.player.graphene.commands.Play
import com.melvero.mca.go.send2tv.data.player.graphene.commands.Seek
import com.melvero.mca.go.send2tv.data.player.graphene.commands.SetAudio
import com.melvero.mca.go.send2tv.data.player.graphene.commands.SetSubtitle
import com.melvero.mca.go.send2tv.data.player.graphene.commands.SetVolume
import com.melvero.mca.go.send2tv.data.player.graphene.commands.Stop
import com.melvero.mca.go.send2tv.data.utils.executeCommandSync
import com.melvero.mca.go.send2tv.data.utils.getDialService
import com.melvero.mca.go.send2tv.di.ObservableModule
import com.melvero.mca.go.send2tv.di.STBModule
import com.melvero.mca.go.send2tv.error.PlayerError
import com.melvero.mca.go.send2tv.repository.pair.Pairer
import com.melvero.mca.go.send2tv.repository.pair.device
import com.melvero.mca.go.send2tv.repository.player.Player

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.subscribeBy

import org.koin.core.KoinComponent
import org.koin.core.get

class ConnectSDKPlayer : Player, KoinComponent {

    /**
     * The pairing subscription writes this on the IO scheduler's thread, and suspend callers read
     * it from other threads, so writes must be visible across threads.
     */
    @Volatile
    private var dialService: Option<DIALService> = Option.empty()

    /**
     * The subscription starts as soon as the object is built. Stream errors are ignored, which
     * leaves dialService at its last value.
     */
    private val pairerDisposable = get<Pairer<ConnectableDevice>>(qualifier = STBModule.NAMED_PAIRER_GRAPHENE)
            .pairingState
            .observeOn(get<Scheduler>(qualifier = ObservableModule.NAMED_SCHEDULERS_IO))
            .subscribeBy(
                    onError = { },
                    onNext = { state ->
                        when (state) {
                            is Paired -> dialService = state.device.device().getDialService()
                            else      -> clear()
                        }
                    })

    private fun clear() {
        dialService = Option.empty()
    }

    /**
     * Copies the field into a local once, so the Some check and the command run use the same
     * snapshot even if pairing changes in between.
     */
    private suspend fun launch(builder: CommandBuilder) = when (val dialService = dialService) {
        is Some -> dialService.t.executeCommandSync(builder)
        is None -> Try { throw PlayerError("No dial service to launch player command") }
    }

    override suspend fun goToLive(channelId: String, position: Long?) = launch(LaunchSimpleLive().apply {
        setChannelId(channelId)
        // The position is set only when one is given; goToLive("5", null) sends just the channel
        // id.
        if (position != null) setPosition(position)
    })

    override suspend fun pause() = launch(Pause)

    override suspend fun play() = launch(Play)

    override suspend fun seek(position: Long) = launch(Seek().setPosition(position))

    override suspend fun setAudio(audio: String) = launch(SetAudio().setLanguage(audio))

    override suspend fun setSubtitle(subtitle: String) = launch(SetSubtitle().setLanguage(subtitle))

    override suspend fun setVolume(volume: Int) = launch(SetVolume().setVolume(volume))

    override suspend fun startOver(channelId: String) = launch(LaunchLiveStartOver().setChannelId(channelId))

    override suspend fun stop() = launch(Stop)
}
