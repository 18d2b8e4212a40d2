/*
 * Extension that starts company producer setup through the repository.
 */
package app.auth

suspend fun AuthenticationRepositoryImpl.initStartUpCompanyProducers() {
    companyProducerRepository.initCompanyProducers()
}
