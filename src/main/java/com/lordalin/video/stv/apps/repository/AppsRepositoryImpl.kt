/*
 * Builds the sorted list of TV launcher apps and publishes it through LiveData. queryInstalledApps
 * fetches activities from the data source, reloads stored launch times and priorities plus a
 * built-in order from resources, scores and saves each app, sorts, posts the list and sends an
 * analytics event with it. notifyItemLaunched stores launch times that raise an app's score on a
 * later query. The three maps are shared state filled by loadPreferences, which must run before
 * any score is computed.
 */
package com.lordalin.video.stv.apps.repository

import android.content.ComponentName
import android.content.Context
import android.content.pm.ResolveInfo
import android.util.ArrayMap

import androidx.lifecycle.MutableLiveData

import ar.onvideo.R

import com.lordalin.video.stv.apps.source.AppsDataSource
import com.lordalin.video.stv.apps.source.InstalledAppsSource
import com.lordalin.video.stv.common.model.LaunchItem
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.analytics.AnalyticsTracker
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.json.GsonHelper

import java.util.Date

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppsRepositoryImpl(
        private val context: Context,
        private val appsDataSource: AppsDataSource,
        private val internalDatabase: InstalledAppsSource
) : AppsRepository {
    /**
     * Null until loadPreferences first runs; getPriority dereferences these maps with !!.
     */
    private var priorities: MutableMap<ComponentName, Long>? = null
    private var launchTimes: MutableMap<ComponentName, Date>? = null
    private var orderByPackage: MutableMap<String, Long>? = null
    private val launchItems = MutableLiveData<List<LaunchItem>>()

    private fun ResolveInfo.toComponentName() = ComponentName(
            activityInfo.packageName,
            activityInfo.name
    )

    private fun loadPreferences() {
        synchronized(this) {
            launchTimes = internalDatabase.launchTimes?.toMutableMap()

            priorities = internalDatabase.priorities.toMutableMap()

            // Earlier entries rank higher: for an array of three packages a, b, c the ranks are 3,
            // 2, 1; unlisted packages get 0 in getPriority.
            val oobOrder = context.resources.getStringArray(R.array.oob_order)
            orderByPackage = ArrayMap<String, Long>(oobOrder.size).apply {
                oobOrder.forEachIndexed { i: Int, s: String ->
                    this[s] = (oobOrder.size - i).toLong()
                }
            }
        }
    }

    override fun observeLaunchItems(): MutableLiveData<List<LaunchItem>> = launchItems
    override suspend fun queryInstalledApps() {
        val list = appsDataSource
                .queryLauncherApps()
                .apply {
                    // Runs before the map below so the maps read by getPriority are filled.
                    loadPreferences()
                    Logger.log(TAG, "[queryInstalledApps] app list: " + map { it.activityInfo.packageName })
                }
                .map { info ->
                    val key = info.toComponentName()
                    getPriority(info).let { priority ->
                        internalDatabase.savePriority(key, priority.toLong())
                        // Keeps the in-memory map matching what was just saved.
                        priorities!![key] = priority.toLong()
                        LaunchItem(context, info, info.activityInfo.applicationInfo.uid.toString(), priority)
                    }
                }
                .sortedWith(KeyTieBreakComparator(PriorityComparator()))
                .apply {
                    Logger.log(TAG, "[queryInstalledApps] sorted list: $this")
                }
        // postValue may be called from any thread; observers receive the list on the main thread.
        launchItems.postValue(list)
        persistLaunchItems(list)
    }

    override fun close() {
        internalDatabase.close()
    }

    private fun persistLaunchItems(list:List<LaunchItem>){
        // Fire-and-forget: the analytics send is not awaited, so queryInstalledApps can return
        // before it finishes.
        GlobalScope.launch(CoroutineExecutor.getScheduler()) {
            AnalyticsTracker.sendAppsInstalledEvent(context,
                    GsonHelper.serialize(list.map { it.toAppInstalled() }))
        }
    }

    override suspend fun notifyItemLaunched(item: LaunchItem) {
        Logger.log(TAG, "[notifyItemLaunched] $item")
        val date = Date()
        // Items without an intent component are ignored. Nothing is re-sorted or posted here; the
        // new time only affects the next queryInstalledApps.
        item.intent?.component?.let { component ->
            launchTimes?.let {
                it[component] = date
            }
            loadPreferences()
            internalDatabase.saveLaunchTime(component, date)
        }
    }

    /**
     * Score precedence: last launch time in epoch milliseconds, else stored priority, else
     * built-in rank, else 0. A launch time such as 1,700,000,000,000 ms outranks any rank from the
     * array, so launched apps come first, most recent on top.
     */
    private fun getPriority(info: ResolveInfo): Double {
        val key = ComponentName(info.activityInfo.packageName, info.activityInfo.name)
        var launchTime: Long? = priorities!![key]
        val lastLaunchDate = launchTimes!![key]
        if (lastLaunchDate != null) {
            launchTime = lastLaunchDate.time
        }
        if (launchTime == null) {
            launchTime = if (orderByPackage!!.containsKey(info.activityInfo.packageName)) orderByPackage!![info.activityInfo.packageName] else 0L
        }
        return launchTime!!.toDouble()
    }

    companion object {
        private const val TAG = "AppsRepositoryImpl"
    }
}
