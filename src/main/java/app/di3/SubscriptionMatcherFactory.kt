package app.di3

import subscription2.SubscriptionMatcher
import subscription2.SubscriptionMatcherImpl

/**
 * Returns SubscriptionMatcherImpl, built with no constructor arguments or other dependencies.
 */
internal val SubscriptionMatcherFactory: vz.a_2.(sz.a_2) -> SubscriptionMatcher = {
    SubscriptionMatcherImpl()
}
