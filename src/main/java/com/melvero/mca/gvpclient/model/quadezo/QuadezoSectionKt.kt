/*
 * Lets a section compact its item list, skipping empty lists.
 */
package com.melvero.mca.gvpclient.model.quadezo

internal fun QuadezoSection.compact() {
	if (list.isNotEmpty()) list.compact()
}
