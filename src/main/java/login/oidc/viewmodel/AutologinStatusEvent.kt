/*
 * Login result that carries an autologin status value.
 */
package login.oidc.viewmodel

import com.melvero.mca.go.login.activities.hybridge.AutologinStatus

class AutologinStatusEvent(
    val status: AutologinStatus,
) : LoginResult()
