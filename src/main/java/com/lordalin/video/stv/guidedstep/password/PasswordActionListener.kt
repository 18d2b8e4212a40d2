/*
 * Contract a password step implements to supply the email and receive submissions and focus
 * changes.
 */
package com.lordalin.video.stv.guidedstep.password

import android.view.View

interface PasswordActionListener {
    val email: String

    fun onPasswordSubmitted(password: String, isPasswordValid: Boolean)

    fun onPasswordFocusLost(view: View)

    fun onPasswordFocusGained(view: View)
}
