/*
 * Contract for username-and-password login; the resulting state may be null.
 */
package login

interface CredentialLoginUseCase {
    suspend fun login(username: String, password: String): LoginState?
}
