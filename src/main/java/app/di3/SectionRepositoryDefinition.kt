/*
 * Builds MyTVRepositoryImpl from several inputs: a local section store, a MyTvDataSource resolved
 * with start-time parameters, four settings read from SessionFacade, and the IO dispatcher. The
 * nested parameter definition is called during the MyTvDataSource lookup, so the start time is
 * read at that moment, inside this invoke. Each SessionFacade value is read once per invoke and
 * passed as a constructor argument.
 */
package app.di3

import app.SessionFacade
import app.datasource.MyTvDataSource
import app.paging.RequestMode
import app.section2.MyTVRepositoryImpl
import app.section2.SectionRepository
import cache.local.MyTvSectionLocalDataSource
import app.coroutine.IoDispatcher
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The enabled flag, carousel ids, limit and offset are taken directly from SessionFacade instead
 * of the scope. They are read in the order written, after MyTvDataSource has been resolved and
 * before the dispatcher lookup.
 */
internal class SectionRepositoryDefinition : Lambda<SectionRepository>(2), Function2<Scope, DefinitionParameters, SectionRepository> {
  /**
   * MyTvDataSource is resolved with StartTimeParametersDefinition as its parameter provider, not with empty
   * parameters.
   */
  public override fun invoke(scope: Scope, params: DefinitionParameters): SectionRepository =
      MyTVRepositoryImpl(localDatasource = scope.get<MyTvSectionLocalDataSource>(null, null),
      networkDataSource = scope.get<MyTvDataSource>(null, StartTimeParametersDefinition.instance),
      isMyTVEnabled =
      SessionFacade.isMyTvEnabled(),
      myTVContentsOrder =
      SessionFacade.getMyTvCarouselIds(),
      myTVGridContents = SessionFacade.getCarouselLimit(),
      myTVCarouselContents = SessionFacade.getCarouselOffset(),
      ioDispatcher =
      scope.get<IoDispatcher>(CoroutineModule.ioContextName, null))

  /**
   * Arity 0: Koin calls it without arguments to get the parameters for the MyTvDataSource lookup.
   */
  internal class StartTimeParametersDefinition : Lambda<DefinitionParameters>(0), Function0<DefinitionParameters> {
    // The parameters are positional. Index 0 is the start time, read anew on each call, and index
    // 1 is always RequestMode.REAL.
    public override fun invoke(): DefinitionParameters =
        parametersOf(SessionFacade.getStartTime(), RequestMode.REAL)

    public companion object {
      // The parameter provider is stateless, so one shared instance is reused.
      public val instance: StartTimeParametersDefinition = StartTimeParametersDefinition()
    }
  }

  public companion object {
    /**
     * Shared stateless instance of the outer definition.
     */
    public val instance: SectionRepositoryDefinition = SectionRepositoryDefinition()
  }
}
