package app.streaming

import com.melvero.mca.gvpclient.model.Media
import com.melvero.mca.gvpclient.model.interfaces.Video

/** The stream URL of the media, or null when it has none. */
fun Media.getMediaUrl(): String? = url

/** The stream URL of the video, or null when it has none. */
fun Video.getVideoUrl(): String? = url
