package app.breadcrumb

import android.os.Bundle
import app.log2.PayTvLogger

/**
 * Breadcrumb trail of the analytics events, kept in the log for crash reports.
 */
object Breadcrumbs {

    @JvmStatic
    fun record(name: String, params: Bundle) {
        PayTvLogger.d("Breadcrumb: $name ${params.keySet().sorted().associateWith { params.get(it) }}")
    }
}
