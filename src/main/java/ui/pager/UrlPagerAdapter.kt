/*
 * Each page builds a new ImageLandingFragment through its factory from the URL at that position,
 * and the page count is the array length.
 */
package ui.pager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import login.ui.ImageLandingFragment

/**
 * Pager adapter with one page per URL.
 */
class UrlPagerAdapter(fm: FragmentManager, private val urls: Array<out String>) : FragmentStatePagerAdapter(fm, 1) {

    override fun getItem(position: Int): ImageLandingFragment {
        return ImageLandingFragment.factory.newInstance(urls[position])
    }

    override fun getCount(): Int {
        return urls.size
    }
}
