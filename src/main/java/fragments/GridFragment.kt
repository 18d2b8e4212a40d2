/*
 * Abstract grid screen that inflates GridFragmentBinding, gives the GridRecyclerView the
 * subclass's adapter, and renders each ShowState from the subclass's ListViewModel. Contents
 * states append items to the adapter, Loading2 shows the no-content panel, and Error shows an
 * error panel whose retry link calls refresh. Scrolling asks the view model to load more.
 * Protected helpers fill or hide the header title, subtitle and action button. Every view is read
 * through the binding, so all of this does nothing while no view exists.
 */
package fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.cover2.BaseItemAdapter
import app.extensions.hide
import app.extensions.makeVisible
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.showstate2.ShowState
import app.ui.binding.GridFragmentBinding
import com.melvero.mca.go.common.widgets.recyclerViews.GridRecyclerView
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.interfaces.Item
import viewmodel.ListViewModel

abstract class GridFragment<T: Item>: BaseBindingFragment<GridFragmentBinding>() {

    /**
     * Read through the binding, so they follow the current view and are null while there is none.
     */
    private val scrollView: NestedScrollView? get() = binding?.scrollView
    private val gridRecyclerView: GridRecyclerView? get() = binding?.gridRecyclerView

    private val constraintContainer: ConstraintLayout? get() = binding?.gridHeaderBinding?.container
    private val titleView: DecoratorTextView? get() = binding?.gridHeaderBinding?.titleTextView

    private val subtitleView: DecoratorTextView? get() = binding?.gridHeaderBinding?.subtitleTextView

    private val actionButtonView : DecoratorTextView? get() = binding?.gridHeaderBinding?.buttonTextView

    abstract fun getViewModel() : ListViewModel<T>
    /**
     * Called at setup and again for every Contents state, so it should return the same adapter
     * each time. Items go to whatever it returns, while the recycler keeps the one set at setup.
     */
    abstract fun getGridAdapter() : BaseItemAdapter<T>?

    protected fun getFirstVisibleItemPosition() : Int {
        // Gives -1 when there is no view or layout manager.
        return gridRecyclerView?.let { grid ->
            val layoutManager = grid.layoutManager as GridLayoutManager?
            layoutManager?.findFirstVisibleItemPosition() ?: -1
        } ?: -1
    }

    /**
    * Gets the last visible item position from the current RecyclerView layout.
     *
     * The position is validated against the adapter's item count to prevent out-of-bounds errors.
     *
     * @return Last visible item position, or -1 if no valid position can be determined
     */
    protected fun getLastVisibleItemPosition() : Int {
        // Clamps to the adapter size. For example, last 12 with 10 items gives 9. An empty grid
        // reports -1 against a count of 0 and stays -1.
        gridRecyclerView?.let { grid ->
            val layoutManager = grid.layoutManager as GridLayoutManager
            val lastPosition = layoutManager.findLastVisibleItemPosition()
            val itemCount = grid.adapter?.itemCount ?: 0

            // Validación de bounds para prevenir out-of-bounds
            return if (lastPosition >= itemCount) itemCount - 1 else lastPosition
        }

        return -1
    }

    private fun handleUiState(uiState: ShowState<out T>){
        when(uiState) {
            is ShowState.Contents -> {
                // The items arrive as List<out T>. The cast only restores T so showItems can take
                // them.
                @Suppress("UNCHECKED_CAST")
                showItems(uiState.items as List<T>, hasNextPage = uiState.hasNextPage)
            }
            is ShowState.Loading2 -> {
                showEmptyState()
            }
            is ShowState.Error -> {
                showErrorState()
            }
            else -> {
                PayTvLogger
            }
        }
    }

    private fun setupRecyclerView(){
        gridRecyclerView?.apply {
            adapter = getGridAdapter()
            // Not fixed, because appended pages change the content size.
            setHasFixedSize(false)
            refreshLayout()

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Item decorations are recomputed while a fling settles.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        PayTvLogger
                        this@apply.invalidateItemDecorations()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    (recyclerView.layoutManager as GridLayoutManager?)?.let { layoutManager ->
                        val lastVisibleItem = layoutManager.findFirstVisibleItemPosition()
                        // Runs on every scroll event, passing the number of laid-out children and
                        // the first visible position. The view model decides whether to fetch.
                        getViewModel().loadMoreIfNeeded(layoutManager.childCount, lastVisibleItem)
                    }
                }
            })
        }
    }

    private fun setSubtitle(subtitle: String, subtitleStyle: Int?) {
        subtitleView?.apply {
            text = subtitle

            // Apply text appearance only if provided
            subtitleStyle?.let { style ->
                setTextAppearance(style)
            }
        }
    }

    private fun setTitleRes(resId: Int) {
        titleView?.text = LocalizedText.getFormattedString(resId)
    }

    private fun applyHorizontalPadding() {
        // Uses the grid's spacing as left and right header padding. For example, spacing 16 gives
        // padding 16, 0, 16, 0. With zero spacing or no view, the padding is left untouched.
        val horizontalPadding = gridRecyclerView?.spacing ?: 0
        if (horizontalPadding != 0) {
            constraintContainer?.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        }
    }

    private fun showItems(items: List<T>, hasNextPage: Boolean){
         binding?.apply {
            scrollView.makeVisible()
            loadingView.hide()
            errorPageBinding.contentLayout.hide()
            // Each Contents state hands its items to appendItems together with hasNextPage.
            getGridAdapter()?.appendItems(items, hasNextPage)
        }
    }

    private fun showErrorState() {
        PayTvLogger
        binding?.apply {
            scrollView.hide()
            loadingView.hide()
            errorPageBinding.contentLayout.makeVisible()
            errorPageBinding.descriptionText.text = LocalizedText.getFormattedString(R.string.library_error)

            val errorLink = errorPageBinding.retryText
            errorLink.makeVisible()
            errorLink.text = LocalizedText.getFormattedString(R.string.library_error_link)

            // Re-registering replaces any earlier listener, so each tap triggers one refresh.
            errorLink.setOnClickListener {
                getViewModel().refresh()
            }
        }
    }

    private fun showEmptyState() {

        binding?.apply {
            scrollView.hide()
            loadingView.hide()
            errorPageBinding.contentLayout.makeVisible()
            errorPageBinding.descriptionText.text = LocalizedText.getFormattedString(R.string.no_content_text)
            // The no-content panel reuses the error layout, so the retry link is hidden here.
            errorPageBinding.retryText.hide()
        }
    }

    protected fun hideContentContainer(){
        constraintContainer.hide()
    }

    protected fun hideActionButton(){
        actionButtonView.hide()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        PayTvLogger
        super.onConfigurationChanged(newConfig)
        // Refresh the grid layout for the new configuration
        gridRecyclerView?.refreshLayout()
    }

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        PayTvLogger
         // Not attached here; onCreateViewBinding stores the binding so that the getters above
         // resolve.
         val binding = GridFragmentBinding.inflate(inflater,container,false)
        return onCreateViewBinding(binding)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        PayTvLogger
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before observing, so states delivered later find it in place.
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed.
        setupRecyclerView()
        applyHorizontalPadding()
        getViewModel().getState().observe(viewLifecycleOwner, ::handleUiState)
    }

    protected fun showActionButton(textResource: Int, onClickButton: () -> Unit){
        actionButtonView?.apply {
            text = LocalizedText.getFormattedString(textResource)
            setOnClickListener {
                onClickButton();
            }
           makeVisible()
        }
    }

    protected fun showTitleMessage(textResource: Int, textSubTitle: String, subtitleStyle: Int?){
        setTitleRes(textResource)
        setSubtitle(textSubTitle, subtitleStyle)
        // Hides the action button, so showActionButton must be called after this for the button to
        // stay visible.
        actionButtonView?.hide()
        constraintContainer.makeVisible()
    }
}
