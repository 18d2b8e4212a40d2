/*
 * Builds a Koin module that decides, on each lookup, whether network and blackout playback are
 * allowed, and supplies new instances of playback and connection-policy helpers. Both flags are
 * named Boolean factories evaluated again on every get, so they follow the current Send2TV pairing
 * state instead of a cached value. The blackout flag resolves the network flag first and returns
 * false without checking the pairing when that flag is off.
 */
package app.di4

import app.blackout.PlayLiveBlackoutValidator
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import app.connectivity.ConnectionStateMonitor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.send2tv.playcheck.Send2TVPlayCheck
import app.send2tv.playcheck.Send2TVPlayCheckImpl
import app.policy.ConnectionChecker
import app.policy.PolicyFlagExtended
import app.policy.PolicyFlagSecure
import app.SessionFacade

object SendToTvModule : ModuleProvider {

    /**
     * Callers pass these qualifiers to get<Boolean>() to pick a flag; both flags are Boolean, so
     * the name alone tells them apart.
     */
    val playNetworkEnabledKey = named("IS_PLAYNETWORK_ENABLED")
    val playBlackoutEnabledKey = named("IS_PLAYBLACKOUT_ENABLED")

    override fun module(): Module =
        module {
            // When a TV is paired the check uses that TV's device type; otherwise the general
            // network rule applies.
            factory(playNetworkEnabledKey) {
                val pair = get<Send2TVPair>()
                if (pair.isConnected()) {
                    val tvDeviceType = get<Send2TVPlay>().deviceType
                    SessionFacade.isNetworkAllowedFor(tvDeviceType)
                } else {
                    SessionFacade.isNetworkAllowed()
                }
            }
            // Blackout playback is only enabled when network playback is enabled
            factory(playBlackoutEnabledKey) {
                val isNetworkEnabled = get<Boolean>(playNetworkEnabledKey)
                if (isNetworkEnabled) {
                    val pair = get<Send2TVPair>()
                    val isBlackoutAllowed =
                        if (pair.isConnected()) {
                            val tvDeviceType = get<Send2TVPlay>().deviceType
                            SessionFacade.isBlackoutAllowedFor(tvDeviceType)
                        } else {
                            SessionFacade.isBlackoutAllowed()
                        }
                    isBlackoutAllowed
                } else {
                    false
                }
            }
            factory {
                PlayLiveBlackoutValidator()
            }
            factory<Send2TVPlayCheck> {
                Send2TVPlayCheckImpl()
            }
            factory {
                ConnectionChecker(connectionStateMonitor = get<ConnectionStateMonitor>())
            }
            factory {
                PolicyFlagExtended()
            }
            factory {
                PolicyFlagSecure()
            }
        }
}
