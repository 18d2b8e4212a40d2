/*
 * ContentBase subtype that always passes a non-null content id.
 */
package app.detail.usecase

public class ContentItem(
    contentId: Long,
) : ContentBase(contentId,)
