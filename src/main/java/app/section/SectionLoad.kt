/*
 * Section load state; pending is the only case defined.
 */
package app.section

sealed class SectionLoad {
    object Pending : SectionLoad()
}
