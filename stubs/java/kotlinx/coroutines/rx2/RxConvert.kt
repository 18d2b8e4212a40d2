// Stand-in for kotlinx-coroutines-rx2's RxConvert (the library is not in the offline Maven repository):
// the two conversions between RxJava 2 observables and coroutine flows that the player delegates call.
package kotlinx.coroutines.rx2

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** A cold flow that subscribes to this source when collected and disposes of it when collection ends. */
fun <T : Any> ObservableSource<T>.asFlow(): Flow<T> = callbackFlow {
    var subscription: Disposable? = null
    subscribe(object : Observer<T> {
        override fun onSubscribe(d: Disposable) { subscription = d }
        override fun onNext(t: T) { trySend(t) }
        override fun onError(e: Throwable) { close(e) }
        override fun onComplete() { close() }
    })
    awaitClose { subscription?.dispose() }
}

/** A cold observable that collects this flow for each subscriber and cancels the collection on dispose. */
fun <T : Any> Flow<T>.asObservable(context: CoroutineContext = EmptyCoroutineContext): Observable<T> =
    Observable.create { emitter ->
        val job = GlobalScope.launch(Dispatchers.Unconfined + context, CoroutineStart.ATOMIC) {
            try {
                collect { emitter.onNext(it) }
                emitter.onComplete()
            } catch (e: Throwable) {
                emitter.tryOnError(e)
            }
        }
        emitter.setCancellable { job.cancel() }
    }
