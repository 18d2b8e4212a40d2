/*
 * Shows catalog covers in a RecyclerView and picks one of four holder kinds per item from its
 * model: live, network catch-up, landscape when the item has an editorial or landscape image, and
 * plain VoD otherwise. Callers pass items through submitCoversWithRights, which stores the user
 * rights before handing the items to the base adapter. Binding first resets each holder with
 * recycle, then fills it, and passes the stored rights to every layout except the live one. Every
 * holder turns its layout's outcome into a click: Loaded calls onClickCover, Failed calls
 * onClickOptions, and Empty does nothing. Each bound live layout is recorded by item id.
 */
package app.aura.ui

import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.listeners.Outcome
import app.breadcrumb.Breadcrumb
import app.home.BaseCoverAdapter
import app.related.GenericCoverItem
import app.ui.binding.CoverL7DAuraBinding
import app.ui.binding.ItemCoverLandscapeAuraBinding
import app.ui.binding.ItemCoverLiveAuraBinding
import app.ui.binding.VodCoverBinding
import com.melvero.mca.go.common.widgets.layouts.AuraL7DCoverLayout
import com.melvero.mca.go.common.widgets.layouts.AuraLandscapeCoverLayout
import com.melvero.mca.go.common.widgets.layouts.AuraLiveCoverLayout
import com.melvero.mca.go.common.widgets.layouts.AuraVoDCoverLayout
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.isLiveType
import com.melvero.mca.gvpclient.model.quadezo.toLiveSchedule
import com.melvero.mca.gvpclient.model.type.CommercializationType
import kotlinx.coroutines.CoroutineScope
import org.koin.core.KoinComponent

class CoverCatalogAdapter(
    coverWidth: Int,
    breadcrumb: Breadcrumb,
    private val scope: CoroutineScope,
    private val onClickOptions: (QuadezoGenericCatalogItem, Int) -> Unit,
    private val onClickCover: (QuadezoGenericCatalogItem, Int) -> Unit,
) : BaseCoverAdapter<GenericCoverItem>(coverWidth, breadcrumb) {
    /**
     * This list is refilled in place and never replaced, so every bind after a submit reads the
     * latest rights.
     */
    private var userRights = mutableListOf<UserRight>()
    /**
     * Keyed by item id, so a later put for the same id replaces the layout stored earlier.
     */
    private val liveCoverLayouts = LongSparseArray<AuraLiveCoverLayout>()

    /**
     * Null rights keep the rights already stored, while an empty list clears them. Rights are
     * updated before setItems so that binds caused by the new items use them.
     */
    fun submitCoversWithRights(items: List<GenericCoverItem>, rights: List<UserRight>?) {
        rights?.run {
            userRights.clear()
            userRights.addAll(rights)
        }
        super.setItems(items)
    }

    /**
     * Returns 2 for live, 6 for network catch-up, 4 for landscape and 3 for VoD. Order matters: a
     * catch-up item with a landscape image still gets 6 because its check comes first. For
     * example, a non-live item that is not catch-up, with an empty editorial URL and a non-empty
     * landscape URL, gets 4. A position past itemCount falls back to 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position < itemCount -> {
                val cover = getItem(position)
                when {
                    cover.model.isLiveType() -> 2
                    (cover.model as CommercializationItem).commercializationType == CommercializationType.NETWORK_CATCHUP -> 6
                    cover.model.editorialImageUrl.isNullOrEmpty().not() ||
                            cover.model.landscapeCoverImageUrl.isNullOrEmpty().not() -> 4
                    else -> 3
                }
            }
            else -> 3
        }
    }

    /**
     * The view is inflated against the parent without attaching it, because RecyclerView attaches
     * it itself. Types 2, 4 and 6 have their own holders, and every other value, 3 included, gets
     * a VodCoverHolder.
     */
    override fun onCreateViewHolder(root: ViewGroup, viewType: Int): RecyclerView.ViewHolder = LayoutInflater.from(root.context)
        .run {
            when (viewType) {
                2 -> LiveCoverHolder(
                    ItemCoverLiveAuraBinding.inflate(this, root, false),
                    onClickOptions, onClickCover, scope
                )
                4 -> LandscapeCoverHolder(
                    ItemCoverLandscapeAuraBinding.inflate(this, root, false),
                    onClickOptions,
                    onClickCover
                )
                6 -> NetworkCatchupHolder(
                    CoverL7DAuraBinding.inflate(this, root, false),
                    onClickOptions,
                    onClickCover
                )
                else -> VodCoverHolder(
                    VodCoverBinding.inflate(this, root, false),
                    onClickOptions,
                    onClickCover
                )
            }
        }

    /**
     * Each branch calls recycle before bindCover so that no state from the previously shown cover
     * survives into the new one.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).run {
            when (holder) {
                is LandscapeCoverHolder -> {
                    holder.recycle(coverWidth)
                    holder.bindCover(this, coverWidth, userRights, position)
                }
                is VodCoverHolder -> {
                    holder.recycle(coverWidth)
                    holder.bindCover(this, userRights, position)
                }
                is LiveCoverHolder -> {
                    holder.recycle(coverWidth)
                    holder.bindCover(this, position)
                    // Records the live layout under the item id after binding, so the entry refers
                    // to the layout now showing that item.
                    liveCoverLayouts.put(id, holder.getCoverLayout())
                }
                is NetworkCatchupHolder -> {
                    holder.recycle(coverWidth)
                    holder.bindCover(this, coverWidth, userRights, position)
                }
                else -> Unit /*no op*/
            }
        }
    }

    /**
     * Holds a VoD cover. Its width is applied through setSize during recycle, not passed to the
     * bind call.
     */
    class VodCoverHolder(
        private val binding: VodCoverBinding,
        private val onClickOptions: (QuadezoGenericCatalogItem, Int) -> Unit,
        private val onClickCover: (QuadezoGenericCatalogItem, Int) -> Unit
    ) : BaseViewHolder(binding.root), KoinComponent {
        fun bindCover(cover: GenericCoverItem, userRights: List<UserRight>, position: Int): AuraVoDCoverLayout {
            val content = cover.model
            // A safe cast, so a logo of any other type arrives at the layout as null.
            val logo = cover.logo as? LogoItem
            return with(binding.coverLayout) {
                // The status callback maps Loaded to a cover click and Failed to an options click,
                // both with the bound position.
                setVodItem(content, logo, userRights) { status ->
                    when (status) {
                        Outcome.Loaded -> onClickCover(content, position)
                        Outcome.Failed -> onClickOptions(content, position)
                        Outcome.Empty -> Unit /*no op*/
                    }
                }
                this
            }
        }

        /**
         * Reset runs before setSize so that the new size applies to a cleared layout.
         */
        override fun recycle(size: Int) {
            binding.coverLayout.reset()
            binding.coverLayout.setSize(size)
        }
    }

    /**
     * Unlike the VoD holder, this one gets its width through setVodItem during bind.
     */
    class LandscapeCoverHolder(
        private val binding: ItemCoverLandscapeAuraBinding,
        private val onClickOptions: (QuadezoGenericCatalogItem, Int) -> Unit,
        private val onClickCover: (QuadezoGenericCatalogItem, Int) -> Unit
    ) : BaseViewHolder(binding.root), KoinComponent {
        fun bindCover(
            cover: GenericCoverItem,
            coverWidth: Int,
            userRights: MutableList<UserRight>,
            position: Int
        ): AuraLandscapeCoverLayout = with(binding.coverLayout) {
            val content = cover.model
            val logo = cover.logo as? LogoItem
            setVodItem(content, logo, coverWidth, userRights) { status ->
                when (status) {
                    Outcome.Loaded -> onClickCover(content, position)
                    Outcome.Failed -> onClickOptions(content, position)
                    Outcome.Empty -> Unit /*no op*/
                }
            }
            this
        }

        /**
         * The size argument is ignored here because the width arrives in bindCover.
         */
        override fun recycle(size: Int) {
            binding.coverLayout.reset()
        }
    }

    /**
     * Holds a live cover. It is the only holder whose layout gets no user rights.
     */
    class LiveCoverHolder(
        private val binding: ItemCoverLiveAuraBinding,
        private val onClickOptions: (QuadezoGenericCatalogItem, Int) -> Unit,
        private val onClickCover: (QuadezoGenericCatalogItem, Int) -> Unit,
        private val scope: CoroutineScope,
    ) : BaseViewHolder(binding.root) {

        fun bindCover(cover: GenericCoverItem, position: Int) {
            val content = cover.model
            // Converts the catalog model into the schedule form that the live layout takes.
            val liveSchedule = content.toLiveSchedule()
            // Any logo that is not a LiveChannel arrives as null.
            val liveChannel = cover.logo as? LiveChannel
            binding.liveCoverLayout.setLiveSchedule(liveSchedule, liveChannel) { status ->
                when (status) {
                    Outcome.Loaded -> onClickCover(content, position)
                    Outcome.Failed -> onClickOptions(content, position)
                    Outcome.Empty -> Unit /*no op*/
                }
            }
        }

        override fun recycle(size: Int) {
            binding.liveCoverLayout.reset()
            binding.liveCoverLayout.setSize(size)
        }

        /**
         * Exposes the layout so the adapter can record it in liveCoverLayouts.
         */
        fun getCoverLayout(): AuraLiveCoverLayout = binding.liveCoverLayout
    }

    /**
     * Holds a network catch-up cover. Its width and rights go through setL7DItem during bind.
     */
    class NetworkCatchupHolder(
        private val binding: CoverL7DAuraBinding,
        private val onClickOptions: (QuadezoGenericCatalogItem, Int) -> Unit,
        private val onClickCover: (QuadezoGenericCatalogItem, Int) -> Unit
    ) : BaseViewHolder(binding.root), KoinComponent {
        fun bindCover(
            cover: GenericCoverItem,
            coverWidth: Int,
            userRights: MutableList<UserRight>,
            position: Int
        ): AuraL7DCoverLayout {
            // Any logo that is not a ChannelItem arrives as null.
            val logo = cover.logo as? ChannelItem
            val content = cover.model
            return with(binding.coverLayout) {
                setL7DItem(
                    content,
                    logo,
                    coverWidth,
                    false,
                    userRights
                ) { status ->
                    when (status) {
                        Outcome.Loaded -> onClickCover(content, position)
                        Outcome.Failed -> onClickOptions(content, position)
                        Outcome.Empty -> Unit /*no op*/
                    }
                }
                this
            }
        }

        /**
         * The size argument is ignored because bindCover supplies the width.
         */
        override fun recycle(size: Int) {
            binding.coverLayout.reset()
        }

    }
}
