/*
 * Base for navigation drawer rows: it adds to BaseItem a channel, a target Screen, a target class,
 * and color and icon resource ids. Each setter stores its value and returns the same item, so a
 * row can be set up in one chained expression. Subclasses read the color and icon when binding.
 */
package drawer

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import adapter.BaseItem

import app.menu.Screen

import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel

abstract class DrawerItem<T, VH : RecyclerView.ViewHolder> : BaseItem<T, VH>() {

    private var channel: QuadezoChannel? = null
    /**
     * Stays Screen.HOME until setTarget is called.
     */
    private var target: Screen = Screen.HOME
    private var targetClass: Class<*>? = null
    private var color = 0
    /**
     * 0 means no icon was set; SecondaryItem checks for it before loading a drawable.
     */
    private var icon = 0

    fun getChannel() = channel
    fun getTarget() = target
    fun getTargetClass() = targetClass
    @ColorRes protected fun getColor() = color
    @DrawableRes protected fun getIcon() = icon

    fun setChannel(channel: QuadezoChannel): DrawerItem<T, VH> {
        this.channel = channel
        return this
    }

    fun setTargetClass(clazz: Class<*>): DrawerItem<T, VH> {
        this.targetClass = clazz
        return this
    }

    fun setColor(@ColorRes color: Int): DrawerItem<T, VH> {
        this.color = color
        return this
    }

    fun setIcon(@DrawableRes icon: Int): DrawerItem<T, VH> {
        this.icon = icon
        return this
    }

    fun setTarget(target: Screen): DrawerItem<T, VH> {
        this.target = target
        return this
    }

}
