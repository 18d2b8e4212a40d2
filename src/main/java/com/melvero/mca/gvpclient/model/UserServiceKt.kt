/*
 * Classifies services by their type name, compared against ServiceTypeName values ignoring case.
 */
@file:JvmName("UserServiceKt")

package com.melvero.mca.gvpclient.model

import com.melvero.mca.gvpclient.model.type.ServiceTypeName

val UserService.isCPVRService
get()= serviceTypeName.equals(ServiceTypeName.C_PVR.value, true)

val UserService.isNPVRService
    get()= serviceTypeName.equals(ServiceTypeName.N_PVR.value, true)


/**
 * Returns false for an empty list.
 */
fun List<UserService>.isServiceEnabled(serviceTypeName: ServiceTypeName) =
    if (isNotEmpty()) {
        any { it.serviceTypeName.equals(serviceTypeName.value, ignoreCase = true) }
    } else {
        false
    }
