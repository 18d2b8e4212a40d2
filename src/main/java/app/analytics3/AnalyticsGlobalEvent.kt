/*
 * Groups everything one analytics event can carry: an optional event type, one optional sub-record
 * per area such as content, login, search, channel or EPG, and a few scalar values. Every property
 * has a default, so a caller fills in only the parts that match its event. As a data class, it
 * gets value equality and copy.
 */
package app.analytics3

import app.settings.SettingsDestination
import app.settings.SettingsSection

/**
 * Unlike the other properties, transactionId defaults to an empty string rather than null, so an
 * omitted value reads as blank unless null is passed explicitly.
 */
data class AnalyticsGlobalEvent(
    val eventType: AnalyticsEvent2? = null,
    val content: AnalyticsGlobalContent? = null,
    val login: AnalyticsGlobalLogin? = null,
    val search: AnalyticsGlobalSearch? = null,
    val userProperties: AnalyticsGlobalUserProperties? = null,
    val filterProperties: AnalyticsGlobalFilterProperties? = null,
    val configurationOptionType: SettingsSection? = null,
    val actionType: SettingsDestination? = null,
    val subscription: AnalyticsGlobalSubscription? = null,
    val transactionId: String? = "",
    val listData: AnalyticsGlobalListData? = null,
    val channel: AnalyticsGlobalChannel? = null,
    val credentialReset: AnalyticsGlobalCredentialReset? = null,
    val registration: AnalyticsGlobalRegistration? = null,
    val pvrRecordingSchedule: AnalyticsGlobalPVRRecordingSchedule? = null,
    val providerId: Long? = null,
    val zappingDirection: String?=null,
    val home: AnalyticsGlobalLoad? = null,
    val epg: AnalyticsGlobalEpg? = null
)
