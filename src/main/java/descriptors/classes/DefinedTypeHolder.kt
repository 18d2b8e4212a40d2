/*
 * A TypeProvider that also exposes a defined KotlinType.
 */
package descriptors.classes

import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface DefinedTypeHolder : TypeProvider {
    val definedType: KotlinType
}
