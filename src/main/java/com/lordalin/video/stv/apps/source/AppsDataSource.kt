/*
 * Abstraction over where the launcher activity list comes from, queried as a suspend call.
 */
package com.lordalin.video.stv.apps.source

import android.content.pm.ResolveInfo

interface AppsDataSource  {
    suspend fun queryLauncherApps() : List<ResolveInfo>
}
