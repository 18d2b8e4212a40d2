/*
 * A TypeProvider that also exposes its underlying ClassDescriptor.
 */
package descriptors.classes

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

interface ClassDescriptorHolder : TypeProvider {
    val classDescriptor: ClassDescriptor
}
