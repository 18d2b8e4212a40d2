/*
 * Adds LiveData helpers. One replaces an owner's observers with a single observer. The other
 * rewraps a source as a one-shot event stream.
 */
package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeSingle(owner: LifecycleOwner, observer: Observer<T>) {
    removeObservers(owner)
    observe(owner, observer)
}

fun <T> LiveData<T>.asSingleEvent(): LiveData<T> {
    return SingleEventLiveData<T>().also { live ->
        live.addSource(this) { live.setValue(it) }
    }
}
