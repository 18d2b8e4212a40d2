/*
 * Callback form of ContentState, with one method per state; subscriptions and the playable item
 * arrive as arguments.
 */
package com.melvero.mca.go.common.usecases

import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.Subscription

interface PlayableContentListener {
    fun onIdle()
    fun onLoading()
    fun onError()
    fun onEmpty()
    fun onUnavailable()
    fun onSubscriptions(subscriptions: List<Subscription>?)
    fun onPlayableItem(playableItem: PlayableItem)
}
