package app.di3

import app.datasource.QuadezoLiveSchedulesNetworkDataSourceImpl
import app.datasource.LiveScheduleSource
import kotlin.jvm.internal.Lambda
import parameters.ParametersHolder
import scopes.Scope

/**
 * Takes nothing from scope or params; each call builds a new
 * QuadezoLiveSchedulesNetworkDataSourceImpl.
 */
internal class LiveScheduleSourceDefinition : Lambda<LiveScheduleSource>(2), Function2<Scope, ParametersHolder, LiveScheduleSource> {
  public override fun invoke(scope: Scope, params: ParametersHolder): LiveScheduleSource =
      QuadezoLiveSchedulesNetworkDataSourceImpl()

  public companion object {
    public val instance: LiveScheduleSourceDefinition = LiveScheduleSourceDefinition()
  }
}
