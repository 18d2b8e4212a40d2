/*
 * Turns one related-content entry into the app RelatedContent subtype chosen by its relation text:
 * staff for directors and actors, public-URL or media items for media, and subtitles and
 * thumbnails otherwise. An entry becomes null if it has no content, an unknown relation, or a
 * sub-conversion that produces nothing. Media entries follow one of two paths, depending on
 * whether the pid contains the _EXTCTH marker.
 */
package com.melvero.mca.gvpclient.model.quadezo

import com.melvero.mca.gvpclient.model.Media
import com.melvero.mca.gvpclient.model.Subtitle
import com.melvero.mca.gvpclient.model.app.MediaRelatedContent
import com.melvero.mca.gvpclient.model.app.PublicUrlRelatedContent
import com.melvero.mca.gvpclient.model.app.RelatedContent
import com.melvero.mca.gvpclient.model.app.StaffRelatedContent
import com.melvero.mca.gvpclient.model.app.SubtitleRelatedContent
import com.melvero.mca.gvpclient.model.app.ThumbnailRelatedContent
import com.melvero.mca.gvpclient.model.type.RoleType
import com.melvero.mca.gvpclient.model.Staff.getStaff
import com.melvero.mca.gvpclient.model.app.toThumbnail
import app.SessionFacade

/**
 * Convert from [QuadezoRelatedContent] to app [RelatedContent] (instance for app usage)
 */
fun QuadezoRelatedContent?.toRelatedContent(): RelatedContent? {
    // A null receiver or missing content returns null before any relation is read.
    val quadezoContent = this?.content ?: return null
    val relationType = RelatedContentType.fromString(this.relation.orEmpty())
    // The returned items use this pid defaulted to empty, but the media branch re-reads the raw
    // nullable pid for its marker test.
    val pid = quadezoContent.pid.orEmpty()
    return when (relationType) {
        RelatedContentType.DIRECTOR -> {
            val staff = getStaff(pid, quadezoContent.title, RoleType.DIRECTOR)
            StaffRelatedContent(pid, this.sourcePid.orEmpty(), relationType, staff)
        }
        RelatedContentType.ACTOR -> {
            val staff = getStaff(pid, quadezoContent.title, RoleType.ACTOR)
            StaffRelatedContent(pid, this.sourcePid.orEmpty(), relationType, staff)
        }
        RelatedContentType.MEDIA -> {
            val itemPid = quadezoContent.pid
            if (itemPid != null && itemPid.contains("_EXTCTH")) {
                var url2d: String? = null
                var url3d: String? = null
                // The current session's device type takes precedence and fills url2d; only without
                // that match does a literal "null" device entry fill url3d.
                if (quadezoContent.attributes?.deviceTypes?.contains(SessionFacade.getDeviceType()) == true) {
                    url2d = quadezoContent.publicUrl ?: ""
                } else if (quadezoContent.attributes?.deviceTypes?.contains("null") == true) {
                    url3d = quadezoContent.publicUrl ?: ""
                }

                // If no url, no valid item
                if (url2d.isNullOrEmpty() && url3d.isNullOrEmpty()) {
                    return null
                }
                return PublicUrlRelatedContent(pid, this.sourcePid.orEmpty(), relationType, url3d, url2d)
            }

            // Unmarked media without attributes is dropped before the auto check.
            val attributes = quadezoContent.attributes ?: return null

            // If auto content, no valid item
            if (attributes.auto?.isNotEmpty() == true && attributes.auto?.get(0) == true) {
                return null
            }
            // If getMedia yields null, the whole conversion returns null.
            Media.getMedia(quadezoContent)?.let { media ->
                MediaRelatedContent(pid, this.sourcePid.orEmpty(), relationType, media)
            }
        }
        RelatedContentType.SUBTITLE -> {
            Subtitle.getSubtitle(quadezoContent)?.let { subtitle ->
                SubtitleRelatedContent(pid, this.sourcePid.orEmpty(), relationType, subtitle)
            }
        }
        RelatedContentType.THUMBNAIL -> {
            quadezoContent.toThumbnail()?.let { thumbnail ->
                ThumbnailRelatedContent(pid, this.sourcePid.orEmpty(), relationType, thumbnail)
            }
        }
        // With no else branch, this case keeps the when expression exhaustive; unknown relations
        // produce no item.
        RelatedContentType.UNKNOWN -> {
            null
        }
    }
}
