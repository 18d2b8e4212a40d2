package app.state2

import com.melvero.mca.aura.model.ui.UIAuraRequestType

/**
 * Estado listo y sus resultados.
 */
sealed class ReadyState {
    object ReadyIdle : ReadyState()
    object ReadyListening : ReadyState()
    object ReadyProcessing : ReadyState()
    /**
     * Holds partial text; ReadyResult also records the request type that produced it.
     */
    class ReadyPartial(val partialResult: String) : ReadyState()
    class ReadyResult(val result: String, val requestType: UIAuraRequestType) : ReadyState() {
        /** The recognised or typed text, as the request sends it. */
        val input: String get() = result
    }
    class ReadyFinal(val result: String) : ReadyState()
}
