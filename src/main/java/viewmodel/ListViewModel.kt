/*
 * Loads a list page by page and publishes the result as LiveData. getState starts the first load
 * lazily. The list calls loadMoreIfNeeded while scrolling to request the next page. Subclasses
 * implement loadContent and report back through onContentsLoaded or onLoadFailed, which update the
 * page and item counters and publish the new state.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.error.ApiException
import app.log2.PayTvLogger
import app.showstate2.ShowState
import com.melvero.mca.gvpclient.model.interfaces.Item
import kotlinx.coroutines.CoroutineScope

abstract class ListViewModel<T : Item>(scope: CoroutineScope) : BaseViewModel(scope = scope) {

	private var pageCount = 0

	private var itemCount = 0

	private var loading = false

	private val stateData = MutableLiveData<ShowState<T>>()

	fun shouldLoadMore(visibleItemCount: Int, pastVisibleItems: Int): Boolean {
		val state = getState().value
		// Example: with 20 items loaded, 5 visible and 15 scrolled past, 5 + 15 >= 20, so the next
		// page loads if the last state reported hasNextPage and no load is running.
		return state is ShowState.Contents<*> && state.hasNextPage && !loading && visibleItemCount + pastVisibleItems >= itemCount
	}

	fun loadMoreIfNeeded(visibleItemCount: Int, pastVisibleItems: Int) {
		if (shouldLoadMore(visibleItemCount, pastVisibleItems)) {
			loading = true
			loadCurrentPage()
		}
	}

	open fun loadCurrentPage() {
		PayTvLogger.i { "loadCurrentPage -> $pageCount" }
		loadContent(pageCount)
	}

	abstract fun loadContent(page: Int = 0)

	open fun refresh() {
		PayTvLogger.i { "refresh" }
		// Resets the counters but not the loading flag or the current state.
		pageCount = 0
		itemCount = 0
		loadContent()
	}

	open fun onContentsLoaded(contents: List<T>, hasNextPage: Boolean) {
		PayTvLogger.i { "onContentsLoaded -> ${contents.size} | $hasNextPage" }
		// An empty first page advances no counters and publishes Loading2, leaving the loading
		// flag as it was.
		if (pageCount == 0 && contents.isEmpty()) {
			stateData.value = ShowState.Loading2()
		} else {
			itemCount += contents.size
			pageCount++

			loading = false
			stateData.value = ShowState.Contents(contents, hasNextPage)
		}
	}

	open fun onLoadFailed(exception: ApiException) {
		PayTvLogger.e { "onLoadFailed: $exception" }
		stateData.value = ShowState.Error(exception)
	}

	fun getState(): LiveData<ShowState<T>> {
		// The loading flag stops repeated getState calls from starting duplicate first loads
		// before any state arrives.
		if (stateData.value == null && !loading) {
			loading = true
			loadContent()
		}

		return stateData
	}

}
