/*
 * Holds an optional cc value and an optional device name as data.
 */
package analytics3

data class LoginChallengeCodeEvent(val cc: String?, val deviceName: String?)
