package app.media

import com.melvero.mca.gvpclient.model.Media

/** A media counts as redirected once the redirection service's url was stored on it. */
val Media.isRedirected: Boolean
    get() = !urlRedirected?.url.isNullOrEmpty()
