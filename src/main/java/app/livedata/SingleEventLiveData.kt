/*
 * Wraps each observer in a pending flag so that a value reaches it only once. The wrappers are
 * tracked per lifecycle owner, so setValue can arm them and removal can find them through the
 * observer they wrap.
 */
package app.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that delivers each value set after subscription only once to every observer.
 */
class SingleEventLiveData<T> : MediatorLiveData<T>() {

    /**
     * Holds the wrappers per owner. An owner's entry is dropped once its set empties or all its
     * observers are removed.
     */
    private val owners = ConcurrentHashMap<LifecycleOwner, MutableSet<Observer<in T>>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val pendingObserver = PendingObserver<T>(observer)
        val ownerObservers = owners[owner]
        if (ownerObservers != null) {
            ownerObservers += pendingObserver
        } else {
            val newSet = Collections.newSetFromMap(ConcurrentHashMap<Observer<in T>, Boolean>())
            newSet += pendingObserver
            owners[owner] = newSet
        }
        // The wrapper is registered instead of the caller's observer. When LiveData replays the
        // current value on start, the wrapper's flag is unset, so the replayed value is dropped.
        super.observe(owner, pendingObserver)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        val matched = ArrayList<Observer<in T>>()
        // Callers pass the original observer, so the matches include wrappers around it as well as
        // identical entries.
        owners.forEach {
            val ownerMatched = it.value.filter { w ->
                w === observer || (w as PendingObserver<*>).wraps(observer)
            }
            if (it.value.removeAll(ownerMatched) && it.value.isEmpty()) {
                owners.remove(it.key)
            }
            matched += ownerMatched
        }
        for (w in matched) {
            super.removeObserver(w)
        }
        super.removeObserver(observer)
    }

    @MainThread
    override fun removeObservers(owner: LifecycleOwner) {
        owners.remove(owner)
        super.removeObservers(owner)
    }

    @MainThread
    override fun setValue(value: T) {
        // The flags are armed before super.setValue dispatches. Each armed wrapper then forwards
        // the value once and clears its flag, so a later re-dispatch on lifecycle restart forwards
        // nothing.
        owners.values.forEach { observers ->
            observers.forEach {
                (it as PendingObserver<*>).markPending()
            }
        }

        super.setValue(value)
    }

    // Forwards a value only if it was marked pending since the last delivery.
    private class PendingObserver<T>(
        private val observer: Observer<in T>
    ) : Observer<T> {

        private val pending = AtomicBoolean(false)

        fun markPending() {
            pending.set(true)
        }

        fun wraps(other: Observer<*>): Boolean = observer === other

        override fun onChanged(value: T) {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }
}
