/*
 * Bridges an Rx connection-state stream into coroutines, forwarding each emitted state to
 * HomeZoneRepository.connect. Each state starts its own coroutine on the given scope, so connect
 * calls may overlap. Subscription and observation both run on the IO scheduler.
 */
package app.homezone

import app.connectivity.ConnectionStateMonitor
import app.home2.HomeZoneRepository
import app.log2.PayTvLogger
import io.reactivex.schedulers.Schedulers
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import io.reactivex.disposables.Disposable

class HomeZoneConnectionStateMonitorImpl(
    private val scope: CoroutineScope,
    private val connectionStateMonitor: ConnectionStateMonitor,
    private val homeZoneRepository: HomeZoneRepository
) : HomeZoneConnectionStateMonitor {

    /**
     * Holds the active subscription so it can be disposed; null when not listening.
     */
    private var connectionSubscription: Disposable? = null

    /**
     * Starts listening for connection state changes
     * and passes each state to the home zone repository.
     */
    override fun startListening() {
        PayTvLogger
        // Disposing first means repeated startListening calls leave only one subscription active.
        stopListening()
        connectionSubscription = connectionStateMonitor.getConnectionDataFlow()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe {
                PayTvLogger
                Objects.toString(it)
                scope.launch {
                    homeZoneRepository.connect(it)
                }
            }
    }

    fun stopListening() {
        connectionSubscription?.dispose()
        connectionSubscription = null
    }

}
