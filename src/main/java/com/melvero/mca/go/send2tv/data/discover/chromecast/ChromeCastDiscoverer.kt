/*
 * Finds TV media routes through MediaRouter and publishes them as sets of Send2TVDevice. discover
 * launches a job that registers a callback with the router. Each route add, change or remove event
 * rebuilds mapDevices from the router's full current route list and emits the new keys on the
 * injected subject. mapDevices keeps the link from each device back to its route, and
 * discoveredDevices is the subject itself seen as an Observable.
 */
package com.melvero.mca.go.send2tv.data.discover.chromecast

import android.content.Context
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.data.utils.toSend2TVDevice
import com.melvero.mca.go.send2tv.di.ObservableModule
import com.melvero.mca.go.send2tv.repository.discover.Discoverer
import io.reactivex.subjects.Subject
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject
import arrow.core.NonFatal
import arrow.core.Try

internal class ChromeCastDiscoverer(private val context: Context, private val mediaRouteSelector: MediaRouteSelector) : Discoverer<MediaRouter.RouteInfo>, KoinComponent {

    /**
     * Each refresh swaps in a whole new map, so a reader never sees a map that is only partly
     * built.
     */
    override var mapDevices: Map<Send2TVDevice, MediaRouter.RouteInfo> = mutableMapOf()

    private val mediaRouterCallback = MediaRouterCallback()

    /**
     * This subject is resolved through Koin under a named qualifier. It is both the source that
     * refreshDevices pushes to and the stream behind discoveredDevices.
     */
    private val _discoveredDevices: Subject<Iterable<Send2TVDevice>> by inject(ObservableModule.NAMED_SUBJECT_ITERABLE_SEND2TVDEVICE)

    /**
     * First access sends an empty list through onNext, so subscribers get a value before any route
     * event arrives.
     */
    override val discoveredDevices: Observable<Iterable<Send2TVDevice>> by lazy {
        _discoveredDevices.apply {
            onNext(listOf())
        }
    }

    override fun discover(coroutineScope: CoroutineScope) : Try<Job> =
        try {
            // The callback is registered on Dispatchers.Main because MediaRouter has to be used on
            // the main thread. The Try only covers a failure to launch; an error inside the job
            // does not reach it.
            Try.Success(coroutineScope.launch(Dispatchers.Main) {
                initializeMediaRouter()
            })
        } catch (e: Throwable) {
            if (!NonFatal(e)) throw e
            Try.Failure(e)
        }

    private fun initializeMediaRouter() {
        MediaRouter.getInstance(context).addCallback(
            mediaRouteSelector,
            mediaRouterCallback,
            8
        )
    }

    /**
     * The callback is an inner class so that it can call refreshDevices on the enclosing
     * discoverer.
     */
    inner class MediaRouterCallback : MediaRouter.Callback() {
        override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) {
            route.getName()
            super.onRouteAdded(router, route)
            // The list is rebuilt from all of the router's routes instead of applying only this
            // route, so a missed event is corrected by the next one.
            refreshDevices(router)
        }

        override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) {
            route.getName()
            super.onRouteChanged(router, route)
            refreshDevices(router)
        }

        override fun onRouteRemoved(router: MediaRouter, route: MediaRouter.RouteInfo) {
            route.getName()
            super.onRouteRemoved(router, route)
            refreshDevices(router)
        }
    }

    private fun refreshDevices(router: MediaRouter?) {
        mapDevices = router.tvRouteInfos().toSend2TVDeviceMap()
        _discoveredDevices.onNext(mapDevices.keys)
    }

    /**
     * Routes whose toSend2TVDevice conversion yields nothing are dropped. If two routes map to
     * equal devices, toMap keeps the later route, so routes A then B with the same device leave
     * only B.
     */
    private fun List<MediaRouter.RouteInfo>.toSend2TVDeviceMap() : Map<Send2TVDevice, MediaRouter.RouteInfo> =
        this.mapNotNull { routeInfo ->
            routeInfo.toSend2TVDevice().orNull()?.let { device -> device to routeInfo }
        }.toMap().toMutableMap()

    /**
     * A null router or a null route list yields an empty list. Only TV-type routes where isDefault() is
     * false remain.
     */
    private fun MediaRouter?.tvRouteInfos() : List<MediaRouter.RouteInfo> = if (this == null) listOf() else
        this.routes?.filter { routeInfo ->
            !routeInfo.isDefault() && routeInfo.deviceType == MediaRouter.RouteInfo.DEVICE_TYPE_TV
        } ?: listOf()

}
