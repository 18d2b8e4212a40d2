/*
 * Reads the minimum and Mkt Android and app versions from the version section of the Android key
 * values through imported helpers; the Android levels fall back to -1 and the app versions to null
 * when that section is absent.
 */
package app.config2

import app.SessionFacade
import com.melvero.mca.gvpclient.model.Version
import com.melvero.mca.gvpclient.model.config.getMinAndroidVersion
import com.melvero.mca.gvpclient.model.config.getMinAppVersion
import com.melvero.mca.gvpclient.model.config.getMktAndroidVersion
import com.melvero.mca.gvpclient.model.config.getMktAppVersion

/**
 * Sub-interfaz: Versiones mínimas y Mkt de Android y de la app.
 */
interface SdkVersionSettings {

    /**
     * The bare call inside let resolves to the imported one-argument helper, not this
     * parameterless method.
     */
    fun getMinAndroidVersion(): Int = SessionFacade.getAndroidKeyValues()?.version?.let { version ->
        getMinAndroidVersion(version)
    } ?: -1

    fun getMktAndroidVersion(): Int = SessionFacade.getAndroidKeyValues()?.version?.let { version ->
        getMktAndroidVersion(version)
    } ?: -1

    fun getMinAppVersion(): Version? = SessionFacade.getAndroidKeyValues()?.version?.let { version ->
        getMinAppVersion(version)
    }

    fun getMktAppVersion(): Version? = SessionFacade.getAndroidKeyValues()?.version?.let { version ->
        getMktAppVersion(version)
    }
}
