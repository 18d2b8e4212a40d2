package app.epg

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.callbacks2.StateChangeListener
import ar.onvideo.R
import com.melvero.mca.go.epg.activities.EPGActivity
import com.melvero.mca.go.epg.activities.EPGFilterActivity
import epg.DateDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import settings.Phone
import settings.Phone.shownTexts
import standin.BackendServer
import start.ScreenDump
import java.util.Calendar

/**
 * Job 10, the TV guide: after signing in and the EPG sync that the start runs, EPGActivity lists the stand-in's
 * channels of the user's subscription (SUB1: channels 1-4, by number, their logos loaded from the stand-in) with the programme on now and, the next day
 * chosen in the date picker, that day's; the genre filter (films) opens EPGFilterActivity on that day, which shows the
 * stand-in's film-typed programmes (not its series) only, and sports, which no subscribed channel airs, its empty state.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so the rows' places are the real ones
class TvGuideJobTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    // The stand-in's programme titles: channel 1's, those of channels 2-4 that are no series (film-typed), their series
    private val news = listOf("Noticias al día", "El tiempo", "Mesa de debate", "Economía hoy")
    private val films = news + listOf("La noche de cine", "Clásicos del domingo", "Humor en vivo", "Monólogos", "Aprende jugando")
    private val series = listOf("Crónicas del puerto", "Los vecinos", "La oficina", "Dibujos mágicos", "Aventuras en el bosque")

    private fun titles(view: View): List<String> =
        (if (view.id == R.id.text_title_miniguide_cover_live && view.isShown) listOf((view as TextView).text.toString()) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { titles(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theGuideListsTheChannelsWithTheirProgrammesAndFiltersByGenre() {
        backend.grantRight("ana", "SUB1") // channels 1-4; only a test grants a right
        Phone.signIn(backend)
        Phone.syncEpg()
        val guide = Phone.open(EPGActivity::class.java)
        try {
            Phone.until { shownTexts(guide.window.decorView).takeIf { t ->
                listOf("001", "002", "003", "004").all { it in t } && t.any { it in news } } }
        } finally { ScreenDump.show(guide, "tv-guide") }
        val live = guide.findViewById<TextView>(R.id.return_to_live_epg_filter_button)
        val padding = { listOf(live.paddingLeft, live.paddingTop, live.paddingRight, live.paddingBottom) }
        val livePadding = padding()
        // A row holds its channel's number and its programme's time and title, each whole and apart, below the filter bar
        val (number, time, title) = listOf(R.id.channel_number_text, R.id.text_time_epg_list, R.id.text_title_epg_list).map { guide.findViewById<View>(it) }
        val row = Phone.bounds(number.parent.parent as View)
        assertTrue(listOf(number, time, title).all { it.isShown && it.height > 0 && row.contains(Phone.bounds(it)) })
        assertTrue(!Rect.intersects(Phone.bounds(time), Phone.bounds(title)) && Phone.bounds(number).top >= Phone.bounds(guide.findViewById(R.id.filters_layout)).bottom)
        Phone.until { Phone.loadedImages(guide.window.decorView).takeIf { it.isNotEmpty() } } // channel logos from the stand-in
        // The date picker: the next day (days [none, today, tomorrow, ..., none]; page p shows day p + 1), same time of day
        guide.findViewById<View>(R.id.select_time_epg_filter_button).performClick()
        val dialog = Phone.until { guide.supportFragmentManager.findFragmentByTag("epgFilterDialog") as? DateDialogFragment }
        // its buttons carry their words
        assertEquals(listOf(R.string.date_dialog_now, R.string.date_dialog_primetime, R.string.date_dialog_accept).map(guide::getString),
            listOf(R.id.onnow_button, R.id.primetime_button, R.id.accept_button).map { dialog.requireView().findViewById<TextView>(it).text.toString() })
        Phone.until { dialog.view?.findViewById<ViewPager>(R.id.day_picker_date_viewpager)?.takeIf { (it.adapter?.count ?: 0) > 3 } }.currentItem = 1
        // The time picker's minute wheel steps by 5 minutes: the step chosen there is the minute the guide shows
        val picker = dialog.requireView().findViewById<TimePicker>(R.id.date_timepicker)
        val wheel = picker.findViewById<NumberPicker>(Resources.getSystem().getIdentifier("minute", "id", "android"))
        picker.minute = (wheel.value + 1) % 12
        val minute = wheel.displayedValues[wheel.value]
        assertEquals("%02d".format(picker.minute * 5), minute)
        dialog.requireView().findViewById<View>(R.id.accept_button).performClick()
        try {
            Phone.until { shownTexts(guide.window.decorView).takeIf { t -> t.any { it.startsWith("Utils tomorrow") && it.endsWith(":$minute") } && t.any { it in news } } }
        } finally { ScreenDump.show(guide, "tv-guide-tomorrow") }
        // Opened on a plain time (tomorrow, two hours on, at :37:20) and accepted untouched, the dialog gives that time back
        val plain = Calendar.getInstance().run { val hour = get(Calendar.HOUR_OF_DAY); add(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, (hour + 2) % 24); set(Calendar.MINUTE, 37); set(Calendar.SECOND, 20); timeInMillis }
        var chosen: Triple<Long, Boolean, Boolean>? = null
        val plainDialog = DateDialogFragment.newInstance(plain, false, false).apply {
            setOnDateSelectedListener(object : StateChangeListener {
                override fun onStateChanged(timestamp: Long, live: Boolean, primeTime: Boolean) { chosen = Triple(timestamp, live, primeTime) } })
            show(guide.supportFragmentManager, "plainDateDialog")
        }
        Phone.until { plainDialog.view?.findViewById<ViewPager>(R.id.day_picker_date_viewpager)?.takeIf { (it.adapter?.count ?: 0) > 3 } }
        plainDialog.requireView().findViewById<View>(R.id.accept_button).performClick()
        assertEquals(Triple(plain, false, false), Phone.until { chosen })
        // The filter form: tick "films" and apply, as the guide's filter panel does
        val genres = guide.findViewById<RecyclerView>(R.id.filter_genres_epg)
        Phone.until { genres.findViewHolderForAdapterPosition(0) }.itemView.findViewById<CheckBox>(R.id.checkbox).performClick()
        (genres.parent as View).findViewById<View>(R.id.filter_button_submit).performClick() // the form's own button
        val filter = Phone.open(EPGFilterActivity::class.java, Phone.until { shadowOf(guide).nextStartedActivity })
        try {
            Phone.until { titles(filter.window.decorView).takeIf { it.isNotEmpty() } }
        } finally { ScreenDump.show(filter, "tv-guide-films") }
        val shown = titles(filter.window.decorView) // the day's programmes, films only (channel 1 has one at any time)
        assertTrue(shown.toString(), shown.all { it in films } && shown.none { it in series })

        // Sports, opened from the guide's filter bar: no subscribed channel airs any, so the guide's empty state shows
        guide.findViewById<View>(R.id.footbar).performClick()
        Phone.until { (genres.parent.parent as View).takeIf { it.isShown } }
        // its buttons carry their words
        assertTrue(shownTexts(genres.parent as View).containsAll(listOf(R.string.filter_cancel, R.string.filter_apply).map(guide::getString)))
        Phone.assertStacked(genres.parent as View, R.id.filter_genres_epg, R.id.filter_back, R.id.filter_button_cancel, R.id.filter_button_submit)
        genres.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<CheckBox>(R.id.checkbox).performClick()
        (genres.parent as View).findViewById<View>(R.id.filter_button_submit).performClick()
        val sports = Phone.open(EPGFilterActivity::class.java, Phone.until { shadowOf(guide).nextStartedActivity })
        try {
            Phone.until { shownTexts(sports.window.decorView).takeIf { "Results page no content: Sport" in it } }
        } finally { ScreenDump.show(sports, "tv-guide-sports") }
        // Back to live from tomorrow's icon button: the full-width label takes its first padding again, centred
        live.performClick()
        assertEquals(livePadding, padding())
    }
}
