/*
 * Reads the channel map filter of the local user, but only when the Koin-configured flag is
 * enabled.
 */
package app.paging

import app.debug.KoinProvider
import app.di3.ConfigKeys
import app.usecase.user.GetLocalUserUseCase

suspend fun getChannelMapFilter(): String? {
    return KoinProvider.getKoin().get<Boolean>(qualifier = ConfigKeys.channelMapsFilterEnabledKey)
        .let {
            if (it) {
                val localUser = KoinProvider.getKoin().get<GetLocalUserUseCase>().invoke()
                // Returns null for a missing user, a missing filter or an empty filter, so callers
                // see only non-empty values.
                localUser?.channelMapFilter?.takeIf { it.isNotEmpty() }
            } else {
                null
            }
        }
}
