/*
 * Reads whether home autoplay is currently on.
 */
package app.usersettings

interface GetHomeAutoPlayEnabledUseCase {
    suspend operator fun invoke(): Boolean
}
