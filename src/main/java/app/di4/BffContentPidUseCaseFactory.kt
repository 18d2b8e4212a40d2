package app.di4

import app.detail.BffDetailRepository
import kotlin.coroutines.CoroutineContext
import app.detail.usecase.BffContentPidUseCase
import app.detail.usecase.GetDetailFromIdUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Bound as BffContentPidUseCase but builds GetDetailFromIdUseCaseImpl, so the view model's
 * BffContentPidUseCase lookup gets this class. Its IO CoroutineContext comes from ioContextName.
 */
internal val BffContentPidUseCaseFactory: (Scope, DefinitionParameters) -> BffContentPidUseCase = { scope: Scope, params: DefinitionParameters ->
  GetDetailFromIdUseCaseImpl(
      scope.get<BffDetailRepository>(BffDetailRepository::class, null, null), 
      scope.get<CoroutineContext>(CoroutineContext::class, CoroutineModule.ioContextName, null))
}
