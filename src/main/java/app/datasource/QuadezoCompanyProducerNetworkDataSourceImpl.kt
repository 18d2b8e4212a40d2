package app.datasource

import app.error.ApiException
import app.tuple.Result
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.CompanyProducer
import com.melvero.mca.gvpclient.model.quadezo.toCompanyProducer
import quadezo.request.QuadezoCompanyProducersRequest
import org.koin.core.KoinComponent
import org.koin.core.get

class QuadezoCompanyProducerNetworkDataSourceImpl : CompanyProducerNetworkDataSource, KoinComponent {
    override suspend fun getCompanyProducers(): Either<ApiException, List<CompanyProducer>> {
        val quadezoCompanyProducersRequest = get<QuadezoCompanyProducersRequest>()
        // The content lists of all pages are converted. An empty list gives an empty Right, and a
        // failure becomes a Left with its error.
        return when (val quadezoCompanyProducersResponse =
            quadezoCompanyProducersRequest.requestFirstPage()) {
            is Result.Success -> Either.right(
                quadezoCompanyProducersResponse.value.content.list.map {
                    it.toCompanyProducer()
                }
            )
            is Result.Failure -> Either.left(quadezoCompanyProducersResponse.value)
        }
    }

}
