package producers

import com.melvero.mca.gvpclient.model.app.CompanyProducer

/**
 * The content producers (providers) of the catalog, loaded once per session and looked up by id.
 */
interface CompanyProducerRepository {
    suspend fun initCompanyProducers()

    fun reset()

    /** Null for an unknown or missing id. */
    fun getCompanyProducer(id: Long?): CompanyProducer?

    fun getProducerById(id: Long?): CompanyProducer? = getCompanyProducer(id)

    fun getProducer(id: Long?): CompanyProducer? = getCompanyProducer(id)

    fun getDistributor(id: Long?): CompanyProducer? = getCompanyProducer(id)

    /** True when the producer is Amazon, matched by its exact title as for BFF items. */
    fun isAmazonProvider(id: Long?): Boolean = getCompanyProducer(id)?.title == "Amazon"
}
