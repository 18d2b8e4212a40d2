/*
 * Shows an ordered list of detail-screen actions as RecyclerView rows, picking one of five layouts
 * per action and sending each row's clicks to a PlayerControls listener. Callers pass shared state
 * through the setters (price, pricing models, subscriptions, download info, third-party text).
 * None of these setters notify, so their values appear only when rows are next bound, usually
 * after updateActions replaces the list and rebinds every row. Inner view holders read the
 * adapter's fields at bind time, and some click handlers read them again at click time.
 * updateDownloadInfo and replaceAction rebind a single row in place.
 */
package ui.detail

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.action.Action
import ar.onvideo.R
import app.display.ScreenUtils
import app.downloads2.isCancelled
import app.downloads2.isDownloading
import app.downloads2.isQueued
import app.extensions.inflateDetached
import app.extensions.setRightAndTopMargin
import app.schedule2.IntCallback
import app.schedule2.PlayerControls
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.go.common.widgets.layouts.DoubleButtonLayout
import com.melvero.mca.gvpclient.model.app.DownloadItemInfo
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import org.koin.core.KoinComponent
import app.send2tv.Send2TvInfo

internal class DetailAdapter(private val listener: PlayerControls) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    /**
     * A dimension resource id rather than a pixel value; it is handed as-is to the margin helpers
     * on tablet button and spinner rows and to every double-button row.
     */
    private val buttonPadding = R.dimen.padding_button_detail

    /**
     * Evaluated once at construction from the Context obtained through Koin, so the tablet margin
     * choice is fixed for the adapter's lifetime.
     */
    private val isTablet = ScreenUtils.isTablet(getKoin().get<Context>())

    /**
     * Row source: adapter position equals index in this list, and getItemCount returns its size.
     */
    private val actions = ArrayList<Action>()
    private val compatibleSubscriptions = ArrayList<String>()
    private val pricingModels: MutableList<PriceItem> = ArrayList()

    /**
     * Stays true until setPrice is called and nothing sets it back. It decides between stateful
     * and priced play labels and between the two RENT behaviours.
     */
    private var isPriceUnset = true
    private var isLocked = false
    /**
     * Set by setDownloadInfo even when the info passed is null. This flag, not the nullity of
     * downloadInfo, decides whether PLAY_VOD gets the double-button row and whether
     * updateDownloadInfo does anything.
     */
    private var hasDownloadInfo = false

    private var priceAmount = 0
    private var priceDecimals = 0

    private var tvInfo: Send2TvInfo? = null
    private var downloadInfo: DownloadItemInfo? = null

    /**
     * Never null; an empty value means the external catch-up row shows its default label.
     */
    private var thirdPartyAppText = ""

    /**
     * Replaces the whole list, stores the lock state and TV info for the play labels, rebinds all
     * rows, and then reports the new count. For example, three actions lead to onResult(3), which
     * matches the rows just requested.
     */
    fun updateActions(newActions: List<Action>, isLocked: Boolean, tvInfo: Send2TvInfo, updateButtonListener: IntCallback) {
        actions.clear()
        actions.addAll(newActions)
        this.isLocked = isLocked
        this.tvInfo = tvInfo
        notifyDataSetChanged()
        updateButtonListener.onResult(actions.size)
    }

    fun setDownloadInfo(info: DownloadItemInfo?) {
        hasDownloadInfo = true
        downloadInfo = info
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not reach the
     * rows.
     */
    fun setPricingModels(models: List<PriceItem>) {
        this.pricingModels.clear()
        this.pricingModels.addAll(models)
    }

    fun setPrice(amount: Int, decimals: Int) {
        isPriceUnset = false
        this.priceAmount = amount
        this.priceDecimals = decimals
    }

    fun setCompatibleSubscriptions(subscriptions: List<String>) {
        this.compatibleSubscriptions.clear()
        this.compatibleSubscriptions.addAll(subscriptions)
    }

    /**
     * A null argument becomes empty, so the catch-up row falls back to its default label.
     */
    fun setThirdPartyAppText(text: String?) {
        this.thirdPartyAppText = text ?: ""
    }

    /**
     * Does nothing until setDownloadInfo has been called, because the play row is a plain button
     * until then. Only the first PLAY_VOD row, matched by identity, is rebound. If there is none,
     * the info is still stored.
     */
    fun updateDownloadInfo(info: DownloadItemInfo?) {
        if (!hasDownloadInfo) return
        this.downloadInfo = info
        val buttonIndex = actions.indexOfFirst { it === Action.PLAY_VOD }
        if (buttonIndex >= 0) {
            notifyItemChanged(buttonIndex)
        }
    }

    override fun getItemCount(): Int {
        return actions.size
    }

    /**
     * PLAY_VOD becomes the double-button row only when download info has been set; otherwise it
     * falls through to the plain button. Every match is by identity.
     */
    override fun getItemViewType(position: Int): Int {
        val action = actions[position]
        return when {
            action === Action.PLAY_VOD && hasDownloadInfo -> ITEM_VIEW_DOUBLE_BUTTON
            action === Action.RENT_SPINNER -> ITEM_VIEW_SPINNER
            action === Action.RENT -> ITEM_VIEW_TVOD
            action === Action.SUBSCRIPTION -> ITEM_VIEW_SUBSCRIPTION
            else -> ITEM_VIEW_BUTTON
        }
    }

    /**
     * TvodViewHolder and SubscriptionViewHolder extend ButtonViewHolder, so the first branch binds
     * them as well. The spinner row does not depend on its position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ButtonViewHolder -> {
                holder.bind(position)
            }
            is DoubleButtonViewHolder -> {
                holder.bind(position)
            }
            is SpinnerViewHolder -> {
                holder.bind()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_DOUBLE_BUTTON -> {
                DoubleButtonViewHolder(parent.inflateDetached(R.layout.item_detail_play_button))
            }
            ITEM_VIEW_SPINNER -> {
                SpinnerViewHolder(parent.inflateDetached(R.layout.item_detail_spinner))
            }
            ITEM_VIEW_TVOD -> {
                TvodViewHolder(parent.inflateDetached(R.layout.item_detail_tvod_button))
            }
            ITEM_VIEW_SUBSCRIPTION -> {
                SubscriptionViewHolder(parent.inflateDetached(R.layout.item_detail_subscription_button))
            }
            else -> {
                ButtonViewHolder(parent.inflateDetached(R.layout.item_detail_button))
            }
        }
    }

    /**
     * indexOf matches the first element equal to previous, and only that row is rebound. If
     * previous is absent, nothing changes and no notification is sent.
     */
    fun replaceAction(previous: Action, actual: Action) {
        val indexOfAction = actions.indexOf(previous)
        if (indexOfAction != -1) {
            actions[indexOfAction] = actual
            notifyItemChanged(indexOfAction)
        }
    }

    /**
     * Open so the TVOD and subscription view types can reuse this binding with their own layouts.
     */
    open inner class ButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val button: ButtonLayout = view.findViewById(R.id.detail_button_layout)

        fun bind(position: Int) {
            val action = actions[position]
            // Becomes true only when the catch-up row shows third-party text, and then blocks
            // primary styling below.
            var showsThirdPartyApp = false

            when {
                action === Action.SHARE -> {
                    button.setShareButton()
                    button.setOnClickListener {
                        listener.onShare(false)
                    }
                }
                action === Action.PLAY_VOD -> {
                    when {
                        isPriceUnset -> button.setPlayButtonWithState(isLocked, tvInfo)
                        else -> button.setPlayButton(priceAmount, priceDecimals, isLocked, tvInfo)
                    }
                    button.setOnClickListener {
                        listener.pause()
                    }
                }
                action === Action.PLAY_TRAILER -> {
                    button.setPlayTrailerText()
                    button.setOnClickListener {
                        listener.play()
                    }
                }
                action === Action.EXTERNAL_CATCHUP -> {
                    when {
                        thirdPartyAppText.isEmpty() -> button.setExternalCatchupButton()
                        else -> {
                            showsThirdPartyApp = true
                            button.setThirdPartyAppText(thirdPartyAppText)
                        }
                    }
                    button.setOnClickListener {
                        listener.onExternalCatchup()
                    }
                }
                action === Action.ADD_TO_MY_LIST -> {
                    button.setAddToMyListText()
                    button.setOnClickListener {
                        // The button stays disabled after a click until the row is bound again,
                        // because bind re-enables it at the end.
                        button.isEnabled = false
                        listener.addToMyList()
                    }
                }
                action === Action.REMOVE_FROM_MY_LIST -> {
                    button.setRemoveFromMyListText()
                    button.setOnClickListener {
                        button.isEnabled = false
                        listener.showAudioTracks()
                    }
                }
                action === Action.FOLLOW -> {
                    button.setFollowButton()
                    button.setOnClickListener {
                        button.isEnabled = false
                        listener.follow()
                    }
                }
                action === Action.UNFOLLOW -> {
                    button.setText(R.string.unfollow)
                    button.setOnClickListener {
                        button.isEnabled = false
                        listener.showControls()
                    }
                }
                action === Action.SUBSCRIPTION -> {
                    button.setSubscriptionButton(compatibleSubscriptions)
                    button.setOnClickListener {
                        listener.unmute()
                    }
                }
                action === Action.AMAZON -> {
                    button.setAmazonButtonText()
                    button.setOnClickListener {
                        listener.onExternalCatchup()
                    }
                }
                action === Action.RENT -> {
                    when {
                        isPriceUnset -> {
                            // Expects at least one pricing model to have been set; the first one
                            // supplies both the label and the item passed to showPurchase.
                            val item = pricingModels[0]

                            button.setMovieRentText(item)
                            button.setOnClickListener {
                                listener.showPurchase(item)
                            }
                        }
                        else -> {
                            button.setRentButton()
                            button.setOnClickListener {
                                listener.nextEpisode()
                            }
                        }
                    }
                }
                action === Action.MANAGE_CHANNELS -> {
                    button.setManageHiddenText()
                    button.setOnClickListener {
                        listener.openChannelManagement()
                    }
                }
                action === Action.UNLOCK_HOME_ZONE -> {
                    button.setUnlockHomeZoneText()
                    button.setOnClickListener {
                        listener.onBack()
                    }
                }
            }

            // Primary styling needs all three conditions. For example, an EXTERNAL_CATCHUP row at
            // position 0 that shows third-party text is never primary.
            button.setPrimaryButton(position == 0 && Action.isAccessAction(action) && !showsThirdPartyApp)

            // Set the button enable
            button.isEnabled = true
            if (isTablet) {
                button.setRightAndTopMargin(buttonPadding)
            }
        }
    }

    /**
     * The main area plays and the second area acts on the download, with its behaviour chosen from
     * downloadInfo.
     */
    inner class DoubleButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val doubleButton: DoubleButtonLayout = view.findViewById(R.id.double_detail_button_layout)

        fun bind(position: Int) {
            when {
                isPriceUnset -> doubleButton.setPlayText(isLocked, tvInfo)
                else -> doubleButton.setEpisodePlayText(priceAmount, priceDecimals, isLocked, tvInfo)
            }
            doubleButton.setMainClickListener { listener.pause() }
            doubleButton.bindDownloadInfo(downloadInfo)
            when {
                // The branch is picked at bind time, but each handler re-reads downloadInfo at
                // click time, so info stored later by updateDownloadInfo is respected.
                downloadInfo == null || downloadInfo!!.state.isCancelled() -> {
                    doubleButton.setSecondClickListener {
                        // A download that became active after binding makes this click a no-op.
                        if (downloadInfo != null && downloadInfo?.state.isDownloading()) return@setSecondClickListener
                        listener.onDownloadChanges()
                    }
                }
                else -> {
                    doubleButton.setSecondClickListener {
                        // Clicks are ignored while there is no info or the download is queued or
                        // cancelled.
                        if (downloadInfo == null || downloadInfo!!.state.isQueued() || downloadInfo!!.state.isCancelled()) return@setSecondClickListener
                        listener.fastForward()
                    }
                }
            }
            doubleButton.setPrimaryButton(position == 0)
            doubleButton.isEnabled = true
            // Unlike the other rows, this margin is applied on phones as well as tablets.
            doubleButton.setMargin(buttonPadding)
        }
    }

    inner class SpinnerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val spinner: Spinner = view.findViewById(R.id.detail_spinner)

        fun bind() {
            // A new spinner adapter is built on every bind over the shared pricingModels list.
            val adapter = PriceSpinnerAdapter(spinner.context, pricingModels)
            spinner.adapter = adapter
            // Selects position 0 without animation; onItemSelected ignores position 0, so this
            // initial selection never triggers a purchase.
            spinner.setSelection(0, false)
            // Returning false leaves the touch to the spinner, so its dropdown still opens. The
            // listener fires on each finger lift.
            spinner.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    listener.previousEpisode()
                }
                false
            }
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    // Position 0 is the resting selection and is skipped, so only choosing another
                    // entry opens a purchase.
                    if (position == 0) {
                        return
                    }
                    adapter.setSelectedPosition(position)
                    val item = adapter.getItem(position)
                    listener.showPurchase(item)
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
            if (isTablet) {
                spinner.setRightAndTopMargin(buttonPadding)
            }
        }
    }

    /**
     * Its own view type and layout, but the same binding as ButtonViewHolder.
     */
    inner class SubscriptionViewHolder(view: View) : ButtonViewHolder(view)

    inner class TvodViewHolder(view: View) : ButtonViewHolder(view)

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        private const val ITEM_VIEW_BUTTON = 0
        private const val ITEM_VIEW_SPINNER = 1
        private const val ITEM_VIEW_TVOD = 2
        private const val ITEM_VIEW_SUBSCRIPTION = 3
        private const val ITEM_VIEW_DOUBLE_BUTTON = 4
    }
}
