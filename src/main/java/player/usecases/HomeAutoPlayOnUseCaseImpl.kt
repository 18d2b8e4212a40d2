/*
 * Computes the binge-watching flag as the AND of four checks. The home autoplay switch and the
 * user's autoplay setting must both be on, no Send2TV pairing may be connected, and panic mode
 * must be off. All four inputs are read on every call before they are combined, so the debug log
 * always shows each of them.
 */
package player.usecases

import app.log2.PayTvLogger
import app.usersettings.GetHomeAutoPlayEnabledUseCase
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair

class HomeAutoPlayOnUseCaseImpl(
    private val isHomeAutoPlayEnabled: () -> Boolean,
    private val getUserSettingHomeAutoPlayEnabledUseCase: GetHomeAutoPlayEnabledUseCase,
    private val send2TVPair: Send2TVPair,
    private val isPanicModeEnabled: () -> Boolean,
) : BingeWatchingFlag {

  override suspend operator fun invoke(): Boolean {

    val isHomeAutoPlayEnabled: Boolean = isHomeAutoPlayEnabled.invoke()

    val isUserSettingHomeAutoPlayEnabled: Boolean =
        getUserSettingHomeAutoPlayEnabledUseCase.invoke()

    val isSend2TvConnected: Boolean = send2TVPair.isConnected()

    val isPanicModeEnabled: Boolean = isPanicModeEnabled.invoke()

    // A single failing condition is enough to turn the flag off.
    val bingeWatchingFlag =
        isHomeAutoPlayEnabled &&
            isUserSettingHomeAutoPlayEnabled &&
            !isSend2TvConnected &&
            !isPanicModeEnabled

    PayTvLogger.d(
        message =
        "bingeWatchingFlag [isHomeAutoPlayEnabled:$isHomeAutoPlayEnabled] [isUserSettingHomeAutoPlayEnabled:$isUserSettingHomeAutoPlayEnabled] [isSend2TvConnected:$isSend2TvConnected] [isPanicModeEnabled:$isPanicModeEnabled]")

    return bingeWatchingFlag
  }
}
