/*
 * Finds catalog items related to a live schedule by searching the catalog with the schedule's
 * first genre. It uses the given user, or loads one from UserRepository when it is null, and adds
 * the current profile from ProfileRepository. The search result is returned unchanged.
 */
package live.related

import app.datasource.CatalogSearchSource
import app.error.ApiException
import app.profiles.ProfileRepository
import app.tuple.Result
import arrow.core.orNull
import app.user.UserRepository
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

class GenericRelatedItemsRepositoryImpl(
    private val userRepository: UserRepository,
    private val profileRepository: ProfileRepository,
    private val networkDataSource: CatalogSearchSource,
) : GenericRelatedItemsRepository {

    override suspend fun downloadRelatedContentItems(
        schedule: LiveSchedule,
        uxReference: String,
        limit: Int,
        user: User?
    ): Result<ApiException, List<QuadezoGenericCatalogItem>> {
        val genres = schedule.genres
        val genre = if (genres.isNullOrEmpty()) "" else genres[0]

        // A null or empty genre list, or an empty first genre, returns a failure without a catalog
        // request.
        if (genre.isEmpty()) {
            return Result.failure(ApiException("Exception in downloadRelatedContentItems query is null"))
        }

        // The pid sent with the search is "LSC" followed by the schedule ID, so ID 42 gives LSC42.
        val query = "LSC" + schedule.id

        val userResult = user ?: userRepository.loadUser()
        // A failed profile lookup becomes null, and the search still runs without a profile.
        val profile = profileRepository.getCurrentProfile().orNull()
        return networkDataSource.searchCatalog(
            query = genre,
            pid = query,
            user = userResult,
            profile = profile,
            uxReference = uxReference,
            limit = limit
        )
    }
}
