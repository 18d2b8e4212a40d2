/*
 * Extension that starts genre setup through the repository.
 */
package app.auth

suspend fun AuthenticationRepositoryImpl.initStartUpGenres() {
    genreRepository.initGenres()
}
