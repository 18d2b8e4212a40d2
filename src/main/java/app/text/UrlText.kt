package app.text

import app.display.ScreenUtils

/** True for a non-empty web URL (ScreenUtils.isValidUrl). */
fun String?.isValidUrl(): Boolean = ScreenUtils.isValidUrl(this)
