package app.auth

/**
 * Startup step that initialises services and no other repository.
 */
suspend fun AuthenticationRepositoryImpl.startUpInfoStep2() {
    servicesRepository.initServices()
}
