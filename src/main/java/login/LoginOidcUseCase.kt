/*
 * Contract for starting an OIDC login, choosing which partition to use.
 */
package login

interface LoginOidcUseCase {
    suspend operator fun invoke(isLoginWithSecondPartition: Boolean): OidcLoginResult?
}
