/*
 * Returns the brand's app name, call-center phone and multichannel help text from the global
 * config, each as an empty string when absent.
 */
package app.config2

import app.SessionFacade

/**
 * Sub-interfaz: Configuración global de marca de la instancia.
 */
interface BrandSettings {

    fun getAppName(): String = SessionFacade.getGlobal()?.brand?.appName.orEmpty()

    fun getCallCenterPhone(): String = SessionFacade.getGlobal()?.brand?.callCenterPhone.orEmpty()

    fun getHelpMultichannelInformation(): String =
        SessionFacade.getGlobal()?.brand?.helpMultichannelInformation.orEmpty()
}
