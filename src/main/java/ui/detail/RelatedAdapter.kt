package ui.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.detail2.EpisodeItem
import app.localization.LocalizedText
import app.schedule2.PlayerListener
import app.send2tv.Send2TvInfo
import app.send2tv.Send2TvUtils
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.type.MediaType

/**
 * The episode list of a series detail (DetailFragment's episodes recycler): one row per episode with
 * its season, number and title and a play button. A tap on the row opens the episode's detail, the
 * button plays it; the button is disabled while the TV already plays that episode or the connected
 * TV can't play it. Download updates replace the episode's playable item.
 */
class RelatedAdapter(private val listener: PlayerListener) : RecyclerView.Adapter<RelatedAdapter.EpisodeViewHolder>() {

    private var items: List<EpisodeItem> = emptyList()
    private var send2TvInfo: Send2TvInfo? = null

    fun setItems(list: List<EpisodeItem>, send2TvInfo: Send2TvInfo) {
        items = list
        this.send2TvInfo = send2TvInfo
        notifyDataSetChanged()
    }

    fun updateSend2TvInfo(seriesItem: BFFItem, send2TvInfo: Send2TvInfo) {
        this.send2TvInfo = send2TvInfo
        notifyDataSetChanged()
    }

    fun setPlayableItem(playableItem: PlayableItem) = updatePlayableItems(listOf(playableItem))

    fun updatePlayableItems(playableItems: List<PlayableItem>) {
        val byId = playableItems.associateBy { it.id }
        items = items.map { item -> byId[item.playableItem.id]?.let { item.copy(playableItem = it) } ?: item }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder =
        EpisodeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_detail_episode, parent, false))

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val item = items[position]
        val episode = item.bffItem
        holder.title.text = String.format(
            LocalizedText.getFormattedString(R.string.downloads_serie_title),
            episode.seasonNumber.toString(), episode.episodeNumber.toString(), episode.title
        )
        val info = send2TvInfo
        holder.play.isEnabled = info == null ||
            (!Send2TvUtils.isPlaying(info, item.playableItem, MediaType.MOVIE) && Send2TvUtils.isAvailable(info, item.playableItem))
        holder.play.setOnClickListener { listener.onPlayEpisode(episode.pid) }
        holder.itemView.setOnClickListener { listener.onDetailsOpened(episode.pid) }
    }

    class EpisodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.detail_episode_title)
        val play: ImageButton = view.findViewById(R.id.detail_episode_play)
    }
}
