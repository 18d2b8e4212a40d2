/*
 * Fulfils GetEpgUseCase by returning the flow from EPGRepository.observeEpgSettings directly, with
 * no mapping and no dispatcher switch.
 */
package app.connectivity2

import com.melvero.mca.go.common.usecases.BaseUseCase
import epg2.EPGRepository
import epg2.EpgState
import kotlinx.coroutines.flow.Flow

class GetEpgUseCaseImpl(
    private val epgRepository: EPGRepository
) : BaseUseCase(), GetEpgUseCase {

    override operator fun invoke(): Flow<EpgState> {
        return epgRepository.observeEpgSettings()
    }
}
