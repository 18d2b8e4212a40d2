/*
 * Declares one suspend fetch of company producers, yielding a list or an ApiException.
 */
package app.datasource

import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.CompanyProducer
import app.error.ApiException

interface CompanyProducerNetworkDataSource {

    // Fetch company producer
    suspend fun getCompanyProducers(): Either<ApiException, List<CompanyProducer>>

}
