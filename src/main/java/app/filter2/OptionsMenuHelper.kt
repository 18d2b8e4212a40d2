package app.filter2

import android.app.Activity
import android.view.Menu
import android.view.MenuItem
import com.melvero.mca.gvpclient.model.app.PlayableItem

/**
 * The options menu of the content activities (menu/main.xml: send-to-TV, Aura and search). The
 * activity sets up each item itself (action views and visibility); this decides what is left.
 */
object OptionsMenuHelper {

    /** The menu is always shown; the activity hides the items that don't apply. */
    fun onCreateOptionsMenu(activity: Activity, menu: Menu): Boolean = true

    /**
     * The items act through their action views (search, Aura) or the activity (send-to-TV), so no
     * click is consumed here.
     */
    fun onOptionsItemSelected(activity: Activity, item: MenuItem, playableItem: PlayableItem?): Boolean = false
}
