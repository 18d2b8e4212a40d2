/*
 * Shows a full-screen dialog that cannot be cancelled and plays an animated vector drawable in a
 * loop. Each time the animation ends, a callback posts a runnable on the image view that starts it
 * again. The drawable field is shared: onViewCreated sets it, onDestroyView clears it, and the
 * runnable reads it when it runs.
 */
package com.lordalin.video.stv.ui

import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import ar.onvideo.R

class LoadingDialogFragment : DialogFragment() {

    companion object {}

    /**
     * Default lifecycle method that creates fullscreen dialog
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 keeps the normal dialog behaviour and applies only the full-screen theme.
        setStyle(
            0,
            R.style.FullScreenDialogStyle
        )
    }

    /**
     * Default lifecycle method that creates view
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.loading_dialog, container)
    }

    /**
     * Null before the view is created and after it is destroyed, so every use goes through a safe
     * call.
     */
    private var drawable: AnimatedVectorDrawableCompat? = null

    /**
     * Default lifecycle method that starts animation
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches cannot dismiss the dialog, so only code can close it.
        isCancelable = false

        // Creating the drawable may return null, which leaves the image empty and skips the
        // animation.
        drawable = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.ic_balls)
        val loadingImage: ImageView = view.findViewById(R.id.loading_image)
        drawable?.registerAnimationCallback(DrawableAnimationCallback(this, loadingImage))
        loadingImage.setImageDrawable(drawable)
        drawable?.start()
    }

    /**
     * Default lifecycle method that stops animation
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Callbacks are removed before stopping, so no new restart gets posted once the view is
        // gone.
        drawable?.clearAnimationCallbacks()
        drawable?.stop()
        drawable = null
    }


    private class StartAnimationRunnable(private val callback: DrawableAnimationCallback) : Runnable {
        override fun run() {
            // The drawable is read when the runnable runs, not when it is posted. A restart that
            // runs after onDestroyView finds null and does nothing.
            callback.fragment.drawable?.start()
        }
    }

    /**
     * Posts a restart of the drawable animation on the image view when notified.
     */
    private class DrawableAnimationCallback(val fragment: LoadingDialogFragment, imageView: ImageView) : Animatable2Compat.AnimationCallback() {
        private val imageView: ImageView = imageView

        override fun onAnimationEnd(drawable: Drawable) {
            // The restart is posted to the view's message queue instead of starting the drawable
            // inside its own end callback.
            imageView.post(StartAnimationRunnable(this))
        }
    }
}
