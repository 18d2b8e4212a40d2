/*
 * Serves My TV sections, either as a flow of sorted and filtered lists or as single pages, series
 * and seasons. Section lists are fetched from the network source using the carousel size. On
 * success they are stored in the local source, and sortAndFilterSections prepares them for
 * display. Ordering comes from myTVContentsOrder, and paging turns a page number into an offset
 * using the grid size. All loading runs on ioDispatcher.
 */
package app.section2

import arrow.core.Either
import arrow.core.left
import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.type.SectionType
import com.melvero.mca.gvpclient.model.type.SectionType.AVAILABLE_RECORDINGS
import com.melvero.mca.gvpclient.model.type.SectionType.COMPLETED
import com.melvero.mca.gvpclient.model.type.SectionType.FAVORITE
import com.melvero.mca.gvpclient.model.type.SectionType.MY_SHARES
import com.melvero.mca.gvpclient.model.type.SectionType.RENTALS
import com.melvero.mca.gvpclient.model.type.SectionType.SCHEDULED_RECORDINGS
import com.melvero.mca.gvpclient.model.type.SectionType.SHARED_WITH_ME
import com.melvero.mca.gvpclient.model.type.SectionType.UNDEFINED
import com.melvero.mca.gvpclient.model.type.SectionType.WATCHING
import app.datasource.MyTvDataSource
import app.error.ApiException
import cache.local.MyTvSectionLocalDataSource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import app.section2.SectionLoadState.ERROR
import app.section2.SectionLoadState.NOT_AVAILABLE
import app.section2.SectionLoadState.NOT_CONTENT

internal class MyTVRepositoryImpl(
    private val localDatasource: MyTvSectionLocalDataSource,
    private val networkDataSource: MyTvDataSource,
    private val isMyTVEnabled: Boolean,
    private val myTVContentsOrder: List<Int>,
    private val myTVGridContents: Int,
    private val myTVCarouselContents: Int,
    private val ioDispatcher: CoroutineContext,
) : SectionRepository {
    override fun reset() {
        localDatasource.reset()
    }

    /**
     * Maps each configured type value to its position, so the order [3, 1] gives {3→0, 1→1}. If a
     * value repeats, associate keeps its later index. A type missing from the list gets null,
     * which sortedBy places first.
     */
    private val sectionOrder = lazy {
        myTVContentsOrder.withIndex().associate { it.value to it.index }
    }

    /**
     * Returns a flow of a list of [MyTVSection] which might raise [SectionLoadState]
     */
    override fun observeSections(): Flow<Either<SectionLoadState, List<MyTVSection>>> = flow {
        // When My TV is disabled, the flow emits only NOT_AVAILABLE and never touches the network.
        if (isMyTVEnabled.not()) {
            emit(Either.left(NOT_AVAILABLE))
        } else {
            emitSectionsFlow(this)
        }
    }.flowOn(ioDispatcher)

    override suspend fun fetchSection(
        type: SectionType,
        seriesPid: String,
        seasonPid: String
    ): Either<ApiException, MyTVSection> = withContext(ioDispatcher) {
        // A type without a category name fails here, before any network call.
        when (val categoryName = type.categoryName) {
            null -> ApiException("Undefined category name").left()
            else -> networkDataSource.getSeason(categoryName, seriesPid, seasonPid)
        }
    }

    override suspend fun fetchSeries(
        type: SectionType,
        seriesPid: String
    ): Either<ApiException, MyTVSection> = withContext(ioDispatcher) {
        when (val categoryName = type.categoryName) {
            null -> ApiException("Undefined category name").left()
            else -> networkDataSource.getSeries(categoryName, seriesPid)
        }
    }

    override suspend fun fetchPage(
        sectionType: SectionType,
        page: Int
    ): Either<ApiException, MyTVSection> = withContext(ioDispatcher) {
        // Paging is refused while My TV is disabled, using the same check as observeSections.
        if (isMyTVEnabled.not()) {
            Either.left(ApiException("Not available"))
        } else {
            loadSection(type = sectionType, offset = pageToOffset(page))
        }
    }

    override suspend fun reloadSection(reloadSectionType: SectionType): Either<ApiException, List<MyTVSection>> {
        return withContext(ioDispatcher) {
            val result = getMyTVContentSections()
            // On failure the local store is emptied, so the read below finds nothing and the call
            // returns "Empty contents" instead of showing stale sections.
            if (result is Either.Left) localDatasource.setMyTvSections(emptyList())
            val sections = sortAndFilterSections(localDatasource.getMyTvSections())
            sections.log()
            if (sections.isEmpty()) {
                Either.left(ApiException("Empty contents"))
            } else {
                Either.right(sections)
            }
        }
    }

    suspend fun getMyTVContentSections(): Either<ApiException, List<MyTVSection>> {
        return withContext(ioDispatcher) {
            // On a Right result the sections are written to the local store. A Left is returned
            // unchanged, and the local store is not touched.
            val result = networkDataSource.getSections(myTVCarouselContents)
            if (result is Either.Right) {
                localDatasource.setMyTvSections(result.b)
            }
            result
        }
    }


    /**
     * Returns a [MyTVSection] at a [offset] position which might raise [ApiException]
     */
    private suspend fun loadMyTVPaginatedItems(
        type: SectionType,
        offset: Int
    ): Either<ApiException, MyTVSection> {
        // A null category name is sent to the network as an empty string rather than rejected.
        val categoryName = type.categoryName ?: ""
        return when (val result = networkDataSource.getSectionPage(categoryName, offset, myTVGridContents) ) {
            is Either.Right -> try {
                result.b.apply {
                    // A full page means more may follow. With a grid size of 20, 20 items set
                    // hasMoreContents to true and 12 set it to false. This mutates the section
                    // object returned by the network source.
                    hasMoreContents = contents.size >= myTVGridContents
                }.let { Either.right(it) }
            } catch (e: Throwable) {
                Either.left(ApiException("Load Data error", e))
            }

            is Either.Left -> result
        }
    }

    private suspend fun loadSection(
        type: SectionType,
        offset: Int
    ): Either<ApiException, MyTVSection> = when (type) {
        // Only these eight types are paged; every other type, UNDEFINED included, yields a Left.
        FAVORITE,
        WATCHING,
        COMPLETED,
        RENTALS,
        SHARED_WITH_ME,
        MY_SHARES,
        AVAILABLE_RECORDINGS,
        SCHEDULED_RECORDINGS -> loadMyTVPaginatedItems(type, offset)

        else -> ApiException("Error loading My TV section").left()
    }

    fun loadMyTVSectionsFlow(): Flow<Either<ApiException, List<MyTVSection>>> =
        flow {
            // Emits exactly one result and then completes, so onCompletion in emitSectionsFlow
            // runs right after it.
            emit(getMyTVContentSections())
        }


    // Emits the sections; on completion emits ERROR (loading failed with no sections) or NOT_CONTENT (no sections to show)
    private suspend fun emitSectionsFlow(collector: FlowCollector<Either<SectionLoadState, List<MyTVSection>>>) {
        val allSections = mutableListOf<MyTVSection>()
        var showErrorState = false
        // Starts as true, so if no non-empty list is ever emitted, completion reports NOT_CONTENT.
        var showNotAvailable = true

        loadMyTVSectionsFlow()
            .onCompletion {
                // The error state takes priority over NOT_CONTENT, and neither is sent once a list
                // has been emitted.
                if (showErrorState) collector.emit(Either.left(ERROR))
                else if (showNotAvailable) collector.emit(Either.left(NOT_CONTENT))
            }
            .collect {
                when (it) {
                    is Either.Right -> {
                        val sections = it.b
                        sections.log()
                        showErrorState = false
                        allSections.addAll(sections)
                        // The accumulated list is re-sorted after each batch. It is emitted only
                        // if something survives the filter, so empty or UNDEFINED-only results
                        // lead to NOT_CONTENT.
                        sortAndFilterSections(allSections)
                            .also {
                                if (it.isNotEmpty()) {
                                    showNotAvailable = false
                                    collector.emit(Either.right(it))
                                }
                            }
                    }
                    is Either.Left -> {
                        // A failure counts as an error only when no sections have arrived yet.
                        if (allSections.isEmpty()) {
                            showErrorState = true
                        }
                    }
                }
            }
    }

    /**
     * Drops sections with no contents and those of type UNDEFINED, then orders the rest by
     * sectionOrder.
     */
    fun sortAndFilterSections(sections: List<MyTVSection>): List<MyTVSection> =
        sections.filter { it.contents.isNotEmpty() && it.type != UNDEFINED }
            .sortedBy { sectionOrder.value[it.type.value] }

    /**
     * Pages are multiplied by the grid size, so page 0 gives offset 0 and page 2 with a grid of 20
     * gives offset 40.
     */
    fun pageToOffset(page: Int) = page * myTVGridContents
}
