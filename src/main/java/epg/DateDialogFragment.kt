/*
 * Shows a dialog where the user picks a day from a horizontal pager and a time in 5-minute steps,
 * or jumps to now or to a configured prime-time hour, and then reports the chosen timestamp.
 * First, onCreate loads the start timestamp into calendar. Then onViewCreated observes the view
 * model and wires the buttons and time picker. Later, the view model's day list arrives as
 * DatesSelected and builds the pager, and confirming produces DateSelected, which calls the
 * listener and dismisses. The calendar field is the selected instant that the day, time and
 * shortcut handlers all edit, and liveMode and primeTimeMode drive the highlights.
 */
package epg

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TimePicker
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import analytics.AnalyticsTracker
import app.calendar.DayPagerAdapter
import app.callbacks2.StateChangeListener
import ar.onvideo.R
import app.display.ScreenUtils
import app.extensions.DateUtils
import app.extensions.StringFormatter
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.norvaren.BaseBindingFragment
import app.ui.binding.DateDialogBinding
import com.melvero.mca.go.common.widgets.buttons.DecoratorButton
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.reflect.Field
import java.util.Calendar
import java.util.Date

class DateDialogFragment : BaseBindingFragment<DateDialogBinding>() {

    /**
     * Receives the final timestamp and the two mode flags once the view model emits DateSelected;
     * it is set from outside through setOnDateSelectedListener.
     */
    private var listener: StateChangeListener? = null
    /**
     * Created in setupTimePicker, then attached or detached around programmatic picker updates so
     * that only user changes reach onTimeChanged.
     */
    private var timeChangedListener: TimePicker.OnTimeChangedListener? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * True when the selection means the current moment, either from the now button or forced by
     * updateSelection because the picked instant was not in the future.
     */
    private var liveMode = false
    private var primeTimeMode = false
    private val viewModel: DateDialogViewModel by viewModel()
    /**
     * Holds the selected day and time; onCreate seeds it from the timestamp argument and the
     * confirm button reads it.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Runs after the binding exists and before the day list is handled, because applyArguments and
     * updateSelection use the time listener and the highlight colors set here; the colors stay 0
     * when no context is attached.
     */
    private fun initViews() {
        setupNowButton()
        setupPrimeTimeButton()
        setupConfirmButton()
        context?.let {
            selectedBackgroundColor = ContextCompat.getColor(it, R.color.background_selected_item_date_dialog)
            titleTextColor = ContextCompat.getColor(it, R.color.textcolor_title_date_dialog)
            transparentColor = ContextCompat.getColor(it, R.color.transparent)
        }
        setupTimePicker()
    }

    private fun setupDialogWindow() {
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    /**
     * Tablets get half the screen width; other devices get 90% and a compact header, so a 1080 px
     * wide phone yields 972 px. The width feeds both the day pager adapter and the circle overlay.
     */
    private fun computeDialogWidth(): Int {
        val screenWidth = ScreenUtils.getScreenWidth(requireContext())
        return when {
            ScreenUtils.isTablet(requireContext()) -> (screenWidth * 0.5).toInt()
            else -> {
                binding.selectTimeDateText.visibility = View.GONE
                // Four pixels above the popover text size, applied with a pixel unit so no further
                // scaling happens.
                val textSize = resources.getDimensionPixelSize(R.dimen.textsize_popover) + 4
                binding.selectDayDateText.text =
                    LocalizedText.getFormattedString(R.string.date_dialog_select_day_mobile)
                binding.selectDayDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                (screenWidth * 0.9).toInt()
            }
        }
    }

    private fun setupNowButton() {
        binding.onNowButton.setOnClickListener { onNowClicked(it) }
    }

    private fun setupConfirmButton() {
        binding.acceptButton.setOnClickListener { onConfirmClicked(it) }
    }

    private fun setupPrimeTimeButton() {
        binding.primetimeButton.let { button ->
            button.setOnClickListener { onPrimeTimeClicked(button, it) }
        }
    }

    /**
     * Hours run 0 to 23 and child focus is blocked so the spinners' text fields are not edited by
     * keyboard. The listener is only created here; attaching it is left to applyArguments or
     * updateSelection.
     */
    private fun setupTimePicker() {
        with(binding.timePicker) {
            setIs24HourView(true)
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        adjustSpinnerLayout(binding.timePicker)
        timeChangedListener = TimePicker.OnTimeChangedListener { picker, hour, minute ->
            onTimeChanged(picker, hour, minute)
        }
        tintNumberPickers(binding.timePicker)
        configureMinutePicker(binding.timePicker)
    }

    /**
     * Finds the hour and minute NumberPickers through the platform's internal id class, colors
     * their text with titleTextColor, and replaces the private selectionDivider drawable with the
     * accent color. Any reflection failure is printed and ignored, leaving the default look.
     */
    @SuppressLint("PrivateApi")
    private fun tintNumberPickers(picker: TimePicker) {
        try {
            val idClass = Class.forName("com.android.internal.R\$id")
            val npClass = Class.forName("android.widget.NumberPicker")
            val hourField = idClass.getField("hour")
            val minuteField = idClass.getField("minute")

            val hourPicker: NumberPicker = picker.findViewById(hourField.getInt(null))
            tintPickerText(hourPicker, titleTextColor)
            val minutePicker: NumberPicker = binding.timePicker.findViewById(minuteField.getInt(null))
            tintPickerText(minutePicker, titleTextColor)

            val divider = npClass.getDeclaredField("selectionDivider")
            divider.isAccessible = true
            val dividerDrawable: Drawable? = ResourcesCompat.getDrawable(resources, R.color.accent, null)
            divider.set(hourPicker, dividerDrawable)
            divider.set(minutePicker, dividerDrawable)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Reads TimePicker's private hour and minute spinner fields and makes each wrap its content
     * with no top or bottom margin. If a field is missing or its params are not margin params, the
     * exception message is logged and the layout stays as inflated.
     */
    private fun adjustSpinnerLayout(picker: TimePicker) {
        try {
            val hourSpinner = TimePicker::class.java.getDeclaredField("mHourSpinner")
            hourSpinner.isAccessible = true
            val hourView = hourSpinner.get(picker) as View
            val hourParams = hourView.layoutParams as ViewGroup.MarginLayoutParams
            hourParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            hourParams.topMargin = 0
            hourParams.bottomMargin = 0

            val minuteSpinner = TimePicker::class.java.getDeclaredField("mMinuteSpinner")
            minuteSpinner.isAccessible = true
            val minuteView = minuteSpinner.get(picker) as View
            val minParams = minuteView.layoutParams as ViewGroup.MarginLayoutParams
            minParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            minParams.topMargin = 0
            minParams.bottomMargin = 0
        } catch (e: Exception) {
            e.message?.let { PayTvLogger.e(javaClass, it) }
        }
    }

    /**
     * Colors both the wheel paint that draws the neighbouring numbers and the EditText showing the
     * current one, then redraws. It stops after the first EditText child that succeeds; a
     * reflection error is logged and the loop tries the next child.
     */
    private fun tintPickerText(picker: NumberPicker, color: Int) {
        for (i in 0 until picker.childCount) {
            val child = picker.getChildAt(i) as? EditText
            if (child != null) {
                try {
                    val paintField: Field = picker.javaClass.getDeclaredField("selectorWheelPaint")
                    paintField.isAccessible = true
                    val paint = paintField.get(picker) as Paint
                    paint.color = color
                    child.setTextColor(color)
                    picker.invalidate()
                    return
                } catch (nsfe: NoSuchFieldException) {
                    PayTvLogger.e(javaClass, nsfe.toString())
                } catch (iae: IllegalAccessException) {
                    PayTvLogger.e(javaClass, iae.toString())
                } catch (iae: IllegalArgumentException) {
                    PayTvLogger.e(javaClass, iae.toString())
                }
            }
        }
    }

    // The minute spinner shows 5-minute steps: 00, 05, ..., 55
    private fun configureMinutePicker(picker: TimePicker) {
        try {
            val resId = Resources.getSystem().getIdentifier("minute", "id", "android")
            val minuteViewH = picker.findViewById<NumberPicker>(resId)
            // The picker's value is an index from 0 to 11, so the TimePicker's minute property
            // holds minutes divided by 5; syncTimePickerWithCalendar and onTimeChanged convert
            // with that factor.
            minuteViewH.minValue = 0
            minuteViewH.maxValue = 11
            val displayed: MutableList<String> = mutableListOf()
            var mins = 0
            while (mins < 60) {
                displayed.add(StringFormatter.format("%02d", mins))
                mins += 5
            }
            minuteViewH.displayedValues = displayed.toTypedArray()
        } catch (ex: Exception) {
            PayTvLogger.e(javaClass, ex.localizedMessage)
            ex.printStackTrace()
        }
    }

    /**
     * Called when the day list arrives. The pager height is set to one item's width, so items are
     * square, and the circle marking the selected day is 80% of that, e.g. 160 px for a 200 px
     * item.
     */
    private fun showDayPicker(dates: List<Date?>) {
        val dialogWidth = computeDialogWidth()
        // Overwritten below once the item width is known.
        binding.circleDayList.layoutParams.width = dialogWidth

        val adapter = DayPagerAdapter(dialogWidth, 3, binding.dayPickerViewPager, dates)
        binding.dayPickerViewPager.adapter = adapter

        val itemWidth = adapter.getItemWidth()
        binding.dayPickerViewPager.layoutParams.height = itemWidth
        val circleDimension = (itemWidth * 0.8).toInt()
        binding.circleDayList.layoutParams.width = circleDimension
        binding.circleDayList.layoutParams.height = circleDimension

        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {}

            // Copies only day, month and year into calendar, keeping the chosen hour and minute,
            // then re-evaluates the modes; picking today with an earlier time makes
            // updateSelection clamp to now and enter live mode.
            override fun onPageSelected(position: Int) {
                adapter.getDateAt(position)?.let { date ->
                    val newCalendar = Calendar.getInstance()
                    newCalendar.time = date
                    // Extract full date including year
                    val day = newCalendar[Calendar.DAY_OF_MONTH]
                    val month = newCalendar[Calendar.MONTH]
                    val year = newCalendar[Calendar.YEAR]
                    PayTvLogger.d(javaClass, "Selected date: day=$day, month=$month, year=$year")
                    // Set calendar to store the selected day, month, and year
                    calendar[Calendar.DAY_OF_MONTH] = day
                    calendar[Calendar.MONTH] = month
                    calendar[Calendar.YEAR] = year

                    updateSelection(withOnNow = false, primeTime = false)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        applyArguments()
    }

    /**
     * Missing arguments count as neither live nor prime time. With a shortcut flag,
     * updateSelection syncs the picker, reattaches both listeners and scrolls; otherwise the same
     * steps run here directly with the timestamp from onCreate.
     */
    private fun applyArguments() {
        val (isNow, primeTime) = arguments?.let {
            it.getBoolean(PARAM_LIVE, false) to it.getBoolean(
                PARAM_PRIMETIME, false
            )
        } ?: (false to false)
        if (isNow || primeTime) {
            updateSelection(withOnNow = isNow, primeTime = primeTime)
        } else {
            syncTimePickerWithCalendar()
            binding.timePicker.setOnTimeChangedListener(timeChangedListener)
            pageChangeListener?.let {
                binding.dayPickerViewPager.addOnPageChangeListener(it)
            }
            scrollToSelectedDay()
        }
    }

    /**
     * DatesSelected builds the day pager; DateSelected hands the confirmed timestamp and current
     * modes to the listener and closes the dialog.
     */
    private fun handleUIState(state: DateDialogUiState) {
        when (state) {
            is DateDialogUiState.DatesSelected -> showDayPicker(state.datelist)
            is DateDialogUiState.DateSelected -> {
                listener?.onStateChanged(state.dateSelected, liveMode, primeTimeMode)
                dismiss()
            }
        }
    }

    /**
     * Passing withOnNow true skips the past-time clamp in updateSelection, so the now button, not
     * the time picker, ends up highlighted.
     */
    private fun onNowClicked(view: View) {
        AnalyticsTracker.trackEvent(AnalyticsEventType.BROWSE_EPG_TIME_NOW)
        PayTvLogger.e(javaClass, "Now selected")
        calendar.timeInMillis = DateUtils.nowMillis
        updateSelection(withOnNow = true, primeTime = false)
    }

    /**
     * Moves calendar to today at the configured prime-time hour and minute with zero seconds. If
     * that moment has already passed, updateSelection replaces it with now and switches to live
     * mode instead.
     */
    private fun onPrimeTimeClicked(button: DecoratorButton, view: View) {
        // The tracked timestamp is the selection before this click, since calendar changes only
        // afterwards.
        AnalyticsTracker.trackTimestampEvent(
            calendar.timeInMillis.toString(), AnalyticsEventType.BROWSE_EPG_PRIME_TIME
        )
        PayTvLogger.e(javaClass, "Prime time selected")
        val primeHour = button.resources.getInteger(R.integer.epg_filter_primetime_hour)
        val primeMin = button.resources.getInteger(R.integer.epg_filter_primetime_min)
        calendar.timeInMillis = DateUtils.nowMillis
        calendar[Calendar.HOUR_OF_DAY] = primeHour
        calendar[Calendar.MINUTE] = primeMin
        calendar[Calendar.SECOND] = 0

        updateSelection(withOnNow = false, primeTime = true)
    }

    /**
     * Reads the hour and minute index from the picker rather than the callback arguments, and
     * stores the index times 5, so index 7 becomes 35 minutes. A manual change clears both
     * shortcut modes unless the result is not in the future.
     */
    private fun onTimeChanged(picker: TimePicker, hour: Int, minute: Int) {
        PayTvLogger.e(
            javaClass, "${picker.hour}:${picker.minute * 5}"
        )
        with(calendar) {
            set(Calendar.HOUR_OF_DAY, picker.hour)
            set(Calendar.MINUTE, picker.minute * 5)
            set(Calendar.SECOND, 0)
        }
        updateSelection(withOnNow = false, primeTime = false)
    }

    /**
     * The view model answers with DateSelected, which handleUIState turns into the listener call
     * and dismissal.
     */
    private fun onConfirmClicked(view: View) {
        val selectedDateTime = calendar.timeInMillis
        PayTvLogger.e(
            javaClass, Date(selectedDateTime).toString()
        )
        AnalyticsTracker.trackTimestampEvent(
            selectedDateTime.toString(), AnalyticsEventType.BROWSE_EPG_TIMESTAMP
        )
        viewModel.selectDate(selectedDateTime)
    }

    /**
     * Unless now was chosen, an instant at or before the current time is replaced by now and
     * forces live mode; for example, 10:00 today picked at 14:20 becomes 14:20 live. In either
     * shortcut mode the picker and pager are moved to match calendar.
     */
    private fun updateSelection(withOnNow: Boolean, primeTime: Boolean) {
        if (!withOnNow && calendar.timeInMillis <= DateUtils.nowMillis) {
            calendar.timeInMillis = DateUtils.nowMillis
            liveMode = true
            primeTimeMode = false
        } else {
            liveMode = withOnNow
            primeTimeMode = primeTime
        }
        highlight(binding.onNowButton, liveMode)
        highlight(binding.primetimeButton, primeTimeMode)
        if (liveMode || primeTimeMode) {
            // Listeners are detached while the views move programmatically; otherwise
            // onTimeChanged and onPageSelected would fire, rewrite calendar and clear the mode
            // just set.
            binding.timePicker.setOnTimeChangedListener(null)
            syncTimePickerWithCalendar()
            binding.timePicker.setOnTimeChangedListener(timeChangedListener)
            highlight(binding.timePickerDialogLayout, false)
            binding.dayPickerViewPager.removeOnPageChangeListener(pageChangeListener!!)
            scrollToSelectedDay()
            binding.dayPickerViewPager.addOnPageChangeListener(pageChangeListener!!)
        } else {
            highlight(binding.timePickerDialogLayout, true)
        }
    }

    private fun highlight(view: View?, selected: Boolean) {
        if (view == null) return
        val bgColor = if (selected) selectedBackgroundColor else transparentColor
        view.setBackgroundColor(bgColor)
    }

    private fun syncTimePickerWithCalendar() {
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        binding.timePicker.hour = hour
        // Integer division maps minutes to the 5-minute index, so 37 shows as 35.
        binding.timePicker.minute = minute / 5
    }

    /**
     * Does nothing before the adapter exists. The target page is the selected day's index minus
     * getHalfVisible(), so the pager's current item lies that many positions before the selected
     * day.
     */
    private fun scrollToSelectedDay() {
        val adapter = binding.dayPickerViewPager.adapter as DayPagerAdapter?
        if (adapter != null) {
            val index = adapter.indexOfDay(calendar.timeInMillis)
            val centerIndex = index - adapter.getHalfVisible()
            binding.dayPickerViewPager.setCurrentItem(centerIndex, true)
        }
    }

    /**
     * With no listener set, confirming only dismisses the dialog.
     */
    fun setOnDateSelectedListener(dateSelectedListener: StateChangeListener?) {
        listener = dateSelectedListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing timestamp key leaves calendar at 0 ms.
        arguments?.let { calendar.timeInMillis = it.getLong(PARAM_TIMESTAMP, 0L) }

        PayTvLogger.e(
            javaClass, calendar.timeInMillis.toString() + " " + Date(calendar.timeInMillis).toString()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        setupDialogWindow()
        return onCreateViewBinding(DateDialogBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getState().observe(viewLifecycleOwner, ::handleUIState)
        initViews()
    }

    /**
     * The three colors live in the companion, so every instance shares the values written by the
     * latest initViews.
     */
    companion object Factory {

        private const val PARAM_TIMESTAMP = "timestamp"
        private const val PARAM_LIVE = "live"
        private const val PARAM_PRIMETIME = "primetime"
        private var selectedBackgroundColor = 0
        private var titleTextColor = 0
        private var transparentColor = 0

        /**
         * Packs the start timestamp in milliseconds and the two shortcut flags into arguments,
         * read back by onCreate and applyArguments.
         */
        fun newInstance(
            timestamp: Long,
            live: Boolean,
            primetime: Boolean
        ): DateDialogFragment {
            val f = DateDialogFragment()
            val args = Bundle()
            PayTvLogger.e(f.javaClass, Date(timestamp).toString())
            args.putLong(PARAM_TIMESTAMP, timestamp)
            args.putBoolean(PARAM_LIVE, live)
            args.putBoolean(PARAM_PRIMETIME, primetime)
            f.arguments = args
            return f
        }
    }
}
