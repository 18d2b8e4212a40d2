package app.login.util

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
