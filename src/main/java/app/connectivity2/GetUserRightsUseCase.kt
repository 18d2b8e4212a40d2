/*
 * Contract for fetching the current user's rights, returning null when they can't be loaded.
 */
package app.connectivity2

import com.melvero.mca.gvpclient.model.UserRight

interface GetUserRightsUseCase {
    suspend operator fun invoke(): List<UserRight>?
}
