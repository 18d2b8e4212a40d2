/*
 * Resolves a content id into a PlayableItem through a chain of repository calls that each return a
 * Result, and any Failure along the way is returned unchanged. The pid comes from the item type
 * when it yields one, otherwise from a detail lookup by id. That pid then fetches the catalog
 * details. The first detail item gets the related contents whose parsed source pid matches its id,
 * and is mapped together with the user's rights. The chain runs on the base class's dispatcher,
 * while the related-content merge and the mapping run on the main dispatcher.
 */
package player.usecases

import app.detail.DetailRepository
import app.error.ApiException
import app.log2.PayTvLogger
import app.playback.PlayableItemMapper
import app.relatedcontent.RelatedContentsRepository
import app.tuple.Result
import app.user.UserRepository
import app.util.QueryParams
import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.getPid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * =======================
 * Use Cases
 * =======================
 */
class GetContentByIdUseCaseImpl(
  private val relatedContentsRepository: RelatedContentsRepository,
  private val detailRepository: DetailRepository,
  private val userRepository: UserRepository
) : PlayableItemUseCase, BaseUseCase() {

  override suspend fun getPlayableItem(contentId: Long, itemType: ItemType?): Result<ApiException, PlayableItem> =
    withContext(dispatcher) {

      when (val resolvedPid = resolveContentPidOrFetch(contentId, itemType)) {
        is Result.Failure -> resolvedPid
        is Result.Success -> {
          when (val cdl = fetchDetailsByPid(resolvedPid.value)) {
            is Result.Failure -> cdl
            is Result.Success -> {
              val catalogDetailList = cdl.value
              // User rights are read only after the detail fetch succeeds, so a failed lookup
              // never reaches the user repository.
              val rights = userRepository.getUserRightsOrEmpty()
              return@withContext if (catalogDetailList.isEmpty()) {
                Result.failure(ApiException("No playable item"))
              } else {
                // Only the first catalog item is used, and any further items in the list are
                // ignored.
                getContentRelatedInfo(catalogDetailList[0], rights)
              }
            }
          }
        }
      }

    }

  private suspend fun fetchDetailsByPid(contentPID: String): Result<ApiException, List<QuadezoGenericCatalogItem>> {
    return detailRepository.getContentInfo(listOf(contentPID))
  }


  private suspend fun resolveContentPidOrFetch(
    contentId: Long,
    itemType: ItemType?
  ): Result<ApiException, String> {
    // If itemType is null or getPid returns null for this id, the pid falls back to a repository
    // lookup by content id.
    return itemType?.getPid(contentId)?.let {
      Result.success(it)
    } ?: getContentPid(contentId)
  }

  private suspend fun getContentPid(idContent: Long): Result<ApiException, String> {
    return when (val contentsFetchOutcome = detailRepository.getContentPid(idContent)) {
      is Result.Success -> {
        val items = contentsFetchOutcome.value
        // A null or empty result becomes a "No contents" failure; otherwise only the first item's
        // pid is used.
        if (items.isNullOrEmpty()) {
          Result.failure(ApiException("No contents"))
        } else {
          Result.success(items[0].pid)
        }
      }

      is Result.Failure -> contentsFetchOutcome
    }
  }

  private suspend fun getContentRelatedInfo(
    vodCatalogItem: QuadezoGenericCatalogItem,
    userRights: List<UserRight>
  ): Result<ApiException, PlayableItem> {
    return when (val relatedContentsRes = relatedContentsRepository.getContentRelatedInfo(listOf(vodCatalogItem.pid))) {
      is Result.Success -> {
        val relatedContents = relatedContentsRes.value
        PayTvLogger.d(relatedContents.toString())
        // The catalog item is changed in place and mapped inside this Main-dispatcher block.
        withContext(Dispatchers.Main) {
          if (!relatedContents.isNullOrEmpty()) {
            // A related content is attached only when QueryParams.parsePid of its sourcePid equals
            // the catalog item's id, and the rest of the list is dropped.
            relatedContents.filter { relatedContent ->
              QueryParams.parsePid(relatedContent.sourcePid) == vodCatalogItem.id
            }.forEach { relatedContent ->
              vodCatalogItem.addRelatedContent(relatedContent)
            }

            Result.success(
              PlayableItemMapper.toPlayableItem(vodCatalogItem, userRights)
            )
          } else {
            // A null or empty related list fails the whole call, even though the catalog item was
            // found.
            Result.failure(ApiException("List is empty"))
          }
        }
      }

      is Result.Failure -> relatedContentsRes
    }
  }
}
