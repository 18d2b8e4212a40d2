package app.events

/**
 * Opens the challenge-code screen that approves a new device.
 */
data class ShowLoginChallengeCodeEvent(val flowToken: String, val challengeToken: String)
