/*
 * Shows the detail screen for a movie or a series and renders each DetailState that its view model
 * publishes. Launch parameters come from the fragment arguments and also build the view model.
 * onViewCreated first sizes and wires the views to the screen width, then attaches five helper
 * objects to this fragment and starts observing dataState. Each success state runs a chain of bind
 * steps for the cover, action buttons, info bars, episodes, seasons, related content and
 * subscriptions. One-shot requests (voucher, autoPlay, socialShare) stay in the arguments bundle
 * until they are acted on and are then removed, so a later state does not fire them again.
 */
package app.detail2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracker
import ar.onvideo.R
import com.melvero.mca.go.channelmanagement.activities.ChannelManagementActivity
import com.melvero.mca.gvpclient.model.app.DownloadItemInfo
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.BFFRelated
import com.melvero.mca.gvpclient.model.bff.BFFSeason
import com.melvero.mca.gvpclient.model.bff.BFFSubscription
import com.melvero.mca.gvpclient.model.bff.isLiveSeriesType
import com.melvero.mca.gvpclient.model.bff.toSubscription
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.type.TagType
import app.display.getUnderlinedString
import app.cards.CardFactory
import app.cards.SectionType2
import app.SessionFacade
import app.decor.BottomSpacingDecoration
import app.decor.EndSpacingDecoration
import app.ui.binding.FragmentDetailVodBinding
import app.deeplink.AutoPlayMode
import ui.detail.DetailAdapter
import ui.detail.RelatedAdapter
import ui.detail.RelatedCoverAdapter
import ui.detail.SeasonSpinnerAdapter
import ui.detail.SubscriptionAdapter
import app.schedule2.PlayerControls
import app.schedule2.PlayerListener
import app.action.Action
import app.extensions.hide
import app.extensions.makeVisible
import app.extensions.setVisibleIf
import app.localization.LocalizedText
import app.scroll.PageSwipeCallback
import app.cast.CastEventHandler
import app.cast.DownloadPresenter
import app.cast.NavigationEventHandler
import app.cast.PurchaseDialogPresenter
import app.cast.StateEventHandler
import app.mapping2.isBffItemDownloadable
import app.detail3.BFFDetailFragmentViewModel
import app.breadcrumb.Breadcrumb
import app.send2tv.Send2TvInfo
import app.send2tv.Send2TvUtils
import app.config6.ContentSection
import arrow.core.toOption
import app.di4.CoverModules
import org.koin.android.ext.android.getKoin
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * binding is held by the base class and is nullable, so every access here goes through safe calls
 * and does nothing when no view binding exists. Adapter and helper callbacks reach the view model
 * through the PlayerControls and PlayerListener overrides below.
 */
class DetailFragment : BaseDetailFragment<FragmentDetailVodBinding>(), PlayerControls, PlayerListener {

    companion object Factory {
        /**
         * The keys written here ("pid", "trackID", "uxReference", "autoPlay", "voucher",
         * "socialShare") are read back by name throughout the fragment, so they must match
         * exactly.
         */
        @JvmStatic fun newInstance(
            pidDetail: String,
            trackId: String?,
            uxReference: String?,
            autoPlay: Int,
            voucher: String?,
            isSocialShare: Boolean?
        ): DetailFragment {
            val fragment = DetailFragment()
            fragment.arguments = Bundle().apply {
                putString("pid", pidDetail)
                putString("trackID", trackId)
                putString("uxReference", uxReference)
                putInt("autoPlay", autoPlay)
                putString("voucher", voucher)
                // socialShare is stored only when it is non-null; an absent key reads as false in
                // handleSocialShare.
                isSocialShare ?. let { putBoolean("socialShare", it) }
            }
            return fragment
        }
    }

    /**
     * Each helper is attached to this fragment in observeViewModel before the first state arrives;
     * bindEpisodes and bindPlayableState delegate to this one.
     */
    private val playbackHelper = CastEventHandler()
    /**
     * Created on first use in setupViews and given this fragment as its owner; bindMovieButtons
     * and bindSeriesButtons feed it the action list.
     */
    internal val buttonsAdapter: DetailAdapter by lazy { DetailAdapter(this) }
    /**
     * It is the episodes list adapter; bindUpsell fills it with the series episodes.
     */
    val relatedAdapter: RelatedAdapter by lazy { RelatedAdapter(this) }
    private val downloadHelper = DownloadPresenter()
    private val castHelper = NavigationEventHandler()
    /**
     * Uses the application context with a non-null assertion, so first access must happen while
     * the fragment is attached to an activity; setupViews is the first place that touches it.
     */
    private val seasonAdapter: SeasonSpinnerAdapter by lazy { SeasonSpinnerAdapter(activity?.applicationContext!!) }
    /**
     * The view model is built on first access from the fragment arguments, so they must already be
     * set, as newInstance does. A missing trackID or uxReference becomes an empty string. The pid
     * is passed as an Option, empty when it is null. The lazy is unsynchronized, so the
     * first access has to happen on a single thread.
     */
    val detailViewModel: BFFDetailFragmentViewModel by lifecycleScope.let { scope ->
        lazy(LazyThreadSafetyMode.NONE) {
            // Resolved through the fragment's Koin lifecycle scope with the view-model qualifier,
            // and the result is cast to BFFDetailFragmentViewModel.
            scope.getViewModel(this, BFFDetailFragmentViewModel::class, CoverModules.viewModelQualifier) {
                parametersOf(
                    activity,
                    arguments?.getString("pid").toOption(),
                    arguments?.getString("trackID") ?: "",
                    arguments?.getString("uxReference") ?: ""
                )
            } as BFFDetailFragmentViewModel
        }
    }
    private val playerHelper = PurchaseDialogPresenter()
    /**
     * Fetched from Koin with no qualifier and no parameters. Like the view model it is an
     * unsynchronized lazy, so it is first read on the main thread in setupViews.
     */
    private val presenter: CardFactory by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(CardFactory::class, null, null)
    }
    private val trackingHelper = StateEventHandler()
    /**
     * Building this resolves presenter first, because it needs presenter's card width.
     */
    private val relatedCoverAdapter: RelatedCoverAdapter by lazy {
        // The breadcrumb keeps trackID and uxReference nullable. The view model instead receives
        // empty strings for them.
        RelatedCoverAdapter(
            presenter.getCardWidth(), Breadcrumb(
            trackId = arguments?.getString("trackID"),
            uxReference = arguments?.getString("uxReference"),
            eventType = AnalyticsEventType.BROWSE_DETAIL_RECOMMENDATION,
            originAccess = ContentSection.RELATED_CONTENT_IN_DETAIL
        ).withName(LocalizedText.getFormattedString(R.string.related_content_title))
        )
    }

    // This screen has no placeholder to draw.
    fun drawPlaceholder() { }

    /**
     * Declaring an options menu makes the host deliver menu callbacks to this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container. The base class keeps the binding, and its
        // return value becomes this fragment's view.
        val fragmentDetailVodBinding = FragmentDetailVodBinding.inflate(inflater, container, false)
        return onCreateViewBinding(fragmentDetailVodBinding)
    }

    /**
     * setupViews must run before observeViewModel, so that adapters and listeners exist when the
     * first state is bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        binding?.run {
            // The cover takes the full screen width and the video height.
            cover.setImageSize(screenWidth, videoHeight)
            val layoutParams = containerInfo.layoutParams
            // Existing layout params are reused with only the width changed; otherwise new params
            // are made with wrap-content height.
            if (layoutParams != null) {
                layoutParams.width = screenWidth
            } else {
                containerInfo.layoutParams = ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // Every info and error label gets the same full width, so the label a bar shows lines
            // up with the rest.
            blockTvodLabel.setSize(screenWidth)
            catalogExpirationLabel.setSize(screenWidth)
            purchaseExpirationLabel.setSize(screenWidth)
            purchaseErrorLabel.setSize(screenWidth)
            playbackErrorLabel.setSize(screenWidth)
            subscribeOnlyLabel.setSize(screenWidth)
            subscribeErrorLabel.setSize(screenWidth)
            hiddenChannelErrorLabel.setSize(screenWidth)
            recordingConflictLabel.setSize(screenWidth)
            homeblockingErrorLabel.setSize(screenWidth)
            send2TVLabel.setSize(screenWidth)
            d2pErrorLabel.setSize(screenWidth)
            // padding_detail drives several spacings. For a 48px value the episode gap is 16px
            // and, in panic mode, the buttons list is screenWidth minus 96px wide with 48px of
            // bottom padding.
            val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.padding_detail)

            // With nested scrolling off the episode list moves with the outer scroll view, and
            // removing the item animator stops change animations each time a state rebinds the
            // list.
            episodesRecyclerView.isNestedScrollingEnabled = false
            episodesRecyclerView.layoutManager = LinearLayoutManager(activity)
            episodesRecyclerView.addItemDecoration(BottomSpacingDecoration(dimensionPixelSize / 3))
            episodesRecyclerView.adapter = relatedAdapter
            episodesRecyclerView.itemAnimator = null
            // Only in panic mode are the buttons narrowed by both side paddings and given bottom
            // padding.
            if (isPanicModeAllowed) {
                buttonsRecyclerView.setWidth(screenWidth - dimensionPixelSize * 2)
                buttonsRecyclerView.setPadding(0, 0, 0, dimensionPixelSize)
            }
            buttonsRecyclerView.adapter = buttonsAdapter
            buttonsRecyclerView.itemAnimator = null

            // The presenter builds the related-content section view and binds relatedCoverAdapter
            // to it, which first triggers the lazy build of that adapter and of presenter. The
            // section stays hidden until bindRelated has items.
            relatedContentsFrameLayout.addView(presenter.create(SectionType2.RELATED_CONTENT, null, null).apply {
                presenter.bindAdapter(this, relatedCoverAdapter, Breadcrumb(eventType = AnalyticsEventType.BROWSE_DETAIL_RECOMMENDATION_SWIPE))
            })

            // Retry hides the series error view and asks the view model to load the pid or its
            // default again; the next state then decides what to show.
            seriesErrorBinding.retrySeriesText.setOnClickListener {
                seriesErrorBinding.root.visibility = View.GONE
                detailViewModel.loadPidOrDefault()
            }
            // The generic error view uses localized texts, and its retry follows the same
            // hide-then-reload path as the series error.
            errorBinding.descriptionText.text = LocalizedText.getFormattedString(R.string.live_detail_error_description)

            errorBinding.retryText.text = LocalizedText.getFormattedString(R.string.live_detail_error_retry)
            errorBinding.retryText.setOnClickListener {
                errorBinding.root.visibility = View.GONE
                detailViewModel.loadPidOrDefault()
            }
            // The spinner stays hidden until bindSeasons receives at least one season.
            seasonSpinner.adapter = this@DetailFragment.seasonAdapter
            seasonSpinner.setVisibleIf(false)
        }
    }

    /**
     * Does nothing when no pid is in the arguments; the voucher may be null and is passed as is.
     */
    private fun requestItemWithVoucher() {
        arguments?.getString("pid")?.let {
            detailViewModel.loadPidWithVoucher(it, arguments?.getString("voucher"))
        }
    }

    /**
     * The helpers are attached before observing. The observer is tied to viewLifecycleOwner, so it
     * is dropped with the view and registered again on the next onViewCreated.
     */
    private fun observeViewModel() {
        attachDownloadHelper(this)
        attachPlaybackHelper(this)
        attachCastHelper(this)
        attachPlayerHelper(this)
        attachTrackingHelper(this)
        detailViewModel.dataState.observe(viewLifecycleOwner) { handleViewState(it) }
    }

    /**
     * A null state or any other state type only hides the loader.
     */
    private fun handleViewState(viewState: DetailState?) {
        // A new state ends the wait that showLoader began.
        binding?.loadingView.hide()
        when (viewState) {
            is DetailState.ErrorDataState -> binding?.errorBinding?.root.makeVisible()
            is DetailState.SuccessMovieDataState -> bindMovieState(viewState)
            is DetailState.SuccessSeriesDataState -> bindSeriesState(viewState)
            else -> { }
        }
    }

    /**
     * The buttons are bound before handleSocialShare, so an automatic share runs after the screen
     * shows its actions.
     */
    private fun bindMovieState(viewState: DetailState.SuccessMovieDataState) {
        bindCover(viewState.movieItem)
        bindMovieButtons(viewState.movieItem, viewState.playableItem, viewState.send2tvInfo)
        bindBars(viewState.movieItem)
        bindPlayableState(viewState.playableItem, viewState.send2tvInfo)
        bindDownloadInfo(viewState.playableItem.downloadItemInfo, viewState.movieItem)
        bindPlayback(viewState.movieItem, viewState.playableItem)
        bindRelated(viewState.movieItem.related)
        bindSubscriptions(viewState.movieItem.subscriptions)
        handleSocialShare()
    }

    /**
     * Details are tracked only for non-lite states. The relevant episode is tracked when present,
     * otherwise the series item.
     */
    private fun bindSeriesState(viewState: DetailState.SuccessSeriesDataState) {
        if (!viewState.fromLite) {
            viewState.relevantEpisodeItem?.let {
                detailViewModel.trackItemDetails(it)
            } ?: detailViewModel.trackItemDetails(viewState.seriesItem)
        }
        bindCover(viewState.seriesItem)
        bindSeriesButtons(viewState.seriesItem,
            viewState.relevantEpisodeItem,
            viewState.relevantEpisodePlayableItem,
            viewState.relevantSeasonPlayableItem,
            viewState.relevantSeasonNumber,
            viewState.relevantEpisodeNumber,
            viewState.send2tvInfo)
        bindBars(viewState.seriesItem)
        // Episodes are passed as their playable items alone, with the relevant episode kept apart
        // for the label.
        bindEpisodes(viewState.seriesItem, viewState.relevantEpisodePlayableItem, viewState.episodes.map { it.playableItem }, viewState.send2tvInfo)
        bindMoreDetails(viewState.seriesItem, viewState.liveChannel)
        bindSeasons(viewState.seasons, viewState.seriesItem.title)
        bindUpsell(viewState.episodes, viewState.send2tvInfo)
        bindRelated(viewState.seriesItem.related)
        bindSubscriptions(viewState.seriesItem.subscriptions)
        handleSocialShare()
    }

    private fun bindCover(bffItem: BFFItem) {
        binding?.cover.makeVisible()?.bind(bffItem, screenWidth, true)
    }

    /**
     * The episodes list is filled from the same list each series state carries, then shown.
     */
    private fun bindUpsell(list: List<EpisodeItem>, send2TVInfo: Send2TvInfo) {
        relatedAdapter.setItems(list, send2TVInfo)
        binding?.episodesRecyclerView.makeVisible()
    }

    /**
     * Only homeblockingErrorLabel is set for both true and false. The other labels are shown when
     * their flag is true and are not hidden here when it is false.
     */
    private fun bindBars(bffItem: BFFItem) {
        var availableTill: Long = 0
        if (bffItem.bars.isBlockTvodVisible) {
            binding?.blockTvodLabel?.showBlockedTvod()
        }
        if (bffItem.bars.isPurchaseExpirationVisible) {
            // A missing rights end date is passed on as 0.
            val downloadEndAt = bffItem.rights?.endDate ?: 0L
            binding?.purchaseExpirationLabel?.showSubscriptionDate(downloadEndAt, false)
        }
        if (bffItem.bars.isPurchaseErrorVisible) {
            binding?.purchaseErrorLabel?.showPurchaseNotAvailable()
        }
        if (bffItem.bars.isSubscribeOnlyVisible) {
            binding?.subscribeOnlyLabel?.showUpsellingSubscription()
        }
        if (bffItem.bars.isSubscribeErrorVisible) {
            binding?.subscribeErrorLabel?.showCallToCenter()
        }
        binding?.homeblockingErrorLabel?.setContentNotAvailableByHomeZone(bffItem.bars.isHomeBlockErrorVisible)
        if (bffItem.bars.isCatalogExpirationVisible) {
            // availableTill stays 0 when availableUntil is null, and 0 is what the label then
            // receives.
            bffItem.availableUntil ?. let { availableTill = it }
            binding?.catalogExpirationLabel?.showSubscriptionDate(availableTill, false)
        }
        if (bffItem.bars.isPlaybackErrorVisible) {
            binding?.playbackErrorLabel?.showPlaybackNotAvailable()
        }
        if (bffItem.bars.isHiddenChannelVisible) {
            binding?.hiddenChannelErrorLabel?.showChannelHidden()
        }
        // Any episode of the relevant season with a recording conflict flags the whole season.
        if (bffItem.relevantSeason?.episodes?.any { it.bars.isRecordingConflictVisible } == true) {
            // -1 is passed when the relevant season has no season number.
            binding?.recordingConflictLabel?.showSeasonError(bffItem.relevantSeason?.seasonNumber ?: -1)
        }
    }

    /**
     * Each bind resets the link to unchecked with the "more details" text, so the info layout
     * starts collapsed state after state.
     */
    private fun bindMoreDetails(bffItem: BFFItem, liveChannel: LiveChannel?) {
        binding?.seriePlaybackInfoLink.run {
            this ?: return@run
            text = activity.getUnderlinedString(R.string.serie_more_details)
            isChecked = false
            setVisibleIf(true)
            setOnClickListener {
                this@DetailFragment.onMoreDetailsClick(bffItem, liveChannel)
            }
        }
    }

    /**
     * isChecked records whether the info layout is expanded. It flips after the texts are swapped,
     * so one click expands and the next collapses.
     */
    private fun onMoreDetailsClick(bffItem: BFFItem, liveChannel: LiveChannel?) {
        binding?.run {
            if (seriePlaybackInfoLink.isChecked) {
                playbackInfoLayout.setVisibleIf(false)
                seriePlaybackInfoLink.text = activity.getUnderlinedString(R.string.serie_more_details)
            } else {
                playbackInfoLayout.bindBffItem(bffItem, liveChannel)
                playbackInfoLayout.setVisibleIf(true)
                seriePlaybackInfoLink.text = activity.getUnderlinedString(R.string.serie_less_details)
            }
            seriePlaybackInfoLink.isChecked = !seriePlaybackInfoLink.isChecked
        }
    }

    /**
     * Actions are appended in a fixed order (play, rent, subscription, external catch-up,
     * third-party, home-zone unlock, my list, trailer, share), and that list order is what the
     * adapter gets.
     */
    fun bindMovieButtons(movieItem: BFFItem, playableItem: PlayableItem, send2TVInfo: Send2TvInfo) {
        val actions = arrayListOf<Action>()
        // playIfAutoPlay runs whenever the play flag is set, even when the send-to-TV check below
        // leaves PLAY_VOD out.
        movieItem.buttons.takeIf { it.isPlayVisible }?.run {
            val isServerBusy = Send2TvUtils.isPlaying(send2TVInfo, playableItem, MediaType.MOVIE)
            val isNotInSystemDownloads = Send2TvUtils.isAvailable(send2TVInfo, playableItem)
            // Play is offered when the send-to-TV server is not playing this item and either no TV
            // is connected or the item is available there. Example: connected, not playing,
            // unavailable gives no PLAY_VOD.
            if (!isServerBusy && (!send2TVInfo.isConnected || isNotInSystemDownloads)) {
                actions.add(Action.PLAY_VOD)
                if (movieItem.isBffItemDownloadable()) {
                    buttonsAdapter.setDownloadInfo(playableItem.downloadItemInfo)
                }
            }
            this@DetailFragment.playIfAutoPlay()
        }
        movieItem.buttons.takeIf { it.isPurchaseVisible }?.run {
            // When pricings is null, no rent action is added.
            movieItem.pricings?.run {
                // More than one pricing gives RENT_SPINNER. Otherwise RENT is added, and a pending
                // voucher opens the purchase for the first pricing at once. The voucher is then
                // removed so this happens once.
                if (size > 1) {
                    actions.add(Action.RENT_SPINNER)
                } else {
                    actions.add(Action.RENT)
                    if (this@DetailFragment.hasVoucher()) {
                        showPurchase(this[0])
                        arguments?.remove("voucher")
                    }
                }
                buttonsAdapter.setPricingModels(this)
            }
        }
        movieItem.buttons.takeIf { it.isSubscribeVisible }?.run {
            actions.add(Action.SUBSCRIPTION)
            // The subscription titles are collected in list order for the adapter; a null list
            // gives an empty one.
            val strings = ArrayList<String>()
            movieItem.subscriptions?.let { subscriptionItemList ->
                subscriptionItemList.forEach {
                    strings.add(it.title)
                }
            }
            buttonsAdapter.setCompatibleSubscriptions(strings)
        }
        movieItem.buttons.takeIf { it.isExternalCatchupVisible }?.run {
            actions.add(Action.EXTERNAL_CATCHUP)
        }
        movieItem.buttons.takeIf { it.isAmazonVisible }?.run {
            actions.add(Action.AMAZON)
        }
        movieItem.buttons.takeIf { it.isHomeBlockUnlockVisible }?.run {
            actions.add(Action.UNLOCK_HOME_ZONE)
        }
        detailViewModel.checkThirdPartyAvailability(movieItem)
        // The third-party text is read right after the check is requested, so it reflects whatever
        // thirdPartyAppName holds at that moment.
        buttonsAdapter.setThirdPartyAppText(detailViewModel.thirdPartyAppName.value)
        // When tags is null, neither my-list action is added.
        movieItem.tags?.run {
            if (favorite) {
                actions.add(Action.REMOVE_FROM_MY_LIST)
            } else {
                actions.add(Action.ADD_TO_MY_LIST)
            }
        }
        movieItem.buttons.takeIf { it.isTrailerVisible }?.run {
            val isServerBusy = Send2TvUtils.isPlaying(send2TVInfo, playableItem, MediaType.TRAILER)
            // While connected, the trailer check here goes through playableItem.isPlayback with
            // the current pid, unlike the play check above, which uses Send2TvUtils.isAvailable.
            val isNotInSystemDownloads = playableItem.isPlayback(send2TVInfo.currentPid)
            if (!isServerBusy && (!send2TVInfo.isConnected || isNotInSystemDownloads)) {
                actions.add(Action.PLAY_TRAILER)
            }
            // Runs whenever the trailer flag is set, so a TRAILER autoPlay request starts once
            // this item allows trailers.
            this@DetailFragment.startTrailerIfRequested()
        }
        // SHARE is the last action on movies in every case.
        actions.add(Action.SHARE)
        // A missing resume position counts as 0, so the item is resumable only when its resume
        // time is above zero.
        val isResumable = (playableItem.resumeData?.time ?: 0) > 0
        // The adapter gets the action list and reports back through the lambda, which sets up the
        // buttons list layout for panic mode.
        buttonsAdapter.updateActions(actions, isResumable, send2TVInfo) {
            binding?.buttonsRecyclerView?.setupLayout(isPanicModeAllowed, it)
        }
    }

    /**
     * Play and rent come from the relevant episode, while subscription, follow and trailer come
     * from the series item.
     */
    fun bindSeriesButtons(seriesItem: BFFItem,
                          relevantEpisodeItem: BFFItem?,
                          relevantEpisodePlayableItem: PlayableItem?,
                          relevantSeasonPlayableItem: PlayableItem?,
                          seasonNumber: Int,
                          episodeNumber: Int,
                          send2TVInfo: Send2TvInfo) {
        val actions = arrayListOf<Action>()
        // Without a relevant episode, neither play nor rent is offered.
        if (relevantEpisodeItem != null) {
            // Both the series' play-relevant flag and the episode's play flag must be set.
            if (seriesItem.buttons.isPlayRelevantVisible && relevantEpisodeItem.buttons.isPlayVisible) {
                if (relevantEpisodePlayableItem != null) {
                    val isServerBusy = Send2TvUtils.isPlaying(send2TVInfo, relevantEpisodePlayableItem, MediaType.MOVIE)
                    val isNotInSystemDownloads = Send2TvUtils.isAvailable(send2TVInfo, relevantEpisodePlayableItem)
                    if (!isServerBusy && (!send2TVInfo.isConnected || isNotInSystemDownloads)) {
                        actions.add(Action.PLAY_VOD)
                        if (relevantEpisodeItem.isBffItemDownloadable()) {
                            buttonsAdapter.setDownloadInfo(relevantEpisodePlayableItem.downloadItemInfo)
                        }
                    }
                } else {
                    actions.add(Action.PLAY_VOD)
                }
                playIfAutoPlay()
            }
            // Rent is offered if either the season or the episode can be bought. A pending voucher
            // reloads the pid with the voucher instead of opening a purchase directly, and it is
            // removed afterwards so it fires once.
            if (relevantEpisodeItem.run { buttons.isPurchaseSeasonVisible || buttons.isPurchaseEpisodeVisible }) {
                actions.add(Action.RENT)
                if (hasVoucher()) {
                    requestItemWithVoucher()
                    arguments?.remove("voucher")
                }
            }
        }
        if (seriesItem.buttons.isSubscribeVisible) {
            actions.add(Action.SUBSCRIPTION)
            val strings = ArrayList<String>()
            seriesItem.subscriptions?.run {
                forEach {
                    strings.add(it.title)
                }
            }
            buttonsAdapter.setCompatibleSubscriptions(strings)
        }
        if (seriesItem.buttons.isAmazonVisible) {
            actions.add(Action.AMAZON)
        }
        detailViewModel.checkThirdPartyAvailability(seriesItem)
        buttonsAdapter.setThirdPartyAppText(detailViewModel.thirdPartyAppName.value)
        seriesItem.buttons.takeIf { it.isHomeBlockUnlockVisible }?.run {
            actions.add(Action.UNLOCK_HOME_ZONE)
        }
        // A hidden channel replaces follow, my list and share with MANAGE_CHANNELS.
        var followTaggingActive = true
        if (seriesItem.buttons.isHiddenChannelVisible) {
            followTaggingActive = false
            actions.add(Action.MANAGE_CHANNELS)
        }
        if (followTaggingActive) {
            // Non-live series get follow or unfollow. Live series get my-list actions only when
            // favorites are enabled for the session.
            if (!seriesItem.isLiveSeriesType()) {
                seriesItem.tags?.run {
                    if (this@run.follow) {
                        actions.add(Action.UNFOLLOW)
                    } else {
                        actions.add(Action.FOLLOW)
                    }
                }
            }
            if (seriesItem.isLiveSeriesType() && SessionFacade.instance.isFavoritesEnabled()) {
                seriesItem.tags?.run {
                    if (favorite) {
                        actions.add(Action.REMOVE_FROM_MY_LIST)
                    } else {
                        actions.add(Action.ADD_TO_MY_LIST)
                    }
                }
            }
        }
        // Without a season playable item, PLAY_TRAILER is added without the send-to-TV check.
        seriesItem.buttons.takeIf { it.isTrailerVisible }?.run {
            if (relevantSeasonPlayableItem != null) {
                val isServerBusy = Send2TvUtils.isPlaying(send2TVInfo, relevantSeasonPlayableItem, MediaType.TRAILER)
                val isNotInSystemDownloads = Send2TvUtils.isAvailable(send2TVInfo, relevantSeasonPlayableItem)
                if (!isServerBusy && (!send2TVInfo.isConnected || isNotInSystemDownloads)) {
                    actions.add(Action.PLAY_TRAILER)
                }
            } else {
                actions.add(Action.PLAY_TRAILER)
            }
            this@DetailFragment.startTrailerIfRequested()
        }
        // The adapter gets the relevant season and episode numbers to build its price text.
        buttonsAdapter.setPrice(seasonNumber, episodeNumber)
        if (followTaggingActive) {
            actions.add(Action.SHARE)
        }
        // Resume comes from the relevant episode's playback, so a missing episode or resume
        // position makes it not resumable.
        val isResumable = (relevantEpisodeItem?.playback?.resume?.time ?: 0) > 0
        buttonsAdapter.updateActions(actions, isResumable, send2TVInfo) {
            binding?.buttonsRecyclerView?.setupLayout(isPanicModeAllowed, it)
        }
    }

    /**
     * Fills the playback info layout with the item and its progress, then shows it. For series
     * that layout opens through the more-details link.
     */
    private fun bindPlayback(bffItem: BFFItem, playableItem: PlayableItem) {
        binding?.playbackInfoLayout?.run {
            bindPlayableItem(playableItem)
            setProgressBar(bffItem)
            setVisibleIf(true)
        }
    }

    /**
     * An empty related list hides the section; otherwise the section is shown and the covers are
     * replaced.
     */
    private fun bindRelated(bffRelatedList: List<BFFRelated>) {
        if (bffRelatedList.isNotEmpty()) {
            binding?.relatedContentsFrameLayout.makeVisible()
            relatedCoverAdapter.setItems(bffRelatedList)
        } else {
            binding?.relatedContentsFrameLayout.hide()
        }

    }

    /**
     * selectedSeason is the index of the first relevant season, or -1 if none is. Example:
     * relevance flags [false, true, true] give 1.
     */
    private fun bindSeasons(seasons: List<BFFSeason>, seasonTitle: String) {
        if (seasons.isEmpty()) {
            binding?.seasonSpinner.hide()
            return
        }
        var selectedSeason = -1
        for (it in seasons.indices) {
            if (seasons[it].isRelevant) {
                selectedSeason = it
                break
            }
        }
        with(seasonAdapter) {
            setItems(seasons)
            setSelectedPosition(selectedSeason)
        }
        binding?.seasonSpinner.run {
            this@run?: return@run
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
                    // Rebinding or setSelection can report the position that is already selected;
                    // this guard keeps that from starting playSeason again.
                    if (seasonAdapter.selectedPosition != position) {
                        seasonAdapter.setSelectedPosition(position)
                        seasonAdapter.getItem(position).let {
                            detailViewModel.playSeason(it, seasonTitle)
                        }
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {
                }
            }
            // The listener is set before the selection, and the guard above absorbs the callback
            // for the current position.
            setSelection(selectedSeason, false)
            this@run.makeVisible()
        }
    }

    /**
     * A null list leaves the subscriptions section as it was.
     */
    private fun bindSubscriptions(subscriptions: List<BFFSubscription>?) {
        subscriptions ?: return
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding?.subscriptionBinding?.run {
            subscriptionRecyclerView.layoutManager = layoutManager
            // This runs on every state, so the spacing decoration is added only the first time.
            if (subscriptionRecyclerView.itemDecorationCount == 0) {
                subscriptionRecyclerView.addItemDecoration(EndSpacingDecoration(halfPadding))
            }
            // A new adapter is built each bind; clearing the scroll listeners keeps one swipe
            // tracker, tied to the current adapter.
            val adapter = SubscriptionAdapter(imageHeight, Breadcrumb())
            subscriptionRecyclerView.adapter = adapter
            subscriptionRecyclerView.clearOnScrollListeners()
            subscriptionRecyclerView.addOnScrollListener(createSubscriptionListener(adapter))
            adapter.setItems(subscriptions.toSubscription())
            binding?.subscriptionBinding?.layout.makeVisible()
        }
    }

    private fun createSubscriptionListener(adapter: SubscriptionAdapter): PageSwipeCallback {
        return object : PageSwipeCallback() {
            override fun onPageSwiped(firstVisible: Int, previous: Int, lastVisible: Int) {
                // Reports the visible page range and the ids the adapter lists as visible.
                AnalyticsTracker.trackSwipe(AnalyticsEventType.BROWSE_DETAIL_UPSELLING_SWIPE, firstVisible, previous, adapter.getVisibleIds())
            }
        }
    }

    private fun handleSocialShare() {
        // Missing arguments or a missing key both read as false.
        val openInSocialShare = arguments?.getBoolean("socialShare") ?: false
        if (canShowSocialShare(openInSocialShare)) {
            // The key is removed after sharing, so later states do not share again.
            onShare(openInSocialShare)
            arguments?.remove("socialShare")
        }
    }

    private fun playIfAutoPlay() {
        // A missing autoPlay key reads as 0 before mapping. For AUTOPLAY mode this calls pause(),
        // which asks the view model to play the default movie. The key is then removed so the
        // request runs once.
        if (AutoPlayMode.AUTOPLAY == AutoPlayMode.fromValue(arguments?.getInt("autoPlay"))) {
            this.pause()
            arguments?.remove("autoPlay")
        }
    }

    private fun startTrailerIfRequested() {
        // For TRAILER mode this calls play(), which starts the trailer, then removes the key. It
        // shares that key with playIfAutoPlay, so a request is used once at most.
        if (AutoPlayMode.TRAILER == AutoPlayMode.fromValue(arguments?.getInt("autoPlay"))) {
            this.play()
            arguments?.remove("autoPlay")
        }
    }

    /**
     * Only a null or missing voucher counts as none.
     */
    private fun hasVoucher(): Boolean {
        val voucher = arguments?.getString("voucher")
        return voucher != null
    }

    fun bindEpisodes(item: BFFItem?, relevant: PlayableItem?, episodes: List<PlayableItem>, send2TVInfo: Send2TvInfo) {
        playbackHelper.updateEpisodeLabel(item, relevant, episodes, send2TVInfo)
    }

    fun bindPlayableState(playableItem: PlayableItem, send2TVInfo: Send2TvInfo) {
        playbackHelper.updateLabel(playableItem, send2TVInfo)
    }

    fun bindDownloadInfo(downloadItemInfo: DownloadItemInfo?, bffItem: BFFItem) {
        downloadHelper.updateSeasonLabel(downloadItemInfo, bffItem)
    }

    /**
     * Opening a detail goes through the view model by pid; onTrailerPlay, onRemoveFromList and
     * onPlayChannel reach the same openPid call.
     */
    override fun onDetailsOpened(pid: String) {
        this.detailViewModel.openPid(pid)
    }

    override fun onSeriesSelected(pid: String) {
        detailViewModel.selectSeries(pid)
    }

    /**
     * Becoming hidden clears the item details and reloads the pid or its default.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            detailViewModel.clearItemDetails()
            reload()
        }
    }

    // A VOD detail plays nothing of its own, so hiding or pausing it has nothing to stop.
    override fun pauseContent() {}

    override fun resumeContent() {}

    fun reload() {
        detailViewModel.loadPidOrDefault()
    }

    /**
     * Returning to the screen asks the view model to resume loading.
     */
    override fun onBack() {
        detailViewModel.onResumeLoad()
    }

    /**
     * Uses whatever voucher is still in the arguments. bindMovieButtons calls this before removing
     * it, so the voucher reaches the purchase.
     */
    override fun showPurchase(pricingModel: PriceItem) {
        detailViewModel.purchaseItem(pricingModel, arguments?.getString("voucher"))
    }

    override fun onExternalCatchup() {
        detailViewModel.onExternalCatchup(activity)
    }

    /**
     * Opens channel management with the arguments built from newArguments(true).
     */
    override fun openChannelManagement() {
        val intent = Intent(activity, ChannelManagementActivity::class.java)
        intent.putExtras(ChannelManagementActivity.newArguments(true))
        startActivity(intent)
    }

    /**
     * Swaps the shown action after a successful tag; other tag types leave the buttons unchanged.
     */
    fun setTagState(tagType: TagType) {
        if (tagType == TagType.FOLLOW) {
            buttonsAdapter.replaceAction(Action.FOLLOW, Action.UNFOLLOW)
        } else if (tagType == TagType.FAVORITE) {
            buttonsAdapter.replaceAction(Action.ADD_TO_MY_LIST, Action.REMOVE_FROM_MY_LIST)
        }
    }

    /**
     * The reverse swap of setTagState, for when a tag is removed or fails.
     */
    fun resetTagState(tagType: TagType) {
        if (tagType == TagType.FOLLOW) {
            buttonsAdapter.replaceAction(Action.UNFOLLOW, Action.FOLLOW)
        } else if (tagType == TagType.FAVORITE) {
            buttonsAdapter.replaceAction(Action.REMOVE_FROM_MY_LIST, Action.ADD_TO_MY_LIST)
        }
    }

    override fun onTrailerPlay(pid: String) {
        this.detailViewModel.openPid(pid)
    }

    /**
     * Forwards the pid and the voucher flag, and the view model decides whether a trailer check
     * comes first.
     */
    override fun onPlayEpisode(pid: String, requestWithVoucher: Boolean) {
        this.detailViewModel.playWithTrailerCheck(pid, requestWithVoucher)
    }

    /**
     * Reached from playIfAutoPlay as well as from the player controls.
     */
    override fun pause() {
        detailViewModel.playDefaultMovie()
    }

    override fun follow() {
        detailViewModel.tagItem(TagType.FOLLOW)
    }

    override fun addToMyList() {
        detailViewModel.tagItem(TagType.FAVORITE)
    }

    override fun nextEpisode() {
        detailViewModel.closePopups()
    }

    override fun onRemoveFromList(pid: String) {
        this.detailViewModel.openPid(pid)
    }

    override fun play() {
        detailViewModel.playTrailer()
    }

    override fun unmute() {
        detailViewModel.onInfoClick()
    }

    override fun stop() {
        detailViewModel.closeDialogs()
    }

    override fun retry() {
        detailViewModel.retryLoad()
    }

    override fun onShare(openInSocialShare: Boolean) {
        detailViewModel.onShare(openInSocialShare)
    }

    override fun previousEpisode() {
        detailViewModel.previousEpisodeItem()
    }

    override fun onSubtitleSelected(pid: String) {
        detailViewModel.playPidFromActivity(activity, pid)
    }

    /**
     * The counterpart of addToMyList: it removes the favorite tag.
     */
    override fun showAudioTracks() {
        detailViewModel.untagItem(TagType.FAVORITE)
    }

    override fun fastForward() {
        detailViewModel.skipForward()
    }

    /**
     * The counterpart of follow: it removes the follow tag.
     */
    override fun showControls() {
        detailViewModel.untagItem(TagType.FOLLOW)
    }

    override fun onPlayChannel(pid: String) {
        this.detailViewModel.openPid(pid)
    }

    override fun onAddToFavorites(pid: String) {
        this.detailViewModel.addFavoritePid(pid)
    }

    /**
     * Shares the given pid, while the Boolean overload above shares the current item.
     */
    override fun onShare(pid: String) {
        this.detailViewModel.shareItem(pid)
    }

    /** Shows the loading view while a recording action runs; the next detail state hides it. */
    fun showLoader() {
        binding?.loadingView.makeVisible()
    }

    /**
     * Shows the shadow text over the live detail, and hideUnavailable removes it.
     */
    fun showUnavailable() {
        binding?.textShadowLiveDetail.makeVisible()
    }

    fun hideUnavailable() {
        binding?.textShadowLiveDetail.hide()
    }

    /**
     * Null whenever the base class holds no binding.
     */
    fun getViewBinding(): FragmentDetailVodBinding? {
        return binding
    }

    override fun onDownloadChanges() {
        detailViewModel.onDownloadsChanged()
    }

    /**
     * Each attach method hands this fragment to its helper; observeViewModel calls all of them
     * each time a view is created.
     */
    fun attachDownloadHelper(fragment: DetailFragment) {
        downloadHelper.attach(fragment)
    }

    fun attachCastHelper(fragment: DetailFragment) {
        castHelper.attachCastHelper(fragment)
    }

    fun attachPlayerHelper(fragment: DetailFragment) {
        playerHelper.attach(fragment)
    }

    fun attachTrackingHelper(fragment: DetailFragment) {
        trackingHelper.attach(fragment)
    }

    fun attachPlaybackHelper(fragment: DetailFragment) {
        playbackHelper.attachPlaybackHelper(fragment)
    }

}
