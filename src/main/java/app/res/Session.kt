package app.res

/** The session of the signed-in user, under the name its callers use. */
typealias Session = GVPSession
