package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.quadezo.RelatedContentType

/**
 * The thumbnail sprites related to a content.
 */
class ThumbnailRelatedContent(pid: String,
                              sourcePid: String,
                              type: RelatedContentType,
                              var thumbnail: Thumbnail) : RelatedContent(pid, sourcePid, type)
