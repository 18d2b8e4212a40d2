/*
 * An Annotated element that also reports an isOptional flag.
 */
package descriptors.property

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated

interface NullableProperty : Annotated {
    val isOptional: Boolean
}
