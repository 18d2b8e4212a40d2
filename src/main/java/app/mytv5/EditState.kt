/*
 * Edit mode is either available with an on/off flag, or unavailable.
 */
package app.mytv5

sealed class EditState{
    class EditEnabled(val isEditEnabled: Boolean): EditState()
    object EditDisabled: EditState()
}
