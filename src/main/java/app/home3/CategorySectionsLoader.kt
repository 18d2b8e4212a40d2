/*
 * Contract for a suspending, invokable load of category sections that returns either the list or
 * an ApiException.
 */
package app.home3

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.CategorySection

interface CategorySectionsLoader {

    suspend operator fun invoke(): Result<ApiException, List<CategorySection>>
}
