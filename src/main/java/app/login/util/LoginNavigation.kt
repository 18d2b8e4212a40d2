package app.login.util

import android.app.Activity
import android.content.Intent
import app.extensions.getBffHomeClass
import app.extensions.startIntentNoAnimation
import app.log2.PayTvLogger
import com.melvero.mca.go.login.activities.LoginUserPasswordActivity
import com.melvero.mca.go.login.oidc.activities.LoginOidcActivity

/**
 * Logging hook for the OIDC login screen, callable only on a LoginOidcActivity.
 */
internal fun LoginOidcActivity.logLoginOidc(index: Int) {
    val payTvLogger = PayTvLogger
}

internal fun LoginUserPasswordActivity.logLoginUserPassword(index: Int) {
    val payTvLogger = PayTvLogger
}

/** After a login: the home screen, started for a result under the given request code. */
fun navigateAfterLogin(activity: Activity, requestCode: Int) =
    activity.startIntentNoAnimation(Intent(activity, getBffHomeClass()), result = requestCode)

/** The user-and-password login, started for a result under the given request code. */
fun openLoginForResult(activity: Activity, requestCode: Int) =
    activity.startIntentNoAnimation(Intent(activity, LoginUserPasswordActivity::class.java), result = requestCode)
