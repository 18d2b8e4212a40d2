/*
 * Declares storage for suggestions per profile: read a profile's list, insert one, and delete by
 * profile or by id.
 */
package app.channel3

import com.melvero.mca.gvpclient.db.room.SuggestionEntity

interface SuggestionDao {
    suspend fun getSuggestionsByProfile(profileId: String): List<SuggestionEntity>

    fun deleteSuggestionsByProfile(profileId: String)

    fun deleteSuggestionById(id: Long)

    fun insertSuggestion(suggestionEntity: SuggestionEntity): Long
}
