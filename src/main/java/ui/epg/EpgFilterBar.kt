/*
 * Drives the EPG filter bar, which holds a time label that opens a date dialog, a button that
 * swaps the EPG type, and a return-to-live button. Its state is three fields: live, primeTime, and
 * selectedTime in milliseconds. Every path that changes them (the dialog through onStateChanged,
 * setTimestamp, updateToNow, the live button) then calls updateLabel, which always ends in
 * updateLayout to restyle the bar. Only applyTime reports a time to the listener, as seconds or -1
 * when live. The companion's click handlers take the bar as an argument.
 */
package ui.epg

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.SessionFacade
import app.callbacks2.StateChangeListener
import ar.onvideo.R
import app.display.ScreenUtils
import app.epg.filter.EpgGridCallbacks
import app.extensions.StringFormatter
import app.extensions.TimeFormatUtils
import app.localization.LocalizedText
import app.recycler.ScheduleFilter
import app.ui.binding.EpgFiltersBinding
import app.util.QueryParams
import com.melvero.mca.gvpclient.model.app.EPGType
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import epg.DateDialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * getGridEpgState is queried on every layout update, so the grid's current filter is read fresh
 * rather than pushed to the bar.
 */
@SuppressLint("DefaultLocale")
class EpgFilterBar(
	private val activity: AppCompatActivity,
	layoutParams: CoordinatorLayout.LayoutParams?,
	private val isTablet: Boolean,
	epgType: EPGType,
	private val getGridEpgState: (() -> ScheduleFilter)
) : StateChangeListener {
	/**
	 * Stays null until setListener; every call on it is null-safe, so earlier clicks reach no
	 * grid.
	 */
	private var listener: EpgGridCallbacks? = null
	/**
	 * Reused by updateLabel to turn selectedTime into a Date for TIME_FORMAT.
	 */
	private val calendar = Calendar.getInstance()
	private val binding = EpgFiltersBinding.inflate(LayoutInflater.from(activity))
	private val epgType: EPGType
	
	private val accentColor = ContextCompat.getColor(activity, R.color.accent)
	private val backgroundColor = ContextCompat.getColor(activity, R.color.background_epg_filters)
	private val transparentColor = ContextCompat.getColor(activity, R.color.transparent)
	/**
	 * Captures the button's inflated padding once, so the live style can restore it after the
	 * phone compact style has replaced it with a centring left inset.
	 */
	private val livePadding = binding.returnToLiveButton.run { intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom) }
	
	val container: LinearLayout
        get() = binding.filtersLayout

    private var live: Boolean
	private var primeTime: Boolean
	/**
	 * Milliseconds; -1 means no time chosen yet, and showFilterDialog replaces it with the current
	 * time.
	 */
	private var selectedTime: Long

    init {
        live = true
        primeTime = false
        selectedTime = -1
        this.epgType = epgType
        container.layoutParams = layoutParams
        container.setBackgroundColor(backgroundColor)
        binding.selectTimeButton.setOnClickListener { onFilterClick(this, it) }
        binding.selectEpgTypeButton.setImageResource(if (epgType == EPGType.LIST) R.drawable.epg_grid else R.drawable.epg_now)
        binding.selectEpgTypeButton.setOnClickListener{ onNowClick(this, it) }
        binding.returnToLiveButton.setOnClickListener { onLiveClick(this, it) }
        live = true
        updateLabel()
    }

    /**
     * The listener gets seconds by integer division, e.g. 90,500 ms becomes 90; when live it gets
     * -1 whatever the time.
     */
    private fun applyTime(time: Long) {
        selectedTime = time
        updateLabel()
        if (live) listener?.onTimestampSelected(-1)
        else listener?.onTimestampSelected(selectedTime / 1000)
    }

    /**
     * Tablets use 16% of ScreenUtils.getScreenSize (1200 gives 192); phones use a fixed dimension.
     * updateLayout uses the result as the compact button's width.
     */
    private fun computeHeight(): Int {
        val height = if (isTablet) (ScreenUtils.getScreenSize( activity ) * 0.16f).toInt()
                   else activity.resources.getDimensionPixelSize(R.dimen.height_epg_filters)
        return height
    }

    private fun showFilterDialog( activity: AppCompatActivity) {
        // The tag lookup keeps repeated taps from stacking a second dialog.
        if (activity.supportFragmentManager.findFragmentByTag("epgFilterDialog") == null) {
            if (selectedTime == -1L) selectedTime = QueryParams.nowMillis()
            DateDialogFragment.newInstance(selectedTime, live, primeTime).also {
				// The bar itself is the dialog's listener, as it implements StateChangeListener.
				it.setOnDateSelectedListener(this)
				it.show(activity.supportFragmentManager, "epgFilterDialog")
			}
        }
    }

    @SuppressLint("DefaultLocale")
    private fun updateLabel() {
        // Prime time replaces the whole date and time text with one localized label.
        if (primeTime) {
            binding.selectTimeText.text = LocalizedText.getFormattedString(R.string.date_dialog_primetime)
        } else {
            val today = QueryParams.nowMillis()
            val day = TimeFormatUtils.formatRelativeDayWithComma(selectedTime, today)
            calendar.timeInMillis = selectedTime
            val time: String = TIME_FORMAT.format(calendar.getTime())
            // Positional arguments put the day first and the time second around the localized
            // connector, e.g. day, connector, then "9:05".
            val text = "%1\$s " + LocalizedText.getFormattedString(R.string.epg_filter_at) + " %2\$s"
            binding.selectTimeText.text = StringFormatter.format(text, day, time)
        }
        updateLayout()
    }

    private fun updateLayout() {
        val layoutParams = binding.returnToLiveButton.layoutParams as LinearLayout.LayoutParams
        // minWidth is the compact button's width and the base for centring its icon.
        val minWidth = computeHeight()
        // Live: the return-to-live button fills the bar; otherwise it shrinks to an icon button.
        if (live && (epgType == EPGType.LIST || getGridEpgState.invoke() == ScheduleFilter.ON_NOW)) {
            // In grid mode, live alone is not enough: the grid filter must also be ON_NOW,
            // otherwise the compact style is used.
            binding.filtersLayout.setBackgroundColor(accentColor)
            binding.selectTimeText.visibility = View.GONE
            binding.returnToLiveButton.setBackgroundColor(transparentColor)
            binding.returnToLiveButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            binding.returnToLiveButton.setPadding(livePadding[0], livePadding[1], livePadding[2], livePadding[3])
            binding.returnToLiveButton.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                activity.resources.getDimension(R.dimen.textsize_epg_filters)
            )
            binding.returnToLiveButton.text = LocalizedText.getFormattedString(R.string.epg_filter_return_to_live)
            // Zero width with weight 1 lets the button take all the space left by the hidden time
            // text.
            layoutParams.width = 0
            layoutParams.weight = 1f
        } else {
            binding.filtersLayout.setBackgroundColor(this.backgroundColor)
            binding.selectTimeText.visibility = View.VISIBLE
            binding.returnToLiveButton.setBackgroundColor(accentColor)
            binding.returnToLiveButton.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                activity.resources.getDimension(R.dimen.textsize_return_to_live_epg_filters)
            )
            val drawable: Drawable = activity.getResources().getDrawable(R.drawable.previous_item, null)
            // On phones the text is dropped and the icon centred: left padding is (minWidth − icon
            // width) / 2, e.g. (120 − 48) / 2 = 36; tablets keep the text beside the icon.
            if (!isTablet) {
                binding.returnToLiveButton.text = ""
                val left = (minWidth - drawable.intrinsicWidth) / 2
                binding.returnToLiveButton.compoundDrawablePadding = 0
                binding.returnToLiveButton.setPadding(left, 0, 0, 0)
            }
            binding.returnToLiveButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            // A fixed width with no weight leaves the rest of the row to the time text.
            layoutParams.width = minWidth
            layoutParams.weight = 0f
        }
    }

    /**
     * The timestamp is in milliseconds; the flags are set before applyTime so the label, layout
     * and listener all see the new mode.
     */
    override fun onStateChanged( timestamp: Long, live: Boolean, primeTime: Boolean) {
        this.live = live
        this.primeTime = primeTime
        applyTime(timestamp)
    }

    fun setListener(listener: EpgGridCallbacks?) {
        this.listener = listener
    }

    /**
     * Moves the selection to now only when it is not in the future; a future choice is kept. The
     * listener is not notified.
     */
    fun updateToNow() {
        val millis = QueryParams.nowMillis()
        if (selectedTime <= millis) {
            setTimestamp(millis / 1000)
        }
    }

    /**
     * Sets the selected time from a timestamp in seconds.
     */
    fun setTimestamp( timestamp: Long) {
        
        // Converts seconds to milliseconds; live is derived from ScreenUtils.isLive against the
        // session's reference time, and prime time is cleared. No listener call is made.
        selectedTime = timestamp * 1000
        live = ( ScreenUtils.isLive( timestamp, SessionFacade.getReferenceTime()  ) )
        primeTime = false
        updateLabel()
    }

    companion object {


        /**
         * 24-hour clock with an unpadded hour, e.g. 9:05 and 21:30.
         */
        private val TIME_FORMAT: SimpleDateFormat = SimpleDateFormat("H:mm")

        private fun onFilterClick(bar: EpgFilterBar, view: View) {
            
            // The analytics event is sent before the dialog check, so it is logged even if a
            // dialog is already showing.
            analytics.AnalyticsTracker.trackEvent(AnalyticsEventType.BROWSE_EPG_TIME_FILTER_OPEN)
            bar.showFilterDialog( bar.activity )
        }

        /**
         * Only delegates to the listener; the bar's own state and type icon stay as they are.
         */
        private fun onNowClick(bar: EpgFilterBar, view: View) {
            
            val j = bar.listener
            j?.onSwapEpgType()
        }

        /**
         * Resets to live, asks the grid to show now, then applyTime with the current time; since
         * live is true, the listener receives -1.
         */
        private fun onLiveClick(bar: EpgFilterBar, view: View) {
            
            bar.live = true
            bar.primeTime = false
            val j = bar.listener
            j?.onGoToEpgGridOnNow()
            bar.applyTime(QueryParams.nowMillis())
            bar.updateLayout()
        }
    }
}
