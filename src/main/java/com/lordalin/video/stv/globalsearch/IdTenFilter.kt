package com.lordalin.video.stv.globalsearch

import com.melvero.mca.gvpclient.model.config.OrderDefinition
import java.util.function.Predicate

/**
 * Matches id 10; SearchManager removes it from the ordering only when TordeRix search is off.
 */
internal object IdTenFilter : Predicate<OrderDefinition> {
    override fun test(t: OrderDefinition): Boolean {
        return t.id == 10
    }
}
