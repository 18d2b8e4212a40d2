/*
 * Sealed root of ContentItem, ContentItemRef and NoContent, holding an optional private id.
 */
package app.detail.usecase

public sealed class ContentBase(private val contentId: Long? = null,) {

}
