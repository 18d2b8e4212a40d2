package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.quadezo.RelatedContentType

/**
 * A content related to another one (sourcePid): a person, a media, a subtitle, a thumbnail set or a public url.
 * The subclasses hold what each relation carries.
 */
open class RelatedContent(val pid: String, val sourcePid: String, val type: RelatedContentType)
