/*
 * Extends EditorialItem, adding only a required non-null title.
 */
package com.melvero.mca.gvpclient.model.interfaces

interface SubscriptionItem: EditorialItem {
    val title: String
}
