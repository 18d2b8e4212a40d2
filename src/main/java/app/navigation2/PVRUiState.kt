/*
 * An immutable pairing of a cover content with the list of PVR actions for it.
 */
package app.navigation2

import app.detail.actions.PvrAction
import com.melvero.mca.gvpclient.model.app.CoverContent

data class PVRUiState(val coverContent: CoverContent, val actionList: List<PvrAction>)
