/*
 * Gives the app one entry point for reading and changing its channel data through a content
 * provider. The constructor keeps the application context weakly and builds every content URI from
 * the provider authority. The URIs live in static fields, so each new instance reassigns them for
 * all instances. The private query, insert and applyBatch helpers send each call to a directly
 * held provider when one is set, and otherwise go through the ContentResolver. The public methods
 * record paginated requests, wipe one EPG version and the user lists in a single batch, and fill
 * in a channel's mode from the subscribed ids.
 */
package com.melvero.mca.gvpclient.database;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.melvero.mca.gvpclient.model.LiveChannel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ContentRepository {
	private static Uri channelUri = null, programUri = null, programMinMaxEndTimeUri = null, streamUri = null, channelStructUri = null, 
			favoritesUri = null, subscribedChannelsUri = null, channelStructNowUpcomingTimeUri = null, channelStructNowTimeUri = null,
			channelsOnlyStructEpgUri = null, programsOnlyStructEpgUri = null, pvrRecordingsUri = null, pvrRecordingsFilteredUri = null,
			paginatedRequestsUri = null,epgProgramsViewUri = null, epgChannelsViewUri =null;

	private final ContentResolver resolver;
	private String authority = null;

	/**
	 * Held weakly so the repository does not keep the context alive; getAuthority uses it only
	 * while it is still reachable.
	 */
	private final WeakReference<Context> contextRef;

	private String cachedEpgVersion = null;
	private String cachedDatabaseName = null;

	private ChannelProvider provider = null;
	private ContentProviderClient providerClient = null;

	public ContentRepository(Context context)  {
		contextRef = new WeakReference<Context>(context.getApplicationContext());
		resolver = context.getContentResolver();

		// The URIs must exist before any public method runs, because every one of them addresses a
		// URI.
		initUris();
		
	}

	@SuppressLint("NewApi")
	private Cursor query(Uri uri,String[] projection,String selection, String[] selectionArgs, String sortOrder) {
		Cursor query = null;
		if(provider != null)
			query = provider.query(uri, projection, selection, selectionArgs, sortOrder, null);
		else
			query = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
		return query;
	}

	private String getAuthority() {
		// The shared authority is initialised once for the whole process. If it is still unset and
		// the context has been collected, null is returned, and string concatenation then puts the
		// text "null" into the URIs.
		if (ChannelProvider.authority == null) {
			if (contextRef.get() != null) {
				ChannelProvider.initAuthority(contextRef.get());
			}
		}
		
		return ChannelProvider.authority;
	}

	private void initUris() {
		//Init basic uris
		channelUri = Uri.parse("content://" + getAuthority() + "/channel");
		programUri = Uri.parse("content://" + getAuthority() + "/program");
		programMinMaxEndTimeUri = Uri.parse("content://" + getAuthority() + "/programMinMaxEndTime");
		streamUri = Uri.parse("content://" + getAuthority() + "/stream");

		//Init other uris
		channelStructUri = Uri.parse("content://" + getAuthority() + "/channelStruct");
		favoritesUri = Uri.parse("content://" + getAuthority() + "/favorites");
		subscribedChannelsUri = Uri.parse("content://" + getAuthority() + "/subscribedChannels");
		channelStructNowUpcomingTimeUri = Uri.parse("content://" + getAuthority() + "/channelStructNowUpcomingTime");
		channelStructNowTimeUri = Uri.parse("content://" + getAuthority() + "/channelStructNowTime");
		channelsOnlyStructEpgUri = Uri.parse("content://" + getAuthority() + "/channelsOnlyStructEpg");
		programsOnlyStructEpgUri = Uri.parse("content://" + getAuthority() + "/programsOnlyStructEpg");
		pvrRecordingsUri = Uri.parse("content://" + getAuthority() + "/pvr_recordings");
		pvrRecordingsFilteredUri = Uri.parse("content://" + getAuthority() + "/pvr_recordings_filtered");
		paginatedRequestsUri = Uri.parse("content://" + getAuthority() + "/paginatedRequests");

		epgProgramsViewUri = Uri.parse("content://" + getAuthority() + "/epgProgramsView");
		epgChannelsViewUri = Uri.parse("content://" + getAuthority() + "/epgChannelsView");
	}
	
	/**
	 * Reads the id from column 0 of each row at the subscribed-channels URI. An empty list is
	 * returned when there are no rows or the cursor is null.
	 */
	public List<Long> getFavoriteChannelIds() {
		List<Long> channelIds = new ArrayList<Long>();

		Cursor cursor = query(subscribedChannelsUri, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				channelIds.add(Long.valueOf(cursor.getLong(0)));
			}

			cursor.close();
		}

		return channelIds;
	}

	private Uri insert(Uri url, ContentValues initialValues) {
		Uri uri = null;
		if (provider != null) {
			uri = provider.insert(url, initialValues);
		} else {
			uri = resolver.insert(url, initialValues);
		}
		return uri;
	}

	/**
	 * On the resolver path, the authority picks which provider receives the batch. Exceptions from
	 * any operation are passed on to the caller.
	 */
	private ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException, RemoteException {
		ContentProviderResult[] finalResult = null;
		if (provider != null) {
			finalResult = provider.applyBatch(operations);
		} else {
			finalResult = resolver.applyBatch(getAuthority(), operations);
		}
		return finalResult;
	}

	/**
	 * Builds an update that sets call_letter to "-1" in rows whose channel_number is -1.
	 */
	private ContentProviderOperation buildResetChannelOperation(Uri uri) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(uri)
				.withSelection("channel_number=?", new String[] {
						String.valueOf(-1) })
						.withValue("call_letter", String.valueOf(-1));

		return builder.build();
	}

	// =========================================================================
	//      SPECIFIC QUERIES
	// =========================================================================

	/**
	 * Register a pagination request for a given id.
	 * @return {@code false} if the insert failed, {@code true} otherwise (also for a {@code null} id).
	 */
	public final boolean recordPaginatedRequest(String requestId, long requestDate) {
		// Starts as true so that a null id counts as success without touching the database; only a
		// null URI from insert makes it false.
		boolean recorded = true;
		if (requestId != null) {
			ContentValues values = new ContentValues();
			values.put("_id", requestId);
			values.put("datetime", requestDate);
			Uri pRequestUri = insert(paginatedRequestsUri, values);
			if (pRequestUri == null) {
				recorded = false;
			}
		}
		return recorded;
	}

	/**
	 * Delete the channels, programs and streams of a specific EPG version, clear the subscribed
	 * channels, favorites and paginated requests, and reset the EPG views.
	 * @return {@code true} if the operation has been successful, {@code false} otherwise.
	 */
	public final boolean deleteEpgVersion(long version) {
		boolean result = true;
		try {
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

			// One argument array serves all three versioned deletes; for example, version 7
			// removes rows with epg_version 7 from channels, programs and streams.
			String[] selectionArgs = { String.valueOf(version) };
			operations.add(
					ContentProviderOperation
							.newDelete(channelUri)
							.withSelection(
									"epg_version=?",
									selectionArgs).build());
			operations.add(
					ContentProviderOperation.newDelete(programUri)
							.withSelection(
									"epg_version=?",
									selectionArgs).build());
			operations.add(
					ContentProviderOperation.newDelete(streamUri)
							.withSelection(
									"epg_version=?",
									selectionArgs).build());
			// These three deletes have no selection, so they remove every row whatever its
			// version.
			operations.add(ContentProviderOperation.newDelete(
					subscribedChannelsUri).build());
			operations.add(ContentProviderOperation.newDelete(favoritesUri)
					.build());
			operations.add(ContentProviderOperation.newDelete(paginatedRequestsUri)
					.build());
			// The two view updates run last, after the deletes in the same batch.
			operations.add(buildResetChannelOperation(epgChannelsViewUri));
			operations.add(buildResetChannelOperation(epgProgramsViewUri));

			// The returned results are not examined; success means only that no exception was
			// thrown.
			applyBatch(operations);
		} catch (Exception e) {
			// Any exception, whether thrown while building or while applying the batch, becomes
			// false.
			result = false;
		}
		
		return result;
	}

	/**
	 * Get the channel mode for a channel, computing it when it is not set yet.
	 */
	public final LiveChannel.LiveChannelMode resolveChannelMode(LiveChannel channel) {
		if (channel == null) {
			return LiveChannel.LiveChannelMode.NONE;
		}

		// The subscribed-id query runs on every call, even when the channel already has a mode.
		boolean isFavorite = getFavoriteChannelIds().contains(channel.id);
		boolean isActive = channel.isActive;
		boolean isPlayback = channel.isPlayback;

		// The mode is computed only when it is null or NONE, and it is written back to the
		// channel. Later calls therefore return the stored mode without recomputing it.
		if (channel.mode == null || LiveChannel.LiveChannelMode.NONE.equals(channel.mode)) {
			channel.mode = LiveChannel.LiveChannelMode.getChannelMode(isPlayback, isActive, isFavorite);
		}

		return channel.mode;
	}
}
