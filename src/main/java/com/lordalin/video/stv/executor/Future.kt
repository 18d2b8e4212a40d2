/*
 * Tells whether a Future is still pending: neither completed nor cancelled.
 */
package com.lordalin.video.stv.executor

import java.util.concurrent.Future

fun Future<*>.isRunning() = !isDone && !isCancelled
