/*
 * Lets a request expose its searched content types: resolveContentTypes() stores them,
 * getQuadezoContentTypes() reads them, and ContentTypeJoiner joins each type's value into one
 * query string.
 */
package app.torderix.search

import app.util.QueryParams
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType

interface ContentTypeSource {
    fun resolveContentTypes()

    fun getQuadezoContentTypes(): Array<QuadezoContentType>

    object ContentTypeJoiner {
        fun getContentTypesQuery(source: ContentTypeSource): String {
            val types = source.getQuadezoContentTypes()
            val values = ArrayList<String>(types.size)
            for (type in types) {
                values.add(type.value)
            }
            return QueryParams.joinItemsOptionalSort(values, true)
        }
    }
}
