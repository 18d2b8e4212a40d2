/*
 * Asks the package manager for every activity handling ACTION_MAIN with the leanback launcher
 * category, meaning apps listed for a TV home screen, with no flags.
 */
package com.lordalin.video.stv.apps.source

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo

class LauncherAppsSource(private val context: Context) : AppsDataSource {
    override suspend fun queryLauncherApps(): List<ResolveInfo> {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
        return context.packageManager.queryIntentActivities(intent, 0)
    }

}
