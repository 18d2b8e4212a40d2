/*
 * Holds the subject, message, URL, optional detail view, id and item type of a share.
 */
package app.sharing2

data class SharingInfo(
    val subject: String,
    val message: String,
    val url: String,
    val detailView: String?,
    val id: Long,
    val itemType: Int,
)
