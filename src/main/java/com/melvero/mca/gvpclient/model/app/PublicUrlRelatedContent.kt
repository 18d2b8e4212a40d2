package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.quadezo.RelatedContentType

/**
 * A public url related to a content (an external catch-up): the one for this device type, and the default one.
 */
class PublicUrlRelatedContent(pid: String,
                              sourcePid: String,
                              type: RelatedContentType,
                              var defaultUrl: String?,
                              var deviceUrl: String?) : RelatedContent(pid, sourcePid, type)
