package app.autoplay

import app.activation.ActivationState
import cache.local.AutoPlayStore

/** Keeps the home autoplay setting in the AutoPlayStore. */
class AutoPlayRepositoryImpl(private val store: AutoPlayStore) : AutoPlayRepository {
    override suspend fun getHomeAutoplayState(): ActivationState = store.getAutoPlay()

    override suspend fun setHomeAutoplayState(state: ActivationState) = store.saveAutoPlay(state)
}
