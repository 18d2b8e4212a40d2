/*
 * Declares a boolean check on a live channel and an optional schedule, offered both as a
 * suspending call and as a callback call.
 */
package com.melvero.mca.go.send2tv.usecases

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule

interface IsAdvanceTVServiceEnabledUseCase {
	suspend operator fun invoke(liveChannel: LiveChannel, liveSchedule: LiveSchedule?): Boolean

	operator fun invoke(liveChannel: LiveChannel, liveSchedule: LiveSchedule?, callback: (Boolean) -> Unit)
}
