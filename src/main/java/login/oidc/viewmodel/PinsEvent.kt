package login.oidc.viewmodel

/**
 * Event that carries the two default pins; either one may be null.
 */
class PinsEvent(val norvaRen: String?, val purchasePin: String?) : LoginEventBase()
