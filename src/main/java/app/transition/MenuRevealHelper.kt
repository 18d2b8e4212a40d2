/*
 * Launches AuraActivity from a menu item's action view with a shared-element transition. It passes
 * the icon's on-screen center and half its width so the new screen can start a circular reveal
 * from that point. When the caller is already an AuraActivity, it is finished first.
 */
package app.transition

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import ar.onvideo.R
import app.filter2.BaseActivity
import com.melvero.mca.go.aura.activities.AuraActivity

// Helper for reveal transition
fun BaseActivity.revealAuraActivity(menuItem: MenuItem) {
    if (this is AuraActivity) finish()
    val view: View = (menuItem.actionView as FrameLayout).findViewById(R.id.imagen_icon)
    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, view.transitionName)
    val position = IntArray(2)
    view.getLocationOnScreen(position)

    // The center is in screen pixels: a 48px icon at (100, 200) gives (124, 224).
    val c_x = position[0] + view.width / 2
    val c_y = position[1] + view.height / 2
    val intent = Intent(this, AuraActivity::class.java).apply {
        putExtra("EXTRA_CIRCULAR_REVEAL_X", c_x)
        putExtra("EXTRA_CIRCULAR_REVEAL_Y", c_y)
        putExtra("EXTRA_RADIUS", view.width / 2)
    }
    ActivityCompat.startActivityForResult(
        this@revealAuraActivity,
        intent,
        0,
        options.toBundle()
    )
}
