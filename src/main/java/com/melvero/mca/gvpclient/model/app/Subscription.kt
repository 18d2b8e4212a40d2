package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.interfaces.SubscriptionItem

/**
 * A subscription of the catalogue as the app uses it: what it is, its images and prices, who may buy it on which
 * devices, what it depends on, and whether it can be bought or cancelled in the app or only at an external url.
 */
data class Subscription(
    override var id: Long = 0,
    var pid: String = "",
    override var title: String = "",
    var editorialImage: String = "",
    var shortDescription: String = "",
    var description: String = "",
    var bannerImageUrl: String? = null,
    var uxReferenceLayout: String = "",
    var requiresPin: Boolean = false,
    var pricingModels: List<Pricing> = emptyList(),
    var incompatible: List<String>? = null,
    var userTypes: List<String>? = null,
    var isStatusActive: Boolean = false,
    var deviceTypes: List<String> = emptyList(),
    var productDependenciesPids: List<String> = emptyList(),
    var purchaseInAppAllowed: Boolean = false,
    var cancelationInAppAllowed: Boolean = false,
    var externalPurchaseUrl: String? = null,
    var externalCancelationUrl: String? = null
) : SubscriptionItem {
    override val editorialImageUrl: String? get() = editorialImage
}
