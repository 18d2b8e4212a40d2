/*
 * Contract for deciding whether start-over applies to a channel and its optional current program.
 */
package com.melvero.mca.go.send2tv.usecases

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule

interface IsStartOverUseCase {
    suspend operator fun invoke(liveChannel: LiveChannel, liveSchedule: LiveSchedule?): Boolean
}
