/*
 * Delegates invoke directly to the repository's isAvailable and adds no logic of its own.
 */
package home.zone2

import app.home2.HomeZoneRepository

class HasHomeZoneUseCaseImpl(
    private val homeZoneRepository: HomeZoneRepository
) : HasHomeZoneUseCase {
    override suspend fun invoke() = homeZoneRepository.isAvailable()
}
