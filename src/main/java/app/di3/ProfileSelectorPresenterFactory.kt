/*
 * Builds a ProfileSelectorPresenterImpl from user, profile and profile settings sources, a
 * Resettable and the IO dispatcher, all resolved from the scope.
 */
package app.di3

import app.livechannel2.ProfileSelectorPresenter
import app.livechannel2.ProfileSelectorPresenterImpl
import cache.local.Resettable
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters

/**
 * isDebug receives the DebugFlagProvider lambda itself, not its result, so the flag is read
 * whenever the presenter calls it.
 */
internal val ProfileSelectorPresenterFactory: (Scope, DefinitionParameters) -> ProfileSelectorPresenter = { scope: Scope, _: DefinitionParameters ->
    ProfileSelectorPresenterImpl(
        userRepository = scope.get(),
        profileRepository = scope.get(),
        profileSettingsSource = scope.get(),
        resettable = scope.get<Resettable>(),
        isDebug = DebugFlagProvider,
        ioDispatcher = scope.get<CoroutineContext>(CoroutineModule.IO_DISPATCHER),
    )
}
