/*
 * Suspending contract that takes an optional PlayableItem, null by default, and returns an Option
 * of one.
 */
package com.melvero.mca.go.send2tv.usecases

import com.melvero.mca.gvpclient.model.app.PlayableItem
import arrow.core.Option

interface GetRemotePlayableItemUseCase {
    suspend operator fun invoke(
        playableItem: PlayableItem? = null
    ): Option<PlayableItem>
}
