/*
 * Wraps only a subscription id as a value-compared data class event.
 */
package analytics3

data class LoadSubscriptionDetailEvent(
        val subscriptionId: Long
)
