/*
 * Adds no members. It only joins Koin access to the RootDataSource type.
 */
package app.datasource

import org.koin.core.KoinComponent

internal class RootKoinComponent : KoinComponent, RootDataSource
