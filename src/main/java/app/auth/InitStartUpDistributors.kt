/*
 * Extension that starts distributor setup through the repository.
 */
package app.auth

suspend fun AuthenticationRepositoryImpl.initStartUpDistributors() {
    distributorRepository.initDistributor()
}
