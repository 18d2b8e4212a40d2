package descriptors.property

import dx.KotlinType

/**
 * Plain class with no equals override, so two wrappers compare by identity.
 */
class TypeWrapper(val type: KotlinType, val isObjectType: Boolean)
