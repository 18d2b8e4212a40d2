/*
 * Contract for loading the resume item of a playable item, failing with a session error.
 */
package player.usecases

import app.tuple.Result
import com.melvero.mca.gvpclient.model.GVPSessionError
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.interfaces.ResumeItem

interface ResumeItemLoader {
  suspend operator fun invoke(playableItem: PlayableItem): Result<GVPSessionError, ResumeItem>
}
