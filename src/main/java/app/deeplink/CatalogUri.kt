/*
 * Catalog link result; channelId -1 marks a missing or unparsable id.
 */
package app.deeplink

data class CatalogUri(val channelId: Long = -1,
                      val subChannelId: Long? = 0,
                      val index: Int = 0)
