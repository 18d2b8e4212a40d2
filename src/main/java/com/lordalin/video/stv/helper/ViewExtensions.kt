/*
 * Small extensions that set a view's visibility, load a drawable into an ImageView with Glide,
 * switch an EditText between masked and visible password input, and post a delayed action; none of
 * them share state.
 */
package com.lordalin.video.stv.helper

import android.graphics.drawable.Drawable
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.bumptech.glide.Glide

// VIEW VISIBILITY
fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.isShowed() = (visibility == View.VISIBLE)

fun View.show(show: Boolean = true) {
    // Unlike hide(), which keeps the view's layout space, show(false) makes the view GONE and
    // frees that space.
    visibility = if (show) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

fun View.gone() {
    visibility = View.GONE
}

// GLIDE LOAD IMAGE
fun ImageView.loadImageDrawableWithGlide(drawable: Drawable?) {
    // A null drawable leaves the ImageView's current image unchanged.
    if (drawable != null) Glide.with(context).load(drawable).into(this)
}

// PASSWORD EDITOR
fun EditText.togglePasswordVisibility(isChecked: Boolean) {
    inputType = if (isChecked) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
}

/**
 * Runs action on this view's thread after delayMs milliseconds.
 */
fun View.runDelayed(delayMs: Long, action: () -> Unit) {
    postDelayed(action, delayMs)
}
