/*
 * Supplies SubscriptionMatcherImpl as the SubscriptionMatcher, built with no arguments and no
 * scope lookups.
 */
package app.di3

import subscription2.SubscriptionMatcher
import subscription2.SubscriptionMatcherImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val SubscriptionMatcherFactory: Scope.(DefinitionParameters) -> SubscriptionMatcher = {
    SubscriptionMatcherImpl()
}
