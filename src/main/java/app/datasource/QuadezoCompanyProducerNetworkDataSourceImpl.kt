package app.datasource

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.CompanyProducer
import com.melvero.mca.gvpclient.model.quadezo.toCompanyProducer
import quadezo.request.QuadezoCompanyProducersRequest
import org.koin.core.KoinComponent
import org.koin.core.get

class QuadezoCompanyProducerNetworkDataSourceImpl : CompanyProducerNetworkDataSource, KoinComponent {
    override suspend fun getAllCompanyProducer(): Either<ApiException, List<CompanyProducer>> {
        val quadezoCompanyProducersRequest = get<QuadezoCompanyProducersRequest>()
        // Only the content list of the fetched page is converted. An empty list gives an empty
        // Right, and a Left passes through untouched.
        return when (val quadezoCompanyProducersResponse =
            quadezoCompanyProducersRequest.fetchPage()) {
            is Either.Right -> Either.Right(
                quadezoCompanyProducersResponse.b.content.list.map {
                    it.toCompanyProducer()
                }
            )
            is Either.Left -> quadezoCompanyProducersResponse
        }
    }

}
