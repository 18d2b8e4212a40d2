/*
 * Registers device and session services with Koin, most of them built from an Android Context that
 * must already be resolvable from the root scope. The first two definitions are factories and are
 * rebuilt on every lookup. The last three are singles, created once and then shared, and the
 * session callbacks single alone passes true as the first makeOptions argument.
 */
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
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module

//
// Telephony and Telephony related module.
//
object TelephonyModule : ModuleProvider {

    /**
     * Each call returns a new Module. Nothing inside is resolved until a definition is requested.
     */
    override fun module(): Module = module(false, false, { val module = this
        val factoryKind = Kind.Factory

        // Declared nullable because the lookup below may yield nothing usable.
        val telephonyScope = module.rootScope
        val telephonyOptions = module.makeOptions(false)
        telephonyScope.save(
            BeanDefinition<TelephonyManager?>(
                telephonyScope, TelephonyManager::class, null,
                { _: DefinitionParameters -> val scope = this;
                    val context: Context = scope.get(Context::class, null, null)
                    // getSystemService returns an untyped Object, which may be null on devices
                    // without the service.
                    val telephonyService = context.getSystemService(Context.TELEPHONY_SERVICE)
                    // A safe cast turns a null or unexpected service into null instead of
                    // throwing, so callers must handle a missing TelephonyManager.
                    telephonyService as? TelephonyManager
                },
                factoryKind, emptyList(), telephonyOptions
            ),
            false
        )

        // Bound to the PlaybackReporter interface, so code asking for PlaybackPositionReporter by
        // its own class finds no definition here.
        val reporterScope = module.rootScope
        val reporterOptions = module.makeOptions(false)
        reporterScope.save(
            BeanDefinition<PlaybackReporter>(
                reporterScope, PlaybackReporter::class, null,
                { _: DefinitionParameters -> val scope = this; PlaybackPositionReporter(scope.get(Context::class, null, null)) },
                factoryKind, emptyList(), reporterOptions
            ),
            false
        )

        // Single kind keeps one instance per Koin application for each of the three definitions
        // below.
        val singleKind = Kind.Single

        // Session callbacks: single instance, created at start.
        val sessionScope = module.rootScope
        val sessionOptions = module.makeOptions(true, false)
        sessionScope.save(
            BeanDefinition<SessionCallbacks>(
                sessionScope, SessionCallbacks::class, null,
                { _: DefinitionParameters -> val scope = this; UserSessionManager(scope.get(Context::class, null, null)) },
                singleKind, emptyList(), sessionOptions
            ),
            false
        )

        // DeviceIdentity takes no dependencies, so this single can be created without Context.
        val deviceScope = module.rootScope
        val deviceOptions = module.makeOptions(false, false)
        deviceScope.save(
            BeanDefinition<DeviceInfo>(
                deviceScope, DeviceInfo::class, null,
                { _: DefinitionParameters -> DeviceIdentity() },
                singleKind, emptyList(), deviceOptions
            ),
            false
        )

        val languageScope = module.rootScope
        val languageOptions = module.makeOptions(false, false)
        // PreferencesManager is resolved only once, when the single is first built. Later lookups
        // return the same store holding that instance.
        languageScope.save(
            BeanDefinition<LanguageOrderStore>(
                languageScope, LanguageOrderStore::class, null,
                { _: DefinitionParameters -> val scope = this; LanguageOrderStore(scope.get(PreferencesManager::class, null, null)) },
                singleKind, emptyList(), languageOptions
            ),
            false
        )
    })
}
