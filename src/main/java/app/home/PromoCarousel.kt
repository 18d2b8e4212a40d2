package app.home

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import ar.onvideo.R
import banner.BannerSelector
import com.melvero.mca.go.common.widgets.layouts.BannerCoverLayout
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.app.Link
import com.melvero.mca.gvpclient.model.app.toChannel
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import kotlinx.coroutines.CoroutineScope

/**
 * The banners of a home row (HomeChannelsAdapter's recommended, promotions and special channels): one
 * banner cover per link of the channel. A tap hands the link to the banner selector with the row's
 * breadcrumb, the banner's position and the channel.
 */
class PromoCarousel(
    coverWidth: Int,
    private val bannerSelector: BannerSelector,
    userRights: List<UserRight>?,
    private val channel: QuadezoChannel,
    breadcrumb: Breadcrumb,
    private val scope: CoroutineScope,
) : BaseCoverAdapter<Link>(coverWidth, breadcrumb) {

    /** A copy, so later changes to the caller's list show only after updateUserRights. */
    private var userRights: List<UserRight>? = userRights?.toList()

    @SuppressLint("NotifyDataSetChanged")
    fun updateUserRights(userRights: List<UserRight>?) {
        this.userRights = userRights?.toList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BannerHolder(inflateView(R.layout.item_cover_banner, parent))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val link = getItem(position)
        with((holder as BannerHolder).layout) {
            recycle()
            contentDescription = position.toString()
            setOnClickListener { onBannerClick(position, link) }
            bindLink(link, coverWidth, false, userRights)
        }
    }

    private fun onBannerClick(position: Int, link: Link) {
        val breadcrumb = currentBreadcrumb.withPosition(position).withChannel(channel.toChannel())
        bannerSelector.selectBanner(link, breadcrumb, scope)
    }

    class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout = itemView as BannerCoverLayout
    }
}
