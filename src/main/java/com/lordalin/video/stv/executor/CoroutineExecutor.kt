/*
 * Runs background work on one shared scheduled thread pool, which serves both as a coroutine
 * dispatcher and for delayed or fixed-rate Runnables. launch uses Dispatchers.IO instead, and
 * launchDelayed waits on the pool before passing its block to launch. Coroutines here live in
 * GlobalScope and no Job is returned; only the schedule methods give back a cancellable
 * ScheduledFuture.
 */
package com.lordalin.video.stv.executor

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CoroutineExecutor {

  private val TAG: String = CoroutineExecutor::class.java.simpleName

  /**
   * Three threads per reported core, e.g. 4 cores give 12 threads, shared by the dispatcher and
   * the schedule methods.
   */
  private val executor: ScheduledExecutorService =
    Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 3)

  private val dispatcher: ExecutorCoroutineDispatcher = executor.asCoroutineDispatcher()

  fun getScheduler(): ExecutorCoroutineDispatcher {
    return dispatcher
  }

  fun launch(block: suspend CoroutineScope.() -> Unit) {
    GlobalScope.launch(Dispatchers.IO, block = block)
  }

  // Waits on the shared scheduler, then hands the block over to launch()
  fun launchDelayed(delayInMs: Long, block: suspend CoroutineScope.() -> Unit) {
    GlobalScope.launch(getScheduler()) {
      delay(delayInMs)
      // Qualified so that the object's launch runs, which starts the block as a new IO coroutine
      // rather than a child of this one.
      this@CoroutineExecutor.launch(block)
    }
  }

  fun schedule(delayInMs: Long, runnable: Runnable): ScheduledFuture<*> {
    return executor.schedule(
      runnable,
      delayInMs,
      TimeUnit.MILLISECONDS
    )
  }

  /**
   * Per ScheduledExecutorService, runs never overlap, and an exception from callback stops all
   * later runs.
   */
  fun scheduleAtFixedRate(
    initialDelayInMs: Long,
    intervalInMs: Long,
    callback: () -> Unit
  ): ScheduledFuture<*> {
    return executor.scheduleAtFixedRate(
      RepeatingRunnable(callback),
      initialDelayInMs,
      intervalInMs,
      TimeUnit.MILLISECONDS
    )
  }

  fun scheduleCallback(delayInMs: Long, callback: () -> Unit) =
    schedule(delayInMs, OneShotRunnable(callback))
}
