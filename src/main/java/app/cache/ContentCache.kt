package app.cache

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The app's clock tick: once a minute its subscribers refresh what depends on the current time (what is live now,
 * the EPG position, cached recordings). One shared timer serves every subscriber while any is subscribed.
 */
class ContentCache {

    private val ticks: Observable<Long> = Observable.interval(1, 1, TimeUnit.MINUTES).share()

    fun ticks(): Observable<Long> = ticks

    fun observeChanges(): Observable<Long> = ticks

    /** The same tick without its count, for the lists that only redraw on it. */
    fun getTimeTicks(): Observable<Unit> = ticks.map { }

    fun unsubscribe(subscription: Disposable?) {
        subscription?.dispose()
    }
}
