/*
 * Applies a configuration builder and reports any failure as a Try rather than throwing.
 */
package com.melvero.mca.go.send2tv.repository.configurator

import arrow.core.Try
import com.melvero.mca.go.send2tv.api.builder.ConfigurationBuilder

internal interface Configurator {
  fun <T : ConfigurationBuilder> configure(builder: T): Try<Unit>
}
