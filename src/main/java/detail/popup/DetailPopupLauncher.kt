/*
 * Lets callers open a detail popup for a cover content.
 */
package detail.popup

import com.melvero.mca.gvpclient.model.app.CoverContent

interface DetailPopupLauncher {
    fun show(coverContent: CoverContent)
}
