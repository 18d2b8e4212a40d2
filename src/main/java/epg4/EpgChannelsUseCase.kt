/*
 * Declares a suspend call that returns EPG line-up items or an ApiException.
 */
package epg4

import app.epg3.EpgItem
import app.error.ApiException
import app.tuple.Result

interface EpgChannelsUseCase {
    suspend operator fun invoke(): Result<ApiException, List<EpgItem>>
}
