/*
 * Callback for the control check: success carries no value, failure carries an ErrorState.
 */
package com.melvero.mca.go.send2tv.usecases.canControlRemoteContent

import com.melvero.mca.go.send2tv.models.ErrorState

interface CanControlRemoteContentUseCaseListener {

    fun onSuccess()
    fun onError(error: ErrorState)

}
