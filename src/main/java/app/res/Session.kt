package app.res

/** The user session under the name that its callers import; the class is GVPSession. */
typealias Session = GVPSession
