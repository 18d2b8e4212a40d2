package app.session3

/** The repository of the user's session (registered once in the DI modules). */
interface SessionRepository
