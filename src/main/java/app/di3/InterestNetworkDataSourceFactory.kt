package app.di3

import app.datasource.InterestNetworkDataSource
import app.datasource.InterestNetworkDataSourceImpl

/**
 * Returns InterestNetworkDataSourceImpl, built with no constructor arguments or other
 * dependencies.
 */
internal val InterestNetworkDataSourceFactory: vz.a_2.(sz.a_2) -> InterestNetworkDataSource = {
    InterestNetworkDataSourceImpl()
}
