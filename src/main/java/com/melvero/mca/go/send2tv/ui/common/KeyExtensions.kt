/*
 * Tells whether an Android key code is the Back key.
 */
package com.melvero.mca.go.send2tv.ui.common

import android.view.KeyEvent

fun Int.isBack(): Boolean = this == KeyEvent.KEYCODE_BACK
