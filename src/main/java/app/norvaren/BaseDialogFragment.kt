package app.norvaren

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ar.onvideo.R
import app.extensions.ScrollThresholdListener
import extensions.animateStaggered

/**
 * Base class for Dialog Fragments
 * Handles dismissing the Fragment no matter where you touch in the screen
 */
abstract class BaseDialogFragment<T : ViewBinding> : BaseBindingFragment<T>() {

    companion object {}

    /**
     * Recycler list displayed in child classes
     */
    abstract val recyclerView: RecyclerView

    /**
     * All button in the screen dismissing the Fragment must be declared in child classes.
     * This view's related click listener will be modified to dismiss the Fragment when the click is released
     */
    abstract val dismissButton: View

    /**
     * List of different views to be animated
     */
    protected val views = mutableListOf<View>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        //If you press the BACK button, the Dialog Fragment is dismissed.
        dialog.setOnKeyListener { dialogInterface, keyCode, event ->
            dismissOnBack(dialog, dialogInterface, keyCode, event)
        }

        //The Window is manually modified to remove the blackened screen
        dialog.window?.apply {
            // requestFeature must run before the dialog's content is added, which is why it sits
            // here and not in onViewCreated.
            requestFeature(Window.FEATURE_NO_TITLE)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawableResource(R.color.aura_background)
        }

        return dialog
    }

    private fun dismissOnBack(
        dialog: Dialog, dialogInterface: DialogInterface,
        keyCode: Int, event: KeyEvent
    ): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dialog.dismiss()
        }
        // Only BACK is consumed. Every other key falls through to the dialog's default handling.
        return KeyEvent.KEYCODE_BACK == keyCode
    }

    override fun onResume() {
        // The attributes are reassigned rather than only mutated, so the window applies the
        // full-screen size before the fragment resumes.
        dialog?.window?.run {
            attributes =
                (dialog?.window?.attributes?.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                })
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //The dismiss gesture listener is set to dismiss the Fragment when a swipe is detected. The sensitivity threshold is set up
        val gestureDetector = GestureDetector(
            context,
            ScrollThresholdListener(-5.0f) { dismiss() }
        )

        // The layout manager is set here, so subclasses only supply the list and its adapter.
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)

            //When the RECYCLER receives a touch event, it is handled up to this Fragment
            addOnItemTouchListener(SwipeGestureListener(gestureDetector))
        }

        //When the touch is retrieved in other parts of the screen it is captured to run the swipe listener over it
        view.setOnTouchListener { v, event -> handleTouch(gestureDetector, v, event) }

        //When any of the buttons is clicked, the Fragment is dismissed
        dismissButton.setOnClickListener { dismissOnClick(this, it)  }
    }

    /**
     * Passes intercepted touch events to the swipe listener
     */
    class SwipeGestureListener(private val detector: GestureDetector) :
        RecyclerView.OnItemTouchListener {

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // Once the detector reports a gesture, the recycler takes over the touch stream and
            // its items stop receiving it.
            return detector.onTouchEvent(e)
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        }

        override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {
        }

    }

    /**
     * Touches are captured by the swipe listener to perform the click handling correctly
     */
    private fun handleTouch(gestureDetector: GestureDetector, v: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // The touch counts as consumed only when performClick finds a click listener on the root
        // view.
        return v.performClick()
    }

    private fun dismissOnClick(dialogFragment: BaseDialogFragment<T>, it: View?) {
        dialogFragment.dismiss()
    }

    /**
     * Animations executed on entrance of the Fragment
     */
    protected fun animateEntrance() {
        (views + recyclerView + dismissButton).animateStaggered(
            offset = 300,
            durations = listOf(400L) + List(views.size + 2) { 400L }
        )
    }

}
