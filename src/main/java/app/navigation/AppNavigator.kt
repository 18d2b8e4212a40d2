package app.navigation

import app.extensions.getBffHomeClass
import app.extensions.startActivityNoTransition
import app.lifecycle.ActivityLifecycleTracker
import com.melvero.mca.go.d2p.activities.D2PActivity
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Opens the main screens from whichever activity is in front (the home keeps a single instance,
 * see startActivityNoTransition).
 */
object AppNavigator : KoinComponent {

    fun openHome() = open(getBffHomeClass())

    fun openDownloads() = open(D2PActivity::class.java)

    private fun open(clazz: Class<*>) {
        get<ActivityLifecycleTracker>().currentActivity?.startActivityNoTransition(clazz, null, false)
    }
}
