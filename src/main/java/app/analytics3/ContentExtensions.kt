/*
 * Tests whether content has a price: the default -1f gives false, and 0f gives true.
 */
package app.analytics3

fun AnalyticsGlobalContent.hasPrice() = this.price > -1f
