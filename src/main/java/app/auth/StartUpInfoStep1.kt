package app.auth

/**
 * Startup step that initialises genres and no other repository.
 */
suspend fun AuthenticationRepositoryImpl.startUpInfoStep1() {
    genreRepository.initGenres()
}
