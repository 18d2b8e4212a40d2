package app.auth

/** Kind of the session the app holds: none, an anonymous one, or a signed-in user's. */
enum class SessionType {
    NoSession,
    AnonymousSession,
    UserSession
}
