/*
 * Declares a suspend check that returns a NorvaRenResult from an age rating and user, plus a
 * reset.
 */
package player.usecases

import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.AgeRating

interface NorvaRenCheckUseCase {
    fun reset()
    suspend fun checkNorvaRen(
        norvaRen: String? = null,
        playableItemAgeRating: AgeRating,
        user: User,
        forceToShow: Boolean = false,
        isPlayerEmbedded: Boolean = false
    ): NorvaRenResult
}
