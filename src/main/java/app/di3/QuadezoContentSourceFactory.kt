package app.di3

import app.datasource.CombinedSchedulesDataSource
import app.datasource.QuadezoContentSource

/**
 * Returns CombinedSchedulesDataSource as the content source, built with no arguments.
 */
internal val QuadezoContentSourceFactory: vz.a_2.(sz.a_2) -> QuadezoContentSource = {
    CombinedSchedulesDataSource()
}
