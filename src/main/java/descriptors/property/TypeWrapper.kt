/*
 * Pairs a KotlinType with an isObjectType flag, and equality stays by reference.
 */
package descriptors.property

import kotlin.reflect.jvm.internal.impl.types.KotlinType

class TypeWrapper(val type: KotlinType, val isObjectType: Boolean)
