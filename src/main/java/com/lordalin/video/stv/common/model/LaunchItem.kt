package com.lordalin.video.stv.common.model

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import com.lordalin.video.stv.analytics.model.AppInstalled
import com.lordalin.video.stv.extensions.toComponentName

/**
 * One launchable app of the grid: its label, banner (the icon when it has none), the intent that
 * starts it, the key that breaks priority ties and the priority that orders it.
 */
class LaunchItem(context: Context, info: ResolveInfo, val key: String, val mPriority: Double) {

    private val packageName: String = info.activityInfo.packageName

    val label: String = info.loadLabel(context.packageManager).toString()

    val banner: Drawable? = info.activityInfo.loadBanner(context.packageManager) ?: info.loadIcon(context.packageManager)

    val intent: Intent? = Intent.makeMainActivity(info.toComponentName())
        .addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    fun toAppInstalled() = AppInstalled(label, packageName)

    override fun toString() = "LaunchItem($packageName, key=$key, priority=$mPriority)"
}
