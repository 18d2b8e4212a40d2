@file:JvmName("Tuples")

package app.tuple2

import app.parameters.ParametersHolder
import app.parameters.parameteriz

/**
 * Wraps any number of values in a [VarargHolder] and hands it on as a [ParametersHolder].
 */
fun of(vararg parameters: Any?): ParametersHolder = parameteriz(VarargHolder(*parameters))
