package store

import datasource.AdvisorRepository
import intent.IntentDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * The store that ReactiveStoreModule registers; nothing in the tree calls a member of it yet.
 */
interface ReactiveStore

class ReactiveStoreImpl(
    private val advisorRepository: AdvisorRepository,
    private val intentDispatcher: IntentDispatcher,
    private val deviceTimeProvider: () -> String,
    private val ioDispatcher: CoroutineContext,
) : ReactiveStore
