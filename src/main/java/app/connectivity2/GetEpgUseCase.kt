/*
 * Contract for a callable use case that exposes EPG state as a Flow.
 */
package app.connectivity2

import epg2.EpgState
import kotlinx.coroutines.flow.Flow

interface GetEpgUseCase {
    operator fun invoke(): Flow<EpgState>
}
