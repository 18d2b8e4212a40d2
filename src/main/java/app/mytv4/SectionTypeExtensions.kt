/*
 * Gives each My TV section two names: a fixed Spanish title, and a localized title looked up from
 * string resources. Both functions cover the same eight section types and fall back for any other
 * type.
 */
package app.mytv4

import app.localization.getLocalizedText as localizedText
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.type.SectionType

fun SectionType.getSectionTitle(): String {
    // Any other section type yields an empty string.
    return when (this) {
        SectionType.FAVORITE -> "Mi Lista"
        SectionType.WATCHING -> "Seguir viendo"
        SectionType.COMPLETED -> "Volver a ver"
        SectionType.RENTALS -> "Alquilados"
        SectionType.AVAILABLE_RECORDINGS -> "Grabaciones disponibles"
        SectionType.SCHEDULED_RECORDINGS -> "Grabaciones programadas"
        SectionType.SHARED_WITH_ME -> "Me han compartido"
        SectionType.MY_SHARES -> "He compartido"
        else -> ""
    }
}

fun SectionType.getSectionTitleResId(): String {
    // Picks the resource id first and resolves it once at the end. Unlisted types get -1, which is
    // still passed to localizedText.
    val resId =  when (this) {
        SectionType.FAVORITE -> R.string.menu_mytv_wishlist
        SectionType.WATCHING -> R.string.menu_mytv_watching
        SectionType.COMPLETED -> R.string.menu_mytv_completed
        SectionType.RENTALS -> R.string.menu_mytv_rented
        SectionType.AVAILABLE_RECORDINGS -> R.string.menu_mytv_finished_recordings
        SectionType.SCHEDULED_RECORDINGS -> R.string.menu_mytv_future_recordings
        SectionType.SHARED_WITH_ME -> R.string.menu_mytv_shared_with_me
        SectionType.MY_SHARES -> R.string.menu_mytv_my_shares
        else -> -1
    }

    return localizedText(resId)
}
