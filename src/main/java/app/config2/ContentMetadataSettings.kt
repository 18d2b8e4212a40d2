/*
 * Decides whether extended content metadata shows in the player by passing the per-device toggles
 * and the session's profile key to an imported helper, answering false when no toggles exist.
 */
package app.config2

import app.SessionFacade
import com.melvero.mca.gvpclient.model.config.isContentExtendedMetadataInPlayerEnabled

/**
 * Sub-interfaz: Configuración de metadatos extendidos de contenido en player.
 */
interface ContentMetadataSettings {

    fun isContentExtendedMetadataInPlayerEnabled(): Boolean {
        val key = SessionFacade.getProfileKey()
        return SessionFacade.getGlobal()?.featureTogglesByDevice?.let { toggles ->
            isContentExtendedMetadataInPlayerEnabled(toggles, key)
        } ?: false
    }
}
