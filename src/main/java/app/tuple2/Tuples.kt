@file:JvmName("Tuples")

package app.tuple2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

/**
 * Wraps any number of values in a [VarargHolder] and hands it on as Koin's [DefinitionParameters].
 */
fun of(vararg parameters: Any?): DefinitionParameters = parametersOf(VarargHolder(*parameters))
