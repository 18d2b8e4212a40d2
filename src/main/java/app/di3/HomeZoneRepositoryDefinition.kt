/*
 * Supplies HomeZoneRepository as a HomeZoneRepositoryImpl built from seven inputs, six of them
 * scope lookups.
 */
package app.di3

import app.datasource.HomeZoneDataSource
import app.home2.HomeZoneRepository
import app.home2.HomeZoneRepositoryImpl
import app.location.LocationRepository
import app.usecase.user.IsUserServiceEnabledUseCase
import app.user.UserRepository
import app.SessionFacade
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeZoneRepositoryDefinition : Function2<Scope, DefinitionParameters, HomeZoneRepository> {
    /**
     * isHomeZoneForced comes straight from SessionFacade at build time, not from the scope.
     * cache.local.HomeZoneRepository is spelled out because the imported name means the app.home2
     * type.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): HomeZoneRepository = HomeZoneRepositoryImpl(
        scope.get<() -> Boolean>(ConfigKeys.homeBlockingEnabledKey),
        scope.get<IsUserServiceEnabledUseCase>(),
        SessionFacade.isHomeZoneForced(),
        scope.get<HomeZoneDataSource>(),
        scope.get<cache.local.HomeZoneRepository>(),
        scope.get<UserRepository>(),
        scope.get<LocationRepository>()
    )
}
