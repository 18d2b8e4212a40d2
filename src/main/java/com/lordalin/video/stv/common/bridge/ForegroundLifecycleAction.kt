/*
 * Calls the page's hybridgeLifecycle web method through WebViewController, passing "onForeground"
 * as its data.
 */
package com.lordalin.video.stv.common.bridge

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.foregroundLifecycleAction() {
  WebViewController.callWebMethodWithQuotedData(BridgeStateKey.HYBRIDGE_LIFECYCLE, "onForeground")
}
