/*
 * Forwards each list emitted by the country view model's LiveData into the fragment's guided
 * actions, replacing the displayed list.
 */
package com.lordalin.video.stv.guidedstep.country

import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.Observer
import com.lordalin.video.stv.helper.Logger

internal class ActionsObserver<T>(private val fragment : CountrySelectionStepFragment) : Observer<List<GuidedAction>> {
    override fun onChanged(newActions: List<GuidedAction>?) {
        Logger.info(CountrySelectionStepFragment.TAG, "[actionsObserver] On Changed. Received ${newActions?.size ?: -1} actions")
        // A null emission logs -1 and leaves the current actions untouched.
        newActions?.let { fragment.actions = it }
    }

}
