package app.di4

import android.content.Context
import android.telephony.TelephonyManager
import app.PlaybackReporter
import app.SessionCallbacks
import app.config6.DeviceIdentity
import app.config6.DeviceInfo
import app.config6.PlaybackPositionReporter
import app.config6.UserSessionManager
import app.preferences3.PreferencesManager
import app.session2.LanguageOrderStore

//
// Telephony and Telephony related module.
//
object TelephonyModule : ModuleProvider {

    override fun module(): rz.a_2 = xz.a_2.b(false, false, { module: rz.a_2 ->
        val factoryKind = nz.e_2.Factory

        val telephonyScope = module.b()
        val telephonyOptions = rz.a_2.e(module, false, false, 2, null)
        vz.c_2.g(
            telephonyScope,
            nz.a_2<TelephonyManager?>(
                telephonyScope, TelephonyManager::class, null,
                { scope: vz.a_2, _: sz.a_2 ->
                    val context: Context = scope.g(Context::class, null, null)
                    val telephonyService = context.getSystemService(Context.TELEPHONY_SERVICE)
                    // getSystemService can return null, and as? gives null instead of throwing for
                    // any other type, so the binding is nullable and consumers must handle a
                    // missing TelephonyManager.
                    telephonyService as? TelephonyManager
                },
                factoryKind, emptyList(), telephonyOptions, null, null, 384, null
            ),
            false, 2, null
        )

        // Exposed as PlaybackReporter, so callers get PlaybackPositionReporter without naming it.
        val reporterScope = module.b()
        val reporterOptions = rz.a_2.e(module, false, false, 2, null)
        vz.c_2.g(
            reporterScope,
            nz.a_2<PlaybackReporter>(
                reporterScope, PlaybackReporter::class, null,
                { scope: vz.a_2, _: sz.a_2 -> PlaybackPositionReporter(scope.g(Context::class, null, null)) },
                factoryKind, emptyList(), reporterOptions, null, null, 384, null
            ),
            false, 2, null
        )

        // The remaining definitions switch from Factory to Single.
        val singleKind = nz.e_2.Single

        // Session callbacks: single instance, created at start.
        val sessionScope = module.b()
        // Only this binding passes true as the first flag; the device and language bindings pass
        // false.
        val sessionOptions = module.d(true, false)
        vz.c_2.g(
            sessionScope,
            nz.a_2<SessionCallbacks>(
                sessionScope, SessionCallbacks::class, null,
                { scope: vz.a_2, _: sz.a_2 -> UserSessionManager(scope.g(Context::class, null, null)) },
                singleKind, emptyList(), sessionOptions, null, null, 384, null
            ),
            false, 2, null
        )

        val deviceScope = module.b()
        val deviceOptions = module.d(false, false)
        vz.c_2.g(
            deviceScope,
            nz.a_2<DeviceInfo>(
                deviceScope, DeviceInfo::class, null,
                { _: vz.a_2, _: sz.a_2 -> DeviceIdentity() },
                singleKind, emptyList(), deviceOptions, null, null, 384, null
            ),
            false, 2, null
        )

        // PreferencesManager must be resolvable from the container when this binding is created.
        val languageScope = module.b()
        val languageOptions = module.d(false, false)
        vz.c_2.g(
            languageScope,
            nz.a_2<LanguageOrderStore>(
                languageScope, LanguageOrderStore::class, null,
                { scope: vz.a_2, _: sz.a_2 -> LanguageOrderStore(scope.g(PreferencesManager::class, null, null)) },
                singleKind, emptyList(), languageOptions, null, null, 384, null
            ),
            false, 2, null
        )
    }, 3, null)
}
