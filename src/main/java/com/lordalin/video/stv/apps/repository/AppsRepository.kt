/*
 * Contract for a source of launchable items: observe a live list, refresh it, record launches and
 * close storage.
 */
package com.lordalin.video.stv.apps.repository

import androidx.lifecycle.LiveData

import com.lordalin.video.stv.common.model.LaunchItem

interface AppsRepository {
    fun observeLaunchItems(): LiveData<List<LaunchItem>>
    suspend fun queryInstalledApps()
    fun close()
    suspend fun notifyItemLaunched(item: LaunchItem)
}
