package adapter

import core.IdentifiableItem
import java.util.concurrent.atomic.AtomicLong

/**
 * This provides an [IdentifyingAdapter] which generates negative ids of type Long, counting down by one; the first generated id is -3.
 */
class NegativeIdGenerator<Identifiable : IdentifiableItem> : IdentifyingAdapter<Identifiable>() {
    /**
     * Counter for the generated ids
     */
    private val counter = AtomicLong(-2L)

    /**
     * This returns the generated identifier for the given [identifiable]
     */
    override fun generateId(identifiable: Identifiable) = counter.decrementAndGet()
}
