package app.style

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import app.theme.ButtonStyle
import app.theme.StyleRegistry
import androidx.appcompat.content.res.AppCompatResources

/**
 * Builds a [StateListDrawable] for a button: the styled background for the normal state and a
 * mutated copy of it for the pressed state.
 */
class ButtonStyleDrawable(private val style: ButtonStyle) {

    fun buildDrawable(ctx: Context): StateListDrawable {
        val sld = StateListDrawable()

        // Base normal drawable and an independent copy for the pressed state
        val normal = AppCompatResources.getDrawable(ctx, style.backgroundRes()) as GradientDrawable?
        val pressed = normal?.constantState?.newDrawable()?.mutate() as GradientDrawable?

        // Normal state
        style.color()
        StyleRegistry.applyStyle(null, ctx, normal)

        // Pressed state
        StyleRegistry.applyStyle(style.pressedColor() ?: style.color(), ctx, pressed)

        // Respect corner radius if provided
        style.cornerRadius()?.let { radius ->
            normal?.cornerRadius = radius.resolve(ctx)
            // Both drawables get the same radius, so the button keeps its shape when pressed.
            pressed?.cornerRadius = radius.resolve(ctx)
        }

        // The pressed entry must be added before the wild card, because StateListDrawable uses the
        // first matching state set and the wild card matches every state.
        sld.addState(intArrayOf(android.R.attr.state_pressed), pressed)
        sld.addState(StateSet.WILD_CARD, normal)

        return sld
    }
}
