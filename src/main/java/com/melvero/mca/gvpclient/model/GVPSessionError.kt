package com.melvero.mca.gvpclient.model

import app.error.ApiException
import app.res.Session

/**
 * An error of a call made with the user's session: the error that the call gave, and the session it was made with.
 */
class GVPSessionError(val error: ApiException? = null, val session: Session? = null) :
    ApiException(error?.message ?: "Session error", error?.throwableCode ?: -100000, error)
