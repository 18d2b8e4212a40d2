package app.toolbar

/**
 * Sets up an activity's toolbar; ToolbarBuilder.create() picks the logo or the title form (ToolbarModule)
 * and the screens call show().
 */
interface ToolbarConfigurator {
    fun apply()

    fun show() = apply()
}
