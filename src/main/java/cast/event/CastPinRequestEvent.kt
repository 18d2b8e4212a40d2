package cast.event

/**
 * The cast receiver asks for the parental PIN.
 */
class CastPinRequestEvent
