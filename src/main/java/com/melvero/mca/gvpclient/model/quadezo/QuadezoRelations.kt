package com.melvero.mca.gvpclient.model.quadezo

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model relations object
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class QuadezoRelations(

        /**
         * Related Pids of children
         */
        @JsonProperty("ChildPids")
        @JvmField
        var childPids: List<String>? = null,

        /**
         * Related Pids of Genres
         */
        @JsonProperty("GenrePids")
        @JvmField
        var genrePids: List<String>? = null,

        /**
         * Product Pids
         */
        @JsonProperty("ProductDependenciesPids")
        @JvmField
        var productDependenciesPids: List<String>? = null,

        /**
         * Related Pids of content providers
         */
        @JsonProperty("ProviderPids")
        @JvmField
        var providerPids: List<String>? = null,

        /**
         * Related Pid of Media Objects
         */
        @JsonProperty("MediaPids")
        @JvmField
        var mediaPids: List<String>? = null,

        /**
         * Related Pids of actors
         */
        @JsonProperty("ActorPids")
        @JvmField
        var actorPids: List<String>? = null,

        /**
         * Related Pids of directors
         */
        @JsonProperty("DirectorPids")
        @JvmField
        var directorPids: List<String>? = null,

        /**
         * Related Pids of subtitles
         */
        @JsonProperty("SubtitlePids")
        @JvmField
        var subtitlePids: List<String>? = null,

        /**
         * Related Pids of episodes
         */
        @JsonProperty("EpisodePids")
        @JvmField
        var episodePids: List<String>? = null,

        /**
         * Related Pids of pricing models
         */
        @JsonProperty("PricingModelPids")
        @JvmField
        var pricingModelPids: List<String>? = null

)
