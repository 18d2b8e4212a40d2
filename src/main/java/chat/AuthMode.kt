/*
 * Selects which credentials AuraChatClient uses to build its conversation manager.
 */
package chat

enum class AuthMode {
  APIKEY, SECRET
}
