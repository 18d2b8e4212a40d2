/*
 * Reads user rights from UserRepository and collapses its sealed result into a nullable list.
 */
package app.connectivity2

import app.user.UserRepository
import app.user.UserRightsResult
import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.gvpclient.model.UserRight

class GetUserRightsUseCaseImpl(
    private val userRepository: UserRepository
) : BaseUseCase(), GetUserRightsUseCase {

    override suspend operator fun invoke(): List<UserRight>? {
        // A Failure becomes null and its details are dropped, so callers see only null and not why
        // the lookup failed.
        return when (val result = userRepository.getUserRights()) {
            is UserRightsResult.Success -> result.userRights
            is UserRightsResult.Failure -> null
        }
    }
}
