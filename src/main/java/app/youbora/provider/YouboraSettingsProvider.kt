package app.youbora.provider

import app.youbora.YouboraSettings

/** Hands the Youbora settings of the session to the analytics, or null when there are none. */
interface YouboraSettingsProvider {
    fun getYouboraSettings(): YouboraSettings?
}
