/*
 * Contract that maps a content string to an optional pid, empty when it can't be resolved.
 */
package app.detail.usecase

import arrow.core.Option

internal interface GetContentPidUseCase {

    suspend fun resolvePid(content: String): Option<String>
}
