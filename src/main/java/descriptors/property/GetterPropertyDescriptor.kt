package descriptors.property

import mv.CallableMemberDescriptor
import mv.ClassDescriptor
import mv.PropertyAccessorDescriptor
import mv.PropertyDescriptor
import nv.Annotations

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
