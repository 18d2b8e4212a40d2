/*
 * Maps a media URL to the URL played for a given user.
 */
package app.playback

import com.melvero.mca.gvpclient.model.User

interface MediaUrlResolver {
    fun resolve(mediaUrl: String, user: User): String
}
