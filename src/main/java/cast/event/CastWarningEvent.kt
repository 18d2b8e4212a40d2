package cast.event

/**
 * The cast receiver sent a warning message.
 */
class CastWarningEvent(val code: String?)
