package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.melvero.mca.gvpclient.model.interfaces.ResumeItem
import java.io.Serializable

/**
 * ItemResumeData data
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ItemResumeData : Serializable, ResumeItem {
    /** Nullable AudioCode where play the program catchup. **/
    @field:JsonProperty("AudioCode")
    var itemAudioCode: String? = null

    /** Last access date time, seconds in UTC. **/
    @field:JsonProperty("DateIns")
    var itemDateIns: Int = 0

    /** Item ID ***/
    @field:JsonProperty("ItemId")
    var itemId: Long = 0

    /** Nullable SubtitleCode where play the program catchup. **/
    @field:JsonProperty("SubtitleCode")
    var itemSubtitleCode: String? = null

    /** Play time spent in seconds. **/
    @field:JsonProperty("Time")
    var itemTime: Int = 0

    /** Item type (VOD/Catchup). **/
    @field:JsonProperty("ItemType")
    var itemType: Int = 0

    /** User ID **/
    @field:JsonProperty("UserId")
    var userId: Long = 0

    /**
     * @hide
     */
    override fun getAudioCode(): String? {
        return this.itemAudioCode
    }

    /**
     * Seconds in UTC, held in an Int.
     */
    override fun getDateIns(): Int = this.itemDateIns

    override fun getId(): Long = this.itemId

    /**
     * @hide
     */
    override fun getSubtitleCode(): String? {
        return this.itemSubtitleCode
    }

    /**
     * Always -2, whatever the stored data. The subtitle choice reaches callers only through
     * getSubtitleCode.
     */
    override fun getSubtitleId(): Int = -2

    override fun getTime(): Int = this.itemTime

    /**
     * Reads through the ResumeItem accessors, so the text shows what interface callers see. Each
     * '\'' only adds a quote character.
     */
    override fun toString(): String {
        return "ItemResumeData{" +
                "dateIns=" + dateIns +
                ", userId=" + userId +
                ", itemId=" + id +
                ", itemType=" + this.itemType +
                ", time=" + time +
                ", audioCode='" + getAudioCode() + '\''.toString() +
                ", subtitleCode='" + getSubtitleCode() + '\''.toString() +
                '}'.toString()
    }
}
