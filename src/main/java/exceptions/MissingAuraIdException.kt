package exceptions

/** The chat client was created without the bot channel id (the user's Aura id). */
class MissingAuraIdException(message: String = "Missing Aura id") : Exception(message)
