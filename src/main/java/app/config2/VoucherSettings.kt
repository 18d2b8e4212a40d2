/*
 * Reports whether vouchers are enabled by handing the per-device toggles and the profile key to an
 * imported helper, giving false when no toggles exist.
 */
package app.config2

import app.SessionFacade
import com.melvero.mca.gvpclient.model.config.isVoucherEnabled

/**
 * Sub-interfaz: Configuración de vouchers / códigos promocionales.
 */
interface VoucherSettings {

    fun isVoucherEnabled(): Boolean {
        val key = SessionFacade.getProfileKey()
        return SessionFacade.getGlobal()?.featureTogglesByDevice?.let { toggles ->
            isVoucherEnabled(toggles, key)
        } ?: false
    }
}
