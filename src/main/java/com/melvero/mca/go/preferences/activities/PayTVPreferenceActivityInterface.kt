package com.melvero.mca.go.preferences.activities

/** The settings screens that the preference pages ask PayTVPreferenceActivity to open. */
interface PayTVPreferenceActivityInterface {
    fun openManageDevices()
    fun openInterestedAreas()
    fun openPrivacyPolicy()
    fun openAbout()
    fun openAudioAndSubtitles()
    fun openHomeZoneManagement()
    fun openOpenSourcePolicy()
    fun openFavoriteChannels()
    fun openAgeRating()
    fun openPaymentMethods(url: String)
    fun openPlayerQuality()
}
