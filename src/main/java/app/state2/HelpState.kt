package app.state2

/**
 * Estado de ayuda.
 */
sealed class HelpState {

    /**
     * The only help state, and it carries no data.
     */
    object HelpIdle : HelpState()
}
