/*
 * Content observer that forwards each change callback to the WebView bridge as a KEY_PRESSED
 * event; the handler given to the constructor decides which thread runs onChange.
 */
package com.lordalin.video.stv.launcher

import android.database.ContentObserver
import android.os.Handler
import com.lordalin.video.stv.common.bridge.BridgeStateKey
import com.lordalin.video.stv.common.bridge.WebViewController
import com.lordalin.video.stv.helper.Logger

/**
 * Reports volume changes to the WebView bridge as a key press.
 */
class VolumeKeyObserver(handler: Handler) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        Logger.info("LauncherActivity", "[onChange] selfChange = [$selfChange]")
        // The same quoted key name is sent for every change, whatever selfChange holds.
        WebViewController.callWebMethodWithQuotedData(BridgeStateKey.KEY_PRESSED, "VolumeUp")
    }
}
