package app.detail.usecase

import app.tuple.Option

internal interface GetContentPidUseCase {

    suspend fun resolvePid(content: String): Option<String>
}
