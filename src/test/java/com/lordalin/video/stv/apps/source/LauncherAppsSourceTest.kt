/*
 * Registers two activities with Robolectric's package manager and checks that LauncherAppsSource's
 * query returns only the one whose MAIN filter carries the Leanback launcher category. The other
 * activity differs only in having the plain launcher category.
 */
package com.lordalin.video.stv.apps.source

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 46: the apps grid lists the installed apps that declare the Leanback launcher category, and no phone-only app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LauncherAppsSourceTest {

    @Test
    fun onlyLeanbackLauncherActivitiesAreListed() {
        val context = RuntimeEnvironment.getApplication()
        val packageManager = shadowOf(context.packageManager)
        val tvApp = ComponentName("tv.example.player", "tv.example.player.Main")
        val phoneApp = ComponentName("phone.example.chat", "phone.example.chat.Main")
        packageManager.addActivityIfNotPresent(tvApp)
        // The TV app's MAIN filter adds CATEGORY_LEANBACK_LAUNCHER, which is the only thing that
        // sets it apart from the phone app below.
        packageManager.addIntentFilterForActivity(tvApp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER) })
        packageManager.addActivityIfNotPresent(phoneApp)
        packageManager.addIntentFilterForActivity(phoneApp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        // queryLauncherApps is called inside runBlocking, so the test thread waits for its full
        // result.
        val apps = runBlocking { LauncherAppsSource(context).queryLauncherApps() }

        // Comparing whole lists checks both the count (one) and the class name, so any extra app
        // fails the test.
        assertEquals(listOf("tv.example.player.Main"), apps.map { it.activityInfo.name })
    }
}
