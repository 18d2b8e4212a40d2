/*
 * Drives a vertical playlist of full-width content cards, with an optional footer button after the
 * last card. The adapter owns the item list and two pieces of shared playback state: trailerPids,
 * the pids whose replay button is shown, and playingPid, the pid whose cover is hidden. Outside
 * code changes that state through addTrailer, updatePlayingPid and clearTrailer, and each of these
 * refreshes only the affected rows. When a row is bound, it reads that state and reports every tap
 * to PlaylistListener as a PlaylistAction.
 */
package ui.playlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import ar.onvideo.R
import app.display.ScreenUtils
import app.detail.actions2.PriceFormatter
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.extensions.setFlexboxLayoutManager
import app.extensions.setWidth
import app.log2.PayTvLogger
import app.ui.binding.FooterPlaylistItemBinding
import app.ui.binding.PlaylistItemBinding
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.common.widgets.layouts.AgeRatingDescriptorsLayout
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.go.common.widgets.layouts.ChannelCoverLayout
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.Pricing
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import com.melvero.mca.gvpclient.model.type.TagType
import ui.detail.GenreListAdapter

class PlaylistAdapter(private val listener: PlaylistListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view-type codes that getItemViewType returns and onCreateViewHolder switches on.
     */
    companion object Companion {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_FOOTER = 1
    }

    /**
     * Every card action carries the tapped content and the breadcrumb built for that bind. The
     * genre action is the exception: it carries only the genre text and the content id.
     */
    sealed class PlaylistAction {
        data class OnInfoItemClicked(val coverContent: CoverContent, val breadcrumb: Breadcrumb) : PlaylistAction()
        data class OnMoreInfoItemClicked(val coverContent: CoverContent, val breadcrumb: Breadcrumb) : PlaylistAction()
        data class OnPlayItemClicked(val coverContent: CoverContent, val breadcrumb: Breadcrumb) : PlaylistAction()
        data class OnPurchaseItemClicked(val coverContent: CoverContent, val breadcrumb: Breadcrumb) : PlaylistAction()
        data class OnReplayTrailerItemClicked(val coverContent: CoverContent, val breadcrumb: Breadcrumb) : PlaylistAction()
        data class OnShareItemClicked(val coverContent: CoverContent, val breadcrumb: Breadcrumb) : PlaylistAction()
        data class OnWishlistItemClicked(val coverContent: CoverContent, val breadcrumb: Breadcrumb) : PlaylistAction()
        data class OnSubscribeItemClicked(val coverContent: CoverContent, val breadcrumb: Breadcrumb) : PlaylistAction()
        data class OnGenreItemClicked(val genre: String, val contentId: Long) : PlaylistAction()
    }

    /**
     * onFooterClick receives the pid of the last item. coverContentOrBreadcrumb receives every
     * PlaylistAction raised by a card.
     */
    interface PlaylistListener {
        val onFooterClick: (String) -> Unit
        val coverContentOrBreadcrumb: (PlaylistAction) -> Unit
    }

    /**
     * The list is public and mutable, but setItems and clearItems are the paths that also notify
     * the RecyclerView.
     */
    val items: MutableList<CoverContent> = mutableListOf()

    // Items whose replay button is shown
    val trailerPids: MutableList<String> = mutableListOf()
    /**
     * Only addTrailer, updatePlayingPid and clearTrailer write this value. addTrailer and
     * clearTrailer reset it to an empty string.
     */
    var playingPid: String = ""
        private set
    private var hasFooter = false

    /**
     * The footer takes one extra slot only when items exist and hasFooter is set. For example, 5
     * items with a footer give a count of 6, and the footer sits at position 5.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 0 else if (hasFooter) items.size + 1 else items.size

    /**
     * Position items.size maps to the footer, and every lower position maps to a card.
     * getItemCount includes that slot only when the footer is on.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            items.size -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_ITEM
        }
    }

    /**
     * Replaces the whole list and rebinds every row. Trailer and playing state are kept as they
     * are.
     */
    fun setItems(items: List<CoverContent>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * The cover is reset before each bind, so a recycled holder does not briefly show the previous
     * item's image.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlaylistItemViewHolder) {
            holder.recycle()
            holder.bind(items[position], listener)
        } else if (holder is PlaylistFooterViewHolder) {
            holder.bind(listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_FOOTER -> {
                PlaylistFooterViewHolder(FooterPlaylistItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                PlaylistItemViewHolder(PlaylistItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }

    /**
     * Out-of-range positions, such as -1 or the footer position items.size, return null instead of
     * throwing.
     */
    fun getItemAt(selectedPosition: Int): CoverContent? {
        return if (selectedPosition in 0 until items.size) {
            items[selectedPosition]
        } else {
            null
        }
    }

    /**
     * Read when the footer is tapped. items.last() throws NoSuchElementException if the list is
     * empty.
     */
    val lastPid: String
        get() = items.last().pid

    /**
     * Returns -1 when no item has this pid, and logs the pid with the index it found.
     */
    private fun indexOfPid(pid: String?): Int =
        (items.firstOrNull { it.pid == pid }?.let { items.indexOf(it) } ?: -1)
            .also { PayTvLogger.instance { "pid= $pid, index = $it" } }

    /**
     * Skips -1, so callers can pass the result of indexOfPid directly.
     */
    private fun notifyItemAt(position: Int) {
        if (position != -1) {
            notifyItemChanged(position)
        }
    }

    /**
     * Does nothing for a pid that is not in the list. Otherwise it shows that row's replay button,
     * clears the playing pid and rebinds only that row.
     */
    fun addTrailer(pid: String) {
        val index = indexOfPid(pid)
        PayTvLogger.instance { "pid = $pid, index = $index" }
        if (index != -1) {
            trailerPids.add(pid)
            playingPid = ""
            notifyItemAt(index)
        }
    }

    /**
     * The old index is looked up before playingPid is overwritten, so both rows can be rebound.
     * The old row shows its cover again and the new row hides it. If both pids are the same, that
     * row is simply notified twice.
     */
    fun updatePlayingPid(pid: String) {
        val previousPlayingIndex = indexOfPid(playingPid)
        PayTvLogger.instance { "previous playing $playingPid, current playing $pid" }
        playingPid = pid
        val newPlayingIndex = indexOfPid(playingPid)
        notifyItemAt(previousPlayingIndex)
        notifyItemAt(newPlayingIndex)
    }

    /**
     * A null pid falls back to the current playingPid. The index is taken first, and the row is
     * notified after the state changes, so the rebind sees the replay button removed and the cover
     * visible.
     */
    fun clearTrailer(pid: String?) {
        val pidToRemove = pid ?: playingPid
        val index = indexOfPid(pidToRemove)
        PayTvLogger.instance { "playingPid = $playingPid, pid = $pid, pidToRemove = $pidToRemove" }
        playingPid = ""
        trailerPids.remove(pidToRemove)
        notifyItemAt(index)
    }

    fun clearItems() {
        this.items.clear()
        notifyDataSetChanged()
    }

    /**
     * Only stores the flag. It takes effect on the next count or full refresh.
     */
    fun setFooterVisible(isVisible: Boolean) {
        this.hasFooter = isVisible
    }

    /**
     * Called from the replay button's click handler after the replay action is sent, so the button
     * is hidden when that row rebinds.
     */
    private fun removeTrailer(pid: String) {
        val index = indexOfPid(pid)
        PayTvLogger.instance { "pid = $pid, index = $index" }
        if (index != -1) {
            trailerPids.remove(pid)
            notifyItemAt(index)
        }
    }

    /**
     * Changes the tag on the given object itself and then rebinds its row, which is found with
     * indexOf. Only FAVORITE and FOLLOW are written; any other tag type just triggers the refresh.
     */
    fun updateTag(coverContent: CoverContent, tagType: TagType, tagChecked: Boolean) {
        val itemIndex = items.indexOf(coverContent)
        when (tagType) {
            TagType.FAVORITE -> coverContent.tags.favorite = tagChecked
            TagType.FOLLOW -> coverContent.tags.follow = tagChecked
            else -> {}
        }
        PayTvLogger.instance { "content = $coverContent" }
        notifyItemChanged(itemIndex)
    }

    /**
     * Footer row stretched to the screen width. Its button reports the pid of the last item.
     */
    inner class PlaylistFooterViewHolder(binding: FooterPlaylistItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val buttonLayout: ButtonLayout = binding.buttonLayout
        private val frameLayout: FrameLayout = binding.rootContainer
        fun bind(listener: PlaylistListener) {
            frameLayout.setWidth(ScreenUtils.screenWidth(frameLayout.context))
            buttonLayout.apply {
                setPrimaryButton(true)
                setText(R.string.playlist_footer_button)
                setOnClickListener {
                    // lastPid is read when the tap happens, so it reflects the list at that
                    // moment, not at bind time.
                    listener.onFooterClick(lastPid)
                }
            }
        }
    }

    /**
     * One full-width card. bind fills every part of the card from a CoverContent and wires each
     * button to the adapter's listener.
     */
    inner class PlaylistItemViewHolder(binding: PlaylistItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val playlistContainer: View = binding.rootLayout
        private val coverImageView: CoverImageView = binding.coverImageView
        private val channelCoverLayout: ChannelCoverLayout = binding.channelCoverLayout
        private val titleTextView: DecoratorTextView = binding.titleTextView
        private val descriptionTextView: DecoratorTextView = binding.descriptionTextView
        private val ageRatingDescriptorsLayout: AgeRatingDescriptorsLayout = binding.ageRatingDescriptorsLayout
        private val genreRecyclerView: RecyclerView = binding.genreRecyclerView
        private val infoTextView: DecoratorTextView = binding.infoTextView
        private val actionButtonLayout: ButtonLayout = binding.buttonLayout
        private val shareImageView: AppCompatImageButton = binding.shareImageView
        private val moreInfoImageView: AppCompatImageButton = binding.moreInfoImageView
        private val favoriteImageView: AppCompatImageButton = binding.favoriteImageView
        private val replayImageView: AppCompatImageButton = binding.replayImageView

        /**
         * The width is set once, when the holder is created, not on each bind.
         */
        init {
            applyContainerInsets()
        }

        private fun bindMoreInfo(content: CoverContent, breadcrumb: Breadcrumb) {
            moreInfoImageView.setOnClickListener {
                listener.coverContentOrBreadcrumb.invoke(PlaylistAction.OnInfoItemClicked(content, breadcrumb))
            }
        }

        /**
         * This checks purchase before subscription, while bindActionButton checks play, then
         * subscription, then purchase. The label shows the first price after sorting. For example,
         * prices 4.99 and 2.99 show 2.99. If purchase is visible but there are no pricings, the
         * label is left untouched.
         */
        private fun bindPurchaseLabel(content: CoverContent) {
            when {
                content.isPurchaseVisible -> {
                    val pricingList = content.pricings.sortedWith(PriceComparator())
                    if (pricingList.isNotEmpty()) {
                        val priceText = PriceFormatter.formatItemPrice(pricingList[0])
                        infoTextView.setInformativePurchaseLabel(priceText)
                    }
                }
                content.isSubscribeVisible -> {
                    infoTextView.setSubscriptionInfoText()
                }
                else -> {
                    infoTextView.hide()
                }
            }
        }

        /**
         * A null or empty URL hides the logo area. Otherwise the logo is bound at the height of
         * the metadata_channel_height dimension.
         */
        private fun bindChannelLogo(url: String?) {
            if (!url.isNullOrEmpty()) {
                val channelLogoItem = ChannelLogoItem(url!!)
                val logoHeight = channelCoverLayout.resources.getDimensionPixelSize(R.dimen.metadata_channel_height)
                channelCoverLayout.bindLogoItem(channelLogoItem, logoHeight, false, R.color.transparent, R.dimen.spacing_xxs)
                channelCoverLayout.makeVisible()
            } else {
                channelCoverLayout.hide()
            }
        }

        /**
         * The button is visible only for pids that are in trailerPids.
         */
        private fun bindReplay(content: CoverContent, breadcrumb: Breadcrumb) {
            replayImageView.apply {
                setOnClickListener {
                    listener.coverContentOrBreadcrumb.invoke(PlaylistAction.OnReplayTrailerItemClicked(content, breadcrumb))
                    removeTrailer(content.pid)
                }
                if (trailerPids.contains(content.pid)) makeVisible() else hide()
            }
        }

        private fun bindShare(content: CoverContent, breadcrumb: Breadcrumb) {
            shareImageView.setOnClickListener {
                listener.coverContentOrBreadcrumb.invoke(PlaylistAction.OnShareItemClicked(content, breadcrumb))
            }
        }

        private fun applyContainerInsets() {
            playlistContainer.setWidth(ScreenUtils.screenWidth(coverImageView.context))
        }

        /**
         * The checked icon is shown if the content is either followed or marked favorite.
         */
        private fun bindFavorite(content: CoverContent, breadcrumb: Breadcrumb) {
            favoriteImageView.apply {
                if (content.tags.follow || content.tags.favorite) {
                    setImageResource(R.drawable.ic_checked)
                } else {
                    setImageResource(R.drawable.ic_more)
                }
                setOnClickListener {
                    listener.coverContentOrBreadcrumb.invoke(PlaylistAction.OnWishlistItemClicked(content, breadcrumb))
                }
            }
        }

        private fun bindTitle(content: CoverContent) {
            titleTextView.apply {
                setTitleText(content)
            }
        }

        private fun bindRating(content: CoverContent) {
            ageRatingDescriptorsLayout.setAgeRatingAndDescriptors(content.ageRating, content.descriptors)
        }

        /**
         * Only the first visible flag decides the style, label and action, in this order: play,
         * subscribe, purchase, and otherwise the fallback.
         */
        private fun bindActionButton(
            content: CoverContent,
            breadcrumb: Breadcrumb,
            listener: PlaylistListener
        ) {
            actionButtonLayout.setMinWidth(R.dimen.playlist_button_min_width)
            when {
                content.isPlayVisible -> {
                    actionButtonLayout.apply {
                        setPrimaryButtonStyle()
                        setIconAndText(R.string.playlist_player_button, R.drawable.ic_detail_play)
                        setOnClickListener {
                            listener.coverContentOrBreadcrumb.invoke(PlaylistAction.OnPlayItemClicked(content, breadcrumb))
                        }
                    }
                }
                content.isSubscribeVisible -> {
                    actionButtonLayout.apply {
                        setSubscriptionButtonStyle()
                        setIconAndText(R.string.playlist_subscribe_button, R.drawable.ic_detail_subscription)
                        setOnClickListener {
                            listener.coverContentOrBreadcrumb.invoke(PlaylistAction.OnSubscribeItemClicked(content, breadcrumb))
                        }
                    }
                }
                content.isPurchaseVisible -> {
                    actionButtonLayout.apply {
                        setTvodButtonStyle()
                        setIconAndText(R.string.playlist_rent_button, R.drawable.ic_detail_rent)
                        setOnClickListener {
                            listener.coverContentOrBreadcrumb.invoke(PlaylistAction.OnPurchaseItemClicked(content, breadcrumb))
                        }
                    }
                }
                else -> {
                    actionButtonLayout.apply {
                        // The fallback branch also sends OnPurchaseItemClicked.
                        setPrimaryButton(false)
                        setIconAndText(R.string.playlist_more_info_button, R.drawable.ic_info_filled)
                        setOnClickListener {
                            listener.coverContentOrBreadcrumb.invoke(PlaylistAction.OnPurchaseItemClicked(content, breadcrumb))
                        }
                    }
                }
            }
        }

        /**
         * The image is requested at screen width. For example, a width of 1080 gives 1080 / 1.78 =
         * 606.7, which is truncated to 606.
         */
        private fun bindCover(content: CoverContent) {
            val width = ScreenUtils.screenWidth(coverImageView.context)
            coverImageView.apply {
                setPlaceholderEnabled(false)
                // Height keeps a 16:9 ratio to the screen width
                loadImageItem(content.image, width, (width / 1.78).toInt(), true)
            }
            // The cover of the playing item is made invisible but keeps its space, so the card
            // layout does not shift.
            if (content.pid == playingPid) {
                PayTvLogger.instance { content.log() }
                coverImageView.makeInvisible()
            } else {
                PayTvLogger.instance { content.log() }
                coverImageView.makeVisible()
            }
        }

        private fun bindDescription(content: CoverContent) {
            descriptionTextView.apply {
                setShortDescriptionText(content)
            }
        }

        /**
         * A null or empty list hides the view first, but the view is shown again at the end of
         * this method.
         */
        private fun bindGenres(genres: List<String>?, id: Long, listener: PlaylistListener) {
            if (genres == null || genres.isEmpty()) {
                genreRecyclerView.hide()
            }
            genreRecyclerView.setFlexboxLayoutManager()
            // A new genre adapter is built on every bind. Each genre tap is reported with this
            // content's id.
            val genreListAdapter = GenreListAdapter(genreRecyclerView.context) { genre: String ->
                listener.coverContentOrBreadcrumb.invoke(PlaylistAction.OnGenreItemClicked(genre, id))
            }
            genreRecyclerView.adapter = genreListAdapter
            genreListAdapter.setGenres(genres)
            genreRecyclerView.makeVisible()
        }

        fun recycle() {
            coverImageView.reset()
        }

        /**
         * One Breadcrumb is created per bind and shared by all the actions of this card.
         */
        fun bind(item: CoverContent, listener: PlaylistListener) {
            PayTvLogger.instance { "coverContent = ${item.log()}" }
            val breadcrumb = Breadcrumb()
            bindCover(item)
            bindTitle(item)
            bindRating(item)
            bindGenres(item.genres, item.id, listener)
            bindDescription(item)
            bindChannelLogo(item.logo?.logoImageUrl)
            bindActionButton(item, breadcrumb, listener)
            bindShare(item, breadcrumb)
            bindMoreInfo(item, breadcrumb)
            bindFavorite(item, breadcrumb)
            bindPurchaseLabel(item)
            bindReplay(item, breadcrumb)
        }

        /**
         * compareValues puts a null price, or a null Pricing, before any non-null price. Otherwise
         * it sorts in ascending order.
         */
        inner class PriceComparator : Comparator<Pricing?> {
            override fun compare(price1: Pricing?, price2: Pricing?): Int {
                return compareValues(price1?.price, price2?.price)
            }
        }

        /**
         * Wraps a plain URL so that ChannelCoverLayout can bind it as a LogoItem. The id always
         * reads -1, and writes to it are ignored.
         */
        private inner class ChannelLogoItem : LogoItem {
            private val url: String
            override var id: Long
                get() = -1
                set(value) {}

            override val logoImageUrl: String?
                get() = url

            constructor(url: String) {
                this.url = url
            }
        }
    }
}
