/*
 * Discovers devices. discover starts a Job in the given scope, found devices are emitted on
 * discoveredDevices, and mapDevices links each device to a T.
 */
package com.melvero.mca.go.send2tv.repository.discover

import arrow.core.Try
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Device discover interface
 */
internal interface Discoverer<T> {

  fun discover(coroutineScope: CoroutineScope): Try<Job>
  val discoveredDevices: Observable<Iterable<Send2TVDevice>>
  val mapDevices: Map<Send2TVDevice, T>
}
