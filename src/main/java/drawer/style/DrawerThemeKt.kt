package drawer.style

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.resources.ids.AttrIds
import app.resources.ids.DimenIds
import app.resources.ids.DrawableIds
import app.resources.ids.PlayerFeatureKeys
import app.resources.ids.StyleableIds

// Список состояний цветов.
private val STATE_CHECKED = intArrayOf(android.R.attr.state_checked)
private val STATE_SELECTED = intArrayOf(android.R.attr.state_selected)
/**
 * A negated attribute id matches states where the view is not enabled.
 */
private val STATE_DISABLED = intArrayOf(-android.R.attr.state_enabled)
/**
 * An empty state set matches every state, so in a state list it only works as the last entry.
 */
private val EMPTY_STATE = intArrayOf()

/**
 * Получает Color State List из переданного стиля
 *
 * @param ctx          - контекст
 * @param styleableRes - индекс свойства в стиле Drawer
 * @return Color State List
 */
fun getStyledColorStateList(ctx: Context, styleableRes: Int): ColorStateList? =
    ctx.obtainStyledAttributes(
        null, StyleableIds.drawerSliderView, AttrIds.drawerStyle, DimenIds.drawerStyle
    ).run {
        // Returns null when neither the style nor the theme sets this attribute; the value is read
        // before the array is released.
        val colorStateList = getColorStateList(styleableRes)
        recycle()
        colorStateList
    }

/**
 * Возвращает значение свойства Drawer Theme Height
 *
 * @return Значение свойства Height - если не переопределено, то размер по умолчанию
 */
val Context.defaultHeight: Int get() = getDimensionAttr(AttrIds.drawerItemHeight).takeIf { it != 0 } ?: resources.getDimensionPixelSize(PlayerFeatureKeys.drawerItemHeight)

/**
 * Возвращает значение свойства Drawer Theme Tint
 *
 * @return Значение свойства Tint - если не переопределено, то цвет по умолчанию
 */
val Context.tintColor: Int
    /**
     * Fallback order: the styled sliderTintColor, then the theme attribute drawerTint, then the
     * color resource. The fallback is computed even when the styled value exists.
     */
    @ColorInt get() = resolveWith { it.getColor(StyleableIds.sliderTintColor, resolveIntAttr(AttrIds.drawerTint, getColorCompat(DrawableIds.drawerTint))) }

/**
 * Возвращает значение свойства Drawer Theme SelectedSubtextColorStateList
 *
 * @return Значение свойства Selected Subtext Color List
 */
val Context.selectedSubtextColor: ColorStateList get() = resolveHeaderValue { it.getColorStateList(StyleableIds.headerSelectionSubtext)!! }

/**
 * Возвращает значение свойства Drawer Theme SelectedTextColor
 *
 * @return Значение свойства Selected Text Color List
 */
val Context.selectedTextColor: ColorStateList get() = resolveHeaderValue { it.getColorStateList(StyleableIds.headerSelectionText)!! }

/**
 * Throws NullPointerException if the drawer style leaves this attribute unset. The same holds for
 * the other text colors below.
 */
val Context.headerTextColor: ColorStateList get() = getStyledColorStateList(this, StyleableIds.headerTextColor)!!

val Context.headerSubtextColor: ColorStateList get() = getStyledColorStateList(this, StyleableIds.headerSubtextColor)!!

val Context.screenWidth: Int get() = resources.displayMetrics.widthPixels

val Context.primaryTextColor: ColorStateList get() = getStyledColorStateList(this, StyleableIds.primaryTextColor)!!

val Context.secondaryTextColor: ColorStateList get() = getStyledColorStateList(this, StyleableIds.secondaryTextColor)!!

/**
 * Возвращает значение свойства Drawer Theme Selectable Item Background
 *
 * @return Ресурс свойства Drawer Selectable Item Background
 */
val Context.selectableItemBackground: Int
    @DrawableRes get() {
        val outValue = TypedValue()
        // If the attribute does not resolve, resourceId stays 0 and 0 is returned.
        theme.resolveAttribute(AttrIds.selectableItemBackground, outValue, true)
        return outValue.resourceId
    }

/**
 * Возвращает значение свойства Drawer Theme Highlight Color
 *
 * @return Значение свойства Drawer Highlight Color - если не переопределено, то цвет по умолчанию
 */
val Context.highlightColor: Int
    @ColorInt get() = resolveWith { it.getColor(StyleableIds.highlightColor, resolveIntAttr(AttrIds.drawerHighlight, getColorCompat(DrawableIds.drawerHighlight))) }

fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * Получает размер из свойства темы
 * @param   attr    Ресурс свойства
 */
fun Context.getDimensionAttr(@AttrRes attr: Int): Int = theme.obtainStyledAttributes(intArrayOf(attr)).run {
    try {
        // Index 0 is the only attribute requested. 0 means unset, which defaultHeight treats as
        // not overridden.
        getDimensionPixelSize(0, 0)
    } finally {
        recycle()
    }
}

/**
 * Получает целочисленное свойство из темы
 * @param   attr    Ресурс свойства
 * @param   def     Значение при отсутсвии результата
 */
fun Context.resolveIntAttr(@AttrRes attr: Int, @ColorInt def: Int = 0) = TypedValue().run {
    // References are followed, so a color given as a resource has a resourceId. A literal color
    // has resourceId 0 and its value in data.
    if (theme.resolveAttribute(attr, this, true)) {
        if (resourceId != 0) ResourcesCompat.getColor(resources, resourceId, theme)
        else data
    } else def
}

fun <T> Context.resolveHeaderValue(resolver: (TypedArray) -> T): T =
    resolveWith(StyleableIds.accountHeaderView, AttrIds.accountHeaderStyle, DimenIds.accountHeaderStyle, resolver)

/**
 * Обобщенная функция работы со стилями
 *
 * @param   attrs           Набор ресурсов свойств
 * @param   defStyleAttr    Свойство стиля по умолчанию
 * @param   defStyleRes     Ресурс стиля по умолчанию
 * @param   resolver        Блок выполнения
 */
fun <T> Context.resolveWith(
    attrs: IntArray = StyleableIds.drawerSliderView,
    @AttrRes defStyleAttr: Int = AttrIds.drawerStyle,
    @StyleRes defStyleRes: Int = DimenIds.drawerStyle,
    resolver: (TypedArray) -> T
): T {
    // No AttributeSet is passed, so values come only from the default style attribute, the default
    // style resource and the theme.
    val typedArray = obtainStyledAttributes(null, attrs, defStyleAttr, defStyleRes)
    val result = resolver(typedArray)
    // Recycled only after the resolver returns, so the resolver must not keep the TypedArray.
    typedArray.recycle()
    return result
}
