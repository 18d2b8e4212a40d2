/*
 * Applies tag results from the detail view model to the fragment. observe binds an observer to the
 * view lifecycle and stores the fragment. On a success tag state it calls setTagState, and on a
 * success untag state it calls resetTagState with the tagType; other states are only logged.
 */
package app.cast

import app.detail2.DetailFragment
import app.detail2.TagState
import app.log2.PayTvLogger

class StateEventHandler {
    private var fragment: DetailFragment? = null

    private fun handleEvent(state: TagState) {
        PayTvLogger.i { "oncResponse" + state.toString() }
        when (state) {
            is TagState.SuccessTagState -> {
                fragment?.setTagState(state.tagType)
            }

            is TagState.SuccessUnTagState -> {
                fragment?.resetTagState(state.tagType)
            }
            else -> {
                state.toString()
            }
        }
    }

    fun attach(fragment: DetailFragment) = observe(fragment)

    fun observe(fragment: DetailFragment) {
        fragment.detailViewModel.tagState().observe(fragment.viewLifecycleOwner) { handleEvent(it) }
        this.fragment = fragment
    }
}
