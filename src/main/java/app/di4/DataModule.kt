/*
 * Registers Koin bindings: three subscription use cases, each built on a SubscriptionRepository
 * taken from the graph, and a list view model tied to SubscriptionsFragment's scope.
 */
package app.di4

import app.subscriptions.ui.SubscriptionsListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import subscription.SubscriptionRepository
import subscriptions.GetAllSubscriptionsUseCase
import subscriptions.GetAllSubscriptionsUseCaseImpl
import subscriptions.GetSubscriptionUseCase
import subscriptions.GetSubscriptionUseCaseImpl
import subscriptions.GetSubscriptionsByPurchaseStatusUseCase
import subscriptions.GetSubscriptionsValidByPurchaseStatusImpl
import subscriptions.view.SubscriptionsFragment

/**
 * Each call to module() builds a new Module instance.
 */
object DataModule : ModuleProvider {
    override fun module(): Module =
        module {
            factory<GetSubscriptionUseCase> {
                // A SubscriptionRepository must be declared in a loaded module, or Koin throws
                // when this factory runs; factory gives a fresh use case per request.
                GetSubscriptionUseCaseImpl(get<SubscriptionRepository>())
            }
            factory<GetAllSubscriptionsUseCase> {
                GetAllSubscriptionsUseCaseImpl(get<SubscriptionRepository>())
            }
            factory<GetSubscriptionsByPurchaseStatusUseCase> {
                GetSubscriptionsValidByPurchaseStatusImpl(get<SubscriptionRepository>())
            }

            // This view model resolves only inside a SubscriptionsFragment scope, and the bare
            // get() picks its argument by the parameter's declared type.
            scope<SubscriptionsFragment> {
                viewModel {
                    SubscriptionsListViewModel(getSubscriptionsValidByPurchaseStatus = get())
                }
            }
        }
}
