/*
 * Converts a QuadezoLinkUrl to LinkUrl, turning a null pid or url into "".
 */
@file:JvmName("QuadezoLinkUrlKt")

package com.melvero.mca.gvpclient.model.quadezo

import com.melvero.mca.gvpclient.model.app.LinkUrl

fun QuadezoLinkUrl.toLinkUrl() = LinkUrl(pid = this.pid.orEmpty(), url = this.url.orEmpty())
