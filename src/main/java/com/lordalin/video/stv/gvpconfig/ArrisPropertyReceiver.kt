/*
 * Serves as the final result receiver of the ordered broadcast sent by GvpConfigurationService,
 * and only logs the result data that the broadcast's receivers left behind.
 */
package com.lordalin.video.stv.gvpconfig

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lordalin.video.stv.helper.Logger

private const val TAG = "GVPConfigurationService"

class ArrisPropertyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.info(
            TAG,
            "[updateBroadcastReceiver.onReceive] property updated. New url $resultData"
        )
    }
}
