package app.di4

import app.detail.BffDetailRepository
import app.coroutines.IoDispatcher
import app.detail.usecase.BffContentPidUseCase
import app.detail.usecase.GetDetailFromIdUseCaseImpl

/**
 * Bound as BffContentPidUseCase but builds GetDetailFromIdUseCaseImpl, so the view model's
 * BffContentPidUseCase lookup gets this class. Its IoDispatcher comes from ioContextName.
 */
internal val PlaybackStateFactory: (vz.a_2, sz.a_2) -> BffContentPidUseCase = { scope: vz.a_2, params: sz.a_2 ->
  GetDetailFromIdUseCaseImpl(
      scope.g<BffDetailRepository>(BffDetailRepository::class, null, null), 
      scope.g<IoDispatcher>(IoDispatcher::class, CoroutineModule.ioContextName, null))
}
