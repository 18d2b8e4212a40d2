package app.coroutine

import kotlin.coroutines.CoroutineContext

/** The context of the IO work, as the Koin modules register it (`factory<CoroutineContext>(ioContextName)`). */
typealias IoDispatcher = CoroutineContext
