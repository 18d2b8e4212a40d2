/*
 * Adds no members. It only joins Koin access to the DataSource type.
 */
package app.datasource

import org.koin.core.KoinComponent

internal class SimpleKoinComponent : KoinComponent, DataSource
