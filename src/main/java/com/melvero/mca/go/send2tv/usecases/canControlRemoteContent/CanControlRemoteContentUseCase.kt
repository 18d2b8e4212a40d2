/*
 * Checks whether a playable item's remote content can be controlled, reporting the outcome either
 * to a listener within a given coroutine scope or as a suspended Either result.
 */
package com.melvero.mca.go.send2tv.usecases.canControlRemoteContent

import arrow.core.Either
import com.melvero.mca.go.send2tv.models.ErrorState
import com.melvero.mca.gvpclient.model.app.PlayableItem
import kotlinx.coroutines.CoroutineScope

interface CanControlRemoteContentUseCase {

    operator fun invoke(
        limitedContentPlayableItem: PlayableItem,
        scope: CoroutineScope,
        listener: CanControlRemoteContentUseCaseListener
    )

    suspend operator fun invoke(
        playableItem: PlayableItem
    ): Either<ErrorState, Boolean>
}
