/*
 * Carries quantity, product id, price and currency describing one in-app purchase.
 */
package app.analytics.events

data class AnalyticsPurchaseInAppData(var quantity: Int, var productId: String, var productPrice: Float, var currency: String)
