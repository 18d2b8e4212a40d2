package descriptors.property

import nv.Annotated

/**
 * Annotated element that also reports whether its property is optional.
 */
interface NullableProperty : Annotated {
    val isOptional: Boolean
}
