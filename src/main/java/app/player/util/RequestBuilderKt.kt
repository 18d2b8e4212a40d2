package app.player.util

import okhttp3.OkHttpClient

// Returns the builder unchanged
internal fun OkHttpClient.Builder.identity(): OkHttpClient.Builder = this
