package app.downloads

import app.extensions.TimeFormatUtils
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener
import java.util.Locale

/**
 * Takes the part of a track identifier before the first '-', lowercased,
 * and maps it to a language name.
 * 
 * @receiver The track ID string (e.g., com.visualon.OSMPSdk.OSMPTrackInfo.getId())
 * @return The language name, or empty string if none is found
 */
internal fun String.getLanguageCode(): String
{
	// For example "en-US" gives "en", and an id without '-' is used whole. split always returns at
	// least one element, so [0] cannot throw.
	val raw = split("-")[0].lowercase(Locale.getDefault())
	return TimeFormatUtils.formatLanguageName(raw).orEmpty()
}



/**
 * Calculates the download progress percentage from progress info.
 * 
 * @receiver Progress info from VOOSMPStreamingDownloader
 * @return Progress as percentage (0-100), or 0 if total duration is 0
 */
internal fun VOOSMPStreamingDownloaderListener.VOOSMPStreamingDownloaderProgressInfo.getProgressPercent(): Int
{
	// Guards against division by zero. For example, 30 of 120 gives 25, and 199 of 200 gives 99
	// because toInt truncates.
	return if (totalStreamDuration > 0) {
		(100f * (downloadedStreamDuration.toFloat() / totalStreamDuration)).toInt()
	} else {
		0
	}
}
