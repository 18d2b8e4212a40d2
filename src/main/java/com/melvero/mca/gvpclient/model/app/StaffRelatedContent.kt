/*
 * Related-content entry that adds a mutable staff reference to the pid, source pid and type it
 * passes to RelatedContent.
 */
package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.Staff
import com.melvero.mca.gvpclient.model.quadezo.RelatedContentType

class StaffRelatedContent(pid: String,
                          sourcePid: String,
                          type: RelatedContentType,
                          var staff: Staff
)
    : RelatedContent(pid, sourcePid, type)
