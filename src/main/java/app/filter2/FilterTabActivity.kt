/*
 * Hosts a tabbed ViewPager under an app bar and, optionally, a filter form revealed over the pages
 * from either a floating filter button or a foot bar. initPagerScreen inflates the pager and, when
 * given a filter layout, the filter widget and form, then wires tabs, page changes, app bar
 * scrolling and click handlers; subclasses supply the title and the abstract hooks for filling,
 * opening, applying and toggling the filter. showFilterForm and hideFilterForm share
 * filterTrigger, the anchor the reveal started from, so closing collapses back into that same
 * view. A back stack listener hides the visible anchor while a fragment is on top and restores it
 * when the stack empties. The subscribed-content switch is only wired after a user lookup reports
 * canFilterSubscribedContents.
 */
package app.filter2

import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.SessionFacade
import app.analytics3.AnalyticsEventBuilder
import app.analytics3.AnalyticsEvent2
import app.animation.RevealAnimator
import app.display.ScreenUtils
import app.display.TypefaceCache
import app.extensions.isVisible
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.res.ResultListener
import services.ServiceLocator
import androidx.lifecycle.lifecycleScope
import app.util.ContentRepository
import analytics.AnalyticsTracker
import ar.onvideo.R
import ui.types.FontStyle
import com.astuetz.PagerSlidingTabStrip
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melvero.mca.go.common.widgets.layouts.FilterCommercialOfferLayout
import com.melvero.mca.go.common.widgets.viewpagers.SmoothScrollViewPager
import com.melvero.mca.go.send2tv.initMiniplayerWithFilterListener
import com.melvero.mca.gvpclient.model.User

/**
 * Layout containing an appbar with a [PagerSlidingTabStrip] and a [ViewPager].
 * Also contains controls to show and hide a filter form over that tabbed layout.
 */
abstract class FilterTabActivity : BaseActivity() {

  /**
   * True in case a filter query needs to be applied when the filter form is submitted.
   */
  @JvmField
  protected var filterPendingUpdate: Boolean = false

  /**
   * Found by id in initPagerScreen; its visibility also serves as the one-shot gate in
   * loadFilterIfNeeded.
   */
  private var tabStrip: PagerSlidingTabStrip? = null
  private var filterButton: FloatingActionButton? = null
  private var filterOverlay: View? = null
  private var viewPager: SmoothScrollViewPager? = null
  /**
   * Starts invisible in setupFilterForm; showFilterForm and hideFilterForm treat visibility ==
   * VISIBLE as the form being open.
   */
  @JvmField
  protected var filterForm: CardView? = null
  private var filterSubmitButton: View? = null
  private var filterCancelButton: View? = null
  private var filterBack: ImageView? = null
  private var filterLayout: FilterCommercialOfferLayout? = null
  /**
   * Stays null until initFilterWidget runs, so isFilterSwitchOn and logFilterState report off
   * until then.
   */
  private var filterSwitch: Switch? = null
  private var footBar: Toolbar? = null
  private var checkedTextColor: Int = 0
  private var uncheckedTextColor: Int = 0
  /**
   * Latch so setFilterIcon runs at most once per activity instance, the first time the app bar
   * scrolls past 50 px.
   */
  private var scrollFilterShown: Boolean = false
  /**
   * Records which anchor updateAnchorVisibility hid: true for the foot bar, false for the filter
   * button.
   */
  private var footBarVisible: Boolean = false
  /**
   * The anchor the last open started from; hideFilterForm collapses toward it and chooses the icon
   * to animate by its type.
   */
  private var filterTrigger: View? = null

  @JvmField
  protected var pagerAdapter: PagerAdapter? = null

  /**
   * Reapplied by refreshTitle and whenever the back stack empties.
   */
  protected abstract val filterTitle: String

  /**
   * The layout resource to use in this screen's viewer.
   */
  private val viewPagerLayoutRes: Int
    get() = R.layout.widget_smooth_viewpager_with_tabs

  protected val defaultOrderings: Array<String>
    get() {
      return this.resources.getStringArray(R.array.default_orderings_array)
    }

  protected val isFilterSwitchOn: Boolean
    get() {
      if (filterSwitch != null) return filterSwitch!!.isChecked
      return false
    }

  protected abstract fun onFilterApplied()

  protected abstract fun onFilterFormOpening()

  protected abstract fun onFilterSwitchToggled(isChecked: Boolean)

  protected abstract fun initFilterContent()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    fragmentMgr.addOnBackStackChangedListener {
      if (getCurrentBackStackEntry() == null) {
        // Update filter visibility only if our back stack is empty (so we're on our top view).
        updateFilterAnchors()
      } else {
        // A fragment is on top, so the visible filter anchor is hidden and remembered for
        // updateFilterAnchors to restore.
        updateAnchorVisibility()
      }
    }
  }

  fun refreshTitle() {
    applyScreenTitle(filterTitle)
  }

  /**
   * Back on the top screen: restore the title and rebind the pages so they reflect changes made
   * while a fragment was shown.
   */
  override fun onBackStackEmpty() {
    applyScreenTitle(filterTitle)
    notifyPagerDataChanged()
  }

  override fun onPlayerClosed() {
    super.onPlayerClosed()
    notifyPagerDataChanged()
  }

  /**
   * The first call makes the tab strip visible and starts the user lookup; later calls do nothing
   * while the strip stays visible.
   */
  fun loadFilterIfNeeded() {
    if (tabStrip != null && !tabStrip!!.isVisible()) {
      tabStrip!!.makeVisible()
      fetchUserFilterAccess()
    }
  }

  /**
   * The switch is set up only for a non-null user with canFilterSubscribedContents; other results
   * are ignored. The observation is tied to this activity's lifecycleScope.
   */
  protected fun fetchUserFilterAccess() {
    ContentRepository.userRepository().observeUser(object : ResultListener<User?> {
      override fun onResult(result: User?) {
        if (result != null && result.canFilterSubscribedContents) {
          initFilterWidget()
        }
      }
    }, this@FilterTabActivity.lifecycleScope)
  }

  /**
   * Returns 0 before initPagerScreen has found the pager.
   */
  val currentPageIndex: Int
    get() {
      if (viewPager != null) {
        return viewPager!!.currentItem
      }
      return 0
    }

  protected fun getFilterImageView(): ImageView? {
    return filterBack
  }

  protected fun getFilterAnchorView(): View? {
    return filterTrigger
  }

  protected fun getFilterButton(): FloatingActionButton? {
    return filterButton
  }

  protected fun getFootBar(): Toolbar? {
    return footBar
  }

  /**
   * Initialize the content using the [viewPagerLayoutRes] layout.
   *
   * @param toolbarTitle     The screen's title to show in the appbar.
   * @param pagerAdapter     The [PagerAdapter] to use in the [ViewPager].
   * @param shouldExpandTabs True, if the tab strip must fill the layout with equally weighted tabs.
   * @param filterLayoutRes  Resource of the filter form to add to this screen. -1 to not add one at all.
   */
  protected fun initPagerScreen(toolbarTitle: String, pagerAdapter: PagerAdapter?,
                                shouldExpandTabs: Boolean, @LayoutRes filterLayoutRes: Int) {
    // Passing 0 for both animations turns off the window transition.
    overridePendingTransition(0, 0)
    val root = findViewById<ViewGroup>(R.id.content_fragment)
    // With attachToRoot true, inflate returns the root itself, so pagerLayout is the
    // content_fragment container; the content description and viewpager lookup below act on it.
    val pagerLayout = layoutInflater.inflate(viewPagerLayoutRes, root, true)

    // -1 means no filter: the shared filter widget goes into the coordinator layout and the
    // caller's form layout into its filter_form frame.
    if (filterLayoutRes != -1) {
      val container = findViewById<CoordinatorLayout>(R.id.coordinator_layout)
      layoutInflater.inflate(R.layout.widget_filter, container, true)
      val filterLayout = findViewById<FrameLayout>(R.id.filter_form)
      val foo = layoutInflater.inflate(filterLayoutRes, filterLayout, false)
      filterLayout.addView(foo)
    }

    // Gives the container a description such as "MyActivity|Movies", combining the class name and
    // title.
    pagerLayout.contentDescription = javaClass.simpleName + "|" + toolbarTitle
    applyScreenTitle(toolbarTitle)

    this.pagerAdapter = pagerAdapter
    tabStrip = findViewById<PagerSlidingTabStrip>(R.id.tabs)

    viewPager = pagerLayout.findViewById<View>(R.id.viewpager) as SmoothScrollViewPager
    viewPager?.let{ viewPager ->
      viewPager.setPagingEnabled(true)
      viewPager.adapter = pagerAdapter
      viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
          // do nothing
        }

        override fun onPageScrollStateChanged(state: Int) {
          // do nothing
        }

        // Forwards page changes to the open onPageSelected hook that subclasses override.
        override fun onPageSelected(position: Int) {
          this@FilterTabActivity.onPageSelected(position)
        }
      })
      tabStrip?.let { strip ->
        styleTabStrip(strip, shouldExpandTabs)
        // Runs after the adapter is set, because PagerSlidingTabStrip builds its tabs from the
        // pager's adapter and rejects a pager without one.
        strip.setViewPager(viewPager)
      }
    }

    // The app bar offset drives the one-time swap to the filter icon in onAppBarOffsetChanged.
    activityBinding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
      onAppBarOffsetChanged(appBarLayout, verticalOffset)
    })

    // Must follow the inflation above, since setupFilterForm looks up the views that the filter
    // widget added.
    if (filterLayoutRes != -1) {
      setupFilterForm()
    }

    setTabStripBackground(R.color.background_tab)
    setTabIndicatorColor(R.color.background_tab_indicator)
  }

  /**
   * The listener is attached before isChecked is restored from the session, so a restored value
   * that changes the state fires it, updating the offer tab and calling onFilterSwitchToggled.
   */
  private fun initFilterWidget() {
    filterLayout = findViewById<FilterCommercialOfferLayout>(R.id.widget_filter_layout)
    filterLayout?.makeVisible()

    filterSwitch = findViewById<Switch>(R.id.switch_widget_filter_layout)
    filterSwitch?.let{ switch ->
      switch.setOnCheckedChangeListener { buttonView, isChecked ->
        if (filterLayout != null)
          filterLayout!!.setOfferTabSelected(isChecked)
        this@FilterTabActivity.onFilterSwitchToggled(isChecked)
      }
      switch.isChecked = SessionFacade.isSubscribedFilterEnabled()
    }
  }

  /**
   * Runs a RevealAnimator collapse of the foot bar anchored at the filter button, setting the
   * filter icon on the button when the animation starts.
   */
  private fun setFilterIcon() {
    RevealAnimator.from(filterButton).withListener(object : RevealAnimator.Listener() {
      override fun onAnimationStart() {
        val filterIcon = ResourcesCompat.getDrawable(activityBinding.root.context.resources,
            R.drawable.ic_icon_filter_01, activityBinding.root.context.theme)
        filterButton?.setImageDrawable(filterIcon)
      }

      override fun onAnimationEnd() {}
    }).collapse(footBar)
  }

  /**
   * verticalOffset is zero or negative while collapsing; -80 gives scroll 80 > 50 and triggers the
   * swap once, while -30 does nothing.
   */
  private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    val scroll = Math.abs(verticalOffset)
    if (scroll > 50 && !scrollFilterShown) {
      scrollFilterShown = true
      setFilterIcon()
    }
  }

  /**
   * Shows again the filter anchor (footbar or filter button) that was visible before
   * [updateAnchorVisibility] hid it.
   */
  private fun updateFilterAnchors() {
    // Both anchors exist only after setupFilterForm, that is when a filter layout was given.
    if (footBar == null || filterButton == null)
      return

    if (footBarVisible) {
      if (footBar != null)
        footBar!!.makeVisible()
    } else {
      if (filterButton != null)
        filterButton!!.makeVisible()
    }
  }

  /**
   * The foot bar is checked first; if neither anchor is visible, footBarVisible keeps its previous
   * value.
   */
  private fun updateAnchorVisibility() {
    if (footBar == null || filterButton == null)
      return
    if (footBar!!.visibility == View.VISIBLE) {
      footBarVisible = true
      footBar?.makeInvisible()
    } else if (filterButton!!.visibility == View.VISIBLE) {
      footBarVisible = false
      filterButton?.makeInvisible()
    }
  }

  /**
   * Initial state: foot bar visible, filter button and form invisible. The views come from the
   * widget_filter layout inflated in initPagerScreen.
   */
  private fun setupFilterForm() {
    uncheckedTextColor = ContextCompat.getColor(this, R.color.textcolor_item_no_checked)
    checkedTextColor = ContextCompat.getColor(this, R.color.textcolor_item_checked)
    filterButton = findViewById<FloatingActionButton>(R.id.button_filter)
    filterButton?.makeInvisible()
    footBar = findViewById<Toolbar>(R.id.footbar)
    footBar?.makeVisible()
    filterOverlay = findViewById<View>(R.id.filter_overlay)
    filterForm = findViewById<CardView>(R.id.filter_form)

    var fabMargin = 0
    if (filterForm != null) {
      filterForm!!.makeInvisible()
      filterBack = filterForm!!.findViewById<ImageView>(R.id.filter_back)
      filterSubmitButton = filterForm!!.findViewById<View>(R.id.filter_button_submit)
      filterCancelButton = filterForm!!.findViewById<View>(R.id.filter_button_cancel)
    }
    if (ScreenUtils.isTablet(this)) {
      fabMargin = resources.getDimensionPixelSize(R.dimen.padding_fab_tablet)
    } else {
      fabMargin = resources.getDimensionPixelSize(R.dimen.padding_fab_mobile)
      if (filterForm?.getLayoutParams() != null)
        // On phones the form gets 60% of the screen height, for example 2000 px gives 1200 px.
        filterForm!!.getLayoutParams().height = (ScreenUtils.getScreenHeight(this) * 0.6).toInt()
    }
    if (filterForm?.getLayoutParams() != null)
      filterForm!!.layoutParams.width = TypefaceCache.getFloatingPortraitWidth(this)
    // Requires the foot bar to be present; setupFilterForm runs only after the filter widget has
    // been inflated.
    val button = footBar!!.findViewById<View>(R.id.footbar_button)
    (button.layoutParams as ViewGroup.MarginLayoutParams).setMargins(fabMargin / 2, fabMargin, fabMargin / 2, fabMargin)
    setupClickListeners()

    // Called once the form views and listeners exist, so subclasses can fill the form.
    initFilterContent()

    initMiniplayerWithFilterListener(null)
  }

  private fun setupClickListeners() {
    filterButton?.setOnClickListener{ v -> this.onFilterButtonClicked(v) }
    footBar?.setOnClickListener{ v -> this.onFootBarClicked(v) }
    filterOverlay?.setOnClickListener{ v -> this.onOverlayClicked(v) }
    filterSubmitButton?.setOnClickListener{ v -> this.onSubmitClicked(v) }
    filterCancelButton?.setOnClickListener{ v -> this.onCancelClicked(v) }
  }

  private fun onFilterButtonClicked(v: View) {
    showFilterForm(filterButton)
  }

  private fun onFootBarClicked(v: View) {
    showFilterForm(footBar)
  }

  private fun onCancelClicked(v: View) {
    hideFilterForm()
  }

  /**
   * onFilterApplied runs only if filterPendingUpdate was set after the last open, because
   * showFilterForm resets it to false.
   */
  private fun onSubmitClicked(v: View) {
    hideFilterForm()
    if (filterPendingUpdate) {
      onFilterApplied()
    }
  }

  private fun onOverlayClicked(v: View) {
    hideFilterForm()
  }

  private fun styleTabStrip(tabStrip: PagerSlidingTabStrip, tabsEqualWeights: Boolean) {
    val typeface = TypefaceCache.getTypeface(this, FontStyle.LIGHT)
    if (typeface != null) {
      tabStrip.setTypeface(typeface, Typeface.NORMAL)
    }
    tabStrip.setTabTextSize(resources.getDimensionPixelSize(R.dimen.textsize_decorator_pager_sliding_tab_strip))
    tabStrip.setShouldExpand(tabsEqualWeights)
    tabStrip.setTextAllCaps(false)
    // Extra tab padding is applied only when tabs are expanded to equal widths.
    if (tabsEqualWeights)
      tabStrip.setTabPaddingLeftRight(5)
  }

  protected open fun onPageSelected(position: Int) {
    // do nothing
  }

  private fun notifyPagerDataChanged() {
    pagerAdapter?.notifyDataSetChanged()
  }

  private fun setTabIndicatorColor(colorRes: Int) {
    tabStrip?.setIndicatorColorResource(colorRes)
  }

  private fun setFilterButtonsClickable(clickable: Boolean) {
    filterSubmitButton?.isClickable = clickable
    filterCancelButton?.isClickable = clickable
  }

  private fun setTabStripBackground(colorRes: Int) {
    tabStrip?.setBackgroundColor(ContextCompat.getColor(this, colorRes))
  }

  /**
   * The open event is tracked before the checks, so it is logged even when the form is missing or
   * already open. The anchor and form buttons stay unclickable until the reveal ends, which blocks
   * repeated taps during the animation.
   */
  private fun showFilterForm(anchor: View?): Boolean {
    ServiceLocator.track(AnalyticsEventBuilder()
        .setEvent(AnalyticsEvent2.FILTER_OPEN).build())
    if (filterForm == null || filterForm!!.visibility == View.VISIBLE)
      return false
    anchor?.setClickable(false)
    setFilterButtonsClickable(false)
    onFilterFormOpening()
    RevealAnimator.from(anchor).withOverlay(filterOverlay).withListener(object : RevealAnimator.Listener() {
      override fun onAnimationStart() {
        // filter_back must hold an AnimationDrawable; stop before start restarts it from its first
        // frame, since start alone does nothing while it is running.
        val filterAnimation = getFilterImageView()?.drawable as AnimationDrawable
        filterAnimation.stop()
        filterAnimation.start()
      }

      override fun onAnimationEnd() {
        anchor?.setClickable(true)
        setFilterButtonsClickable(true)
      }
    }).expand(filterForm)
    // Remembered so hideFilterForm collapses back into this anchor; the pending flag restarts
    // false for each opening.
    filterTrigger = anchor
    filterPendingUpdate = false
    return true
  }

  /**
   * Returns true only when it started closing an open form; onBackPressed relies on this to decide
   * whether to consume back.
   */
  protected fun hideFilterForm(): Boolean {
    if (filterForm != null && filterForm!!.visibility == View.VISIBLE) {
      setFilterButtonsClickable(false)
      RevealAnimator.from(filterTrigger).withOverlay(filterOverlay).withListener(object : RevealAnimator.Listener() {
        private val closeAnimation = ResourcesCompat.getDrawable(resources, R.drawable.icon_filter_close_animation, theme)
        private var iv: ImageView? = null

        init {
          // A floating button anchor animates its own icon; any other anchor, including a null
          // one, uses the foot bar's image_filter view.
          iv = if (getFilterAnchorView() is FloatingActionButton) {
            getFilterButton()
          } else {
            getFootBar()!!.findViewById<ImageView>(R.id.image_filter)
          }
        }

        override fun onAnimationStart() {
          iv!!.setImageDrawable(closeAnimation)
        }

        // The close animation is restarted once the collapse ends, and the form buttons are made
        // clickable again.
        override fun onAnimationEnd() {
          val anim = iv!!.drawable as AnimationDrawable
          anim.stop()
          anim.start()
          setFilterButtonsClickable(true)
        }
      }).collapse(filterForm)
      return true
    }
    return false
  }

  /**
   * Back closes an open filter form first and only otherwise performs the normal back action.
   */
  override fun onBackPressed() {
    val hidden = hideFilterForm()
    if (!hidden) {
      super.onBackPressed()
    }
  }

  /**
   * Hide/show the tab strip.
   */
  protected fun setTabStripVisible(visible: Boolean) {
    // GONE removes the strip from layout; a hidden strip lets loadFilterIfNeeded run the user
    // lookup again.
    if (tabStrip != null) {
      tabStrip?.visibility = if (visible) View.VISIBLE else View.GONE
    }
  }

  /** Rebuilds the pages with the current data (the search screen, once its filters are applied). */
  protected fun reloadResults() {
    notifyPagerDataChanged()
  }

  /** Offers the subscribed-content filter when the user may use it (a channel that shows it). */
  protected fun showSubscriptionFilter() {
    fetchUserFilterAccess()
  }

  protected fun updateTabs() {
    tabStrip?.notifyDataSetChanged()
  }

  protected fun logFilterState(action: String?) {
    // Reports "OFF" when the switch was never set up.
    val switchState = if (filterSwitch != null && filterSwitch!!.isChecked) "ON" else "OFF"
    AnalyticsTracker.trackSubscribedToggle(action, switchState)
  }

  /** The scope of this screen's requests: its lifecycle scope. */
  protected fun getRequestTag() = lifecycleScope

  /**
   * Does nothing before initPagerScreen has found the pager.
   */
  protected fun setCurrentPage(position: Int) {
    viewPager?.currentItem = position
  }

  companion object
}
