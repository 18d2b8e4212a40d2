package startup.core

import com.melvero.mca.gvpclient.ClientBootstrap

/**
 * Start-up of the shared backend client: loads the gvpclient Koin modules (ModuleRegistry) once.
 */
object CoreInitializer {
    fun initialize() {
        ClientBootstrap.ensureInitialized()
    }
}
