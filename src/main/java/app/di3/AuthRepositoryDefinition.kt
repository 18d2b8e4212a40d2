/*
 * Builds AuthenticationRepositoryImpl from the Koin scope. invoke fetches eleven collaborators
 * without a qualifier, plus the session-status flow and the IO context under their qualifiers, and
 * passes each one by name to the constructor. The class holds no fields, so the companion keeps
 * one instance to reuse.
 */
package app.di3

import app.auth.AuthRepository
import app.auth.AuthenticationRepositoryImpl
import app.config.ConfigurationRepository
import app.genres.GenreRepository
import app.instanceparameter.InstanceParameterRepository
import app.datasource.AuthDataSource
import app.datasource.AccountSettingsService
import app.auth.SessionState
import app.pricing.PricingRepository
import app.time.TimeRepository
import cache.local.PendingStateStore
import kotlin.coroutines.CoroutineContext
import distributor.DistributorRepository
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.parameter.DefinitionParameters
import producers.CompanyProducerRepository
import org.koin.core.scope.Scope
import services.repository.ServicesRepository

/**
 * Lambda(2) records an arity of two, which matches the Scope and DefinitionParameters arguments of
 * invoke. params is never read. The session flow is fetched as MutableSharedFlow<*> and then cast
 * to MutableStateFlow<SessionState>, so the bound object must be a MutableStateFlow or the cast
 * throws ClassCastException. If any lookup finds no binding, scope.get throws before the
 * constructor runs.
 */
internal class AuthRepositoryDefinition : Lambda<AuthRepository>(2), Function2<Scope, DefinitionParameters, AuthRepository> {
  /**
   * Session status is resolved under AppModule.mutableSessionStatus and the dispatcher under
   * CoroutineModule.ioContextName; without these qualifiers the lookups would target
   * unqualified bindings. A dependency path from any of these back to AuthRepository would recurse
   * during resolution.
   */
  public override fun invoke(scope: Scope, params: DefinitionParameters): AuthRepository =
      AuthenticationRepositoryImpl(authenticationLocalDatasource =
      scope.get<PendingStateStore>(null, null), authenticationNetworkDatasource =
      scope.get<AuthDataSource>(null, null), registrationNetworkDatasource =
      scope.get<AccountSettingsService>(null, null), timeRepository =
      scope.get<TimeRepository>(null, null), genreRepository =
      scope.get<GenreRepository>(null, null), servicesRepository =
      scope.get<ServicesRepository>(null, null), companyProducerRepository =
      scope.get<CompanyProducerRepository>(null, null), distributorRepository =
      scope.get<DistributorRepository>(null, null), pricingModelRepository =
      scope.get<PricingRepository>(null, null), configurationRepository =
      scope.get<ConfigurationRepository>(null, null), instanceParameterRepository =
      scope.get<InstanceParameterRepository>(null, null), _sessionStatus =
      scope.get<MutableSharedFlow<*>>(AppModule.mutableSessionStatus, null) as MutableStateFlow<SessionState>, ioDispatcher =
      scope.get<CoroutineContext>(CoroutineModule.ioContextName, null))

  public companion object {
    // This shared instance carries no state, so two resolutions that use it cannot affect each
    // other.
    public val instance: AuthRepositoryDefinition = AuthRepositoryDefinition()
  }
}
