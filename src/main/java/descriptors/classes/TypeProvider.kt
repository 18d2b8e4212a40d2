package descriptors.classes

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Something that stands for a Kotlin type.
 */
interface TypeProvider {
    val type: KotlinType
}
