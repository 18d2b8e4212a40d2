/*
 * ContentBase subtype with a required id, built the same way as ContentItem.
 */
package app.detail.usecase

public class ContentItemRef(
    contentId: Long,
) : ContentBase(contentId,)
