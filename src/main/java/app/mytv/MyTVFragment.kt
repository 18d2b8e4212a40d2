/*
 * Shows the MyTV sections in a vertical RecyclerView and switches between the loading view, the
 * section list, a no-contents message panel and an error panel. The full section list arrives as
 * LiveData from a fragment-scoped view model, while a view model shared with the activity supplies
 * flows for partial section updates, home zone status and screen state. The adapter reports
 * section and content taps back to the shared view model through the listener properties.
 * onViewCreated sets up the recycler and catalog button before it starts observing, so the
 * recycler already holds the adapter when events begin to arrive.
 */
package app.mytv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.cards.CardFactory
import ar.onvideo.R
import app.cover.SectionAdapter
import app.extensions.hide
import app.extensions.launchAndCollect
import app.extensions.makeVisible
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.mytv.home.MyTVHomeViewModel
import app.mytv4.getSectionTitleResId
import app.navigation2.DetailEvent
import app.navigation2.MyTVEvent
import app.navigation2.SectionUpdate
import app.ui.binding.FragmentMytvBinding
import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.type.SectionType
import cover.action.CoverAction
import fragments.BaseBindingFragment
import home.zone.HomeZone2
import mytv.viewmodels.MyTVActivityViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyTVFragment : BaseBindingFragment<FragmentMytvBinding>(), SectionAdapter.Listener {

    /**
     * Scoped to this fragment through Koin, so each fragment instance gets its own sections view
     * model.
     */
    private val sectionsViewModel: MyTVHomeViewModel by viewModel()

    /**
     * Obtained from the activity's scope through Koin, so its state and flows are shared with the
     * other screens of the same activity.
     */
    private val myTvViewModel: MyTVActivityViewModel by sharedViewModel()

    /**
     * The adapter is built on first access and the result is cached. If that first access happens
     * while context is null, null is kept for good, and every later adapter call is skipped.
     */
    private val adapter: SectionAdapter? by lazy {
        context?.let {
            SectionAdapter(
                CardFactory(it),
                this
            )
        }
    }

    /**
     * Load the recycler and setup the adapter
     */
    private fun setupRecycler() {
        // Does nothing when the binding is absent.
        binding?.let {
            it.recyclerView.makeVisible()
            it.recyclerView.layoutManager =
                LinearLayoutManager(it.recyclerView.context, LinearLayoutManager.VERTICAL, false)
            it.recyclerView.adapter = adapter
        }
    }

    /**
     * Observe the viewmodels. One for the data and the other for state changes in the page
     */
    private fun observeViewModel() {
        // The observer is tied to viewLifecycleOwner, so it is removed when the fragment's view is
        // destroyed rather than when the fragment is.
        sectionsViewModel.getSections().observe(viewLifecycleOwner) { state ->
            handleUiState(state)
        }

        // Partial updates go straight to the adapter and, unlike the LiveData path, leave panel
        // visibility unchanged.
        launchAndCollect(myTvViewModel.reloadMyTvSections) { state ->
            PayTvLogger.logDebug("sections flow $state")
            handleContentsState(state)
        }

        launchAndCollect(myTvViewModel.homeZoneState) { state ->
            PayTvLogger.logDebug("home zone flow $state")
            handleLocationState(state)
        }

        // The emitted value is ignored; each emission triggers scrollToTop.
        launchAndCollect(myTvViewModel.screenState) {
            PayTvLogger.logDebug("screen state flow")
            scrollToTop()
        }
    }

    /**
     * Setup catalog button in case where is not contents
     */
    private fun setupCatalogButton() {
        // Wires the button inside the no-contents panel, which showMessage reveals, to open the
        // catalog.
        binding?.noContents?.let {
            with(it.buttonLayout) {
                setPrimaryButton(true)
                setText(R.string.mytv_gotocatalog_buttontext)
                setOnClickListener { myTvViewModel.goToCatalog() }
            }
        }
    }

    /**
     * This is when the contents state changes
     */
    private fun handleContentsState(state: SectionUpdate) {
        PayTvLogger.logDebug("new MyTVState $state")


        // UpdateRecordingInSection patches a single recording, and UpdateSections merges sections
        // into the adapter. Reset asks the sections view model to refresh, and the new list then
        // comes back through the LiveData observed in observeViewModel. Any other update is
        // ignored.
        when (state) {
            is SectionUpdate.UpdateRecordingInSection -> {
                openRecordingSchedule(state.type, state.recording, state.protect)
            }

            is SectionUpdate.UpdateSections -> {
                updateSections(state.sections)

            }

            SectionUpdate.Reset -> {
                sectionsViewModel.refreshSections()
            }

            else -> {
                //do nothing
            }
        }
    }

    /**
     * Update the adapter with the home zone status
     */
    private fun handleLocationState(state: DetailEvent?) {

        // A null state returns early. Loading2 maps to AT_HOME and Failed maps to OUT_OF_HOME,
        // while any other event leaves the adapter's home zone status unchanged.
        when (state) {
            null -> {
                //do nothing
                return
            }

            DetailEvent.Loading2 -> {
                adapter?.setHomeZoneStatus(HomeZone2.AT_HOME)
            }

            DetailEvent.Failed -> {
                adapter?.setHomeZoneStatus(HomeZone2.OUT_OF_HOME)
            }
        }
    }

    /**
     * Scroll to top
     */
    private fun scrollToTop() {
        // Only asks the adapter to refresh its recording sections; the RecyclerView's scroll
        // position is not changed here.
        adapter?.refreshRecordingSections()
    }


    /**
     * Handle the different state possibilities
     */
    private fun handleUiState(state: MyTVEvent) {
        PayTvLogger.logDebug("new MyTVHomeUiState $state")

        // ShowSections shows the list, Refresh shows the coming-soon message, Clear shows the
        // error panel with a catalog link, and Reorder shows the no-contents message. Any other
        // event is ignored.
        when (state) {
            is MyTVEvent.ShowSections -> {
                showSections(state.list)
            }

            MyTVEvent.Refresh -> {
                showMessage(R.string.mytv_commingsoon_title, R.string.mytv_commingsoon_description)
            }

            MyTVEvent.Clear -> {
                showNoContent()
            }

            MyTVEvent.Reorder -> {
                showMessage(R.string.mytv_no_contents_title, R.string.mytv_no_contents_description)
            }

            else -> {
                //do nothing
            }
        }
    }

    /**
     * Show case when there is no content and allow to go to the catalog
     */
    private fun showNoContent() {
        // The error panel's retry text is reused as a link to the catalog, replacing the usual
        // retry behaviour with goToCatalog.
        binding?.let { binding ->
            binding.loadingView.hide()
            binding.recyclerView.hide()
            binding.noContents.contentLayout.hide()

            binding.errorView.contentLayout.makeVisible()
            binding.errorView.descriptionText.text =
                LocalizedText.getFormattedString(R.string.mytv_error_text_nocontent)
            binding.errorView.retryText.text =
                LocalizedText.getFormattedString(R.string.mytv_gotocatalog_buttontext)
            binding.errorView.retryText.setOnClickListener { myTvViewModel.goToCatalog() }
        }

    }

    /**
     * Show message for example in the case "Coming Soon"
     */
    private fun showMessage(
        @StringRes titleRes: Int,
        @StringRes descriptionRes: Int
    ) {
        // Only the no-contents panel stays visible; both texts are resolved through LocalizedText
        // from the given resource IDs.
        binding?.let { binding ->
            binding.loadingView.hide()
            binding.recyclerView.hide()
            binding.errorView.contentLayout.hide()

            binding.noContents.contentLayout.makeVisible()
            binding.noContents.titleTextView.text =
                LocalizedText.getFormattedString(titleRes)
            binding.noContents.descriptionTextView.text =
                LocalizedText.getFormattedString(descriptionRes)
        }
    }

    /**
     * "main" Show section case
     */
    private fun showSections(sections: List<MyTVSection>) {
        PayTvLogger.logDebug("new sections in MyTVFragment")
        sections.log()

        // The other panels are hidden before the list is shown. The list is then made visible and
        // given the new items, and the scroll is reset to position 0 so that a replaced list
        // starts at its top.
        binding?.let { binding ->
            binding.loadingView.hide()
            binding.noContents.contentLayout.hide()
            binding.errorView.contentLayout.hide()

            binding.recyclerView.makeVisible()

            // Replaces every item, unlike updateSections, which passes the list to the adapter's
            // updateSections to merge.
            adapter?.items = sections

            // Reset scroll
            binding.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * Open recording schedule
     */
    private fun openRecordingSchedule(
        sectionType: SectionType,
        item: PVRRecordingSchedule,
        isPosterInList: Boolean
    ) {
        // isPosterInList receives the protect flag of the UpdateRecordingInSection state.
        adapter?.updateRecording(sectionType, item, isPosterInList)
    }

    /**
     * Update section
     */
    private fun updateSections(sections: List<MyTVSection>) {
        PayTvLogger.logDebug("update sections in MyTVFragment")
        sections.log()

        adapter?.updateSections(sections)
    }

    /**
     * On visibility changed
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        PayTvLogger.logDebug("MyTVFragment - onVisibilityChanged - $isVisible")
        // Only a change to hidden triggers reloadData; becoming visible does nothing here.
        if (!isVisible) {
            myTvViewModel.reloadData()
        }
    }


    /**
     * The section's title resource is derived from its type with getSectionTitleResId before the
     * section is opened.
     */
    override val onSectionClick: (SectionType) -> Unit = { sectionType ->
        myTvViewModel.openSection(
            sectionType,
            sectionType.getSectionTitleResId()
        )
    }

    override val onContentClick: (CoverAction) -> Unit = { action -> myTvViewModel.onClickItemActions(action) }

    /**
     * On create view of the fragment
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        PayTvLogger.logVerbose("")

        // Inflated with attachToParent set to false, as the fragment manager attaches the root
        // view itself; the binding goes to the base class, whose result is returned as the root.
        return onCreateViewBinding(FragmentMytvBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        PayTvLogger.logVerbose("")

        // The base class's onViewCreated runs before the recycler, button and observers are set
        // up.
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()
        setupCatalogButton()
        observeViewModel()
    }

    companion object {

        /**
         * Exposes create as a static method to Java callers.
         */
        @JvmStatic
        fun create(): MyTVFragment =
            MyTVFragment()
    }
}
