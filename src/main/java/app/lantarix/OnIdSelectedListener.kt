/*
 * Single-method callback that receives a selected Long id, usable as a lambda.
 */
package app.lantarix

fun interface OnIdSelectedListener {
    fun onIdSelected(id: Long)
}
