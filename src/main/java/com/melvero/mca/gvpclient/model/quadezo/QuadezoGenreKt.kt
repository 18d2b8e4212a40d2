/*
 * Maps a genre to Genre with a parsed id and a non-null name.
 */
package com.melvero.mca.gvpclient.model.quadezo

import app.util.QueryParams
import com.melvero.mca.gvpclient.model.app.Genre

fun QuadezoGenre.toGenre() = Genre(
        id = QueryParams.parsePid(pid),
        name = title ?: ""
)
