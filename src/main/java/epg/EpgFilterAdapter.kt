/*
 * FragmentStatePagerAdapter makes pages through getItem or restores them from saved state through
 * instantiateItem; both record the fragment in pages and destroyItem drops it, so setGenre reaches
 * only live pages while later ones are built with the current genre.
 */
package epg

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.SessionFacade
import app.epg2.EpgFilterFragment
import app.extensions.formatRelativeDayWithComma
import category.ContentCategory

/**
 * The pages of the filtered guide (EPGFilterActivity): one EpgFilterFragment a day from today on,
 * each showing [genre]; a new genre reaches the pages already made.
 */
class EpgFilterAdapter(
    fm: FragmentManager,
    private val context: Context,
    private var genre: ContentCategory
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val pages = HashMap<Int, EpgFilterFragment>()

    fun setGenre(genre: ContentCategory) {
        this.genre = genre
        // The page's day is its position, as given to newInstance.
        pages.forEach { (day, page) -> page.selectGenre(genre, day) }
    }

    override fun getItem(position: Int): Fragment =
        EpgFilterFragment.newInstance(genre, position).also { pages[position] = it }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        if (item is EpgFilterFragment) pages[position] = item
        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        pages.remove(position)
        super.destroyItem(container, position, item)
    }

    override fun getCount() = DAYS

    override fun getPageTitle(position: Int): CharSequence {
        // Server time is in seconds, hence the × 1000; with server time 1,000,000 s, page 2 is
        // titled for 1,000,000,000 + 172,800,000 ms, relative to now.
        val serverMillis = SessionFacade.getServerTime() * 1000L
        return formatRelativeDayWithComma(serverMillis + position * DAY_MILLIS, serverMillis)
    }

    private companion object {
        const val DAYS = 7
        /**
         * 24 × 60 × 60 × 1000; each page adds whole fixed-length days.
         */
        const val DAY_MILLIS = 86_400_000L
    }
}
