/*
 * Builds a request for previews of the given content pids, using the shared GVPClient
 * configuration. On creation it writes a fixed set of query parameters into the inherited
 * parameters map. These parameters limit the returned fields and turn off playback features,
 * trailers and related contents. The response is parsed as a list of QuadezoCommercializationItem.
 * Each received item is then compacted in place.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents

import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.model.quadezo.QuadezoCommercializationItem
import com.melvero.mca.gvpclient.request.GVPResponse
import com.melvero.mca.gvpclient.util.QueryStrings
import java.lang.reflect.Type
import org.codehaus.jackson.type.TypeReference

/**
 * Retrieve commercialization previews.
 */
class QuadezoContentsPreviewRequest(contentPids: List<String>? = null): QuadezoContentsRequest<List<QuadezoCommercializationItem>>(GVPClient.getConfiguration(), contentPids) {

    init {
        parameters.apply {
            // The field names are joined by QueryStrings.joinList into one "fields" value.
            put("fields", QueryStrings.joinList(listOf("AgeRatingPid",
                    "CommercializationType",
                    "images.Cover",
                    "images.LandscapeCover",
                    "images.VideoFrame",
                    "requirespin",
                    "title")))

            put("includePlaybackFeatures", false.toString())
            put("includeRelations", "provider")
            put("includeTrailerMedias", false.toString())
            put("relatedContents", false.toString())
        }
    }

    /**
     * The anonymous TypeReference subclass keeps the full generic list type at runtime for the
     * deserializer.
     */
    override fun getType(): Type = object : TypeReference<GVPResponse<List<QuadezoCommercializationItem>>>() {}.type

    override fun onContent(content: List<QuadezoCommercializationItem>?) {
        // Process any content received, we just compact it.
        super.onContent(content)
        // Compaction runs after the base handling, and a null list is skipped.
        content?.forEach { QuadezoCommercializationItem.compact(it) }
    }
}
