package com.melvero.mca.go.login.activities.hybridge.actions

import com.melvero.hybridge.JsAction
import com.melvero.mca.go.login.activities.hybridge.tasks.LoginOidcTask
import com.melvero.mca.go.login.activities.hybridge.tasks.LogoutOidcTask
import com.melvero.mca.go.login.activities.hybridge.tasks.RegisterAutologinTask
import com.melvero.mca.go.login.activities.hybridge.tasks.RegisterCloseTask
import com.melvero.mca.go.login.activities.hybridge.tasks.RegisterWelcomeTask
import com.melvero.mca.go.webview.hybridge.asynctask.HybridgeAsyncTask

/**
 * The actions that the login, registration and logout web pages call, by the names that the
 * observers of HybridgeBroadcaster read from "action", each with the task that publishes it.
 */
enum class JsActionImplLogin(override val action: String, override val task: Class<out HybridgeAsyncTask>) : JsAction {
    LOGIN_OIDC("login_oidc", LoginOidcTask::class.java),
    LOGOUT_OIDC("logout_oidc", LogoutOidcTask::class.java),
    REGISTER_AUTOLOGIN("register_autologin", RegisterAutologinTask::class.java),
    REGISTER_WELCOME("register_welcome", RegisterWelcomeTask::class.java),
    REGISTER_CLOSE("register_close", RegisterCloseTask::class.java)
}
