/*
 * Wraps one raw bridge message as a suspend function that passes it to
 * WebViewController.processIncomingMessage and ignores the scope it is given.
 */
package com.lordalin.video.stv.common.bridge

import kotlinx.coroutines.CoroutineScope

class ProcessMessageLambda(private val message: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        WebViewController.processIncomingMessage(message)
    }
}
