package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.Subtitle
import com.melvero.mca.gvpclient.model.quadezo.RelatedContentType

/**
 * A subtitle related to a content.
 */
class SubtitleRelatedContent(pid: String,
                             sourcePid: String,
                             type: RelatedContentType,
                             var subtitle: Subtitle) : RelatedContent(pid, sourcePid, type)
