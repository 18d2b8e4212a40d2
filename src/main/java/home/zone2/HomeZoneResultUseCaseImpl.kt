/*
 * Forwards invoke to the repository's checkAvailability and returns its Result as is, with no
 * mapping or handling.
 */
package home.zone2

import app.error.ApiException
import app.home2.HomeZoneRepository
import app.tuple.Result

class HomeZoneResultUseCaseImpl(
    private val homeZoneRepository: HomeZoneRepository
) : HomeZoneResultUseCase {

    override suspend operator fun invoke(): Result<ApiException, Boolean> {
        return homeZoneRepository.checkAvailability()
    }
}
