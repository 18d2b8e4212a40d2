/*
 * Shows a horizontal ViewPager strip of day cells, several visible at once, each labelled with its
 * day of month and abbreviated month. The constructor derives the cell width, page weight and
 * half-width from the visible count. instantiateItem and destroyItem bind and release cell views
 * through a small reuse pool. The centre cell counts as the selected day: getDateAt and the tap
 * handler both convert between the leftmost page and the centre with the same halfVisible offset.
 */
package app.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Stack

class DayPagerAdapter(width : Int,itemsVisible: Int, private val viewPager: ViewPager, days: List<Date?>) : PagerAdapter() {

    private val calendar = Calendar.getInstance()
    private val days = ArrayList<Date?>()

    private val itemWidth : Int
    private val itemWeight : Float
    private val halfVisible : Int
    private val recycledViews = Stack<View>()

    /**
     * The width is split into equal cells: width 700 with 7 visible gives itemWidth 100,
     * itemWeight about 0.143 and halfVisible 3. itemsVisible must be above zero, or the integer
     * division throws.
     */
    init {
        this.itemWidth = width /  itemsVisible
        itemWeight = (1.0 / itemsVisible).toFloat()
        halfVisible = itemsVisible / 2

        // The entries are copied, so later changes to the caller's list do not reach the adapter.
        this.days.addAll(days)
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        val pageView = view as View

        collection.removeView(pageView)

        // Keep a small pool of views for reuse
        if(recycledViews.size < 10) recycledViews.push(pageView)
    }

    override fun getCount(): Int {
        return days.size
    }

    /**
     * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of keeping
     * existing ones.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    /**
     * Each page takes 1/itemsVisible of the pager width, so itemsVisible cells show at once.
     */
    override fun getPageWidth(position: Int): Float {
        return itemWeight
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val day = days[position]
        val view : View

        // A pooled view already carries its ViewHolder in its tag, so a holder is created only for
        // a fresh inflation.
        val holder = if (recycledViews.isEmpty()) {
            view = LayoutInflater.from(collection.context).inflate(R.layout.item_day_list, null, false)
            val holder = ViewHolder(view)
            view.tag = holder
            holder
        } else {
            view = recycledViews.pop()
            view.tag as ViewHolder
        }

        // The listener is set on every bind, so a reused view reports its new position rather than
        // the one it last showed.
        holder.dayFrame?.setOnClickListener { onDayClicked(position, this, it) }

        // A null date leaves both labels empty, which also clears text left over on a reused view.
        var dayOfMonth = ""
        var month = ""
        day?.let {
            calendar.time = it
            dayOfMonth = dayFormat.format(calendar.time)
            month = monthFormat.format(calendar.time)
        }
        holder.monthText?.setText(month)
        holder.dayText?.setText(dayOfMonth)

        collection.addView(view, 0)

        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    fun getHalfVisible() = halfVisible
  
    fun getItemWidth() = itemWidth

    /**
     * Matches by day, month and year in the default time zone, ignoring time of day and skipping
     * null entries. It returns the first matching index, or -1.
     */
    fun indexOfDay(dayMillis: Long): Int {
        val day = Calendar.getInstance()
        day.timeInMillis = dayMillis
        val dayOfMonthTarget = day.get(Calendar.DAY_OF_MONTH)
        val monthOfYearTarget = day.get(Calendar.MONTH)
        val yearTarget = day.get(Calendar.YEAR)

        for(i in 0 until days.size) {
            val date = days[i]
            var index = -1
            date?.let {
                val currentDay = Calendar.getInstance()
                currentDay.time = date
                if(dayOfMonthTarget == currentDay.get(Calendar.DAY_OF_MONTH) &&
                        monthOfYearTarget == currentDay.get(Calendar.MONTH) &&
                        yearTarget == currentDay.get(Calendar.YEAR) ){
                    index = i
                }
            }

            if(index >= 0) {
                return index
            }
        }

        return -1;
    }

    fun getDateAt (position: Int) : Date? {
        // position is the leftmost visible page, so adding halfVisible gives the centre. The
        // result is capped so the last halfVisible days are never returned: with 20 days and
        // halfVisible 3, position 2 gives 5 and position 18 gives 16. days must hold more than
        // halfVisible entries, or the index goes negative.
        val startPosition = position + halfVisible
        val finalPosition = days.size - 1 - halfVisible
        val selectedPosition = if (startPosition > finalPosition) finalPosition else startPosition
        return days[selectedPosition]
    }

    protected class ViewHolder(convertView: View) {
        val dayFrame: FrameLayout?
        val monthText: DecoratorTextView?
        val dayText: DecoratorTextView?

        init {
            dayFrame = convertView.findViewById(R.id.framelayout_day_list) as FrameLayout?
            monthText = convertView.findViewById(R.id.text_month_day_list) as DecoratorTextView?
            dayText = convertView.findViewById(R.id.text_day_day_list) as DecoratorTextView?
        }
    }

    companion object {
        private val dayFormat = SimpleDateFormat("dd")
        private val monthFormat = SimpleDateFormat("MMM")
        private fun onDayClicked(position: Int, adapter: DayPagerAdapter, view: View?) {
            // Making position minus halfVisible the leftmost page puts the tapped day in the
            // centre: tapping 10 with halfVisible 3 selects item 7, and getDateAt(7) returns day
            // 10.
            adapter.viewPager.setCurrentItem(position - adapter.halfVisible, true)
        }
    }
}
