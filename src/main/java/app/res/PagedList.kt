package app.res

/**
 * A [List] of elements along with pagination information
 */
class PagedList<T>(
    val items: List<T>,
    val count: Int,
    val offset: Int,
    val limit: Int
)
