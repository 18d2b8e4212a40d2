/*
 * Exposes the repository's observed sections as a Flow, converting each emission with toResult. No
 * work starts until the returned cold flow is collected, and each collector gets its own mapping.
 */
package app.mytv3

import app.tuple.toResult
import kotlinx.coroutines.flow.map
import app.section2.SectionLoadState
import app.section2.SectionRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.MyTVSection
import kotlinx.coroutines.flow.Flow

class MyTVSectionsFlowImpl(
    private val myTVRepository: SectionRepository
) : MyTVSectionsFlow {
    override operator fun invoke(): Flow<Result<SectionLoadState, List<MyTVSection>>> {
        return myTVRepository.observeSections().map { it.toResult() }
    }
}
