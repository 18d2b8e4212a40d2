/*
 * Maps LiveScheduleSource to the Quadezo live-schedules network implementation through a
 * definition lambda held in the companion object.
 */
package app.di3

import app.datasource.QuadezoLiveSchedulesNetworkDataSourceImpl
import app.datasource.LiveScheduleSource
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Takes nothing from scope or params; each call builds a new
 * QuadezoLiveSchedulesNetworkDataSourceImpl.
 */
internal class LiveScheduleSourceDefinition : Lambda<LiveScheduleSource>(2), Function2<Scope, DefinitionParameters, LiveScheduleSource> {
  /**
   * The implementation has no constructor arguments, so the resolution context cannot affect what
   * is built.
   */
  public override fun invoke(scope: Scope, params: DefinitionParameters): LiveScheduleSource =
      QuadezoLiveSchedulesNetworkDataSourceImpl()

  public companion object {
    // Single reusable definition object; it holds no state.
    public val instance: LiveScheduleSourceDefinition = LiveScheduleSourceDefinition()
  }
}
