package app.aura

import android.view.MenuItem
import app.filter2.BaseActivity
import app.transition.revealAuraActivity

/** Opens the Aura assistant from the toolbar's Aura item, revealed from the item's icon. */
object AuraLauncher {
    fun open(activity: BaseActivity, item: MenuItem) = activity.revealAuraActivity(item)
}
