/*
 * Converts subscription records into app Subscription models, one at a time or as a list. Missing
 * text fields become empty strings, missing lists become empty lists and missing in-app purchase
 * or cancelation flags become false. The banner image URL, incompatibility, user types and
 * external URLs are copied as they are and may stay null.
 */
package com.melvero.mca.gvpclient.model.quadezo

import app.util.QueryParams

import com.melvero.mca.gvpclient.model.app.Subscription

/**
 * Converts a [QuadezoSubscription] to a [Subscription].
 * @return App model subscription.
 */
internal fun QuadezoSubscription.toSubscription(): Subscription {
	val subscription = Subscription()

	// The id is parsed from the pid, while the pid field keeps the raw string, or an empty string
	// when it is missing.
	subscription.id = QueryParams.parsePid(pid)
	subscription.pid = pid ?: ""
	subscription.title = title ?: ""
	subscription.shortDescription = shortDescription ?: ""
	subscription.description = description ?: ""
	subscription.bannerImageUrl = images?.bannerImageUrl
	subscription.uxReferenceLayout = uxReferenceLayout ?: ""
	subscription.requiresPin = requiresPin
	subscription.pricingModels = relations.getPricingModels() ?: emptyList()
	subscription.incompatible = attributes?.caIncompatible
	subscription.userTypes = attributes?.caUserTypes
	subscription.isStatusActive = attributes.isStatusActive()
	subscription.deviceTypes = attributes?.deviceTypes ?: emptyList()
	subscription.productDependenciesPids = relations?.productDependenciesPids ?: emptyList()
	subscription.purchaseInAppAllowed = attributes?.isPurchaseInAppAllowed ?: false
	subscription.cancelationInAppAllowed = attributes?.isCancelationInAppAllowed ?: false
	subscription.externalPurchaseUrl = attributes?.getExternalPurchaseUrl()
	subscription.externalCancelationUrl = attributes?.getExternalCancelationUrl()
	return subscription
}

/**
 * Converts a list of [QuadezoSubscription] to a list of [Subscription]
 * @return a list of [Subscription].
 */
internal fun List<QuadezoSubscription>.toSubscription(): List<Subscription> {
	// Builds a new list in source order, with one Subscription for each item, so an empty input
	// gives an empty list.
	val items: MutableList<Subscription> = mutableListOf()
	forEach { items.add(it.toSubscription()) }
	return items
}
