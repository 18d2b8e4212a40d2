/*
 * Event posted by LoginOidcViewModel that carries one autologin status value.
 */
package login.oidc.viewmodel

import com.melvero.mca.go.login.activities.hybridge.AutologinStatus

class AutologinStatusEvent2(val status: AutologinStatus) : LoginEventBase()
