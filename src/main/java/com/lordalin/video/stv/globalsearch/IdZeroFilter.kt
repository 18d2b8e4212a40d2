/*
 * Predicate matching order definitions with id 0; SearchManager strips these before choosing any
 * search order.
 */
package com.lordalin.video.stv.globalsearch

import com.melvero.mca.gvpclient.model.config.OrderDefinition
import java.util.function.Predicate

internal object IdZeroFilter : Predicate<OrderDefinition> {
    override fun test(t: OrderDefinition): Boolean {
        return t.id == 0
    }
}
