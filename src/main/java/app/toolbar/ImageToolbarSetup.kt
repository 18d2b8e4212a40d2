/*
 * Shows the toolbar's network image at half the screen height, then installs the toolbar as the
 * activity's support action bar. Apply does nothing when no activity was given.
 */
package app.toolbar

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import ar.onvideo.R
import app.display.ScreenUtils
import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView
import org.koin.core.KoinComponent

class ImageToolbarSetup(private val activity: AppCompatActivity?) : ToolbarConfigurator, KoinComponent {

    override fun apply() {
        val activity = activity ?: return
        val toolbar = activity.findViewById<Toolbar?>(R.id.toolbar)
        toolbar
            ?.findViewById<NetworkImageView?>(R.id.image_toolbar)
            ?.resizeToHalfScreen()

        activity.setSupportActionBar(toolbar)
    }

    private fun NetworkImageView.resizeToHalfScreen() {
        visibility = View.VISIBLE
        // The context comes from Koin, not the activity. For example, a screen height of 1920
        // gives 960.0, which toInt turns into 960.
        val screenHeight = ScreenUtils.getScreenHeight(getKoin().get<Context>()) * 0.5
        layoutParams.height = screenHeight.toInt()
    }
}
