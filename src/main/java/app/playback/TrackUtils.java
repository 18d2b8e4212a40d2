/*
 * Converts player tracks, cast configuration items and subtitles into popover menu items and
 * ordered lists, and picks stream buffer, bitrate, quality and license values.
 * getOrderedAudioTracks chains removeDuplicateTracks, normalizeLanguageCodes and orderTracks,
 * while subtitle lists go through orderSubtitles, which keeps an id -1 "none" entry built by
 * createNoneSubtitle at the front or where "OFF" is ranked. Language preferences come from
 * LanguageOrder as comma-separated groups of pipe-separated codes. Buffer sizes, minimum bitrate
 * and the DRM value come from PlaybackSettings, and the starting quality comes from SessionFacade.
 */
package app.playback;

import com.melvero.mca.go.send2tv.models.CastConfigurationItem;
import com.melvero.mca.gvpclient.model.Language;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.app.PlayableItem;
import com.melvero.mca.gvpclient.model.config.LanguageOrder;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.StreamType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.SessionFacade;
import app.content.PopoverItem;
import app.extensions.TimeFormatUtils;
import app.log2.PayTvLogger;
import app.media.Timestamps;
import app.media.Track;
import app.player.VideoPlayer2;
import app.playback2.StreamProvider;
import app.playback2.VideoQuality;
import app.playback3.PlaybackSettings;
import app.ui.popover.PopoverItemType;

public class TrackUtils {
	
	/**
	 * Edits the list in place: only the first id -1 entry gets its ISO code forced to "zxx"; if
	 * none exists, a new one is appended at the end.
	 */
	public static void addNoneSubtitle(List<Subtitle> subs) {
		boolean noneSub = false;
		for (Subtitle s : subs) {
			if (s.id == -1) {
				noneSub = true;
				s.language.isoCode = "zxx";
				break;
			}
		}
		if (!noneSub) {
            subs.add(createNoneSubtitle());
        }
	}

	protected static List<Track> normalizeLanguageCodes(List<Track> tracks) {
		for(Track t : tracks) {
			// Overwrites each track's language in place, so the returned list is the same list
			// that was passed in.
			t.language = TimeFormatUtils.toIso3Language(t.language);
		}
		return tracks;
	}

	 /* Eliminates duplicate tracks with same language, selecting the one with greater bitrate */
	public static List<Track> removeDuplicateTracks(List<Track> tracks) {
		Map<String, Track> map = new HashMap<>();
		List<Track> filteredTracks = new ArrayList<>();
		if (tracks != null) {
			for (Track track : tracks) {
				if (!map.containsKey(track.language)) {
					filteredTracks.add(track);
					map.put(track.language,track);
				}
				// Also runs for a track that was just added, but then it compares that track with
				// itself and is false. For example, eng at 500 then eng at 900 removes the 500
				// track and appends the 900 one, so the survivor moves to the later position.
				if (track.bitrate > map.get(track.language).bitrate) {
					filteredTracks.remove(map.get(track.language));
					filteredTracks.add(track);
					map.put(track.language,track);
				}
			}
		}
		return filteredTracks;
	}


	public static List<PopoverItem> toTrackItems(List<CastConfigurationItem> items, app.playback2.MediaType2 mediatype) {
		List<PopoverItem> res = new ArrayList<>();
		CastConfigurationItem item;


		if (items != null) {
			for(int i=0; i<items.size(); i++) {
				item = items.get(i);

				PopoverItemType pit = PopoverItemType.TYPE_UNKNOWN;
				switch (mediatype) {
					case AUDIO:
						pit = PopoverItemType.TYPE_AUDIO;
						break;
					case SUBTITLE:
						pit = PopoverItemType.TYPE_SUBTITLE;
						break;
				}
				// The cast item's key serves both as the ISO code and as the source of the display
				// name; an unrecognised media type gives TYPE_UNKNOWN.
				res.add(new PopoverItem(pit, item.getId(), TimeFormatUtils.formatLanguageName(item.getKey()), item.getKey()));
			}

		}
		return res;
	}

	public static List<PopoverItem> toSubtitleItems(List<Subtitle> subtitles) {
		List<PopoverItem> res = new ArrayList<>();
		Subtitle item;

		int len=0;
		if (subtitles!=null) len = subtitles.size();

		for(int i=0; i<len; i++) {
			item = subtitles.get(i);
			String label;

			// The id -1 entry always gets the fixed "zxx" label, whatever its own language fields
			// hold.
			if (item.id==-1) {
				res.add(new PopoverItem(PopoverItemType.TYPE_SUBTITLE, -1, TimeFormatUtils.formatLanguageName("zxx"), "zxx"));
			} else {
				// Drops everything from the first " -" onward, so "English - CC" becomes
				// "English".
				label = item.language.title.replaceAll(" -.*","");
				res.add(new PopoverItem(PopoverItemType.TYPE_SUBTITLE, item.id, label, item.language.isoCode));
			}

		}

		return res;
	}

	public static List<PopoverItem> filterTracksByType(List<Track> tracks, app.playback2.MediaType2 type) {
		List<PopoverItem> res = new ArrayList<>();

		int len=0;
		if (tracks!=null) len = tracks.size();

		for(int i=0; i<len; i++) {
			Track track = tracks.get(i);

			// Only tracks whose metadata equals the requested type are turned into items; the rest
			// are skipped.
			if (track.metadata == type) {
				PopoverItemType pit = PopoverItemType.TYPE_UNKNOWN;
				switch (type) {
					case AUDIO:
						pit = PopoverItemType.TYPE_AUDIO;
						break;
					case SUBTITLE:
						pit = PopoverItemType.TYPE_SUBTITLE;
						break;
				}
				if (track.id==-1) {
					// An id -1 track is always a subtitle item, and it is built without an ISO
					// code and uses the raw language string.
					res.add(new PopoverItem(PopoverItemType.TYPE_SUBTITLE, -1, TimeFormatUtils.formatLanguageName(track.language)));
				} else {
					String iso = TimeFormatUtils.toIso3Language(track.language);
					res.add(new PopoverItem(pit, (long) track.id, TimeFormatUtils.formatLanguageName(iso), iso));
				}

			}
		}

		return res;
	}



	public static List<Track> toTrackList(List<CastConfigurationItem> items) {
		ArrayList<Track> tracks = new ArrayList<>();
		CastConfigurationItem item;
		if (items!=null) {
			for(int i = 0; i<items.size(); i++) {
				item = items.get(i);
				Track track = new Track();
				// The id is narrowed to int, so values outside the int range lose their high bits.
				track.id = (int) item.getId();
				track.language = item.getKey();
				tracks.add(track);
			}
		}
		return tracks;
	}
	
	public static List<Track> getOrderedAudioTracks(VideoPlayer2 player, LanguageOrder order){
		// Duplicates are removed before codes are normalized, so two tracks whose raw codes differ
		// but map to the same ISO3 code both survive.
		return orderTracks(normalizeLanguageCodes(removeDuplicateTracks(player.getAudioTracks())),order);
	}

	public static List<Subtitle> getEmbeddedSubtitles(List<CastConfigurationItem> tracks) {
		PayTvLogger.LOG.debug("[getEmbeddedSubtitles] ");
		List<Subtitle> subList = new ArrayList<>();
		Subtitle sub;

		if (tracks != null) {
			for (CastConfigurationItem t : tracks) {

				// The cast item id is reused as both the subtitle id and the language id, and the
				// key is converted to ISO3 before its display name is formatted.
				sub = new Subtitle(t.getId(), new Language(t.getId(), null, TimeFormatUtils.toIso3Language(t.getKey()), TimeFormatUtils.formatLanguageName(TimeFormatUtils.toIso3Language(t.getKey()))));
				subList.add(sub);

			}
		}
		PayTvLogger.LOG.debug("[getEmbeddedSubtitles]  "+subList);
		return subList; 
	}

	public static List<Subtitle> getPlayerSubtitles(VideoPlayer2 player, LanguageOrder order) {
		PayTvLogger.LOG.debug("[getEmbeddedSubtitles] from PlayerController");
		List<Subtitle> subList = new ArrayList<>();

		// An unprepared or null player yields an empty list, which orderSubtitles returns
		// unchanged without adding a none entry.
		if (player != null && player.isPrepared()) {
			List<Track> tracks = player.getTracks();
			if (tracks != null) {
				for (Track t : tracks) {

					// Builds one Subtitle for every track that getTracks returns, with the ISO3
					// code and display title taken from the track language.
					Subtitle sub = new Subtitle(t.id, new Language(), null, null);
					sub.language.isoCode = TimeFormatUtils.toIso3Language(t.language);
					sub.language.title = TimeFormatUtils.formatLanguageName(sub.language.isoCode);
					sub.language.id = t.id;

					subList.add(sub);
				}
			}
		}
		PayTvLogger.LOG.debug("[getEmbeddedSubtitles] from PlayerController"+subList);
		return orderSubtitles(subList, order);
	}
	
	public static int getStreamCodecValue(StreamType streamType) {
		// Only DASHAVC streams get a minimum bitrate; any other type returns -1.
		if(streamType == StreamType.DASHAVC) {
			return PlaybackSettings.getMinBitrate();
		} 
		return -1;
	}
	
	public static Timestamps getStreamSettings(StreamType streamType) {
		if(streamType == StreamType.DASHAVC) {
			return new Timestamps(PlaybackSettings.getFirstBufferInitial(), PlaybackSettings.getFirstBufferMax(), PlaybackSettings.getFirstBufferPlayback());
		} else {
			// Non-DASHAVC streams get a Timestamps built with its no-argument constructor; the
			// alternate settings below follow the same rule using the second-buffer values.
			return new Timestamps();
		}
	}
	
	public static Timestamps getAltStreamSettings(StreamType streamType) {
		if(streamType == StreamType.DASHAVC) {
			return new Timestamps(PlaybackSettings.getSecondBufferInitial(), PlaybackSettings.getSecondBufferMax(), PlaybackSettings.getSecondBufferPlayback());
		} else {
			return new Timestamps();
		}
	}
	
	public static QualityType findBestQuality(List<? extends Video> videos) {
		
		QualityType quality = SessionFacade.INSTANCE.getPreferredQuality();
		
		// Starts at the session's preferred quality and keeps moving to the quality whose value is
		// one higher, via fromInt, until some video has it. It stops at UNKNOWN, which may be
		// returned; a null preference is tried once and then becomes UNKNOWN.
		while(!hasQuality(quality, videos)) {
			quality = quality != null ? QualityType.fromInt(quality.value()+1) : QualityType.UNKNOWN;
			if(quality == QualityType.UNKNOWN) {
				break;
			}
		}
		return quality;
	}
	
	public static boolean isUndeterminedLanguage(String language) {
		return language.equals("qaa");
	}
	
	public static boolean isOriginalLanguage(String language) {
		return language.equals("org");
	}
	
	private static boolean hasQuality(QualityType quality, List<? extends Video> videos) {
		// A null or empty list never matches, so findBestQuality keeps stepping until it reaches
		// UNKNOWN.
		if(videos == null || videos.size() == 0) {
			return false;
		}
		
		for (int i = 0; i < videos.size(); i++) {
			if(videos.get(i).getQualityType() == quality) {
				return true;
			}
		}
		return false;
	}

	public static Subtitle createNoneSubtitle() {
		// The id -1 value is the marker that the other methods here use to recognise the "no
		// subtitles" entry.
		return new Subtitle(-1, "", "zxx");
	}
	
	public static List<Subtitle> orderSubtitles(List<Subtitle> list, LanguageOrder orderedLanguages) {
		PayTvLogger.LOG.debug("[orderSubtitlesByPreferedPriority] in "+list);

		// Null or empty input and a missing LanguageOrder return the input list as-is, with no
		// none entry added.
		if (list == null || list.size()==0) {return list;}
		if (orderedLanguages==null) {return list;}
		
		PayTvLogger.LOG.debug("[getEmbeddedSubtitles] ordered by "+orderedLanguages+ " -> "+list);
        String rankedLanguages = orderedLanguages.subtitle;

		// With no subtitle ranking, the list keeps its order and a none entry is prepended only if
		// no id -1 entry exists.
		if(rankedLanguages == null || rankedLanguages.trim().isEmpty()) {
			List<Subtitle> ret = new ArrayList<>(list);
			boolean segculu = false;
			for (Subtitle s : ret) {
				if (s.id == -1) {
					segculu = true;
					break;
				}
			}
			if (!segculu) {
				ret.add(0, createNoneSubtitle());
			}
			return ret;
		}

		//Copiamos todas las subs que nos dan, para posteriormente eliminar las q vayan en nuestro l ordenado
		List<Subtitle> toOrder = new ArrayList<>(list);
		
		//Array ordenado de base
        List<Subtitle> orderedOrig = new ArrayList<>();
        //Subtitle para las none subs
        Subtitle none = createNoneSubtitle();

        //Tenemos un mapa asociando el idioma a su track para buscar mas eficientemente
        Map <String, Subtitle> map = new HashMap<>();
        // Subtitles are keyed by language.code, so a later subtitle with the same code replaces an
        // earlier one in the lookup. An id -1 entry without a code is dropped from the leftovers,
        // because a fresh none entry is placed later.
        for (Subtitle t :list) {
            if (t.language!=null && t.language.code!=null &&!t.language.code.isEmpty()) {
                map.put(t.language.code,t);
            } else if (t.id==none.id) {
                toOrder.remove(t);
            }
        }
        //Recorremos la cadena ordenada de preferencias
		for (String preference: rankedLanguages.split(",")) {
			if (preference.equalsIgnoreCase("OFF") && !orderedOrig.contains(none)) {
                orderedOrig.add(none);
			} else {
				for (String preferredLangCode :preference.split("\\|")) {
					if (map.containsKey(preferredLangCode)) {
						orderedOrig.add(map.get(preferredLangCode));
						toOrder.remove(map.get(preferredLangCode));
					}
				}
			}
		}
		//En el array ordenado metemos las restantes
		orderedOrig.addAll(toOrder);
		// If "OFF" was not ranked, none goes first.
		if (!orderedOrig.contains(none)) {
            orderedOrig.add(0, none);
        }
		PayTvLogger.LOG.debug("[orderSubtitlesByPreferedPriority] out "+orderedOrig);
		return orderedOrig;
	}
	
	protected static List<Track> orderTracks(List<Track> list, LanguageOrder orderedLanguages) {
        PayTvLogger.LOG.debug("[orderTracksAccordingToProvidedLanguageOrder] in "+list);
		// A null LanguageOrder or an empty audio ranking returns the input list unchanged, and a
		// null list returns an empty list.
		if (orderedLanguages == null) { return list; }
		String rankedLanguages = orderedLanguages.audio;

		if(rankedLanguages == null || rankedLanguages.isEmpty()) {
			return list;
		}
		List<Track> orderedOrig = new ArrayList<>();
		Map <String, Track> map = new HashMap<>();
		if (list!=null) {
			for (Track t :list) {
				// Tracks with no language code are never ranked; they stay in the list and end up
				// among the leftovers.
				if (t.language != null && !t.language.isEmpty())
				map.put(t.language, t);
			}
			//Recorremos la cadena ordenada de preferencias
			for (String llaves: rankedLanguages.split(",")) {
				for (String idioma :llaves.split("\\|")) {
					if (map.containsKey(idioma)) {
						orderedOrig.add(map.get(idioma));
						// Matched tracks are removed from the caller's list, so after this call
						// the passed list holds only the unranked leftovers.
						list.remove(map.get(idioma));
					}
				}
			}
			orderedOrig.addAll(list);
		}
        PayTvLogger.LOG.debug("[orderTracksAccordingToProvidedLanguageOrder] out "+orderedOrig);
		return orderedOrig;
	}
	
    public static VideoQuality mapQuality(QualityType in) {
        // A null value and any quality not listed below both map to UNKNOWN.
        if (in == null) return VideoQuality.UNKNOWN;
        switch (in) {
            case FULLHD: return VideoQuality.FULLHD;
            case HD: return VideoQuality.HD;
            case LD: return VideoQuality.LD;
            case SD: return VideoQuality.SD;
            default: return VideoQuality.UNKNOWN;
        }
    }
	
	public static StreamProvider getTransparentProvider(PlayableItem item) {
		if(item == null) {
			return StreamProvider.UNKNOWN;
		}
		// A provider is resolved only for transparent catch-up items, and only for the two
		// provider types listed; everything else gives UNKNOWN.
		if(item.commercializationType == CommercializationType.TRANSPARENT_CATCHUP) {
			switch (item.transparentProviderType) {
				case HBO:
					return StreamProvider.HBO;
				case FOX:
					return StreamProvider.FOX;
				default:
					break;
			}
		}
		
		return StreamProvider.UNKNOWN;
	}
	
	public static void setLicenseServerUrls(List<Media> medias) {
		if(medias == null) {
			return;
		}
		for(Media media : medias) {
			// Changes the Media objects in place: only Widevine DASH entries that have a mediaUrl
			// get their license server set from PlaybackSettings.getDrmSystem.
			if(media.mediaUrl != null && media.drm == DrmType.DASH_WIDEVINE.value()) {
				media.mediaUrl.licenseServerUrl = PlaybackSettings.getDrmSystem();
			}
		}
	}
}
