/*
 * Collects an optional activity, title and color, then create asks Koin for a ToolbarConfigurator.
 * With no title it gets the logo-qualified one, given only the activity. Otherwise it gets the
 * title-qualified one, given all three values. Setters return the builder for chaining.
 */
package app.toolbar

import androidx.appcompat.app.AppCompatActivity
import app.di4.ToolbarModule
import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf

class ToolbarBuilder : KoinComponent {
    private var activity: AppCompatActivity? = null
    private var title: Int? = null
    private var colorRes: Int? = null

    fun create(): ToolbarConfigurator {
        // The locals take one read of each field, so the title check and the Koin parameters see
        // the same values.
        val activity = activity
        val title = title
        val colorRes = colorRes
        return when (title) {
            null -> getKoin().get<ToolbarConfigurator>(qualifier = ToolbarModule.LOGO_QUALIFIER) { parametersOf(activity) }
            else -> getKoin().get<ToolbarConfigurator>(qualifier = ToolbarModule.TITLE_QUALIFIER) { parametersOf(activity, title, colorRes) }
        }
    }

    fun setActivity(activity: AppCompatActivity): ToolbarBuilder {
        this.activity = activity
        return this
    }

    fun setTitle(title: Int): ToolbarBuilder {
        this.title = title
        return this
    }

    fun setColorRes(colorRes: Int): ToolbarBuilder {
        this.colorRes = colorRes
        return this
    }
}
