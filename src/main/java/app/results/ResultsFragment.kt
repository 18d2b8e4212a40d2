/*
 * Shows a voice search response: the request text, the reply and a horizontal, center-snapping
 * carousel of catalog covers. onCreateView inflates the binding and, when an activity is attached,
 * builds the CoverCatalogAdapter and sets up the list. onStateChanged passes each ResponseScreen
 * state to bindResults, which reports an event kind, maps the data asynchronously and submits the
 * covers with the user's rights. The text views fade in one after another and the list fades in
 * last.
 */
package app.results

import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.aura.ui.CoverCatalogAdapter
import app.breadcrumb.Breadcrumb
import app.display.ScreenUtils
import app.extensions.attachCenterSnapHelper
import app.extensions.fadeIn
import app.extensions.fadeInSequence
import app.extensions.hide
import app.log2.PayTvLogger
import app.mapper.CatalogMapper
import app.related.GenericCoverItem
import app.res.ResultListener
import app.speech.MessageKind
import app.state2.ScreenState
import app.ui.binding.AuraResultsBinding
import ar.onvideo.R
import com.melvero.mca.aura.model.AuraCustomData
import com.melvero.mca.go.common.usecases.CatalogScheduleMappingUseCase
import com.melvero.mca.gvpclient.model.UserRight
import org.koin.core.KoinComponent
import org.koin.ext.getFullName
import ui.channel.SpacingItemDecoration
import kotlin.math.roundToInt

class ResultsFragment : BaseAuraFragment<AuraResultsBinding>(), KoinComponent {

    companion object {
        private val TAG = ResultsFragment::class.getFullName()
        fun newInstance(): ResultsFragment = ResultsFragment()
        fun getTag(): String = TAG
    }

    /**
     * Resolved from Koin on first access; NONE mode skips locking, so this first access must not
     * race across threads.
     */
    private val useCase: CatalogScheduleMappingUseCase by lazy(LazyThreadSafetyMode.NONE) { getKoin().get() }
    /**
     * Assigned only in onCreateView when an activity is present, and bindResults' callback relies
     * on that assignment having happened.
     */
    private lateinit var mAdapter: CoverCatalogAdapter

    // Horizontal offset that centers a cover of the given width on screen.
    private fun calculateLeftOffset(coverWidth: Int): Int {
        val displayMetrics = DisplayMetrics()
        // Uses getRealMetrics from API R onward and falls back to the deprecated getMetrics on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.windowManager?.defaultDisplay?.getRealMetrics(displayMetrics)
        } else {
            @Suppress("DEPRECATION")
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        }
        val centerX = displayMetrics.widthPixels / 2f
        val half = coverWidth / 2f
        // Example: a 1080 px wide screen and an 864 px cover give centerX 540, half 432, so the
        // offset is 108.
        return (centerX - half).roundToInt()
    }

    private fun bindResults(title: String?, result: String?, data: AuraCustomData?, userRights: List<UserRight>, naturalLanguage: Boolean) {
        // At most 10 results are shown.
        val mappedItems = data?.data?.let { CatalogMapper.map(it) }?.take(10).orEmpty()

        // Natural language takes precedence over the item count; otherwise seven items report
        // CONTENTS with 7, and no items, including null data, report EMPTY.
        if (naturalLanguage)
            sendAuraResultsEvent(MessageKind.LANGUAGE)
        else
            if (mappedItems.isNotEmpty())
                sendAuraResultsEvent(MessageKind.CONTENTS, mappedItems.size)
            else
                sendAuraResultsEvent(MessageKind.EMPTY)

        binding?.run {

            // Null texts become empty strings, so no stale text from an earlier response remains.
            titleTextView.text =  title ?: ""
            textViewResult.text = result ?: ""

            // Mapping completes through the callback, so covers can arrive after the fade-in has
            // started.
            useCase.mapCatalogItemsWithCallback(mappedItems, object : ResultListener<List<GenericCoverItem>> {
                override fun onResult(result: List<GenericCoverItem>) {
                    mAdapter.submitCoversWithRights(result, userRights)
                }
            }, lifecycleScope)

            // The three views fade in in list order, and the recycler fades in only once the
            // sequence completes.
            listOf(titleTextView, lineSeparator, textViewResult).fadeInSequence {
                recyclerResults.fadeIn()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        inflateView(inflater, container)
        val lifecycleScope = viewLifecycleOwner.lifecycleScope

        activity?.let {
            // Covers take 80% of the screen width, so a 1080 px screen gives 864 px covers.
            val width = (ScreenUtils.getScreenWidth(it) * 0.8).toInt()
            mAdapter = CoverCatalogAdapter(
                coverWidth = width,
                breadcrumb = Breadcrumb(),
                scope = lifecycleScope,
                onClickCover = { item, position -> viewModel.openItemState(item, position + 1) },
                onClickOptions = { item, position -> viewModel.openItem(it, item, position + 1) }
            )
            binding?.recyclerResults?.apply {
                adapter = mAdapter
                layoutManager = LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)

                // The start offset lets the first cover sit centered, matching the center snap
                // helper attached below.
                val leftOffset = calculateLeftOffset(width)
                val spacing = context.resources.getDimensionPixelSize(R.dimen.aura_results_spacing)
                addItemDecoration(SpacingItemDecoration(spacing, leftOffset))
                attachCenterSnapHelper()
            }
        }
        // Fails if inflateView did not set the binding.
        return binding?.root!!
    }

    override fun onStateChanged(screenState: ScreenState?) {
        when (screenState) {
            is ScreenState.ResponseScreen -> with(screenState) {
                bindResults(messageRequest, messageResponse, customData, userRights.orEmpty(), isNaturalLanguage)
            }
            else -> {
                // Any other state, including null, is only logged as an error.
                PayTvLogger.instance.e { "$screenState" }
            }
        }
    }

    /**
     * Hides the whole results layout.
     */
    override fun hideLoader() { binding?.layout.hide() }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val viewBinding = AuraResultsBinding.inflate(inflater, container, false)
        return onCreateViewBinding(viewBinding)
    }
}
