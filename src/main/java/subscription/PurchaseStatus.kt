/*
 * Enumerates purchase statuses, from UNKNOWN through purchased, cancelling and not affordable.
 */
package subscription

enum class PurchaseStatus {
    UNKNOWN,

    PURCHASED,
    NOT_PURCHASED,
    CANCELLING,
    NOT_AFFORDABLE
}
