/*
 * Builds the ExoPlayer objects needed to play one video: an adaptive track selection factory, a
 * DRM session manager and a merged media source that joins the main stream with SubRip subtitle
 * tracks. Each stream is classified by its URL path in detectStreamType, and that one result picks
 * both the DRM scheme and the media source factory. All network loads go through OkHttp-backed
 * data source factories that carry the app user agent and the caller's bandwidth meter, so that
 * meter sees every download. The object keeps no mutable state; bandwidthFraction is fixed once at
 * initialization.
 */
package com.lordalin.video.stv.playback

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.melvero.mca.gvpclient.GVPClient
import com.lordalin.video.stv.common.model.Subtitle
import com.lordalin.video.stv.common.model.Video
import com.lordalin.video.stv.extensions.isLauncherFlavor
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.helper.OkHttpConfig
import okhttp3.OkHttpClient
import java.util.ArrayList
import java.util.concurrent.TimeUnit

object MediaSourceBuilder {

    private const val MIN_BUFFER_MS = 12000
    private const val MAX_BUFFER_MS = 20000
    private const val BUFFERING_MS = 25000
    /**
     * Share of the estimated bandwidth that track selection treats as usable. For example, a 10
     * Mbps estimate with 0.75 allows tracks up to 7.5 Mbps.
     */
    private val bandwidthFraction: Float

    // Error handling
    private val loadErrorPolicy = LoggingLoadErrorPolicy()

    init {
        // The launcher flavor allows more of the measured bandwidth (0.9) than other builds
        // (0.75).
        bandwidthFraction = when (isLauncherFlavor()) {
            true -> 0.9f
            else -> 0.75f
        }
    }

    /**
     * The three durations are passed by position into ExoPlayer's (int, int, int, float)
     * constructor. There they act as the minimum buffered duration before switching quality up,
     * the maximum before switching down, and the duration kept after discarding, whatever their
     * names suggest.
     */
    fun createTrackSelectionFactory(): TrackSelection.Factory =
        AdaptiveTrackSelection.Factory(
            MIN_BUFFER_MS,
            MAX_BUFFER_MS,
            BUFFERING_MS,
            bandwidthFraction
        )

    // DASH streams use Widevine, every other type uses PlayReady.
    @Throws(UnsupportedDrmException::class)
    fun buildDrmSessionManager(
        context: Context,
        video: Video,
        bandwidthMeter: DefaultBandwidthMeter,
    ): DefaultDrmSessionManager<FrameworkMediaCrypto> {
        // The video's own customData comes first. Otherwise the current session's access token is
        // used, and the result can be null if both are missing.
        val playreadyToken = video.customData ?: GVPClient.getSession()?.accessToken?.token
        val licenseServerUrl = video.licenseServerUrl
        val sourceUrl = video.originalVideoUrl
        // The scheme is chosen from originalVideoUrl, not from the URI that buildMergedMediaSource
        // later plays.
        val type = getStreamType(sourceUrl)
        Logger.log(
            TAG,
            "[buildDrmSessionManager]:  type: $type",
        )
        return if (type != C.TYPE_DASH) {
            // True only for a non-blank URL. In that case HttpMediaDrmCallback uses this URL even
            // when a key request carries its own license URL. A null or blank URL lets the
            // request's URL win.
            val forceDefaultLicenseUrl = licenseServerUrl != null && licenseServerUrl.trim()
                .isNotEmpty()
            Logger.log(
                TAG,
                "[buildDrmSessionManager] $licenseServerUrl",
            )
            val drmCallback =
                HttpMediaDrmCallback(
                    licenseServerUrl,
                    forceDefaultLicenseUrl,
                    createHttpDataSourceFactory(context, bandwidthMeter),
                )
            // The token is sent as the PlayReady custom data.
            DefaultDrmSessionManager.newPlayReadyInstance(
                drmCallback,
                playreadyToken,
            )
        } else {
            // A null or blank license URL falls back to a fixed default endpoint.
            val widevineLicenseServer =
                if (licenseServerUrl == null || licenseServerUrl.trim().isEmpty()) {
                    "https://license.drm.example/DashIssuer.aspx"
                } else {
                    licenseServerUrl
                }

            // The `!!` throws a NullPointerException when there is no session. This happens even
            // when customData supplied the token.
            val widevineHeaders =
                mapOf(
                    "dt-custom-data" to playreadyToken,
                    "X-Authentication" to GVPClient.getSession()!!.accessToken.token,
                )
            val userAgent = Util.getUserAgent(context, context.packageName)

            val okHttpClientBuilder = OkHttpConfig.createClient(userAgentParam = userAgent)
            // The interceptor adds these headers to every Widevine license request made through
            // this client.
            okHttpClientBuilder.addInterceptor(HeaderInjectingInterceptor(widevineHeaders))

            // Always true, because a blank input has already been replaced by the default URL.
            val forceDefaultLicenseUrl = widevineLicenseServer.trim().isNotEmpty()
            Logger.log(
                TAG,
                "[buildDrmSessionManager] $widevineLicenseServer",
            )

            val drmCallback =
                HttpMediaDrmCallback(
                    widevineLicenseServer,
                    forceDefaultLicenseUrl,
                    createHttpDataSourceFactory(
                        context,
                        bandwidthMeter,
                        userAgent,
                        okHttpClientBuilder,
                    ),
                )

            // No optional key request parameters are passed.
            DefaultDrmSessionManager.newWidevineInstance(drmCallback, null)
        }
    }

    fun getStreamType(sourceUrl: String): Int {
        val mediaUri = Uri.parse(sourceUrl)
        val type = detectStreamType(mediaUri)
        return type
    }

    /**
     * The checks run in order on the path only, so the query string is ignored. "/a.mpd/b.m3u8" is
     * DASH, because the ".mpd" check comes first. "/v.ism/Manifest" fails the case-sensitive regex
     * but matches the lastPathSegment check, so it is SS. A null or empty path gives TYPE_OTHER.
     */
    private fun detectStreamType(uri: Uri?): Int {
        val name = uri?.path
        return when {
            name.isNullOrEmpty() -> C.TYPE_OTHER
            name.contains(".mpd") -> C.TYPE_DASH
            name.endsWith(".m3u8") -> C.TYPE_HLS
            ".*\\.ism(l)?(/manifest(\\(.+\\))?)?".toRegex().matches(name) ||
                uri?.lastPathSegment.equals("manifest", ignoreCase = true) -> C.TYPE_SS
            else -> C.TYPE_OTHER
        }
    }

    /**
     * The main source is added first and the subtitles after it. All of them share one data source
     * factory. A null subtitle list gives a merge with only the main stream.
     */
    fun buildMergedMediaSource(
        context: Context,
        uri: Uri,
        subtitles: List<Subtitle>?,
        bandwidthMeter: DefaultBandwidthMeter,
    ): MergingMediaSource {
        val mediaSources = ArrayList<MediaSource>()
        val mediaDataSource = createDataSourceFactory(context, bandwidthMeter)
        mediaSources.add(buildMediaSource(uri, mediaDataSource))
        subtitles?.let { mediaSources.addAll(buildSubtitleSources(it, mediaDataSource)) }
        return MergingMediaSource(*mediaSources.toTypedArray())
    }

    private fun createDataSourceFactory(
        context: Context,
        meter: DefaultBandwidthMeter,
    ): DataSource.Factory {
        // The 20 s limit covers the whole HTTP call, not just connecting or reading.
        val okHttpBuilder =
            OkHttpClient
                .Builder()
                .callTimeout(
                    20_000L,
                    TimeUnit.MILLISECONDS,
                )
        val datasourceFactory =
            createHttpDataSourceFactory(
                context = context,
                meter = meter,
                builder = okHttpBuilder,
            )
        // DefaultDataSourceFactory sends http(s) URIs to the OkHttp factory and handles other
        // schemes, such as file or asset, locally.
        return DefaultDataSourceFactory(context, meter, datasourceFactory)
    }

    private fun buildMediaSource(
        uri: Uri,
        mediaDataSourceFactory: DataSource.Factory,
    ): MediaSource {
        val type = detectStreamType(uri)
        Logger.log(TAG, "[buildMediaSource]: type: $type")
        return when (type) {
            C.TYPE_HLS ->
                HlsMediaSource.Factory(
                    mediaDataSourceFactory,
                ).createMediaSource(uri)

            // DASH uses an 8 s live delay; the `true` makes it override any delay set in the
            // manifest. Load errors go to the shared loadErrorPolicy.
            C.TYPE_DASH ->
                DashMediaSource.Factory(
                    DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                    mediaDataSourceFactory,
                )
                    .setLivePresentationDelayMs(
                        8_000L,
                        true,
                    )
                    .setLoadErrorHandlingPolicy(
                        this.loadErrorPolicy,
                    )
                    .createMediaSource(uri)

            // Every unrecognized URL, including one with an empty path, is played as a progressive
            // file, with the container detected by the default extractors.
            C.TYPE_OTHER ->
                ProgressiveMediaSource.Factory(
                    mediaDataSourceFactory,
                    DefaultExtractorsFactory(),
                ).createMediaSource(uri)

            // SS uses the same 8 s live delay but without the override flag, and the same shared
            // error policy.
            C.TYPE_SS ->
                SsMediaSource.Factory(
                    DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                    mediaDataSourceFactory,
                )
                    .setLivePresentationDelayMs(
                        8_000L,
                    )
                    .setLoadErrorHandlingPolicy(
                        this.loadErrorPolicy,
                    )
                    .createMediaSource(uri)

            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    private fun buildSubtitleSources(
        sub: List<Subtitle>,
        mediaDataSourceFactory: DataSource.Factory,
    ): ArrayList<MediaSource> {
        val mediaSources = ArrayList<MediaSource>()
        sub.forEach {
            // The format id is the subtitle's gvpId, the MIME type is SubRip and no selection
            // flags are set. The language comes from the subtitle.
            val subtitleFormat: Format =
                Format.createTextSampleFormat(
                    "${it.gvpId}",
                    MimeTypes.APPLICATION_SUBRIP,
                    Format.NO_VALUE,
                    it.language,
                )
            // C.TIME_UNSET leaves the subtitle duration unknown.
            val mediaSource: MediaSource =
                SingleSampleMediaSource.Factory(mediaDataSourceFactory).createMediaSource(
                    Uri.parse(it.url),
                    subtitleFormat,
                    C.TIME_UNSET,
                )
            mediaSources.add(mediaSource)
        }
        return mediaSources
    }

    /**
     * The defaults build a client from OkHttpConfig with the package user agent. Callers pass
     * their own builder to add a timeout or interceptors. The builder is built here, so changes
     * made to it after this call have no effect.
     */
    private fun createHttpDataSourceFactory(
        context: Context,
        meter: DefaultBandwidthMeter,
        userAgent: String = Util.getUserAgent(context, context.packageName),
        builder: OkHttpClient.Builder = OkHttpConfig.createClient(userAgentParam = userAgent),
    ): HttpDataSource.Factory =
        OkHttpDataSourceFactory(
            builder.build(),
            Util.getUserAgent(context, context.packageName),
            meter,
        )

    private const val TAG = "MediaSourceUtils"
}
