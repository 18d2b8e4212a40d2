package category

/**
 * The guide's genre filter. The ordinal is the genre's value, index and filter-item id alike: it
 * travels as the "genreValue" extra and EPGFilterActivity reads it back with values()[value].
 */
enum class ContentCategory {
    FILMS, SERIES, SPORTS, TVSHOWS, KIDS, OTHERS;

    val value: Int get() = ordinal
    val index: Int get() = ordinal
    val id: Long get() = ordinal.toLong()

    companion object {
        @JvmStatic
        fun fromValue(value: Int): ContentCategory = values()[value]

        @JvmStatic
        fun fromIndex(index: Int): ContentCategory = values()[index]

        @JvmStatic
        fun fromId(id: Long): ContentCategory = values()[id.toInt()]
    }
}
