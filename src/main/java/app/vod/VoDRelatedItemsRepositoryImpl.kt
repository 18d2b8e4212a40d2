/*
 * Finds catalog items related to a VoD item by searching the catalog with its first genre. The
 * method checks its inputs in order: first that the item is present, then that its genre is
 * non-empty. It then derives a prefixed content id and a content type from the movie type,
 * resolves a user and a profile, and forwards everything to CatalogSearchDataSource. Each missing
 * input returns early with a Result.failure holding an ApiException, so searchCatalog is only
 * reached when all are present.
 */
package app.vod

import app.datasource.CatalogSearchDataSource
import app.error.ApiException
import app.profiles.ProfileRepository
import app.tuple.Result
import app.tuple.toResult
import app.tuple.unwrap
import app.user.UserRepository
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.interfaces.VoDRelatedContentItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.type.MovieType

class VoDRelatedItemsRepositoryImpl(
    private val userRepository: UserRepository,
    private val profileRepository: ProfileRepository,
    private val networkDataSource: CatalogSearchDataSource
) : VoDRelatedItemsRepository {

    override suspend fun downloadRelatedContentItems(
        voDRelatedContentItem: VoDRelatedContentItem?,
        uxReference: String,
        detailRelatedContentsLimit: Int,
        user: User?
    ): Result<out ApiException, List<QuadezoGenericCatalogItem>?> {

        val vodRelatedContentItem: VoDRelatedContentItem = voDRelatedContentItem ?: return Result.failure(
            ApiException("Exception in downloadRelatedContentItems vodItem is null")
        )

        // The first genre becomes the query. A null or empty genre list gives an empty string, and
        // so does an empty first genre, and the next check rejects both.
        val query = vodRelatedContentItem.genres.let {
            if (!it.isNullOrEmpty()) it[0] else ""
        }

        if (query.isEmpty()) {
            return Result.failure(ApiException("Exception in downloadRelatedContentItems query is null"))
        }

        val contentId: String
        val contentTypes: Array<QuadezoContentType>
        // Series-like types get a SER prefix and the SERIE type; MOVIE and UNKNOWN get MOV and
        // MOVIE. For example, an EPISODE with id 42 gives SER42.
        when (vodRelatedContentItem.movieType) {
            MovieType.SEASON, MovieType.SERIES, MovieType.EPISODE -> {
                contentId = "SER" + vodRelatedContentItem.id
                contentTypes = arrayOf(QuadezoContentType.SERIE)
            }
            MovieType.MOVIE, MovieType.UNKNOWN -> {
                contentId = "MOV" + vodRelatedContentItem.id
                contentTypes = arrayOf(QuadezoContentType.MOVIE)
            }
        }

        // An explicitly passed user wins; otherwise the stored user is loaded.
        val authUser = user ?: userRepository.loadUser()
            ?: return Result.failure(ApiException("Exception in downloadRelatedContentItems user is null"))
        val profile: Profile = profileRepository.getCurrentProfile().toResult().unwrap()
            ?: return Result.failure(ApiException("Exception in downloadRelatedContentItems profile is null"))

            // uxReference and the limit are passed through unchanged.
            return networkDataSource.searchCatalog(
                query,
                contentId,
                contentTypes,
                authUser,
                profile,
                uxReference,
                detailRelatedContentsLimit
            ).toResult()
    }
}
