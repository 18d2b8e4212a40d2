package descriptors.classes

import mv.ClassDescriptor

/**
 * Type provider backed by a ClassDescriptor.
 */
interface ClassDescriptorHolder : TypeProvider {
    val classDescriptor: ClassDescriptor
}
