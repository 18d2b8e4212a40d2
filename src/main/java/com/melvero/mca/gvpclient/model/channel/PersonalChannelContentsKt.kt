/*
 * Builds a new list by passing each SimpleItem through SimpleItem.compact, keeping the order.
 */
@file:JvmName("PersonalChannelContentsKt")

package com.melvero.mca.gvpclient.model.channel

import com.melvero.mca.gvpclient.model.SimpleItem

fun List<SimpleItem>.compact() = map { SimpleItem.compact(it) }
