package descriptors.property

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyAccessorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

/**
 * Property descriptor built from a getter method, an optional setter method
 * and the property it overrides.
 */
class GetterPropertyDescriptor(
    ownerDescriptor: ClassDescriptor,
    getterMethod: PropertyAccessorDescriptor,
    setterMethod: PropertyAccessorDescriptor?,
    overriddenProperty: PropertyDescriptor
) :
    PropertyBase(
        ownerDescriptor,
        Annotations.EMPTY,
        getterMethod.modality,
        getterMethod.visibility,
        setterMethod != null,
        overriddenProperty.getName(),
        getterMethod.source,
        null,
        CallableMemberDescriptor.Kind.DECLARATION,
        false,
        null
    )
