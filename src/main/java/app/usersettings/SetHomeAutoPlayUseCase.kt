/*
 * Records the user's explicit home autoplay choice.
 */
package app.usersettings

interface SetHomeAutoPlayUseCase {
    suspend fun setEnabled(enabled: Boolean)
}
