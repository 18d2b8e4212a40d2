/*
 * Status-code constants and BaseResponse helpers; success means a status code of exactly 0.
 */
@file:JvmName("BaseResponseKt")

package com.melvero.mca.gvpclient.model.common

import app.error.ApiException

const val STATUS_CODE_SUCCESS = 0

const val STATUS_CODE_INVALID_TOKEN = 323

const val STATUS_CODE_INVALID_PROFILE_TOKEN = 324

const val ERROR_RESPONSE_STATUS = -1

fun <T> BaseResponse<T>.isStatusCodeSuccess(): Boolean = statusCode == STATUS_CODE_SUCCESS

/**
 * Wraps the response's status message and code in an ApiException, which is returned rather than
 * thrown.
 */
fun <T> BaseResponse<T>.getException(): ApiException = ApiException(this.statusMessage, this.statusCode)
