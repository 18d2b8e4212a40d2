/*
 * Manages a category filter panel for the EPG. setup inflates the floating button, toolbar,
 * overlay and form into the activity's coordinator layout and builds the genre checkbox list.
 * Opening reveals the form from the tapped button or toolbar and resets the checkboxes to the
 * committed category. Ticking a box only records a pending category; submit commits it, then
 * reports the committed category to the FilterPanelListener. Closing reverses the reveal toward
 * the view that opened it. setup must run before the panel is shown or closed.
 */
package app.epg.filter

import app.filter.CheckBoxFilterAdapter
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import app.display.FilterCategories
import app.display.ScreenUtils
import app.display.TypefaceCache
import app.extensions.makeInvisible as invisible
import app.extensions.isVisible
import app.extensions.makeVisible as visible
import app.log2.PayTvLogger
import app.ui.binding.FilterBinding
import app.ui.binding.WidgetEpgFilterFormBinding
import ar.onvideo.R
import category.ContentCategory
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melvero.mca.go.epg.activities.EPGActivity
import org.koin.core.KoinComponent
import reveal.CircularReveal

/**
 * Painel de filtro por categoria do EPG.
 *
 * O evento de aplicar filtro é delegado via [FilterPanelListener].
 */
class FilterPanel(
    private val activity: EPGActivity,
) : EpgInteractor, KoinComponent {

    /**
     * Receives open and apply events; it is null until setup.
     */
    private var trackingListener: FilterPanelListener? = null
    private lateinit var filterBinding: FilterBinding
    private lateinit var formBinding: WidgetEpgFilterFormBinding

    private lateinit var filterAdapter: CheckBoxFilterAdapter

    private var filterContainer: CardView? = null
    /**
     * Committed category reported on apply; it stays FILMS until a submit commits another one.
     */
    private var selectedType: ContentCategory = ContentCategory.FILMS
    /**
     * Category ticked since the panel last opened; it is cleared on open and when submit commits
     * it.
     */
    private var pendingType: ContentCategory? = null
    /**
     * Set by any checkbox tap and reset only when the panel opens, so it stays true after a submit
     * until the next open.
     */
    private var hasPendingChanges: Boolean = false

    /** The view that triggered opening the filter. */
    private var inputFilter: View? = null

    private fun bindClickListeners() {
        filterBinding.filterButton.floatingButton.setOnClickListener {
            showFilter(filterBinding.filterButton.floatingButton)
        }
        filterBinding.filterToolbar.footbar.setOnClickListener {
            showFilter(filterBinding.filterToolbar.footbar)
        }
        filterBinding.filterOverlay.view.setOnClickListener {
            closeFilter()
        }
        // Closes first so the reverse reveal still uses inputFilter. It then commits the pending
        // category only if a box was ticked since opening, and always notifies the listener, even
        // with no change. Example: with FILMS committed, ticking another genre and submitting
        // makes that genre selectedType; with no tick, FILMS is reported again.
        formBinding.filterFormButtons.filterButtonSubmit.setOnClickListener {
            closeFilter()
            val newType = pendingType
            if (newType != null && hasPendingChanges) {
                selectedType = newType
                pendingType = null
            }
            trackingListener?.onFilterApplied(selectedType)
        }
        // Cancel leaves selectedType as it is; any pending pick is dropped when the panel next
        // opens.
        formBinding.filterFormButtons.filterButtonCancel.setOnClickListener {
            closeFilter()
        }
    }

    private fun applyLayoutSizes(hostActivity: EPGActivity) {
        // Tablets get the tablet FAB padding. Phones get the mobile padding and also set the form
        // height to 60% of screen height, e.g. a 2000 px screen gives 1200 px.
        val bottomPadding = if (ScreenUtils.isTablet(hostActivity)) {
            hostActivity.resources.getDimensionPixelSize(R.dimen.padding_fab_tablet)
        } else {
            hostActivity.resources.getDimensionPixelSize(R.dimen.padding_fab_mobile).also {
                filterContainer?.layoutParams?.height =
                    (ScreenUtils.getScreenHeight(hostActivity) * 0.60).toInt()
            }
        }

        // Side margins are half the padding and top and bottom margins the full padding, so a
        // padding of 32 px gives 16, 32, 16, 32. The toolbar root must have margin layout params,
        // or the cast throws.
        filterContainer?.layoutParams?.width = TypefaceCache.getFloatingPortraitWidth(hostActivity)
        (filterBinding.filterToolbar.root.layoutParams as ViewGroup.MarginLayoutParams)
            .setMargins(bottomPadding / 2, bottomPadding, bottomPadding / 2, bottomPadding)
    }

    /**
     * Exibe o painel com efeito de revelação circular a partir da view acionadora,
     * que fica guardada em [inputFilter] para o fechamento.
     */
    private fun showFilter(triggerButton: View) {
        PayTvLogger
        // This runs before the visibility check, so the listener hears every open request,
        // including one made while the panel is already showing.
        trackingListener?.onFilterOpening()
        if (filterContainer?.visibility == View.VISIBLE) return
        // Re-checks the committed category so a pick that was cancelled earlier is not shown.
        syncFilterAdapter()

        CircularReveal.from(triggerButton)
            .withOverlay(filterBinding.filterOverlay.view)
            .withListener(object : CircularReveal.Listener {
                override fun onStart() {
                    // AnimationDrawable.start does nothing while the animation is running, so
                    // stopping first replays the back animation from its first frame. The back
                    // image must be an AnimationDrawable.
                    val drawable = formBinding.filterFormButtons.filterBack.drawable as AnimationDrawable
                    drawable.stop()
                    drawable.start()
                }

                override fun onEnd() {}
            })
            .show(filterContainer)

        // Remembered so closeFilter reverses toward this view and knows which icon to animate.
        inputFilter = triggerButton
        hasPendingChanges = false
    }

    /**
     * Returns the committed category, never the pending one.
     */
    override fun getSelectedType(): ContentCategory = selectedType

    override fun showFilterButton() {
        if (!::filterBinding.isInitialized) return
        // The floating button and the toolbar are shown one at a time: each show method hides the
        // other first.
        hideToolbar()
        filterBinding.filterButton.floatingButton.visible()
    }

    override fun showToolbarIcon() {
        // Hides the toolbar with a reveal anchored on the floating button and sets the button's
        // filter icon as the reveal starts. Unlike the methods around it, this does not check that
        // setup ran.
        CircularReveal.from(filterBinding.filterButton.floatingButton)
            .withListener(object : CircularReveal.Listener {
                override fun onStart() {
                    val drawable = ResourcesCompat.getDrawable(
                        filterBinding.root.context.resources,
                        R.drawable.ic_icon_filter_01,
                        filterBinding.root.context.theme,
                    )
                    filterBinding.filterButton.floatingButton.setImageDrawable(drawable)
                }

                override fun onEnd() {}
            })
            .hide(filterBinding.filterToolbar.footbar)
    }

    /**
     * Closes the filter with a reverse circular reveal toward the view that opened it,
     * animating that view's icon with `icon_filter_close_animation`.
     * Returns false when the filter is not visible.
     */
    override fun closeFilter(): Boolean {
        val hostActivity = activity
        // Before setup filterContainer is null, so this returns false without touching the
        // lateinit bindings.
        val container = filterContainer ?: return false
        if (!container.isVisible()) return false

        CircularReveal.from(inputFilter)
            .withOverlay(filterBinding.filterOverlay.view)
            .withListener(object : CircularReveal.Listener {
                // Chosen once from the opener's type: a FloatingActionButton maps to the floating
                // button, and any other view maps to the toolbar's filter image.
                private val inputButton: ImageView =
                    if (inputFilter is FloatingActionButton) filterBinding.filterButton.floatingButton
                    else filterBinding.filterToolbar.imageFilter

                override fun onStart() {
                    val closeIcon = ResourcesCompat.getDrawable(
                        hostActivity.resources,
                        R.drawable.icon_filter_close_animation,
                        hostActivity.theme,
                    )
                    inputButton.setImageDrawable(closeIcon)
                }

                override fun onEnd() {
                    // The close icon set in onStart must be an AnimationDrawable; stopping before
                    // starting replays it from the first frame.
                    val animatable = inputButton.drawable as AnimationDrawable
                    animatable.stop()
                    animatable.start()
                }
            })
            .hide(container)

        // true means a hide animation was started.
        return true
    }

    override fun hideToolbar() {
        if (::filterBinding.isInitialized) filterBinding.filterToolbar.footbar.invisible()
    }

    override fun showToolbar() {
        if (!::filterBinding.isInitialized) return
        hideFilterButton()
        filterBinding.filterToolbar.footbar.visible()
    }

    override fun isToolbarVisible(): Boolean =
        ::filterBinding.isInitialized && filterBinding.filterToolbar.footbar.isVisible()

    override fun hideFilterButton() {
        if (::filterBinding.isInitialized) filterBinding.filterButton.floatingButton.invisible()
    }

    override fun setup(listener: FilterPanelListener) {
        trackingListener = listener
        val hostActivity = activity
        // Order matters here. The bindings and filterContainer must exist before sizing and
        // listener binding. The genre list step creates filterAdapter, which syncFilterAdapter
        // needs.
        filterBinding = FilterBinding.inflateInto(hostActivity.layoutInflater, hostActivity.activityBinding.coordinatorLayout)
        filterContainer = filterBinding.filterForm.filterForm
        // Inflated without attaching, then added to the card by hand.
        formBinding = WidgetEpgFilterFormBinding.inflate(hostActivity.layoutInflater, filterContainer, false)
        filterContainer?.addView(formBinding.root)
        // The panel starts closed, with the toolbar shown rather than the floating button.
        filterContainer?.invisible()
        filterBinding.filterButton.floatingButton.invisible()
        filterBinding.filterToolbar.footbar.visible()
        applyLayoutSizes(hostActivity)
        bindClickListeners()
        setupGenreList()
    }

    override fun hasPendingChange(): Boolean = hasPendingChanges

    private fun syncFilterAdapter() {
        // Checks the committed category and drops any pending one; hasPendingChanges is reset by
        // showFilter, not here.
        filterAdapter.select(selectedType.id, true)
        pendingType = null
    }

    private fun setupGenreList() {
        val genreList = formBinding.filterGenresEpg
        val data = with(FilterCategories) { categories.toFilterItems() }
        // The adapter starts with selectedType checked. Each tap records the tapped id as the
        // pending category and ignores the callback's second argument.
        filterAdapter = CheckBoxFilterAdapter(data, selectedType.id) { genreId, _ ->
            pendingType = ContentCategory.fromId(genreId)
            hasPendingChanges = true
        }
        with(FilterCategories) { genreList.setupFilterList(filterAdapter) }
        syncFilterAdapter()
    }

    companion object
}
