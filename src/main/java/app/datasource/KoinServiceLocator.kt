/*
 * Service locator that gets Koin access by implementing KoinComponent.
 */
package app.datasource

import org.koin.core.KoinComponent

class KoinServiceLocator : ServiceLocator, KoinComponent
