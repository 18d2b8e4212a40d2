package app.core

/**
 * The session is no longer valid: the activity goes back or logs out.
 */
class SessionInvalidEvent
