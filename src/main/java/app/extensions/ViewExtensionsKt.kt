/*
 * Collects extension and top-level helpers for Android views, windows, dialogs and RecyclerView
 * adapters. The window helpers combine system UI visibility flags with window layout flags, and
 * they differ in whether bars are hidden or only laid out behind. The diff helpers wrap caller
 * lambdas in a DiffUtil.Callback, compute the diff on the calling thread, and dispatch the result
 * to the receiving adapter. Apart from the two top-level vals, nothing holds state. The JvmName
 * annotations fix the Java class name and give the argument-style overloads distinct names for
 * Java callers.
 */
@file:JvmName("ViewExtensionsKt")

package app.extensions

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.display.ScreenUtils
import app.localization.LocalizedText
import ar.onvideo.R
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.melvero.mca.go.common.widgets.layouts.LockableNestedScrollView
import kotlin.math.max
import kotlin.math.min

val RECYCLER_VIEW_ITEMS_CENTERING: Boolean = false
/**
 * Evaluated once when the file class loads and reused by every caller.
 */
val isAndroidQOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

fun EditText.setOnEditorDoneListener(onClickDone: () -> Unit) {
    // The callback fires only for the search IME action; both branches return false, so the event
    // is never consumed and the editor's default action handling still runs.
    setOnEditorActionListener { v, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onClickDone.invoke()
            return@setOnEditorActionListener false
        } else {
            return@setOnEditorActionListener false
        }
    }
}

fun Activity.setImmersiveMode() {
    // Below Q this does nothing, so the window keeps its normal system bars.
    if (isAndroidQOrLater) {
        window.setImmersiveWindow()
    }
}

fun Window.setImmersiveWindow() {
    // IMMERSIVE hides both bars until the user swipes from an edge, while the two LAYOUT flags let
    // content stay laid out beneath where the bars would be.
    decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_IMMERSIVE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    // NO_LIMITS lets the window extend past the screen decorations; enterImmersiveMode clears this
    // same flag.
    addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

    // The cutout mode attribute exists only from P, so older versions keep the default cutout
    // handling.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}

/**
 * The window draws behind the navigation bar; the activity's inset listener keeps its content
 * clear of it.
 */
fun Window.configureSystemBars() {
    // Lets the window draw its own system bar backgrounds, which together with the translucent
    // navigation flag makes content draw behind the bar.
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
}

fun Activity.openUrl(url: String) {
    ScreenUtils.openUrl(this, url)
}

fun View?.setVisibleIf(predicate: Boolean?) {
    // A null predicate counts as false, so the view becomes GONE, and a null view is left alone.
    this?.visibility = if (predicate == true) View.VISIBLE else View.GONE
}

fun View.setLeftMargin(leftInDip: Int, layoutParams: ViewGroup.MarginLayoutParams? = null) {
    (layoutParams ?: this.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
        it.setMargins(leftInDip, it.topMargin, it.rightMargin, it.bottomMargin)
    }.also { this.setLayoutParams(it) }
}

fun ImageView.startAnimationBackground(@DrawableRes background: Int) {
    this.setBackgroundResource(background)
    (this.background as? AnimationDrawable)?.start()
}

fun View.setSizeFromDimen(@DimenRes resourceId: Int) {
    this.context?.resources?.let {
        // getDimension already returns pixels, and truncating to Int turns 12.75 px into 12.
        it.getDimension(resourceId).toInt().let { size ->
            layoutParams.let {
                it.width = size
                it.height = size
            }
        }
    }
}

fun View.setSizeInChild(width: Int, height: Int, @IdRes child: Int) {
    // findViewById also matches this view itself; if no view has the id, nothing changes.
    findViewById<View>(child)?.setSize(width, height)
}

fun View.setSize(width: Int, height: Int) {
    val params = this.layoutParams
    // With no params yet, fresh ViewGroup.LayoutParams are installed; otherwise the existing ones
    // are changed in place, with no reassignment and no layout request, unlike
    // setSizeAndRequestLayout.
    if (params == null)
        setLayoutParams(ViewGroup.LayoutParams(width, height))
    else {
        params.width = width
        params.height = height
    }
}

fun View.setWidth(width: Int) {
    layoutParams?.let {
        it.width = width
    } ?: run {
        // Height defaults to WRAP_CONTENT when the view has no params yet.
        setLayoutParams(ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}

/**
 * Gives Java callers the static form setViewWidth(view, width).
 */
@JvmName("setViewWidth")
fun setWidth(view: View, width: Int) = view.setWidth(width)

fun TextView.setTextSizeFromDimen(@DimenRes resourceId: Int) {
    context?.let {
        // getDimension returns a value already scaled to pixels, so passing it as PX keeps it from
        // being scaled a second time.
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(resourceId)
        )
    }
}

fun TextView.setSmallTextSize() {
    setTextSizeFromDimen(R.dimen.textsize_small)
}

fun TextView.setMidTextSize() {
    setTextSizeFromDimen(R.dimen.textsize_mid)
}

fun View.setPaddingBottom(paddingBottom: Int) {
    // Keeps the current left, top and right padding and replaces only the bottom.
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}

fun View.setSizeAndRequestLayout(width: Int, height: Int) {
    val p = this.layoutParams
    if (p == null) {
        setLayoutParams(ViewGroup.LayoutParams(width, height))
    } else {
        p.width = width
        p.height = height
        // Reassigning the params makes the view register the change, and the explicit
        // requestLayout below asks again even when the params object is unchanged.
        setLayoutParams(p)
    }
    requestLayout()
}

fun View.setBottomMargin(bottomPadding: Int, layoutParams: ViewGroup.MarginLayoutParams? = null) {
    (layoutParams ?: this.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
        it.setMargins(it.leftMargin, it.topMargin, it.rightMargin, bottomPadding)
    }.also { this.setLayoutParams(it) }
}

fun ImageView.resetImageView() {
    this.clearAnimation()
    // Resource id 0 removes the background, which also drops any AnimationDrawable set by
    // startAnimationBackground.
    setBackgroundResource(0)
}

fun Activity.enterImmersiveMode() {
    // Only lays the content out behind the bars without hiding them, and it replaces every earlier
    // visibility flag, including the hiding flags from setImmersiveWindow.
    window.decorView.systemUiVisibility =
        (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
}

fun Activity.exitTranslucentMode() {
    try {
        // Looks up the Activity method by name through reflection, and isAccessible is needed
        // because the method is not public.
        val method = Activity::class.java.getDeclaredMethod("convertFromTranslucent")
        method.isAccessible = true
        method.invoke(this)
    } catch (e: Exception) {
        // The hidden method may be unavailable; nothing else to do then
    }
}

/**
 * Returns the receiver for chaining; a null view passes through as null and nothing changes.
 */
fun <T : View> T?.makeVisible(): T? = this?.apply {
    visibility = View.VISIBLE
}

fun <T : View> T?.makeInvisible(): T? = this?.apply {
    visibility = View.INVISIBLE
}

fun <T : View> T?.hide(): T? = this?.apply {
    visibility = View.GONE
}

/** The same three for a view given as the argument, as the screens call them: hide(loadingView). */
@JvmName("makeViewVisible")
fun makeVisible(view: View?) {
    // Java callers see this as makeViewVisible(view) because of the JvmName.
    view.makeVisible()
}

@JvmName("makeViewInvisible")
fun makeInvisible(view: View?) {
    view.makeInvisible()
}

@JvmName("hideView")
fun hide(view: View?) {
    view.hide()
}

fun View.isVisible(): Boolean {
    // Checks only this view's own flag, so a VISIBLE view inside a GONE parent still returns true;
    // isFullyOnScreen uses isShown for that.
    return visibility == View.VISIBLE
}

val View.isFullyOnScreen: Boolean
    get() {
        if (!isShown) return false

        val actualPosition = Rect()
        // A false result means no part of the view is visible.
        if (!getGlobalVisibleRect(actualPosition)) return false
        // The screen rectangle comes from the system display metrics, not this view's window.
        val screen = Rect(
            0,
            0,
            Resources.getSystem().displayMetrics.widthPixels,
            Resources.getSystem().displayMetrics.heightPixels
        )

        // The visible part must lie within the screen bounds and cover the whole view.
        return screen.contains(actualPosition) &&
                actualPosition.width() == width &&
                actualPosition.height() == height
    }

fun ImageView.isAnimating(): Boolean = with(background) {
    // A null background or any other drawable type yields false.
    if (this is AnimationDrawable) return isRunning

    false
}

/**
 * Attaches a snap helper that moves at most one item per fling.
 */
fun RecyclerView.attachCenterSnapHelper(): SnapHelper {
    val snapHelper = object : LinearSnapHelper() {
        override fun findTargetSnapPosition(
            layoutManager: RecyclerView.LayoutManager?,
            velocityX: Int,
            velocityY: Int
        ): Int {
            var targetPosition = RecyclerView.NO_POSITION
            layoutManager?.run {
                // Without a view to snap to, no fling target is chosen.
                val snapView = findSnapView(this) ?: return RecyclerView.NO_POSITION
                var position = getPosition(snapView)
                if (canScrollHorizontally()) {
                    // A velocity of 0 counts as forward: snap view at position 4 with velocityX 0
                    // targets 5, and velocityX -300 targets 3.
                    if (velocityX >= 0) position++ else position--
                    targetPosition = position
                } else if (canScrollVertically()) {
                    if (velocityY >= 0) position++ else position--
                    targetPosition = position
                }
                // Keeps the target inside the list: from position 0 a backward fling gives -1,
                // which becomes 0, and with itemCount 6 a forward fling from 5 stays at 5.
                targetPosition = min(itemCount - 1, max(targetPosition, 0))
            }
            return targetPosition
        }
    }
    snapHelper.attachToRecyclerView(this)
    return snapHelper
}

fun RecyclerView.setFlexboxLayoutManager() {
    // Items flow left to right, wrap onto new rows, and are packed toward the start on both axes.
    val flexBoxLayoutManager = FlexboxLayoutManager(context).apply {
        flexWrap = FlexWrap.WRAP
        flexDirection = FlexDirection.ROW
        justifyContent = JustifyContent.FLEX_START
        alignItems = AlignItems.FLEX_START
    }
    layoutManager = flexBoxLayoutManager
}

fun <T> RecyclerView.Adapter<*>.updateListWithDiff(
    oldList: ArrayList<T>,
    newList: List<T>,
    compareItems: (oldItem: T, newItem: T) -> Boolean,
    compareContents: (oldItem: T, newItem: T) -> Boolean
) {
    val diffCallback = object : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return compareItems(oldList[oldItemPosition], newList[newItemPosition])
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return compareContents(oldList[oldItemPosition], newList[newItemPosition])
        }
    }

    // The diff must run before oldList changes, because the callback reads oldList by index while
    // the diff is computed.
    val diffResult = DiffUtil.calculateDiff(diffCallback)
    // oldList is refilled before dispatch, so when the adapter is notified, a list it binds from
    // already holds the new items.
    oldList.clear()
    oldList.addAll(newList)
    diffResult.dispatchUpdatesTo(this)
}

fun Context.drawableToBitmap(@DrawableRes drawableRes: Int): Bitmap? {
    val drawable: Drawable = ContextCompat.getDrawable(this, drawableRes) ?: return null

    val canvas = Canvas()
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth,
        drawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    canvas.setBitmap(bitmap)
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    drawable.draw(canvas)

    return bitmap
}

fun <T> RecyclerView.Adapter<*>.calculateDiffWithContents(
    oldList: List<T>,
    newList: List<T>,
    compareItems: (oldItem: T, newItem: T) -> Boolean,
    compareContents: (oldItem: T, newItem: T) -> Boolean
) {
    val diffCallback = object : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return compareItems(oldList[oldItemPosition], newList[newItemPosition])
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return compareContents(oldList[oldItemPosition], newList[newItemPosition])
        }
    }

    // Both lists stay unchanged, so the adapter's own data must already match newList when these
    // notifications arrive.
    val diffResult = DiffUtil.calculateDiff(diffCallback)
    diffResult.dispatchUpdatesTo(this)
}

fun <T> RecyclerView.Adapter<*>.calculateDiffWithPayloads(
    oldList: List<T>,
    newList: List<T>,
    compareItems: (oldItem: T, oldItemPosition: Int, newItem: T, newItemPosition: Int) -> Boolean,
    compareContents: (oldItem: T, oldItemPosition: Int, newItem: T, newItemPosition: Int) -> Boolean,
    payload: (oldItem: T, oldItemPosition: Int, newItem: T, newItemPosition: Int) -> Any?
) {
    // The lambdas also receive positions, so callers can compare by index as well as by item.
    val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return compareItems(
                oldList[oldItemPosition], oldItemPosition,
                newList[newItemPosition], newItemPosition
            )
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return compareContents(
                oldList[oldItemPosition], oldItemPosition,
                newList[newItemPosition], newItemPosition
            )
        }

        // DiffUtil asks for a payload only when items match but contents differ, and a non-null
        // result reaches onBindViewHolder as a partial-update payload.
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return payload(
                oldList[oldItemPosition], oldItemPosition,
                newList[newItemPosition], newItemPosition
            )
        }
    })

    diffResult.dispatchUpdatesTo(this)
}

fun <T> RecyclerView.Adapter<*>.dispatchDiffByItem(
    oldList: List<T>,
    newList: List<T>,
    compare: (oldItem: T, newItem: T) -> Boolean
) {
    val diffCallback = object : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return compare(oldList[oldItemPosition], newList[newItemPosition])
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Contents are compared with equals, so only the item-identity check is up to the
            // caller.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    val diffResult = DiffUtil.calculateDiff(diffCallback)
    diffResult.dispatchUpdatesTo(this)
}

fun setImmersiveDialog(alertDialog: AlertDialog?) {
    // A null dialog or a dialog without a window is a no-op.
    alertDialog?.window?.setImmersiveWindow()
}

fun Dialog?.disableDialogAutofill() {
    val window = this?.window

    window?.let { dialogWindow ->
        disableWindowAutofill(dialogWindow)
    }
}

fun disableWindowAutofill(dialogWindow: Window?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
        // NO_EXCLUDE_DESCENDANTS removes the decor view and every view under it from autofill.
        dialogWindow?.let { dialogWindow.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS }
}

/**
 * Collects the views of a tree into a list.
 * A view that is not a group yields itself; a group is added once before each child's tree.
 */
fun View?.collectViewTree(): List<View> {
    // A null root gives an empty list.
    if (this == null) return listOf()
    return if (this !is ViewGroup) mutableListOf(this) else {
        // For a group G with leaf children A and B the result is [G, A, G, B].
        mutableListOf<View>().also {
            (0 until childCount)
                .forEach { viewChild ->
                    (this.getChildAt(viewChild)
                        .collectViewTree()
                        .also { children -> it.add(this); it.addAll(children) })
                }
        }
    }
}

/**
 * The whole tree under parent is walked, parent included, and every LockableNestedScrollView found
 * is updated.
 */
fun setScrollingEnabledForChildren(
    parent: View?,
    enabled: Boolean,
) = parent.collectViewTree()
    .filterIsInstance<LockableNestedScrollView>()
    .forEach {
        it.setScrollingEnabled(!enabled)
    }

fun Context.getThemeDimensionPixelSize(attribute: Int) =
    with(obtainStyledAttributes(intArrayOf(attribute))) {
        // Index 0 refers to the single requested attribute; if it does not resolve, the size is 0.
        val dimensionPixelSize = getDimensionPixelSize(0, 0)
        // The TypedArray is recycled before the value is returned, so it must not be read
        // afterwards.
        recycle()
        dimensionPixelSize
    }

fun View.findRootContainer(): ViewGroup? {
    var test: View? = this
    var lastView: View? = null
    do {
        // Walks up through parents: the first CoordinatorLayout wins at once, and a FrameLayout
        // wins only if it is the content frame.
        when (test) {
            is CoordinatorLayout -> return test
            is FrameLayout -> {
                // Overwritten at each FrameLayout, so after the loop it holds the outermost
                // FrameLayout seen.
                lastView = test
                if (test.id == android.R.id.content) return test
            }
        }

        test = test?.parent as? View
    } while (test != null)

    // Returns null when no FrameLayout was on the path.
    return lastView as? ViewGroup
}

fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(this.context).inflate(layoutRes, this, false)

fun ViewGroup.inflateDetached(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, null, false)

/**
 * Converts a dp value to pixels using the system display density
 * @return the converted value in pixels as [Int]
 */
fun Int.dpToPx() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Sets margin to a specific [View] on right and top in reference to
 * [getLayoutParams]
 * @param res the resource int to set margin value
 */
fun View.setRightAndTopMargin(@DimenRes res: Int) {
    // A view without a context or resources is left unchanged.
    val resources = this.context?.resources ?: return
    val layoutParams =
        (this.layoutParams
            ?: FlexboxLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
    (layoutParams as FlexboxLayoutManager.LayoutParams)
        .apply {
            // getDimensionPixelOffset truncates the pixel value, and top and right get the same
            // amount.
            topMargin = resources.getDimensionPixelOffset(res)
            rightMargin = resources.getDimensionPixelOffset(res)
        }
    // Assigning the params back makes a view that had none take the new ones and registers the
    // margin change.
    this.layoutParams = layoutParams
}
