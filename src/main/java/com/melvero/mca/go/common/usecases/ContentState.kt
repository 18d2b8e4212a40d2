/*
 * Closed set of states a content lookup can report: five states without data, the subscriptions
 * offered for SVOD content, or a ready playable item.
 */
package com.melvero.mca.go.common.usecases

import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.Subscription

sealed class ContentState {
    object Loading : ContentState()
    object Idle : ContentState()
    object Error : ContentState()
    object Empty : ContentState()
    object Unavailable : ContentState()
    /**
     * The subscription list may be null.
     */
    data class SVODContentState(val compatiblesSubscriptions: List<Subscription>?) :
        ContentState()

    data class PlayableContentState(val playableItem: PlayableItem) : ContentState()
}
