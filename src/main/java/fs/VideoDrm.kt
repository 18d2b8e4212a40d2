package fs

import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.DrmType

/** Whether the video is played through a DRM; UNKNOWN is the type of a stream without one. */
fun isDrmProtected(video: Video): Boolean = video.drm != null && video.drm != DrmType.UNKNOWN
