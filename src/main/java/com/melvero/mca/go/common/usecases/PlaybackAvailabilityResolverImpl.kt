/*
 * Classifies a PlayableItem against the server time from SessionFacade. The date checks run first,
 * and any failure yields ExpiredAvailability. Only an item that passes them all is checked for
 * movie media.
 */
package com.melvero.mca.go.common.usecases

import app.SessionFacade
import com.melvero.mca.go.common.usecases.PlaybackAvailability.ExpiredAvailability
import com.melvero.mca.go.common.usecases.PlaybackAvailability.NoMediaAvailability
import com.melvero.mca.go.common.usecases.PlaybackAvailability.PlayableAvailability
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.type.MediaType
import app.playback.getMediaForQuality
import org.koin.core.KoinComponent

class PlaybackAvailabilityResolverImpl : PlaybackAvailabilityResolver, KoinComponent {

    override fun resolve(playableItem: PlayableItem): PlaybackAvailability {
        val currentDate = SessionFacade.getServerTime()
        return when {
            // Non-positive dates count as missing, so they are handled before the range checks
            // run.
            playableItem.expirationDate <= 0 || playableItem.licenseEnd <= 0 -> ExpiredAvailability
            // Expired when expiration comes before both the license end and now. For example,
            // expiration 100, license end 200 and now 150 give expired.
            playableItem.isUnavailableDateRange(currentDate) -> ExpiredAvailability
            playableItem.isUnresolvedLicenseEnd(currentDate) -> ExpiredAvailability
            playableItem.hasAnyMedia() -> PlayableAvailability
            else -> NoMediaAvailability
        }
    }

    private fun PlayableItem.isUnavailableDateRange(currentDate: Long): Boolean =
        expirationDate > 0 && licenseEnd > 0 && (expirationDate < licenseEnd && expirationDate < currentDate)

    private fun PlayableItem.isUnresolvedLicenseEnd(currentDate: Long): Boolean =
        licenseEnd < currentDate

    /**
     * A null media list and an empty one both count as no media.
     */
    private fun PlayableItem.hasAnyMedia(): Boolean = getMediaForQuality(MediaType.MOVIE)?.isNotEmpty() == true
}
