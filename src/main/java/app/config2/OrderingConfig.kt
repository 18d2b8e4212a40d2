/*
 * Resolves and validates ordering codes against the global config's default ordering, which takes
 * codes as Long.
 */
package app.config2

import app.SessionFacade

interface OrderingConfig {

    fun getOrderValue(order: Int): String? =
        SessionFacade.getGlobalConfig()?.general?.defaultOrdering?.getOrderValue(order.toLong())

    fun isOrderValid(order: Int): Boolean {
        val disabledDefaultOrder = 10
        // Order 10 is rejected first unless the session allows it, and otherwise a missing config
        // makes every order invalid.
        return if (!SessionFacade.isDisabledDefaultOrderAllowed() && order == disabledDefaultOrder)
            false
        else
            SessionFacade.getGlobalConfig()?.general?.defaultOrdering?.isValidOrder(order) ?: false
    }
}
