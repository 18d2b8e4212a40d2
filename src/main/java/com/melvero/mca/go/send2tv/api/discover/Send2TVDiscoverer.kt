/*
 * Publishes discovered device lists as an Observable; discover starts work in a scope and returns
 * its jobs.
 */
package com.melvero.mca.go.send2tv.api.discover

import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface Send2TVDiscoverer {

    val discoveredDevices: Observable<List<Send2TVDevice>>

    fun discover(coroutineScope: CoroutineScope): List<Job>

}
