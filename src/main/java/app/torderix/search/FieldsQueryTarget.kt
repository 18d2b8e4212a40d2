/*
 * Joins field names with QueryParams, normalizes the result as the "fields" query parameter and
 * hands it to the target's setFieldsQuery().
 */
package app.torderix.search

import app.util.QueryParams

interface FieldsQueryTarget {
    fun setFieldsQuery(fieldsQuery: String)

    object FieldsQueries {
        fun apply(target: FieldsQueryTarget, fieldsQueries: Array<String>) {
            val joined = QueryParams.sortAndJoinCaseInsensitive(fieldsQueries)
            target.setFieldsQuery(QueryParams.normalizeQuery("fields", joined))
        }
    }
}
