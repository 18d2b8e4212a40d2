/*
 * Fetches subscriptions filtered by a text value and a user type. Both are set through
 * updateFilter and must be set before the first fetchPage, then reused for every later page along
 * with the inherited offset.
 */
package quadezo.request

import app.paging.BasePaginatedRequest
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoSubscription
import com.melvero.mca.gvpclient.model.type.UserType
import retrofit2.Response
import app.util.sortAndJoinWith

class QuadezoUserSubscriptionsRequest(private val quadezoService: SearchService) : BasePaginatedRequest<BasePaginatedContent<QuadezoSubscription>>() {
    private var filterValue: String? = null
    /**
     * lateinit, so fetchPage throws UninitializedPropertyAccessException if updateFilter has not
     * run first.
     */
    private lateinit var userType: UserType

    override suspend fun fetchPage() : Response<BaseResponse<BasePaginatedContent<QuadezoSubscription>>> {

        // The user type is turned into its string value and combined with "null" on every page.
        return quadezoService.fetchUserSubscriptions(
            filterValue = filterValue,
            userTypeFilter = buildFilter(userType.value()),
            offset = offset
        )
    }

    fun updateFilter(filterValue: String?, userType: UserType) {
        // A null filter replaces an earlier one here, unlike in the filtered channels request.
        this.filterValue = filterValue
        this.userType = userType
    }

    companion object UserTypeFilter {
        fun buildFilter(userType: String): String {
            // Joins the literal "null" and the given user type with "|" through sortAndJoinWith.
            return sortAndJoinWith(arrayOf("null", userType), "|")
        }
    }
}
