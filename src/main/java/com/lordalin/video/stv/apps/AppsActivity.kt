/*
 * Hosts AppGridFragment in apps_container, fading that container in on resume and out on pause.
 */
package com.lordalin.video.stv.apps

import android.os.Bundle
import android.widget.FrameLayout
import ar.onvideo.R
import com.lordalin.video.stv.base.BaseActivity

class AppsActivity : BaseActivity() {

    /**
     * Back always closes this screen.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apps)

        // After recreation the fragment manager restores the existing fragment, so adding again
        // would stack a second grid.
        if (savedInstanceState == null) {
            val fragment = AppGridFragment.create()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.apps_container, fragment)
            transaction.commit()
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<FrameLayout>(R.id.apps_container).animate().alpha(1.0f)
    }

    override fun onPause() {
        super.onPause()
        findViewById<FrameLayout>(R.id.apps_container).animate().alpha(0f)
    }
}
