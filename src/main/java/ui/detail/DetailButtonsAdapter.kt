/*
 * Builds and binds the row of action buttons on a live programme's detail screen: share, restart,
 * record, play, subscribe, manage channels and unlock home zone. setup clears the action list and
 * picks a branch from playback permission, channel mode, user channel map, airing state, home-zone
 * result, paired-TV state and blackout checks. Several branches finish inside asynchronous
 * callbacks (user lookup, advanced-TV check, play authorization), so actions can be appended after
 * an earlier notify. Each change ends in notifyButtonsChanged, which rebinds every row and reports
 * the count to the update callback. Clicks are forwarded to the player-control listener, and
 * schedule or loading state goes to the schedule listener.
 */
package ui.detail

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.SessionFacade
import ar.onvideo.R
import app.deeplink.AutoPlayMode
import app.di4.AppModule
import app.display.ScreenUtils
import app.extensions.StringFormatter
import app.extensions.hide
import app.extensions.makeVisible
import app.localization.getFormattedString
import app.playback4.isBlackedOut
import app.res.ResultListener
import app.schedule2.IntCallback
import app.schedule2.PlayerControlListener
import app.schedule2.ScheduleListener
import app.state.RecordingStatus
import com.google.android.flexbox.FlexboxLayoutManager
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.go.send2tv.toSend2tvMediaType
import com.melvero.mca.go.send2tv.usecases.IsAdvanceTVServiceEnabledUseCase
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.LiveSchedule.LiveProgramAiringState
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.app.airingState
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.type.isTotalBlocked
import kotlinx.coroutines.CoroutineScope
import org.koin.core.KoinComponent
import playback.access.AccessChecker
import app.blackout.PlayLiveBlackoutValidator
import app.usecase.user.GetLocalUserUseCase

/**
 * View-type id for every action except SUBSCRIPTION, which uses its own layout.
 */
private const val TYPE_BUTTON = 0
private const val TYPE_SUBSCRIPTION = 1

/**
 * Holds one DetailAction per row. Position in the actions list decides order, and only position 0
 * can be styled as primary.
 */
internal class DetailButtonsAdapter(
    mContext: Context, private val mListener: PlayerControlListener, private val mStatusListener: ScheduleListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * Last status passed to setup or updateRecStatus. updateRecButtonText reads it when choosing
     * the rec button label.
     */
    private var recStatus: RecordingStatus? = null
    /**
     * Set only when addSubscriptionActions receives a non-empty list. setup does not clear it.
     */
    private var subscriptions: List<Subscription>? = null
    /**
     * Scope from the latest setup. Asynchronous user lookups in addRecAction and
     * fetchUserForPlayback are skipped entirely while it is null.
     */
    private var scope: CoroutineScope? = null

    enum class DetailAction {
        SHARE,
        RESTART,
        REC,
        PLAY_CHANNEL,
        PLAY_LIVE,
        SUBSCRIPTION,
        MANAGE_CHANNELS,
        UNLOCK_HOME_ZONE;

        companion object {
            /**
             * Only these four can be primary, and bindButton also requires position 0. With
             * actions [PLAY_LIVE, RESTART, REC, SHARE] only PLAY_LIVE is styled primary. With
             * [REC, SHARE] nothing is.
             */
            fun isPrimaryAction(action: DetailAction) =
                action == PLAY_LIVE || action == SUBSCRIPTION || action == MANAGE_CHANNELS || action == UNLOCK_HOME_ZONE
        }
    }

    /**
     * Both view types expose the same ButtonLayout id, so one bind routine serves both.
     */
    private open class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val buttonLayout: ButtonLayout = itemView.findViewById(R.id.detail_button_layout)
    }

    private class SubscriptionViewHolder(itemView: View) : ButtonViewHolder(itemView)

    private val inflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * Ordered action list that backs the adapter. It is cleared at the start of each setup and
     * filled by the add helpers.
     */
    private val actions = mutableListOf<DetailAction>()
    /**
     * Receives the action count after every notifyButtonsChanged. It can fire more than once per
     * setup when actions arrive asynchronously.
     */
    private var updateListener: IntCallback? = null
    /**
     * Set when a REC row is bound and cleared by setup. updateRecStatus uses it to relabel the
     * button without a full rebind.
     */
    private var recButton: ButtonLayout? = null
    /**
     * Last bound SUBSCRIPTION view, relabelled or hidden by updateSubscriptionButton.
     */
    private var subscriptionButton: ButtonLayout? = null
    private var autoPlay: AutoPlayMode = AutoPlayMode.NONE
    private val buttonPadding = mContext.resources.getDimensionPixelOffset(R.dimen.padding_button_detail)
    private val isTablet = ScreenUtils.isTablet(mContext)

    /**
     * Each dependency is resolved through Koin on first access rather than at construction. NONE
     * means the lazy holder does no locking.
     */
    private val send2TvPairLazy = lazy<Send2TVPair>(LazyThreadSafetyMode.NONE) {
        getKoin().get(Send2TVPair::class, null, null)
    }
    private val send2TvPlayLazy = lazy<Send2TVPlay>(LazyThreadSafetyMode.NONE) {
        getKoin().get(Send2TVPlay::class, null, null)
    }
    private val advanceTvUseCaseLazy = lazy<IsAdvanceTVServiceEnabledUseCase>(LazyThreadSafetyMode.NONE) {
        getKoin().get(IsAdvanceTVServiceEnabledUseCase::class, null, null)
    }
    private val playbackCheckerLazy = lazy<AccessChecker>(LazyThreadSafetyMode.NONE) {
        // Resolved with the play-live blackout qualifier, so the checker bound under that
        // qualifier is used instead of the default AccessChecker.
        getKoin().get(AccessChecker::class, AppModule.playLiveBlackoutQualifier, null)
    }
    private val userFetcherLazy = lazy<GetLocalUserUseCase>(LazyThreadSafetyMode.NONE) {
        getKoin().get(GetLocalUserUseCase::class, null, null)
    }
    private val authorizationUseCaseLazy = lazy<PlayLiveBlackoutValidator>(LazyThreadSafetyMode.NONE) {
        getKoin().get(PlayLiveBlackoutValidator::class, null, null)
    }

    private val authorizationUseCase: PlayLiveBlackoutValidator
        get() = authorizationUseCaseLazy.value
    private val userFetcher: GetLocalUserUseCase
        get() = userFetcherLazy.value
    private val playbackChecker: AccessChecker
        get() = playbackCheckerLazy.value
    private val advanceTvServiceUseCase: IsAdvanceTVServiceEnabledUseCase
        get() = advanceTvUseCaseLazy.value
    private val send2TvPair: Send2TVPair
        get() = send2TvPairLazy.value
    private val send2TvPlay: Send2TVPlay
        get() = send2TvPlayLazy.value

    /**
     * Same view as getRecButton: null until a REC row has been bound since the last setup.
     */
    val rECButton: View?
        get() = recButton

    /**
     * Only these two statuses get a REC row. PENDING_REC, PENDING_CANCEL and UNKNOWN never add
     * one.
     */
    private fun isCancelableStatus(recStatus: RecordingStatus): Boolean {
        return recStatus == RecordingStatus.REC
                || recStatus == RecordingStatus.CANCEL
    }

    override fun getItemCount(): Int {
        return actions.size
    }

    /**
     * SUBSCRIPTION gets the dedicated subscription layout. Every other action shares the plain
     * button layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (actions[position] == DetailAction.SUBSCRIPTION) {
            TYPE_SUBSCRIPTION
        } else {
            TYPE_BUTTON
        }
    }

    /**
     * Rebuilds the actions from scratch. Call it whenever the programme, channel or permissions
     * change, since each call discards earlier actions and the previous rec button reference.
     */
    fun setup(
            liveProgram: LiveSchedule, liveChannel: LiveChannel, subscriptions: List<Subscription>?,
            recStatus: RecordingStatus, homeZoneResult: HomeZoneResult,
            updateButtonListener: IntCallback, autoPlay: AutoPlayMode, isPlaybackAllowed: Boolean,
            scope: CoroutineScope
    ) {
        // Clearing happens before any asynchronous branch starts, so callbacks from this call
        // append to a fresh list. Nothing is notified until a branch finishes.
        this.actions.clear()
        this.recButton = null
        this.recStatus = recStatus
        this.updateListener = updateButtonListener
        this.autoPlay = autoPlay
        this.scope = scope

        when {
            // When playback is allowed, the list is just MANAGE_CHANNELS and none of the
            // channel-mode checks run.
            isPlaybackAllowed -> {
                this.actions.add(DetailAction.MANAGE_CHANNELS)
                notifyButtonsChanged()
            }
            else -> when (liveChannel.mode) {
                LiveChannelMode.SUBSCRIBED_NON_PLAYABLE -> addSubscribedNonPlayableActions(liveProgram, recStatus)
                LiveChannelMode.NON_SUBSCRIBED -> addSubscriptionActions(subscriptions)
                else -> userFetcher.executeIn(object : ResultListener<User?>{
                    override fun onResult(result: User?) {
                        if (result != null && (!SessionFacade.isChannelMapEnabled()
                                        || liveChannel.isValidForUserChannelMap(result.channelMap, result.channelMapFilter))) {
                            addActionsForAiringState(liveProgram, liveChannel, recStatus, homeZoneResult)
                        } else {
                            addShareAction()
                        }
                    }
                }, scope)
            }
        }
    }

    /** The rec button, which the live detail anchors its recording popover to. */
    fun getRecButton(): View? = recButton

    /** The live detail's name for [updateRecStatus]. */
    fun updatePvrStatus(recStatus: RecordingStatus) = updateRecStatus(recStatus)

    /**
     * When the rec button is bound and visible, only its label changes. Otherwise a full rebind
     * follows for any known status, which relabels a bound REC row but never adds a REC action.
     */
    fun updateRecStatus(recStatus: RecordingStatus) {
        this.recStatus = recStatus

        val recButton = this.recButton
        if (recButton != null && recButton.visibility == View.VISIBLE) {
            updateRecButtonText()
        } else if (this.recStatus != RecordingStatus.UNKNOWN) {
            // force changes in REC button status, even when not added on screen
            notifyButtonsChanged()
        }
    }

    /**
     * SubscriptionViewHolder extends ButtonViewHolder, so both casts lead to the same bindButton
     * call. The first cast just matches the narrower type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? SubscriptionViewHolder)?.let { bindButton(holder, position) }
                ?: (holder as? ButtonViewHolder)?.let { bindButton(holder, position) }
    }

    /**
     * Views are inflated without a parent, so the root layout params from XML are not applied and
     * layoutParams may be null. applyButtonMargins handles that case.
     */
    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewToReturn: View
        return if (viewType == TYPE_SUBSCRIPTION) {
            viewToReturn = inflater.inflate(R.layout.item_detail_subscription_button, null, false)
            SubscriptionViewHolder(viewToReturn)
        } else {
            viewToReturn = inflater.inflate(R.layout.item_detail_button, null, false)
            ButtonViewHolder(viewToReturn)
        }
    }

    /**
     * Sets the label, icon and click target for the row's action, then applies primary styling,
     * re-enables the view and sets tablet margins. These last steps run for every action because
     * recycled views keep their old state.
     */
    private fun bindButton(holder: ButtonViewHolder, position: Int) {
        val action = actions[position]

        when (action) {
            DetailAction.SHARE -> with(holder.buttonLayout) {
                setIconAndText(R.string.share, R.drawable.ic_share_white_24dp)
                setOnClickListener { mListener.onShare(false) }
            }
            DetailAction.RESTART -> with(holder.buttonLayout) {
                // Label switches to the cast variant while a TV is paired. The clicks still go to
                // the same listener method.
                val isConnected = send2TvPair.isConnected()
                val textResId = if (isConnected) R.string.restart_in_cc else R.string.restart
                setText(textResId)
                setOnClickListener { mListener.onRestart() }
            }
            // Binding REC records this view as recButton so later status updates can relabel it in
            // place. The label depends on recStatus, not on this position.
            DetailAction.REC -> {
                holder.buttonLayout.setOnClickListener { mListener.onRec() }
                recButton = holder.buttonLayout
                updateRecButtonText()
            }
            DetailAction.PLAY_CHANNEL -> with(holder.buttonLayout) {
                val isConnected = send2TvPair.isConnected()
                val textResId = if (isConnected) R.string.play_channel_in_cc else R.string.play_channel
                setIconAndText(textResId, R.drawable.ic_detail_play)
                setOnClickListener { mListener.onPlay() }
            }
            DetailAction.PLAY_LIVE -> with(holder.buttonLayout) {
                val isConnected = send2TvPair.isConnected()
                val textResId = if (isConnected) R.string.play_live_in_cc else R.string.play_live
                setIconAndText(textResId, R.drawable.ic_detail_play)
                setOnClickListener { mListener.onPlay() }
            }
            // The view is saved before updateSubscriptionButton runs, because that method reads
            // the field. The method may hide the button when no subscriptions are stored.
            DetailAction.SUBSCRIPTION -> {
                subscriptionButton = holder.buttonLayout
                updateSubscriptionButton()
                subscriptionButton!!.setOnClickListener { mListener.onSubscribe() }
            }
            DetailAction.MANAGE_CHANNELS -> with(holder.buttonLayout) {
                // Passes 0 as the icon, which removes the icon so the button shows text alone.
                setIconAndText(R.string.channel_detail_button_manage_hidden, 0)
                setOnClickListener { mListener.onManageChannels() }
            }
            DetailAction.UNLOCK_HOME_ZONE -> with(holder.buttonLayout) {
                setText(R.string.unlock_home_zone)
                setOnClickListener { mListener.onUnlockHomeZone() }
            }
        }
        with(holder.buttonLayout) {
            if (position == 0 && DetailAction.isPrimaryAction(action)) {
                setPrimaryButton(true)
            } else {
                setPrimaryButton(false)
            }
            // Resets enabled state on every bind, so a recycled view never stays disabled from
            // earlier use.
            isEnabled = true
        }
        applyButtonMargins(holder.buttonLayout)
    }

    private fun addActionsForAiringState(
            schedule: LiveSchedule, channel: LiveChannel, recStatus: RecordingStatus, result: HomeZoneResult) {

        // ON_NOW waits for the advanced-TV check, UPCOMING builds synchronously, and EXPIRED
        // offers play-channel and share. Any other state adds nothing.
        when (schedule.airingState) {
            LiveProgramAiringState.ON_NOW -> addOnNowActions(schedule, channel, recStatus, result)
            LiveProgramAiringState.UPCOMING -> addUpcomingActions(schedule, channel, recStatus, result)
            LiveProgramAiringState.EXPIRED -> addPlayChannelActions()
            else -> Unit
        }
    }

    private fun addPlayChannelActions() {
        actions.add(DetailAction.PLAY_CHANNEL)
        actions.add(DetailAction.SHARE)
        notifyButtonsChanged()
    }

    private fun addOnNowActions(
            schedule: LiveSchedule, channel: LiveChannel, recStatus: RecordingStatus, result: HomeZoneResult) {
        // The advanced-TV result is only known in this callback, and it decides whether RESTART
        // can be added later.
        advanceTvServiceUseCase.invoke(channel, schedule) { isEnabled ->
            addActionsForLiveChannel(schedule, channel, recStatus, result, isEnabled)
        }
    }

    /**
     * Order of checks: away from home adds UNLOCK_HOME_ZONE at the front; already playing on the
     * paired device adds no play action; paired adds PLAY_CHANNEL only if the channel plays on
     * that device type; otherwise PLAY_CHANNEL is added. REC and SHARE follow in every case.
     */
    private fun addUpcomingActions(
            schedule: LiveSchedule, channel: LiveChannel, recStatus: RecordingStatus, result: HomeZoneResult) {

        // check if CC action will be shown
        val isChannelPlayback = channel?.isPlayback(send2TvPlay.deviceType) ?: false
        when {
            result != HomeZoneResult.AT_HOME -> {
                // when away from home, show the unlock action
                addUnlockHomeZoneAction()
            }
            send2TvPlay.isPlayingNow(schedule.channelId, MediaType.UNKNOWN.toSend2tvMediaType()) -> {
                // The two trailing flags are (true, true) when already playing on the paired
                // device, (true, false) when merely paired, and (false, false) otherwise. The same
                // pattern is used in addActionsForLiveChannel.
                mStatusListener.onScheduleChanged(schedule, isChannelPlayback, true, true)
            }
            send2TvPair.isConnected() -> {
                // if playback is available show PLAY_CHANNEL action
                if (isChannelPlayback) {
                    actions.add(DetailAction.PLAY_CHANNEL)
                }

                mStatusListener.onScheduleChanged(schedule, isChannelPlayback, true, false)
            }
            else -> {
                actions.add(DetailAction.PLAY_CHANNEL)
                mStatusListener.onScheduleChanged(schedule, isChannelPlayback, false, false)
            }
        }

        // With total technology blocking, REC is not added here. It arrives later through
        // requestPlayLiveAuthorization, after this notify has already reported the count without
        // it.
        addRecAction(recStatus, schedule)
        actions.add(DetailAction.SHARE)
        notifyButtonsChanged()
    }

    private fun addUnlockHomeZoneAction() {
        // Inserted at index 0 so the unlock action leads the row and qualifies for primary
        // styling.
        actions.add(0, DetailAction.UNLOCK_HOME_ZONE)
        mStatusListener.onLoadingChanged(true)
    }

    /**
     * Appends REC at once for REC/CANCEL statuses. With a total-block forbidden technology it
     * defers to a user lookup plus authorization instead, and adds nothing if scope is null.
     */
    private fun addRecAction(recStatus: RecordingStatus, schedule: LiveSchedule) {
        if (!isCancelableStatus(recStatus)) {
            return
        }
        if (schedule.forbiddenTechnology.isTotalBlocked()) {
            scope?.let {
                userFetcher.executeIn(object : ResultListener<User?> {
                    override fun onResult(result: User?) {
                        requestPlayLiveAuthorization(schedule, result, it)
                    }
                }, it)
            }
        } else {
            actions.add(DetailAction.REC)
        }
    }

    /**
     * On a non-blacked-out result, REC is appended after whatever is already listed, usually after
     * SHARE, followed by a second notify. On blackout, nothing changes.
     */
    private fun requestPlayLiveAuthorization(schedule: LiveSchedule, user: User?, scope: CoroutineScope) {
        authorizationUseCase.checkPlayAllowedAsync(schedule, user, scope) { checkResult ->
            if (!checkResult.isBlackedOut()) {
                actions.add(DetailAction.REC)
                notifyButtonsChanged()
            }
        }
    }

    /**
     * Decides the buttons for an on-now programme based on the paired TV. If already playing
     * there, only REC and SHARE are listed. If paired, a playable channel goes through the
     * user/access check and a non-playable one gets REC and SHARE. If unpaired, the access check
     * always runs.
     */
    private fun addActionsForLiveChannel(
        schedule: LiveSchedule,
        channel: LiveChannel?,
        recStatus: RecordingStatus,
        result: HomeZoneResult,
        isAdvanceTvServiceEnabled: Boolean
    ) {
        val isChannelPlayback = channel != null && channel.isPlayback(send2TvPlay.deviceType)

        if (send2TvPlay.isPlayingNow(
                schedule.channelId,
                MediaType.UNKNOWN.toSend2tvMediaType()
            )
        ) {
            addRecAction(recStatus, schedule)
            actions.add(DetailAction.SHARE)
            notifyButtonsChanged()

            mStatusListener.onScheduleChanged(schedule, isChannelPlayback, true, true)
        } else if (send2TvPair.isConnected()) {

            if (isChannelPlayback) {
                // Playback actions come from the asynchronous access check, so onScheduleChanged
                // below runs before those actions are listed.
                fetchUserForPlayback(schedule, channel, isAdvanceTvServiceEnabled, recStatus, result)
            } else {

                addRecAction(recStatus, schedule)
                actions.add(DetailAction.SHARE)
                notifyButtonsChanged()
            }

            mStatusListener.onScheduleChanged(schedule, isChannelPlayback, true, false)

        } else {
            fetchUserForPlayback(schedule, channel, isAdvanceTvServiceEnabled, recStatus, result)

            mStatusListener.onScheduleChanged(schedule, isChannelPlayback, false, false)
        }
    }

    private fun fetchUserForPlayback(
        schedule: LiveSchedule,
        channel: LiveChannel?,
        isAdvanceTvServiceEnabled: Boolean,
        recStatus: RecordingStatus,
        result: HomeZoneResult
    ) {
        // Nothing happens without a scope, so the playback actions and autoplay never occur in
        // that case.
        scope?.let {
            userFetcher.executeIn(object : ResultListener<User?> {
                override fun onResult(user: User?) {
                    addPlaybackActionsForUser(schedule, channel, isAdvanceTvServiceEnabled, recStatus, result, user)
                }
            }, it)

        }
    }

    /**
     * When blacked out, no play actions are added and onScheduleLoaded gets true. Otherwise the
     * row gets play or unlock at the front, then REC and SHARE, and autoplay may fire.
     */
    private fun addPlaybackActionsForUser(
        schedule: LiveSchedule,
        channel: LiveChannel?,
        isAdvanceTvServiceEnabled: Boolean,
        recStatus: RecordingStatus,
        result: HomeZoneResult,
        user: User?
    ) {
        val playbackResult = playbackChecker.checkAccess(schedule, channel, user)
        if (playbackResult.isBlackedOut()) {
            addRecAction(recStatus, schedule)
            actions.add(DetailAction.SHARE)
            notifyButtonsChanged()

            mStatusListener.onScheduleLoaded(schedule, true)
        } else {
            if (result == HomeZoneResult.AT_HOME) {
                // Insertion at indices 0 and 1 puts PLAY_LIVE first and RESTART second, ahead of
                // anything already listed. Example result: [PLAY_LIVE, RESTART, REC, SHARE].
                actions.add(0, DetailAction.PLAY_LIVE)
                if (isAdvanceTvServiceEnabled) {
                    actions.add(1, DetailAction.RESTART)
                }

                mStatusListener.onLoadingChanged(false)
                mStatusListener.onScheduleLoaded(schedule, false)
            } else {
                addUnlockHomeZoneAction()
            }
            addRecAction(recStatus, schedule)
            actions.add(DetailAction.SHARE)
            notifyButtonsChanged()

            // if autoplay feature is activated, after the action is set showed, we trigger the Play Live event
            if (AutoPlayMode.AUTOPLAY == autoPlay) {
                mListener.onPlay()
            }
        }
    }

    private fun addShareAction() {
        actions.add(DetailAction.SHARE)
        notifyButtonsChanged()
    }

    /**
     * SUBSCRIPTION is added, and the list stored, only for a non-null, non-empty list. SHARE is
     * always added, so the row has at least one button.
     */
    private fun addSubscriptionActions(subscriptions: List<Subscription>?) {
        if (subscriptions.isNullOrEmpty().not()) {
            actions.add(DetailAction.SUBSCRIPTION)
            this.subscriptions = subscriptions
        }
        actions.add(DetailAction.SHARE)
        notifyButtonsChanged()
    }

    /**
     * Exactly one subscription gives a formatted "subscribe to" label with its title and no icon.
     * Two or more give the generic subscribe label. Null or empty hides the button.
     */
    private fun updateSubscriptionButton() {
        val isEmpty = subscriptions.isNullOrEmpty()

        if (!isEmpty && subscriptions?.size == 1) {

            val title = subscriptions!![0].title
            val text = getFormattedString(R.string.subscribe_to)
            val subscriptionsButtonText = StringFormatter.format(text, title)

            subscriptionButton?.setTextAndIcon(subscriptionsButtonText, 0)

        } else if (!isEmpty) {
            subscriptionButton?.setIconAndText(R.string.subscribe, 0)
        } else {
            subscriptionButton?.hide()
        }
    }

    private fun addSubscribedNonPlayableActions(schedule: LiveSchedule, recStatus: RecordingStatus) {
        addRecAction(recStatus, schedule)
        actions.add(DetailAction.SHARE)
        notifyButtonsChanged()
    }

    /**
     * Rebinds every row rather than tracking individual inserts. This is needed because actions
     * may be inserted at the front as well as appended.
     */
    private fun notifyButtonsChanged() {
        notifyDataSetChanged()
        updateListener?.onResult(actions.size)
    }

    /**
     * Relabels the rec button from recStatus. Statuses outside the four handled ones keep the
     * current label but still make the button visible.
     */
    private fun updateRecButtonText() {
        val button = recButton ?: return
        val recButtonWidth = button.measuredWidth
        // A width of 0 means the button has not been measured yet. In that case the layout width
        // is left alone.
        if (recButtonWidth > 0) {
            // keep the current measured width while the text changes
            val layoutParams = button.layoutParams
            if (layoutParams != null) {
                layoutParams.width = recButtonWidth
            }
        }

        button.stopLoadingAnimation()

        when (recStatus) {
            RecordingStatus.REC -> button.setText(R.string.detail_button_rec)
            RecordingStatus.PENDING_REC -> button.setText(R.string.detail_button_rec_pending)
            RecordingStatus.CANCEL -> button.setText(R.string.detail_button_cancel)
            RecordingStatus.PENDING_CANCEL -> button.setText(R.string.detail_button_cancel_pending)
            else -> Unit
        }

        // ensure the button is visible after updating the state.
        button.makeVisible()
    }

    /**
     * Only on tablets, right and top margins equal to the detail button padding are set. Existing
     * layout params are cast to FlexboxLayoutManager.LayoutParams, and new wrap-content ones are
     * created when none exist.
     */
    private fun applyButtonMargins(view: View) {
        if (isTablet) {
            val flexboxLayoutParams =
                if (view.layoutParams != null) view.layoutParams as FlexboxLayoutManager.LayoutParams else null
            val layoutParams =
                flexboxLayoutParams ?: FlexboxLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

            layoutParams.apply {
                rightMargin = buttonPadding
                topMargin = buttonPadding
            }

            view.layoutParams = layoutParams
        }
    }
}
