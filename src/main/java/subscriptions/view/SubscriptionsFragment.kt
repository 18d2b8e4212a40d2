/*
 * Shows the user's purchased subscriptions and the ones they can still buy, driven by the state
 * LiveData of a Koin-scoped SubscriptionsListViewModel. onViewCreated builds both adapters and
 * wires every button before it starts observing, and each onStart asks the view model to load
 * again. updateUI maps each state to one view setup: loading shows only the spinner, error shows
 * the scroll area with the retry and banner layouts, and success fills both lists and hides those
 * layouts. Every view lookup goes through the nullable binding, so each getter returns null when
 * the binding is null.
 */
package subscriptions.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.SessionFacade
import app.breadcrumb.Breadcrumb
import ar.onvideo.R
import app.display.ScreenUtils
import app.extensions.hide
import app.extensions.makeVisible
import app.subscriptions.ui.SubscriptionsListState
import app.subscriptions.ui.SubscriptionsListViewModel
import app.ui.binding.SubscriptionsBinding
import com.melvero.mca.go.common.widgets.buttons.DecoratorButton
import com.melvero.mca.go.common.widgets.images.LoadingView
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.go.common.widgets.recyclerViews.GridRecyclerView
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.SubscriptionsByPurchaseStatus
import fragments.BaseBindingFragment
import subscriptions.ui.PurchasableSubscriptionAdapter
import subscriptions.ui.SubscriptionsAdapter
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.KoinComponent

class SubscriptionsFragment : BaseBindingFragment<SubscriptionsBinding>(), KoinComponent {

    // The Koin scope is taken when the fragment is built; the view model is resolved on first use
    private val viewModel: SubscriptionsListViewModel by run {
        val scope = lifecycleScope
        lazy(LazyThreadSafetyMode.NONE) {
            scope.getViewModel(this, SubscriptionsListViewModel::class, null, null) as SubscriptionsListViewModel
        }
    }

    /**
     * Both adapters are assigned in setupViews. They are read only from showSubscriptions, which
     * runs through the observer registered after setupViews, so they are set before first use.
     */
    private lateinit var subscriptionsUserAdapter: SubscriptionsAdapter
    private lateinit var subscriptionsAvailableAdapter: PurchasableSubscriptionAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return onCreateViewBinding(SubscriptionsBinding.inflate(inflater, container, false))
    }

    override fun onStart() {
        super.onStart()
        // Reloading in onStart refreshes the lists each time the fragment becomes visible again,
        // not only on first creation. The first load therefore follows onViewCreated.
        reload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        // It is registered after setupViews so the adapters exist when the first state arrives.
        viewModel.state.observe(viewLifecycleOwner, ::updateUI)
    }

    private fun showSubscriptions(status: SubscriptionsByPurchaseStatus) {
        subscriptionsUserAdapter.updateSubscriptions(status.userPurchasedSubscriptions)
        // Clearing first makes the available list show only the new data rather than adding it to
        // earlier results.
        subscriptionsAvailableAdapter.clearItems()
        subscriptionsAvailableAdapter.setSubscriptions(
            status.availableForUserPurchaseSubscriptions,
            status.userType,
            false
        )
        getScrollView().makeVisible()
        // Each empty text depends only on its own list. For example, with no purchased and three
        // available subscriptions, the user empty text shows and the available one is hidden.
        getUserEmptyText()?.setVisibility(if (status.userPurchasedSubscriptions.isNotEmpty()) View.GONE else View.VISIBLE)
        getAvailableEmptyText()?.setVisibility(if (status.availableForUserPurchaseSubscriptions.isNotEmpty()) View.GONE else View.VISIBLE)
        // The success state also hides the retry and banner layouts, which showEmptyState may have
        // left visible.
        getLoadingView().hide()
        getRetryLayout().hide()
        getBannerLayout().hide()
    }

    private fun updateUI(state: SubscriptionsListState) {
        when (state) {
            // A state not matched by any branch leaves the views as they are.
            SubscriptionsListState.ErrorState2 -> {
                showEmptyState()
            }
            is SubscriptionsListState.SuccessState -> {
                showSubscriptions(state.data)
            }
            SubscriptionsListState.LoadingState -> {
                showLoadingState()
            }
        }
    }

    private fun getBannerButton(): DecoratorButton? {
        return binding?.availableErrorView?.subscriptionsAvailableErrorButton
    }

    private fun getRetryButton(): Button? {
        return binding?.userErrorView?.errorButton
    }

    private fun getLoadingView(): LoadingView? {
        return binding?.loadingView
    }

    private fun getCoverWidth(): Int {
        // Half the screen width on tablets, the full width otherwise
        return (ScreenUtils.getScreenWidth(requireActivity().applicationContext) * if (ScreenUtils.isTablet(
                requireActivity()
            )
        ) 0.5 else 1.0).toInt()
    }

    private fun getScrollView(): NestedScrollView? {
        return binding?.subscriptionAreaContainer
    }

    private fun getChannelButtonLayout(): ButtonLayout? {
        return binding?.onlineChannelView?.subscriptionChannelButton
    }

    private fun getCoverImage(): CoverImageView? {
        return binding?.onlineChannelView?.subscriptionChannelImage
    }

    private fun getChannelInfoText(): DecoratorTextView? {
        return binding?.onlineChannelView?.subscriptionChannelInfo
    }

    private fun getAvailableList(): GridRecyclerView? {
        return binding?.availableRecycler
    }

    private fun getUserList(): RecyclerView? {
        return binding?.userRecycler
    }

    private fun getAvailableEmptyText(): DecoratorTextView? {
        return binding?.availableEmptyText
    }

    private fun getUserEmptyText(): DecoratorTextView? {
        return binding?.userEmptyText
    }

    private fun getBannerLayout(): ConstraintLayout? {
        return binding?.availableErrorView?.root
    }

    private fun getRetryLayout(): ConstraintLayout? {
        return binding?.userErrorView?.root
    }

    private fun setupViews() {
        subscriptionsUserAdapter = SubscriptionsAdapter()
        getUserList()?.apply {
            // Only the user list gets a vertical LinearLayoutManager here. The available list
            // keeps whatever layout its GridRecyclerView sets up.
            layoutManager = LinearLayoutManager(activity)
            setHasFixedSize(true)
            adapter = subscriptionsUserAdapter
        }

        subscriptionsAvailableAdapter = PurchasableSubscriptionAdapter(activity, Breadcrumb())
        getAvailableList()?.apply {
            adapter = subscriptionsAvailableAdapter
        }

        getRetryButton()?.setOnClickListener {
            onRetryClick(it)
        }
        getBannerButton()?.setOnClickListener {
            onBannerClick(it)
        }

        getCoverImage()?.apply {
            // The cover is loaded once during view setup. onConfigurationChanged does not reload
            // it with a new width.
            this.loadUrlWide(SessionFacade.getChannelImageUrl(), this@SubscriptionsFragment.getCoverWidth(), false)
        }

        val channelId = SessionFacade.getChannelId()
        // The channel button is shown only for a channel id that is neither null nor empty.
        // Otherwise the info text takes its place.
        if (!channelId.isNullOrEmpty()) {
            getChannelButtonLayout()?.apply {
                setPrimaryButton(true)
                setEnabled(true)
                setText(R.string.subscriptions_channel_button)
                setOnClickListener {
                    // The captured channelId is passed as the URL to ScreenUtils.openUrl.
                    openChannel(channelId, it)
                }
                visibility = View.VISIBLE
            }
            getChannelInfoText().hide()
        } else {
            getChannelButtonLayout().hide()
            getChannelInfoText().makeVisible()
        }
    }

    /**
     * The banner and retry buttons both trigger the same full reload.
     */
    private fun onBannerClick(it: View) {
        reload()
    }

    fun reload() {
        // Results come back through the state LiveData observed in onViewCreated, not as a return
        // value.
        viewModel.loadSubscriptions()
    }

    private fun onRetryClick(it: View) {
        reload()
    }

    private fun openChannel(channelId: String, it: View) {
        ScreenUtils.openUrl(requireActivity(), channelId)
    }

    /**
     * Only the scroll area and the spinner change here. The retry and banner layouts keep whatever
     * visibility they had before.
     */
    fun showLoadingState() {
        getScrollView().hide()
        getLoadingView().makeVisible()
    }

    /**
     * The adapters are not cleared, so any lists from an earlier success stay inside the scroll
     * area beside the error layouts.
     */
    private fun showEmptyState() {
        getLoadingView().hide()
        getScrollView().makeVisible()
        getRetryLayout().makeVisible()
        getBannerLayout().makeVisible()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // When the fragment receives a configuration change, such as a rotation without
        // recreation, only the available grid is refreshed.
        getAvailableList()?.apply {
            this.refreshLayout()
        }
    }

    companion object {
        fun create(): SubscriptionsFragment {
            return SubscriptionsFragment()
        }
    }
}
