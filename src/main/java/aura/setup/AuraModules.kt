package aura.setup

import chat.AuraChatClient
import chat.ChatClient
import com.melvero.mca.aura.model.configuration.AuraConfiguration
import org.koin.dsl.module

object AuraModules {

    /**
     * Binds ChatClient to an AuraChatClient built from the configuration of the session at its use.
     */
    fun createModule(
        auraConfiguration: AuraConfiguration,
        isAuraEnvironmentEnabled: Boolean
    ) = module {
        factory<ChatClient> { AuraChatClient(get()) }
    }
}
