/*
 * Adds a simple check for whether the repository type is REAL.
 */
@file:JvmName("BFFRepositoryTypeKt")

package com.melvero.mca.gvpclient.request.bff

fun BFFRepositoryType.isReal() = this == BFFRepositoryType.REAL
