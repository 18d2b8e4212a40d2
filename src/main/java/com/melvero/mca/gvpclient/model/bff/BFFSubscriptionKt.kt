/*
 * Maps BFFSubscription objects, one at a time or as a list, to app-level Subscription values,
 * keeping list order.
 */
@file:JvmName("BFFSubscriptionKt")

package com.melvero.mca.gvpclient.model.bff

import app.util.QueryParams

import com.melvero.mca.gvpclient.model.app.Subscription

/**
 * Parses id again from pid instead of reading the id field, and uses an empty string when there is
 * no image URL.
 */
fun BFFSubscription.toSubscription() = Subscription(
    id = QueryParams.parsePid(pid),
    title = title, pid = pid, editorialImage = editorialImageUrl ?: "")

fun List<BFFSubscription>.toSubscription(): List<Subscription> = this.map { it.toSubscription() }
