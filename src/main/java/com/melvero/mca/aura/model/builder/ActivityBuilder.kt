/*
 * Gathers an optional locale and text through chained setters, then combines them with the fixed
 * user, channel data and type. Each build call returns a new Activity from the current values, so
 * one builder can be reused.
 */
package com.melvero.mca.aura.model.builder

import com.melvero.mca.aura.model.Activity
import com.melvero.mca.aura.model.ChannelDataRequest
import com.melvero.mca.aura.model.From
import com.melvero.mca.aura.model.type.ActivityType

/** Builds an activity the user posts to the bot. */
class ActivityBuilder(
    private val userId: String,
    private val username: String,
    private val channelData: ChannelDataRequest,
    private val type: ActivityType
) {
    /**
     * Stays null unless setLocale is called, so the activity then carries no locale.
     */
    private var locale: String? = null
    private var text: String = ""

    fun setLocale(locale: String): ActivityBuilder {
        this.locale = locale
        return this
    }

    fun setText(text: String): ActivityBuilder {
        this.text = text
        return this
    }

    /**
     * The type is sent as its string value, so TYPING becomes "typing".
     */
    fun build() = Activity<ChannelDataRequest>(
        type = type.value,
        from = From(userId, username),
        locale = locale,
        text = text,
        channelData = channelData
    )
}
