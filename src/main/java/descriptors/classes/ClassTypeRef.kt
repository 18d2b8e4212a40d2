/*
 * Wraps a ClassDescriptor as a TypeProvider whose type is the descriptor's default type. Equality
 * and the hash code depend only on the descriptor, so two refs to the same class are equal
 * whatever root they were given. Comparing with anything that is not a ClassTypeRef compares the
 * descriptor against null.
 */
package descriptors.classes

import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

open class ClassTypeRef(
    classDescriptor: ClassDescriptor,
    root: ClassTypeRef?
) : TypeProvider,
    ClassDescriptorHolder {
    private val root: ClassTypeRef
    private val descriptor: ClassDescriptor
    final override val classDescriptor: ClassDescriptor
    override val type: SimpleType
        get() = classDescriptor.defaultType

    init {
        this.root = root ?: this
        this.classDescriptor = classDescriptor
        this.descriptor = classDescriptor
    }

    override fun equals(other: Any?): Boolean {
        return classDescriptor
            .equals((other as? ClassTypeRef)?.classDescriptor)
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{$type}"
    }
}
