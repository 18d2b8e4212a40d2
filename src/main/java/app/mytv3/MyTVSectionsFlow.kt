/*
 * Contract for a stream of MyTV section lists or section load states.
 */
package app.mytv3

import app.section2.SectionLoadState
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.MyTVSection
import kotlinx.coroutines.flow.Flow

interface MyTVSectionsFlow {
    operator fun invoke(): Flow<Result<SectionLoadState, List<MyTVSection>>>
}
