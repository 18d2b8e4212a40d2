package descriptors.classes

import dx.KotlinType

/**
 * Type provider that also exposes an explicitly defined KotlinType.
 */
interface DefinedTypeHolder : TypeProvider {
    val definedType: KotlinType
}
