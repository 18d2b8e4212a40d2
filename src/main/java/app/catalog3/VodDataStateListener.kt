/*
 * Callback contract for passing detail data state so redirected URLs can be refreshed.
 */
package app.catalog3

import app.detail2.DetailState

interface VodDataStateListener {
  fun updateRedirectedURL(vodDataState: DetailState)
}
