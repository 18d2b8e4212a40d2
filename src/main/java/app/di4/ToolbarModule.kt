package app.di4

import androidx.appcompat.app.AppCompatActivity
import app.toolbar.ImageToolbarSetup
import app.toolbar.ToolbarConfigurator
import app.toolbar.ToolbarStyler
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal object ToolbarModule : ModuleProvider {
    /**
     * JvmField exposes both qualifiers as static fields to Java callers.
     */
    @JvmField
    val TITLE_QUALIFIER = named("NAMED_TOOLBAR_CONFIGURATOR_TITLE")
    @JvmField
    val LOGO_QUALIFIER = named("NAMED_TOOLBAR_CONFIGURATOR_LOGO")

    override fun module() = module {
        // Needs three parameters in this order: activity, title string id, bar color (null keeps
        // the bar's own); any Number is narrowed with toInt.
        factory<ToolbarConfigurator>(qualifier = TITLE_QUALIFIER) { args ->
            val (activity: AppCompatActivity, titleStringId: Number, titleBarColor: Number?) = args
            ToolbarStyler(
                activity = activity,
                toolbarTitle = titleStringId.toInt(),
                colorRes = titleBarColor?.toInt()
            )
        }
        // Reads only the first parameter, the activity.
        factory<ToolbarConfigurator>(qualifier = LOGO_QUALIFIER) { args ->
            val (activity: AppCompatActivity) = args
            ImageToolbarSetup(activity = activity)
        }
    }
}
