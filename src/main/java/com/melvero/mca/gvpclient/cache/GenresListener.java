/*
 * Fills GenresCache's id-to-title map from a successful genre request. A failure is only logged
 * and leaves the map as it was.
 */
package com.melvero.mca.gvpclient.cache;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenre;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;
import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.util.List;

final class GenresListener extends GVPRequestListener<GVPPaginatedList<QuadezoGenre>> {

	@Override
	public void onGvpRequestSuccess(GVPPaginatedList<QuadezoGenre> list) {
		GvpLogger.debug(GenresCache.TAG, "[getAllGenresFromQuadezo.onGvpPageSuccess] ");

		List<QuadezoGenre> genres = list.list;
		if(genres != null && genres.size() > 0){
			// A non-empty result replaces the whole map, while a null or empty list keeps the
			// previous one.
			GenresCache.genreNames = new LongSparseArray<String>(list.list.size());
			for(QuadezoGenre genre : list.list)
			{
				// Titles are stored under the pid parsed to long. Duplicate ids keep the title
				// that comes last in the list.
				long genreId = QueryStrings.parseLong(genre.getPid());
				GenresCache.genreNames.put(genreId, genre.getTitle());
			}
		}
		
	}

	@Override
	public void onGvpRequestFailure(GVPNetworkException error) {
		GvpLogger.debug(GenresCache.TAG, "[getAllGenresFromQuadezo.onGvpPageFailure] ");
	}

}
