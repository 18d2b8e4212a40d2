/*
 * Checks that DayPagerAdapter builds a new page with the context of the pager it is given. First a
 * page is created and destroyed on a pager whose activity is then destroyed. Next a second adapter
 * on a new activity's pager instantiates a page, and that page must belong to the new activity.
 */
package app.calendar

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

/** The date picker's day pager: a page paged away on a closed screen is not shown again on the next screen's pager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DayPagerAdapterTest {

    @Test
    fun aNewScreensPagerShowsPagesOfItsOwnScreen() {
        val days = listOf<Date?>(Date())
        val closed = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val oldPager = ViewPager(closed.get())
        val oldAdapter = DayPagerAdapter(300, 3, oldPager, days)
        // Instantiating and then destroying position 0 leaves a page that has been paged away
        // before the first activity is closed.
        oldAdapter.destroyItem(oldPager, 0, oldAdapter.instantiateItem(oldPager, 0))
        closed.destroy()

        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        val pager = ViewPager(screen)
        val page = DayPagerAdapter(300, 3, pager, days).instantiateItem(pager, 0) as View
        // The page must carry the new screen's context, not the destroyed activity's.
        assertSame(screen, page.context)
    }
}
