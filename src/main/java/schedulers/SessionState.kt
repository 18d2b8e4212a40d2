package schedulers

import io.reactivex.Scheduler

/**
 * The schedulers that string loading (StringsRepository) subscribes and observes on.
 */
interface SessionState {
    fun ioScheduler(): Scheduler

    fun mainScheduler(): Scheduler
}
