/*
 * Fills one reusable detail panel from one of three sources: a playable item, a catalog item with
 * an optional live channel, or a live schedule with its channel. Construction inflates the binding
 * and gives each list its layout manager. Each public bind method then calls private helpers that
 * show a section when its data is present and hide it when it is not. Taps on cast, director,
 * genre and channel entries go through the companion helpers. With a callback they forward a
 * ListItemClickEvent; without one they run a default search, tracking, or channel navigation.
 * Every helper reads the single binding, which init sets before any bind call can run.
 */
package com.melvero.mca.go.common.widgets.layouts

import ui.detail.CastListAdapter
import ui.detail.EmissionAdapter
import ui.detail.GenreListAdapter
import analytics.AnalyticsTracker
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.channel4.ChannelCatalog
import com.melvero.mca.gvpclient.model.app.Emissions
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.getAiringState
import com.melvero.mca.gvpclient.model.app.isAirProgram
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.isMovieType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import app.ui.binding.PlaybackDetailInfoBinding
import app.loader.EventDispatcher
import app.extensions.StringFormatter
import app.extensions.hide
import app.extensions.makeVisible
import app.extensions.secondsToMinutes
import app.extensions.setFlexboxLayoutManager
import app.localization.LocalizedText
import org.koin.core.KoinComponent
import app.banner.ChannelNavigator
import app.util.QueryParams

/**
 * The AttributeSet parameter is non-null and has no default, so code that builds this view
 * directly must pass one.
 */
class PlaybackInfoLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet) : LinearLayout(context, attrs), KoinComponent {

    /**
     * Assigned once in setupViews, which runs from init, so it is always set by the time any
     * public method can be called on the instance.
     */
    private lateinit var binding: PlaybackDetailInfoBinding

    /**
     * Runs after the LinearLayout constructor, so the child views are inflated into this layout as
     * soon as it is constructed.
     */
    init {
        setupViews()
    }

    companion object {
        /**
         * With a callback, the actor name and item id are forwarded as OnStaffItemClicked. Without
         * one, the tap is tracked as a cast search and a people search is posted with the name
         * wrapped in double quotes: a name X is posted as "X", quotes included.
         */
        private fun onActorClick(onItemClick: ((ListItemClickEvent) -> Unit)?, baseItemId: Long, staffItem: String) {
            if (onItemClick != null) {
                onItemClick(ListItemClickEvent.OnStaffItemClicked(staffItem, baseItemId))
            } else {
                AnalyticsTracker.trackCastSearch(staffItem, baseItemId) // Sin listener explicito la accion se trackea
                EventDispatcher.postSearchPeople("\"$staffItem\"")
            }
        }

        /**
         * Takes the same path as onActorClick: the same OnStaffItemClicked event and the same
         * quoted people search. A receiver therefore cannot tell a director tap from an actor tap.
         */
        private fun onDirectorClick(onItemClick: ((ListItemClickEvent) -> Unit)?, baseItemId: Long, staffItem: String) {
            if (onItemClick != null) {
                onItemClick(ListItemClickEvent.OnStaffItemClicked(staffItem, baseItemId))
            } else {
                AnalyticsTracker.trackCastSearch(staffItem, baseItemId) // Sin listener explicito la accion se trackea
                EventDispatcher.postSearchPeople("\"$staffItem\"")
            }
        }

        /**
         * Unlike the staff helpers, the genre is posted to the search without added quotes.
         */
        private fun onGenreClick(onItemClick: ((ListItemClickEvent) -> Unit)?, baseItemId: Long, genre: String) {
            if (onItemClick != null) {
                onItemClick(ListItemClickEvent.OnGenreItemClicked(genre, baseItemId))
            } else {
                AnalyticsTracker.trackGenreSearch(genre, baseItemId) // Sin listener explicito la accion se trackea
                EventDispatcher.postSearchGenre(genre)
            }
        }

        /**
         * Both parsed channel ids are passed on unchanged, either inside OnChannelItemClicked or
         * to ChannelNavigator when no callback is set.
         */
        private fun onChannelClick(onItemClick: ((ListItemClickEvent) -> Unit)?,
                                   providerChannel: Long,
                                   lxdChannel: Long,
                                   binding: PlaybackDetailInfoBinding,
                                   v: View) {
            if (onItemClick != null) {
                onItemClick(ListItemClickEvent.OnChannelItemClicked(providerChannel, lxdChannel))
            } else {
                ChannelNavigator.navigateToChannel(providerChannel, lxdChannel)
            }
        }
    }

    /**
     * Builds the channel line as an optional live label, then the channel title, then an optional
     * dial in parentheses. Example: on now, title T, dial 7, hideChannelDial false gives "<live
     * label> T (7)". With dial 0, or with hideChannelDial true, it gives "<live label> T". When
     * isCatchupChannel is true, the title alone gets the accent color and a normal style span over
     * its whole length. bindChannel passes true only when the channel is tappable.
     */
    private fun buildChannelTitle(liveChannel: LiveChannel,
                                  hideChannelDial: Boolean,
                                  isCatchupChannel: Boolean,
                                  isOnNowProgram: Boolean): SpannableStringBuilder {
        val spannableBuilder = SpannableStringBuilder()
        if (isOnNowProgram) {
            // Solo mostramos en directo si la emision esta en directo.
            spannableBuilder.append(SpannableString(LocalizedText.getFormattedString(R.string.player_miniguide_subtitle_live) + " "))
        }

        val channelName = SpannableString(liveChannel.channelTitle)
        if (isCatchupChannel) {
            channelName.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.accent)),
                    0, channelName.length, 0)
            channelName.setSpan(StyleSpan(Typeface.NORMAL),
                    0, channelName.length, 0)
        }

        spannableBuilder.append(channelName)

        // The dial is shown only when it is positive and not hidden. Otherwise an empty string is
        // appended, so nothing is added to the text.
        val dial = if (liveChannel.getDial() > 0 && !hideChannelDial) {
            SpannableString(" (${liveChannel.getDial()})")
        } else {
            ""
        }
        // append returns the same builder, so this returns the whole assembled text.
        return spannableBuilder.append(dial)
    }

    /**
     * Genres, directors and actors get flexbox managers, so their entries wrap across lines. The
     * three emission lists get vertical linear managers. This must happen before any bind method
     * assigns adapters to these recyclers.
     */
    private fun setupViews() {
        val inflater = LayoutInflater.from(context)
        binding = PlaybackDetailInfoBinding.inflate(inflater, this, true)
        setupRecyclerView(binding.genreRecyclerView)
        setupRecyclerView(binding.directorsRecyclerView)
        setupRecyclerView(binding.actorsRecyclerView)
        // Es un recycler pero muestra las emisiones como una lista
        setupLinearManager(binding.emittedRecyclerView)
        setupLinearManager(binding.onNowEmissionRecyclerView)
        setupLinearManager(binding.nextEmissionsRecyclerView)
    }

    private fun setupLinearManager(recyclerView: RecyclerView) {
        val layoutManger = LinearLayoutManager(context)
        // Declares that adapter content changes do not change the RecyclerView's own size.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManger
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.setFlexboxLayoutManager()
    }

    /**
     * An empty list hides the whole actors section, not just the list. A non-empty list gets a
     * fresh CastListAdapter on every call, replacing any earlier adapter, and every tap is routed
     * through onActorClick with the same baseItemId.
     */
    private fun bindActors(actors: List<String>, baseItemId: Long, onItemClick: ((ListItemClickEvent) -> Unit)?) {
        if (actors.isNullOrEmpty()) {
            binding.actorsView.hide()
        } else {
            val actorsListAdapter = CastListAdapter(context) { actor ->
                onActorClick(onItemClick,
                        baseItemId,
                        actor)
            }
            binding.actorsRecyclerView.adapter = actorsListAdapter
            actorsListAdapter.setCasts(actors)
            binding.actorsView.makeVisible()
        }
    }

    /**
     * The channel counts as non-navigable when both parsed ids equal -1, or when neither id is in
     * the ChannelCatalog, because && binds tighter than ||. Example: provider id 12 is in the
     * catalog and lxd id is -1. The first clause is false, the second is false, so the line
     * becomes tappable and accent-colored. In the other branch the click listener is cleared, so a
     * reused view does not keep a stale handler from an earlier bind.
     */
    private fun bindChannel(channel: LiveChannel,
                            hideHiddenChannelDial: Boolean,
                            isOnNowProgram: Boolean,
                            onItemClick: ((ListItemClickEvent) -> Unit)?) {
        val itsProviderChannel = QueryParams.parsePid(channel.providerChannel)
        val itsLxdChannel = QueryParams.parsePid(channel.lxdChannel)
        val channelsCatalog = ChannelCatalog.getInstance2()
        if (itsProviderChannel == -1L && itsLxdChannel == -1L
                || !channelsCatalog.containsChannelId(itsProviderChannel)
                && !channelsCatalog.containsChannelId(itsLxdChannel)) {
            binding.tertiaryTextView.setText(buildChannelTitle(channel, hideHiddenChannelDial, false, isOnNowProgram), TextView.BufferType.SPANNABLE)
            binding.tertiaryTextView.makeVisible()
            binding.tertiaryTextView.setOnClickListener(null)
        } else {
            binding.tertiaryTextView.setText(buildChannelTitle(channel, hideHiddenChannelDial, true, isOnNowProgram), TextView.BufferType.SPANNABLE)
            binding.tertiaryTextView.makeVisible()
            binding.tertiaryTextView.setOnClickListener { v ->
                onChannelClick(onItemClick, itsProviderChannel, itsLxdChannel, binding, v)
            }
        }
    }

    /**
     * Same pattern as bindActors, but it hides or shows the director section and routes taps
     * through onDirectorClick.
     */
    private fun bindDirectors(directors: List<String>, baseItemId: Long, onItemClick: ((ListItemClickEvent) -> Unit)?) {
        if (directors.isNullOrEmpty()) {
            binding.directorView.hide()
        } else {
            val directorsListAdapter = CastListAdapter(context) { director ->
                onDirectorClick(onItemClick,
                        baseItemId,
                        director)
            }
            binding.directorsRecyclerView.adapter = directorsListAdapter
            directorsListAdapter.setCasts(directors)
            binding.directorView.makeVisible()
        }
    }

    /**
     * Genres have no separate section view, so an empty list hides only the recycler, and the
     * early return skips building an adapter.
     */
    private fun bindGenres(genres: List<String>, baseItemId: Long, onItemClick: ((ListItemClickEvent) -> Unit)?) {
        if (genres.isNullOrEmpty()) {
            binding.genreRecyclerView.hide()
            return
        }
        val genreListAdapter = GenreListAdapter(context) { genre -> onGenreClick(onItemClick, baseItemId, genre) }
        binding.genreRecyclerView.adapter = genreListAdapter
        genreListAdapter.setGenres(genres)
        binding.genreRecyclerView.makeVisible()
    }

    /**
     * Each setDuration overload writes a year into the primary text and a duration into the
     * secondary text. Each setter returns whether it has something to show, and updateVisibility
     * turns those flags into visibility for both texts and the divider.
     */
    private fun setDuration(quadezoGenericCatalogItem: QuadezoGenericCatalogItem) {
        val showYear = binding.primaryTextView.setQuadezoYear(quadezoGenericCatalogItem)
        val showDuration = binding.secondaryTextView.setQuadezoDuration(quadezoGenericCatalogItem)
        updateVisibility(showYear, showDuration)
    }

    private fun setDuration(playableItem: PlayableItem) {
        val showYear = binding.primaryTextView.setPlayableYear(playableItem)
        val showDuration = binding.secondaryTextView.setDurationSeconds(playableItem.duration)

        updateVisibility(showYear, showDuration)
    }

    private fun setDuration(liveSchedule: LiveSchedule) {
        val showYear = binding.primaryTextView.setLiveYear(liveSchedule)
        val showDuration = binding.secondaryTextView.setLiveDuration(liveSchedule)
        updateVisibility(showYear, showDuration)
    }

    /**
     * Same shape as setDuration, but the secondary text shows a child or season count instead of a
     * duration.
     */
    private fun setNumberOfSeason(quadezoGenericCatalogItem: QuadezoGenericCatalogItem) {
        val showYear = binding.primaryTextView.setQuadezoYear(quadezoGenericCatalogItem)
        val showNumberOfSeason = binding.secondaryTextView.setChildrenCountText(quadezoGenericCatalogItem)
        updateVisibility(showYear, showNumberOfSeason)
    }

    private fun setNumberOfSeason(bffItem: BFFItem) {
        val showYear = binding.primaryTextView.setBffYear(bffItem)
        val showNumberOfSeason = binding.secondaryTextView.setSeasonCountText(bffItem)
        updateVisibility(showYear, showNumberOfSeason)
    }

    /**
     * The past, now and future lists are shown or hidden independently, each with its own adapter.
     * Example: past empty, now with 1 entry, future with 3 entries hides the emitted section and
     * shows the other two. A null wrapper hides all three.
     */
    private fun setEmissions(emissionsWrapper: Emissions?) {
        if (emissionsWrapper != null) {
            if (emissionsWrapper.past.isEmpty()) {
                // Esconde solo la parte de las emitidas; el "en directo" tiene su propia seccion
                binding.emittedView.hide()
            } else {
                val emissionAdapter = EmissionAdapter(emissionsWrapper.past)
                binding.emittedRecyclerView.adapter = emissionAdapter
                binding.emittedView.makeVisible()
            }

            // Sección de "Ahora en antena"
            if (emissionsWrapper.now.isEmpty()) {
                binding.onNowEmissionView.hide()
            } else {
                val emissionAdapter = EmissionAdapter(emissionsWrapper.now)
                binding.onNowEmissionRecyclerView.adapter = emissionAdapter
                binding.onNowEmissionView.makeVisible()
            }

            if (emissionsWrapper.future.isEmpty()) {
                binding.nextEmissionsView.hide()
            } else {
                val emissionAdapter = EmissionAdapter(emissionsWrapper.future)
                binding.nextEmissionsRecyclerView.adapter = emissionAdapter
                binding.nextEmissionsView.makeVisible()
            }
        } else {
            binding.emittedView.hide()
            binding.onNowEmissionView.hide()
            binding.nextEmissionsView.hide()
        }
    }

    /**
     * The cases are checked in order. An item that is on air shows the "on now" label even if it
     * is also L7D. An L7D item shows its release date from the emission start only when an
     * emission date exists. Every other item hides the field.
     */
    private fun setEmittedTime(playableItem: PlayableItem) {
        when {
            playableItem.isAirProgram -> {
                binding.emittedTextView.text = LocalizedText.getFormattedString(R.string.detail_on_now)
                binding.emittedTextView.makeVisible()
            }
            playableItem.isL7D -> when (val emissionDate = playableItem.emissionDate) {
                null -> binding.emittedTextView.hide()
                else -> {
                    binding.emittedTextView.setReleaseDateText(emissionDate.start, 0)
                }
            }
            else -> binding.emittedTextView.hide()
        }
    }

    /**
     * The divider between the two texts is shown only when both are visible. Example: year shown
     * and duration missing hides the divider, so no separator dangles next to a single value.
     */
    private fun updateVisibility(showPrimaryText: Boolean, showSecondaryText: Boolean) {
        if (showPrimaryText) {
            binding.primaryTextView.makeVisible()
        } else {
            binding.primaryTextView.hide()
        }

        if (showSecondaryText) {
            binding.secondaryTextView.makeVisible()
        } else {
            binding.secondaryTextView.hide()
        }

        if (showPrimaryText && showSecondaryText) {
            binding.secondaryDividerView.makeVisible()
        } else {
            binding.secondaryDividerView.hide()
        }
    }

    /**
     * Binds every section a playable item supports. Directors, actors and genres share one
     * baseItemId parsed from the pid. hideQuality and hideEmittedTime only hide their views. A
     * null onItemClick makes taps fall back to the default search behaviour. The channel line is
     * not touched here, so it keeps whatever an earlier bind left in it.
     */
    fun bindPlayableItem(playableItem: PlayableItem,
                         hideQuality: Boolean = false,
                         hideEmittedTime: Boolean = false,
                         onItemClick: ((ListItemClickEvent) -> Unit)? = null) {
        val baseItemId = QueryParams.parsePid(playableItem.pid)
        binding.ageRatingDescriptorsLayout.setView(playableItem)
        setDuration(playableItem)
        if (hideEmittedTime) {
            binding.emittedTextView.hide()
        } else {
            setEmittedTime(playableItem)
        }
        val mediasList = playableItem.medias
        if (hideQuality) {
            binding.qualityTextView.hide()
        } else {
            binding.qualityTextView.setQuality(mediasList)
        }
        binding.languagesTextView.setLanguages(mediasList)
        binding.subtitlesTextView.setSubtitles(playableItem.subtitles, true)
        bindDirectors(playableItem.directors, baseItemId, onItemClick)
        bindActors(playableItem.actors, baseItemId, onItemClick)
        setEmissions(playableItem.emissions)
        binding.descriptionTextView.setPlayableDescription(playableItem, true)
        bindGenres(playableItem.genres, baseItemId, onItemClick)
    }

    /**
     * Always passes a null callback, so taps on these entries are tracked and start a people
     * search.
     */
    fun setActors(actors: List<String>, baseItemId: Long) {
        bindActors(actors, baseItemId, null)
    }

    /**
     * Like setActors: no callback, so taps fall back to the tracked people search.
     */
    fun setDirectors(directors: List<String>, baseItemId: Long) {
        bindDirectors(directors, baseItemId, null)
    }

    /**
     * The resume position is 0 when playback, resume or time is null. A progress display is used
     * only for movie-type items with a positive resume. In that case the secondary text shows both
     * values through secondsToMinutes, and the bar uses raw seconds: duration 5400 and resume 1800
     * give max 5400 and progress 1800. In every other case the bar is hidden and the secondary
     * text falls back to the plain duration, or is hidden when setDurationSeconds returns false.
     * The divider is not updated here.
     */
    fun setProgressBar(bffItem: BFFItem) {
        val resume = bffItem.playback?.resume?.time  ?: 0
        if (bffItem.isMovieType() && resume > 0) {
            val totalDuration = bffItem.duration
            val duration = totalDuration.secondsToMinutes()
            val totalResume = resume
            val resumeTime = totalResume.secondsToMinutes()
            val progressString = LocalizedText.getFormattedString(R.string.vod_detail_progress)
            val textLeft = StringFormatter.format(progressString, resumeTime.toString(), duration.toString())
            binding.secondaryTextView.text = textLeft
            binding.progressBar.max = totalDuration
            binding.progressBar.progress = totalResume
            binding.progressBar.makeVisible()
        } else {
            binding.progressBar.hide()
            if (binding.secondaryTextView.setDurationSeconds(bffItem.duration)) {
                binding.secondaryTextView.makeVisible()
            } else {
                binding.secondaryTextView.hide()
            }
        }
    }

    /**
     * Quality, languages, subtitles, directors and actors are hidden outright for this source. The
     * channel line is set only when a liveChannel is given. Its dial is left out when
     * bffItem.buttons.isHiddenChannelVisible is true, and it never shows the live label. Genre
     * taps use no callback, so they go to the tracked genre search.
     */
    fun bindBffItem(bffItem: BFFItem, liveChannel: LiveChannel?) {
        val itemId = QueryParams.parsePid(bffItem.pid)
        setNumberOfSeason(bffItem)
        binding.qualityTextView.hide()
        binding.languagesTextView.hide()
        binding.subtitlesTextView.hide()
        binding.directorView.hide()
        binding.actorsView.hide()
        binding.ageRatingDescriptorsLayout.setView(bffItem)
        binding.descriptionTextView.setShortDescriptionText(bffItem)
        if (liveChannel != null) {
            bindChannel(liveChannel,
                    bffItem.buttons.isHiddenChannelVisible,
                    false,
                    null)
        }

        bindGenres(bffItem.genres, itemId, null)
    }

    /**
     * Cast and genre taps carry liveSchedule.id directly instead of a parsed pid. The live label
     * appears only when the airing state is ON_NOW. Languages and subtitles are always hidden,
     * while quality is read from the channel unless hideQuality is set.
     */
    fun bindLiveSchedule(liveChannel: LiveChannel,
                         hideHiddenChannelDial: Boolean,
                         liveSchedule: LiveSchedule,
                         hideQuality: Boolean,
                         onItemClick: ((ListItemClickEvent) -> Unit)?) {
        binding.ageRatingDescriptorsLayout.setView(liveSchedule)
        setDuration(liveSchedule)
        val isOnNowProgram = liveSchedule.getAiringState() == LiveSchedule.LiveProgramAiringState.ON_NOW
        bindChannel(liveChannel, hideHiddenChannelDial, isOnNowProgram, onItemClick)
        binding.descriptionTextView.setLiveScheduleDescription(liveSchedule, true)
        bindGenres(liveSchedule.genres, liveSchedule.id, onItemClick)
        if (hideQuality) {
            binding.qualityTextView.hide()
        } else {
            binding.qualityTextView.setQuality(liveChannel)
        }
        binding.languagesTextView.hide()
        binding.subtitlesTextView.hide()
        bindDirectors(liveSchedule.directors, liveSchedule.id, onItemClick)
        bindActors(liveSchedule.actors, liveSchedule.id, onItemClick)
    }
}
