package app.torderix.search

import catalog.search.PxFilter

interface SearchFilterSink {
    fun setPxFilterValue(value: String)

    object SearchFilterHelper {
        fun applyFilter(sink: SearchFilterSink, pxFilter: PxFilter?) {
            // Null and PX_FILTER_NONE leave the current value unchanged, so an earlier filter
            // stays in effect.
            if (pxFilter != null && pxFilter != PxFilter.PX_FILTER_NONE) {
                sink.setPxFilterValue(pxFilter.value.toString())
            }
        }
    }
}
