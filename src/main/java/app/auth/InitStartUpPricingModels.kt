/*
 * Extension that starts pricing model setup through the repository.
 */
package app.auth

suspend fun AuthenticationRepositoryImpl.initStartUpPricingModels() {
    pricingModelRepository.initPricings()
}
