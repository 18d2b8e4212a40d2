package app.config2

import app.SessionFacade
import app.config3.BufferingTimesParser

/**
 * Config sub-interface for Youbora analytics integration.
 */
interface YouboraConfig {

    /**
     * The Youbora API integration level from config: key values → global → 3 (default).
     * The first value other than -1 is used.
     */
    val youboraIntegrationLevel: Int
        get() {
            val keyValues = {
                SessionFacade.getAndroidKeyValues()
                    ?.analytics
                    ?.youboraIntegrationLevel
            }
            val global = {
                SessionFacade.getGlobal()
                    ?.analytics
                    ?.youboraIntegrationLevel
            }
            // -1 means unset in either source: key values 5 gives 5; key values -1 with global 2
            // gives 2; both -1 gives 3.
            return BufferingTimesParser.firstValidOfTwo(keyValues, global, { it != -1 }, 3)
        }
}
