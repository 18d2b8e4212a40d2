/*
 * Fluent builder for LivePlayableItem. Each setter stores one value and returns the same builder,
 * so calls can be chained. build() copies the current fields into a new item without resetting
 * anything, so one builder can produce several items. Fields that are never set keep the defaults
 * declared below.
 */
package app.live

import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import org.koin.core.KoinComponent

class LivePlayableItemBuilder : KoinComponent {
    /**
     * -1 marks a channel id that has not been set; startTime uses the same -1 default.
     */
    private var liveChannelId:Long = -1L
    private var liveChannel: LiveChannel? = null
    private var lineUpItemType: LineUpItemType = LineUpItemType.NONE
    private var liveSchedule: LiveSchedule? = null
    /**
     * No setter changes this field, so every built item has fullScreen set to true.
     */
    private var fullScreen:Boolean = true
    private var startTime:Long = -1L
    private var disableLaunch:Boolean = false
    private var checkBlackout:Boolean = false
    /**
     * Each builder makes its own Breadcrumb. build() passes this same object rather than a copy,
     * so items from one builder share it.
     */
    private var breadcrumb:Breadcrumb = Breadcrumb()

    fun build():LivePlayableItem{
        return LivePlayableItem(
            liveChannelId,
            liveChannel,
            lineUpItemType,
            liveSchedule,
            fullScreen,
            startTime,
            disableLaunch,
            checkBlackout,
            breadcrumb
        )
    }

    fun setDisableLaunch(disableLaunch: Boolean): LivePlayableItemBuilder {
        this.disableLaunch = disableLaunch
        return this
    }

    /**
     * A null argument is ignored, so the current breadcrumb is kept. By contrast, setLiveChannel
     * with null clears the channel.
     */
    fun setBreadcrumb(breadcrumb: Breadcrumb?): LivePlayableItemBuilder {
        breadcrumb?.apply {
            this@LivePlayableItemBuilder.breadcrumb = this
        }
        return this
    }

    fun setCheckBlackout(checkBlackout: Boolean): LivePlayableItemBuilder {
        this.checkBlackout = checkBlackout
        return this
    }

    fun setLineUpItemType(lineUpItemType: LineUpItemType): LivePlayableItemBuilder {
        this.lineUpItemType = lineUpItemType
        return this
    }

    fun setLiveChannel(channel: LiveChannel?): LivePlayableItemBuilder {
        // Null is stored as given and clears any channel set earlier.
        liveChannel = channel
        return this
    }

    fun setLiveChannelId(liveChannelId: Long): LivePlayableItemBuilder {
        this.liveChannelId = liveChannelId
        return this
    }

    fun setLiveSchedule(liveSchedule: LiveSchedule?): LivePlayableItemBuilder {
        this.liveSchedule = liveSchedule
        return this
    }

    fun setStartTime(startTime: Long): LivePlayableItemBuilder {
        this.startTime = startTime
        return this
    }

    // The names the live detail (app/detail2/LiveDetailFragment) builds its items with.
    fun setChannelId(channelId: Long): LivePlayableItemBuilder = setLiveChannelId(channelId)
    /**
     * These aliases only delegate, so they behave exactly like the setLive… setters.
     */
    fun setChannel(channel: LiveChannel?): LivePlayableItemBuilder = setLiveChannel(channel)
    fun setSchedule(schedule: LiveSchedule?): LivePlayableItemBuilder = setLiveSchedule(schedule)
}
