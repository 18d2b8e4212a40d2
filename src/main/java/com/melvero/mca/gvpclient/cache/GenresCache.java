/*
 * Keeps a process-wide map from genre id to genre name, fetched while it is unset or empty. It
 * turns lists of string genre ids into Genre objects by looking up each name in that map.
 */
package com.melvero.mca.gvpclient.cache;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.request.quadezo.QuadezoConstants;
import com.melvero.mca.gvpclient.request.quadezo.contents.all.QuadezoContentsAllGenreRequest;
import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.util.ArrayList;
import java.util.List;

public class GenresCache {

	public static final String TAG = "g";

	static LongSparseArray<String> genreNames;

	private static List<Genre> toGenres(List<Long> genreids) {
		// Returns null rather than an empty list when there are no ids or the name map has not
		// been filled yet.
		if (genreids != null && !genreids.isEmpty()
				&& genreNames != null && genreNames.size() != 0) {

			List<Genre> genres = new ArrayList<Genre>();
			
			for (long genreid: genreids) {
				Genre genre = new Genre();
				// An id that is not in the map still yields a Genre, with a null name, so the
				// result has exactly one entry per input id.
				genre.name = genreNames.get(genreid);
				genres.add(genre);
			}
			
			return genres;
		}
		
		return null;
	}

	public static void fetchGenres(GVPConfiguration context) {

		if(genreNames == null || genreNames.size() == 0){
			GvpLogger.debug(TAG, "[getAllGenresFromQuadezo] " + context);
			GVPClient
					.executePaginated(
							new QuadezoContentsAllGenreRequest(context, 0, QuadezoConstants.maxItems),
							3600000L, true, new GenresListener());
		}
	}

	public static List<Genre> getGenres(List<String> genreids) {
		// Same null rule as toGenres, checked before any parsing takes place.
		if (genreids != null && !genreids.isEmpty()
				&& genreNames != null && genreNames.size() != 0) {
			List<Long> parsedGenreIds = new ArrayList<Long>();
			
			for (String genreid: genreids) {
				// Each string is parsed by QueryStrings.parseLong, and order is kept: ids ["12",
				// "7"] give two Genres, for 12 and then for 7.
				parsedGenreIds.add(QueryStrings.parseLong(genreid));
			}

            return toGenres(parsedGenreIds);
		}

		return null;
	}


	/**
	 * Nulls the map after clearing it, so the next fetchGenres call requests the genres again.
	 */
	public static void clearGenres() {
		if (genreNames != null) {
			genreNames.clear();
			genreNames = null;
		}
    }

}
