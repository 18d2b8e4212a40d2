package app.video

import com.melvero.mca.gvpclient.model.interfaces.Video

/**
 * The stream URL of a video, or null for a missing video or one without a URL.
 */
fun extractUrl(video: Video?): String? = video?.url
