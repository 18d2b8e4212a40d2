/*
 * Supplies the cache.local UserRepository as a MemoryUserLocalDataSource and gives it a clock. The
 * nested CurrentTimeMillisDefinition is passed as a function rather than as a number, so each time
 * the data source calls it the time is read from SessionFacade anew.
 */
package app.di3

import app.SessionFacade
import cache.local.MemoryUserLocalDataSource
import cache.local.UserRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class UserLocalDataSourceDefinition : Lambda<UserRepository>(2), Function2<Scope, DefinitionParameters, UserRepository> {
  /**
   * Scope and params are unused. The only input is the shared clock provider.
   */
  public override fun invoke(scope: Scope, params: DefinitionParameters): UserRepository =
      MemoryUserLocalDataSource(currentTimeMillisProvider = CurrentTimeMillisDefinition.instance)

  internal class CurrentTimeMillisDefinition : Lambda<Long>(0), Function0<Long> {
    // Returns SessionFacade's current time on each call; no value is cached in this object.
    public override fun invoke(): Long = SessionFacade.currentTimeMillis()

    public companion object {
      // The clock has no fields, so every user data source built here can share it.
      public val instance: CurrentTimeMillisDefinition = CurrentTimeMillisDefinition()
    }
  }

  public companion object {
    /**
     * One stateless instance serves every resolution.
     */
    public val instance: UserLocalDataSourceDefinition = UserLocalDataSourceDefinition()
  }
}
