/*
 * Gives observers a live notification count and a release hook for cleanup.
 */
package com.lordalin.video.stv.launcher.data.notifications

import androidx.lifecycle.LiveData

interface NotificationSource {

    fun getCount(): LiveData<Int>

    fun release()
}
