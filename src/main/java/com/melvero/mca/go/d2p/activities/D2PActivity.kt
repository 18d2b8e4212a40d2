package com.melvero.mca.go.d2p.activities

import android.os.Bundle
import app.downloads4.DownloadsFragment
import app.filter2.BaseActivity
import app.localization.LocalizedText
import ar.onvideo.R

/**
 * "My downloads" (download to play): a drawer screen holding the downloads list; it is also the
 * start screen when the app opens offline.
 */
class D2PActivity : BaseActivity() {

    companion object {
        private const val DOWNLOADS_TAG = "DOWNLOADS"
    }

    override fun isRootScreen(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyScreenTitle(LocalizedText.getFormattedString(R.string.menu_my_downloads))
        if (supportFragmentManager.findFragmentByTag(DOWNLOADS_TAG) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content_fragment, DownloadsFragment.newInstance(), DOWNLOADS_TAG)
                .commit()
        }
    }
}
