package app.filter

import app.localization.LocalizedText
import ar.onvideo.R
import category.ContentCategory

/** A genre of the guide's filter list, labelled with the genre's name. */
class CategoryFilterItem(category: ContentCategory) : FilterItem(LocalizedText.getString2(
    when (category) {
        ContentCategory.FILMS -> R.string.movies
        ContentCategory.SERIES -> R.string.series
        ContentCategory.SPORTS -> R.string.sport
        ContentCategory.TVSHOWS -> R.string.tvshow
        ContentCategory.KIDS -> R.string.children
        ContentCategory.OTHERS -> R.string.other
    }), category.id)
