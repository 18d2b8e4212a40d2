package app.auth

/**
 * Startup step that initialises distributors and no other repository.
 */
suspend fun AuthenticationRepositoryImpl.startUpInfoStep4() {
    distributorRepository.initDistributor()
}
