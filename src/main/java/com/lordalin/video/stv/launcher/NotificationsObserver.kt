/*
 * Forwards each notification count to the WebView bridge under the NOTIFICATIONS_NUMBER key; as a
 * stateless singleton, one instance can observe any number of count LiveData.
 */
package com.lordalin.video.stv.launcher

import androidx.lifecycle.Observer
import com.lordalin.video.stv.common.bridge.BridgeStateKey
import com.lordalin.video.stv.common.bridge.WebViewController
import com.lordalin.video.stv.helper.Logger

/**
 * Bridges notification updates to the WebView controller.
 */
object NotificationsObserver : Observer<Int> {

    override fun onChanged(integer: Int) {
        Logger.info("LauncherActivity", "[notificationsObserver] numNotifications: $integer")
        WebViewController.callWebMethodWithInt(BridgeStateKey.NOTIFICATIONS_NUMBER, integer)
    }
}
