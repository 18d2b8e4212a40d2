package app.datasource

import org.koin.core.component.KoinComponent

/**
 * Has no body, so DataSource can declare no abstract members.
 */
internal class SimpleKoinComponent : KoinComponent, DataSource
