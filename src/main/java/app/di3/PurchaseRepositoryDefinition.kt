/*
 * Constructs PurchaseRepositoryImpl from four parts: a user repository, the authentication
 * repository, a product-purchase network source and the IO dispatcher. Each is looked up in the
 * scope when invoke runs.
 */
package app.di3

import app.auth.AuthRepository
import app.datasource.ProductPurchaseDataSource
import app.purchase4.PurchaseRepository
import app.purchase4.PurchaseRepositoryImpl
import app.user.UserRepository
import app.coroutine.IoDispatcher
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * UserRepository here is app.user.UserRepository, not the cache.local type served by
 * UserLocalDataSourceDefinition. The dispatcher is resolved under
 * CoroutineModule.ioContextName.
 */
internal class PurchaseRepositoryDefinition : Lambda<PurchaseRepository>(2), Function2<Scope, DefinitionParameters,
    PurchaseRepository> {
  /**
   * The lookups run in argument order: user, auth, network, then dispatcher. Fetching
   * AuthRepository can build the full authentication graph, so none of that graph's dependencies
   * may need PurchaseRepository. If any binding is missing, scope.get throws.
   */
  public override fun invoke(scope: Scope, params: DefinitionParameters): PurchaseRepository =
      PurchaseRepositoryImpl(userRepository = scope.get<UserRepository>(null, null),
      authenticationRepository = scope.get<AuthRepository>(null, null),
      networkDataSource = scope.get<ProductPurchaseDataSource>(null, null), ioDispatcher
      = scope.get<IoDispatcher>(CoroutineModule.ioContextName, null))

  public companion object {
    // Shared stateless instance of this definition.
    public val instance: PurchaseRepositoryDefinition = PurchaseRepositoryDefinition()
  }
}
