/*
 * Contract for an invokable source that emits a stream of possibly-null category sections.
 */
package app.home3

import com.melvero.mca.gvpclient.model.app.CategorySection
import kotlinx.coroutines.flow.Flow

interface CategorySectionFlowProvider {

    operator fun invoke(): Flow<CategorySection?>
}
