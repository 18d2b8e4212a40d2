/*
 * Styles the activity's toolbar for a titled screen. It makes the toolbar the support action bar
 * with an up button and an optional background color. It hides the network image, shows the title
 * text and sends navigation clicks to back handling. Nothing happens when the title or the
 * activity is null.
 */
package app.toolbar

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import ar.onvideo.R
import app.extensions.hide
import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView

class ToolbarStyler(private val activity: AppCompatActivity?,
                    private val toolbarTitle: Int?,
                    private val colorRes: Int?) : ToolbarConfigurator {

    override fun apply() {
        if (toolbarTitle != null) {
            val activity = activity ?: return
            val toolbar = activity.findViewById<Toolbar?>(R.id.toolbar)
            // This is set first so the supportActionBar calls below configure this toolbar.
            activity.setSupportActionBar(toolbar)

            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.setHomeButtonEnabled(true)

            // colorRes is a color resource id that ContextCompat resolves against the activity.
            colorRes?.let {
                activity.supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(activity, it)))
            }

            toolbar
                ?.findViewById<NetworkImageView?>(R.id.image_toolbar)
                ?.hide()

            toolbar
                ?.findViewById<DecoratorTextView?>(R.id.title_toolbar)?.apply {
                    visibility = View.VISIBLE
                    setText(toolbarTitle)
                }

            // Tapping the navigation icon acts like the system back button.
            toolbar?.setNavigationOnClickListener {
                activity.onNavigationClick()
            }
        }
    }

    private fun AppCompatActivity.onNavigationClick() {
        onBackPressed()
    }
}
