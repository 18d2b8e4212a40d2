/*
 * Maps service records to app Service models, one at a time or as a whole list, filling empty
 * defaults when the title or images are missing.
 */
package com.melvero.mca.gvpclient.model.quadezo

import app.util.parsePid

import com.melvero.mca.gvpclient.model.app.Images
import com.melvero.mca.gvpclient.model.app.Service

internal fun QuadezoService?.toService() : Service? {
	// A null receiver gives null, and the list overload returns null for a null list.
	if (this == null) return null
	val quadezoService = this
	val quadezoPid = quadezoService.pid
	return Service().apply {
		id = quadezoService.pid.parsePid()
		pid = quadezoService.pid
		title = quadezoService.title ?: ""
		images = quadezoService.images?.toImages() ?: Images()
		// The service type id is the part of the pid before the first underscore
		if (quadezoPid != null && quadezoPid.contains("_")) serviceTypeId = quadezoPid.substringBefore("_").parsePid()
	}
}

internal fun List<QuadezoService>?.toService() =
		this?.mapNotNull{ it.toService() }
