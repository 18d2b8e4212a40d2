/*
 * Extension that starts services setup through the repository.
 */
package app.auth

suspend fun AuthenticationRepositoryImpl.initStartUpServices() {
    servicesRepository.initServices()
}
