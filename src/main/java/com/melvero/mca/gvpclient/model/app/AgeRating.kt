/*
 * Gives this package's code the model package's AgeRating type under its own name.
 */
package com.melvero.mca.gvpclient.model.app

typealias AgeRating = com.melvero.mca.gvpclient.model.AgeRating
