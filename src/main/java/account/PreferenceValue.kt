/*
 * Models a boolean preference that is either unset or carries a value tagged as set, changed or
 * unchanged.
 */
package account

sealed class PreferenceValue {
    class BooleanSet(val preferenceValue: Boolean) : PreferenceValue()
    class BooleanChanged(val preferenceValue: Boolean) : PreferenceValue()
    object Unset : PreferenceValue()
    class BooleanUnchanged(val preferenceValue: Boolean) : PreferenceValue()
}
