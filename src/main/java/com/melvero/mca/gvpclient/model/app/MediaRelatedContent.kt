/*
 * Adds the Media it points to on top of RelatedContent. pid, sourcePid and type go unchanged to
 * the superclass constructor.
 */
package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.Media
import com.melvero.mca.gvpclient.model.quadezo.RelatedContentType

class MediaRelatedContent (pid: String,
                           sourcePid:String,
                           type: RelatedContentType,
                           @JvmField var media: Media):RelatedContent(pid, sourcePid, type)
