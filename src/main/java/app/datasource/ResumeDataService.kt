/*
 * Declares saving and reading of playback resume state per session and item. Failures come back as
 * GVPSessionError left values.
 */
package app.datasource

import app.res.Session
import arrow.core.Either
import com.melvero.mca.gvpclient.model.GVPSessionError
import com.melvero.mca.gvpclient.model.ItemResumeData
import com.melvero.mca.gvpclient.model.interfaces.ResumeItem
import com.melvero.mca.gvpclient.model.type.ItemType

interface ResumeDataService {
    /**
     * Unlike saveResumeData, this takes no item type, and its subtitle code is an Int rather than
     * a String.
     */
    suspend fun saveResumePosition(session: Session, itemId: Long, resumeTime: Int, audioCode: String, subtitleCode: Int): Either<GVPSessionError, Boolean>
    suspend fun getResumeItem(session: Session, itemId: Long): Either<GVPSessionError, ResumeItem>
    suspend fun saveResumeData(session: Session, itemId: Long, itemType: ItemType, resumeTime: Int, audioCode: String, subtitleCode: String): Either<GVPSessionError, Boolean>
    /**
     * Returns the resume data of every item for the session as one list.
     */
    suspend fun getAllResumeData(session: Session):  Either<GVPSessionError, List<ItemResumeData>>
}
