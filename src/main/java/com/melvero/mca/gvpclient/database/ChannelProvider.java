/*
 * Exposes the app's EPG, channel, stream, favorite, subscription, PVR recording and
 * paginated-request tables as a ContentProvider over a single SQLiteDatabase opened on epg.db.
 * Every public entry point runs the URI through one UriMatcher and switches on its integer code to
 * a private helper that runs either a plain table call or hand-built raw SQL, much of it taken
 * from ProgramQueries. The authority string is static and must be set before the URIs are
 * registered, which onCreate does in that order. The EPG join reads epg_channels_view and
 * epg_programs_view, which are snapshot tables rebuilt only when update is called on their URIs.
 * Bulk and batch writes wrap their work in one transaction with synchronous writes turned off
 * until it ends.
 */
package com.melvero.mca.gvpclient.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChannelProvider extends ContentProvider {

	/**
	 * Tag passed to GvpLogger for the SQL errors this class logs.
	 */
	private static final String logTag = ChannelProvider.class.getSimpleName();
	
	/**
	 * Built in onCreate from the context; the database handle below is opened directly rather than
	 * through this helper.
	 */
	private McaGoDBHelper dbHelper;
	/**
	 * Single connection shared by every operation; it stays null if opening epg.db throws in
	 * onCreate.
	 */
	protected SQLiteDatabase db;
	
	/**
	 * Prepared program insert reused by bulkInsert; null when there is no database or compiling
	 * fails, and in that case bulkInsert falls back to per-row insert.
	 */
	@VisibleForTesting
	protected SQLiteStatement compiledStatement;
	/**
	 * The authority is the symbolic name for your provider
	 * To avoid conflicts with other providers, you should use 
	 * Internet domain ownership (in reverse) as the basis of your provider authority.
	 * It is initialized in the ChannelProvider.initAuthority method.
	 */
	public static String authority = "";


	/**
	 * Builds the authority as the application package name plus ".database.channelprovider", for
	 * example "<package>.database.channelprovider", and stores it in the static field shared by
	 * all instances.
	 */
	public static String initAuthority(Context context) {
		// With a null context the previous value, initially the empty string, is kept and returned
		// unchanged.
		if (context != null) {
			ChannelProvider.authority = context.getApplicationContext().getPackageName() 
					+ ".database." + ChannelProvider.class.getSimpleName().toLowerCase(Locale.US);
		}
		return ChannelProvider.authority;
	}

	// UriMatcher to differenciate the table access through URI
	private UriMatcher uriMatcher;

	/**
	 * Match codes returned by uriMatcher; the switches in delete, getType, insert, query and
	 * update branch on these values, so each must stay unique.
	 */
	private static final int PROGRAM_LIST = 1;
	private static final int CHANNEL_LIST = 3;
	private static final int STREAM_LIST = 5;
	private static final int STREAM_OBJ = 6;
	private static final int CHANNEL_STRUCT_LIST = 7;
	private static final int CHANNEL_STRUCT_OBJ = 8;
	private static final int CHANNEL_ID_LIST = 9;
	private static final int FAVORITES = 11;
	private static final int SUBSCRIBED_CHANNELS = 12;
	private static final int CHANNEL_STRUCT_OBJ_NOW_UPCOMING = 13;
	private static final int CHANNEL_STRUCT_OBJ_NOW_TIME = 16;
	private static final int CHANNELS_ONLY_STRUCT_EPG = 14;
	private static final int PROGRAMS_ONLY_STRUCT_EPG = 15;
	private static final int PVR_RECORDINGS = 18;
	private static final int PROGRAM_MIN_MAX_END_TIME = 19;
	private static final int PAGINATED_REQUESTS = 21;
	private static final int EPG_PROGRAMS_VIEW = 22;
	private static final int EPG_CHANNELS_VIEW = 23;
	private static final int PVR_RECORDINGS_FILTERED = 24;

	/**
	 * Register the Uri that can be queried
	 */
	protected void registerUris() {
		// The matcher copies the authority when each pattern is added, so authority must already
		// be set; onCreate calls initAuthority before this method.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		uriMatcher.addURI(authority, "program", PROGRAM_LIST);
		uriMatcher.addURI(authority, "channel", CHANNEL_LIST);
		uriMatcher.addURI(authority, "stream", STREAM_LIST);
		// "#" matches a single numeric segment, so "stream/12" gives STREAM_OBJ while "stream"
		// alone gives STREAM_LIST.
		uriMatcher.addURI(authority, "stream" + "/#", STREAM_OBJ);
		uriMatcher.addURI(authority, "channelStruct", CHANNEL_STRUCT_LIST);
		uriMatcher.addURI(authority, "channelStruct" + "/#", CHANNEL_STRUCT_OBJ);
		// "channel/ids" has its own code, so it is never taken as a channel row URI; it returns
		// distinct ids in query.
		uriMatcher.addURI(authority, "channel" + "/" + "ids", CHANNEL_ID_LIST);
		uriMatcher.addURI(authority, "favorites", FAVORITES);
		uriMatcher.addURI(authority, "subscribedChannels", SUBSCRIBED_CHANNELS);
		uriMatcher.addURI(authority, "channelStructNowUpcomingTime" + "/#", CHANNEL_STRUCT_OBJ_NOW_UPCOMING);
		uriMatcher.addURI(authority, "channelStructNowTime" + "/#", CHANNEL_STRUCT_OBJ_NOW_TIME);
		uriMatcher.addURI(authority, "channelsOnlyStructEpg", CHANNELS_ONLY_STRUCT_EPG);
		uriMatcher.addURI(authority, "programsOnlyStructEpg", PROGRAMS_ONLY_STRUCT_EPG);

		// optional start time and end time as path segments
		uriMatcher.addURI(authority, "programsOnlyStructEpg" + "/#", PROGRAMS_ONLY_STRUCT_EPG);
		// All three programsOnlyStructEpg patterns share one code, and query tells them apart by
		// counting path segments (1, 2 or 3).
		uriMatcher.addURI(authority, "programsOnlyStructEpg" + "/#/#", PROGRAMS_ONLY_STRUCT_EPG);
		uriMatcher.addURI(authority, "pvr_recordings", PVR_RECORDINGS);
		uriMatcher.addURI(authority, "programMinMaxEndTime", PROGRAM_MIN_MAX_END_TIME);
		uriMatcher.addURI(authority, "paginatedRequests", PAGINATED_REQUESTS);
		uriMatcher.addURI(authority, "epgProgramsView", EPG_PROGRAMS_VIEW);
		uriMatcher.addURI(authority, "epgChannelsView", EPG_CHANNELS_VIEW);
		uriMatcher.addURI(authority, "pvr_recordings_filtered", PVR_RECORDINGS_FILTERED);
	}
	
	/**
	 * Leaves compiledStatement untouched when db is null, so bulkInsert keeps using the per-row
	 * path.
	 */
	protected void compileInsertStatement() {
		if(db != null) {
			compiledStatement =
				db.compileStatement(ProgramQueries.INSERT_PROGRAM_SQL);
		}
	}

	/**
	 * Returns true once epg.db is open, even if compiling the insert statement then throws,
	 * because isSuccess is set before that call; the URIs are registered either way.
	 */
	@Override
	public boolean onCreate() {
		boolean isSuccess = false;

		// initAuthority already assigns the field; the assignment here only repeats that result.
		authority = initAuthority(getContext());

		ProgramQueries.initQueries();

		dbHelper = new McaGoDBHelper(getContext());

		try {
			// The EPG lives in EPGRoomDatabase's epg.db, which replaced mcago.db (deleted when it opens).
			db = SQLiteDatabase.openDatabase(getContext().getDatabasePath("epg.db").getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING);

			// Set before compileInsertStatement, so a failed compile is caught and leaves the
			// provider reported as created, with compiledStatement still null.
			isSuccess = true;
			// The statement fits only mcago.db's program table; epg.db's rows are written by its DAOs.
			compileInsertStatement();
		} catch (Exception e) {
			// reported through the return value
		}

		// Runs after the authority is known and outside the try block, so URI matching works even
		// when opening the database failed.
		registerUris();

		return isSuccess;
	}
	
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// Only the program URI with a compiled statement takes the fast path; every other case
		// uses the framework default, which calls insert once per row.
		int result = 0;

		// Without the compiled statement (epg.db's program table does not fit it) the rows go
		// through insert, one by one.
		if(uriMatcher.match(uri) == PROGRAM_LIST && compiledStatement != null) {
			// prepare sqlite
			db.execSQL("PRAGMA synchronous=OFF");
			// One transaction around all rows avoids a commit per insert; synchronous is restored
			// to NORMAL in the finally block even if the loop throws.
			db.beginTransactionNonExclusive();
			try {
				for (ContentValues value : values) {
					try {
						// Clearing the bindings keeps values from the previous row from leaking
						// into a row whose ContentValues lack a column.
						compiledStatement.clearBindings();
						ProgramTable.bindProgramValues(compiledStatement, value);
						// A row that raises SQLException is logged and skipped, and the loop moves
						// on to the next row.
						compiledStatement.executeInsert();
					} catch (SQLException e) {
						GvpLogger.error(logTag, e.getMessage());
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				db.execSQL("PRAGMA synchronous=NORMAL");
			}
			// The count is the number of rows passed in, not the number that were written; for
			// example, 10 values with 2 failing rows still return 10.
			result = values.length;
		} else {
			result = super.bulkInsert(uri, values);
		}

		return result;
	}

	/**
	 * Applies the operations in order inside one non-exclusive transaction; each operation gets
	 * the results array and its own index so it can use back-references to earlier results.
	 */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		//call insert/update/delete etc.. for each of the operations
		final int numOperations = operations.size();
		final ContentProviderResult[] results = new ContentProviderResult[numOperations];

		// With no database nothing runs, and the caller gets an array of nulls the same length as
		// operations.
		if(db != null) {
			// prepare sqlite
			db.execSQL("PRAGMA synchronous=OFF");

			db.beginTransactionNonExclusive();
			try {
				for (int i = 0; i < numOperations; i++) {
					// Each apply calls back into this provider's insert, update or delete, so the
					// writes join the open transaction.
					results[i] = operations.get(i).apply(this, results, i);
					// When another thread is waiting, this commits the work done so far and starts
					// a new transaction, so a later failure rolls back only the operations after
					// the last yield.
					db.yieldIfContendedSafely();
				}
				// Reached only when no operation throws; an exception skips it, and endTransaction
				// then rolls back the uncommitted part.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				db.execSQL("PRAGMA synchronous=NORMAL");
			}
		}
		return results;
	}

	/**
	 * Returns the helper's count, where the helpers report -1 when nothing matched; the favorites
	 * and subscription clears and unmatched URIs return 0.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int result = 0;
		final int code = uriMatcher.match(uri);

		// Delete multiple rows based on a selection
		switch (code) {
			case PROGRAM_LIST:
				result = deletePrograms(selection, selectionArgs);
				break;
			case CHANNEL_LIST:
				result = deleteChannels(selection, selectionArgs);
				break;
			// The stream id is bound as a "?" argument in deleteStream, not concatenated into the
			// SQL.
			case STREAM_OBJ:
				// Get the stream ID from the URI
				String streamID = uri.getLastPathSegment();
				result = deleteStream(streamID);
				break;
			case STREAM_LIST:
				result = deleteStreams(selection, selectionArgs);
				break;
			// Both clear operations ignore selection and selectionArgs and empty the whole table.
			case FAVORITES:
				FavoritesTable.clearFavoritesTable(db);
				break;
			case SUBSCRIBED_CHANNELS:
				SubscribedChannelTable.clearSubscribedChannelTable(db);
				break;
			case PVR_RECORDINGS:
				result = deletePvrRecordings(selection, selectionArgs);
				break;
			case PAGINATED_REQUESTS:
				result = deletePaginatedRequests(selection, selectionArgs);
				break;
		}

		return result;
	}

	/**
	 * Only the single-stream URI reports an item MIME type; for example PROGRAM_LIST gives
	 * "vnd.android.cursor.dir/vnd.<authority>.program".
	 */
	@Override
	public String getType(Uri uri) {
		String result;
		final int code = uriMatcher.match(uri);

		switch (code) {
			case PROGRAM_LIST:
				result = "vnd.android.cursor.dir/vnd." + authority + "." + "program";
				break;
			case PROGRAMS_ONLY_STRUCT_EPG:
				result = "vnd.android.cursor.dir/vnd." + authority + "." + "programsOnlyStructEpg";
				break;
			case CHANNEL_STRUCT_LIST:
			// A single channelStruct id still maps to a dir type, because its query returns one
			// joined row per program of that channel.
			case CHANNEL_STRUCT_OBJ:
				result = "vnd.android.cursor.dir/vnd." + authority + "." + "channelStruct";
				break;
			case CHANNELS_ONLY_STRUCT_EPG:
				result = "vnd.android.cursor.dir/vnd." + authority + "." + "channelsOnlyStructEpg";
				break;
			case CHANNEL_STRUCT_OBJ_NOW_UPCOMING:
				result = "vnd.android.cursor.dir/vnd." + authority + "." + "channelStructNowUpcomingTime";
				break;
			case CHANNEL_STRUCT_OBJ_NOW_TIME:
				result = "vnd.android.cursor.dir/vnd." + authority + "." + "channelStructNowTime";
				break;
			case CHANNEL_ID_LIST:
				result = "vnd.android.cursor.dir/vnd." + authority + "." + "channel" + "." + "ids";
				break;
			case CHANNEL_LIST:
				result = "vnd.android.cursor.dir/vnd." + authority + "." + "channel";
				break;
			case FAVORITES:
				result = "vnd.android.cursor.dir/vnd." + authority + "." + "favorites";
				break;
			case SUBSCRIBED_CHANNELS:
				result = "vnd.android.cursor.dir/vnd." + authority + "." + "subscribedChannels";
				break;
			case STREAM_LIST:
				result = "vnd.android.cursor.dir/vnd." + authority + "." + "stream";
				break;
			case STREAM_OBJ:
				result = "vnd.android.cursor.item/vnd." + authority + "." + "stream";
				break;
			case PVR_RECORDINGS:
				result = "vnd.android.cursor.dir/vnd." + authority + "." + "pvr_recordings";
				break;
			case PVR_RECORDINGS_FILTERED:
				result = "vnd.android.cursor.dir/vnd." + authority + "." + "pvr_recordings_filtered";
				break;
			case PROGRAM_MIN_MAX_END_TIME:
				result = "vnd.android.cursor.dir/vnd." + authority + "." + "programMinMaxEndTime";
				break;
			case EPG_PROGRAMS_VIEW:
				result = "vnd.android.cursor.dir/vnd." + authority + "." + "epgProgramsView";
				break;
			case EPG_CHANNELS_VIEW:
				result = "vnd.android.cursor.dir/vnd." + authority + "." + "epgChannelsView";
				break;
			// Unmatched URIs, and paginatedRequests, which has no case here, return null.
			default:
				result = null;
		}

		return result;

	}

	/**
	 * Returns the request URI with the new row id appended, for example ".../program" with id 42
	 * becomes ".../program/42"; it returns null when the insert reports -1 or the URI has no
	 * insert case.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri result = null;

		long id;
		// Validate the requested uri
		switch (uriMatcher.match(uri)) {
			case PROGRAM_LIST:
				id = insertProgram(values);
				if (id != -1) result = Uri.parse(uri + "/" + Long.toString(id));
				break;
			case CHANNEL_LIST:
				id = insertChannel(values);
				if (id != -1) result = Uri.parse(uri + "/" + Long.toString(id));
				break;
			case STREAM_LIST:
				id = insertStream(values);
				if (id != -1) result = Uri.parse(uri + "/" + Long.toString(id));
				break;
			case FAVORITES:
				id = insertFavorite(values);
				if (id != -1) result = Uri.parse(uri + "/" + Long.toString(id));
				break;
			case SUBSCRIBED_CHANNELS:
				id = insertSubscribedChannel(values);
				if (id != -1) result = Uri.parse(uri + "/" + Long.toString(id));
				break;
			case PVR_RECORDINGS:
				id = insertPvrRecording(values);
				if (id != -1) result = Uri.parse(uri + "/" + Long.toString(id));
				break;
			case PAGINATED_REQUESTS:
				id = insertPaginatedRequest(values);
				if (id != -1) result = Uri.parse(uri + "/" + Long.toString(id));
				break;
		}

		return result;
	}

	/**
	 * Any exception thrown while matching or querying, such as a non-numeric time segment in
	 * Long.parseLong, is swallowed, and the caller gets null.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor result = null;
		try {
			switch (uriMatcher.match(uri)) {
			case PROGRAM_LIST:
				result = queryPrograms(projection, selection, selectionArgs, sortOrder);
				break;
			case CHANNEL_STRUCT_LIST:
				result = queryChannelsWithPrograms( null, selection );
				break;
			case CHANNEL_STRUCT_OBJ:
				result = queryChannelsWithPrograms( uri.getLastPathSegment(), null );
				break;
			case CHANNEL_ID_LIST:
				result = queryChannelIds( selection, selectionArgs );
				break;
			case CHANNEL_LIST:
				result = queryChannels(projection, selection, selectionArgs, sortOrder);
				break;
			case FAVORITES:
				result = queryFavorites(projection, selection, selectionArgs, sortOrder);
				break;
			case SUBSCRIBED_CHANNELS:
				result = querySubscribedChannels(projection, selection, selectionArgs, sortOrder);
				break;
			case STREAM_LIST:
				result = queryStreams(projection, selection, selectionArgs, sortOrder);
				break;
			case STREAM_OBJ:
				// Get the stream ID from the URI
				String streamID = uri.getLastPathSegment();
				result = queryStreamById( streamID );
				break;
			// The last path segment is the current time, substituted into
			// ProgramQueries.epgWithChannelsQuery; requested columns are qualified with "EPG." so
			// they resolve against that alias.
			case CHANNEL_STRUCT_OBJ_NOW_UPCOMING:
				if (projection == null) result = queryEpgView( Long.parseLong(
						uri.getLastPathSegment() ), ProgramQueries.epgWithChannelsQuery, "EPG.*", selection );
				else result = queryEpgView( Long.parseLong( uri.getLastPathSegment() ),
						ProgramQueries.epgWithChannelsQuery, TextUtils.join( ", ",
								prefixColumns( projection,
										"EPG." ) ), selection );

				break;
			// Same as the branch above but built from ProgramQueries.epgQuery.
			case CHANNEL_STRUCT_OBJ_NOW_TIME:
				if (projection == null) result = queryEpgView( Long.parseLong(
						uri.getLastPathSegment() ), ProgramQueries.epgQuery, "EPG.*", selection );
				else result = queryEpgView( Long.parseLong( uri.getLastPathSegment() ),
						ProgramQueries.epgQuery, TextUtils.join( ", ",
								prefixColumns( projection,
										"EPG." ) ), selection );

				break;
			// Column names are joined into the SELECT text as given, with no prefix.
			case CHANNELS_ONLY_STRUCT_EPG:
				if (projection == null) result = queryEpgChannels( "*", selection, selectionArgs );
				else result = queryEpgChannels( TextUtils.join( ", ", projection ), selection, selectionArgs );
				break;
			case PROGRAMS_ONLY_STRUCT_EPG:
				// start time and optional end time come from the path; the end defaults to one week later
				List<String> segments = uri.getPathSegments();
				long startTime;
				// Segment 0 is "programsOnlyStructEpg", so a size above 1 means a start time is
				// present, and a size of 3 means an end time is present too.
				if(segments.size() > 1) {
					startTime = Long.parseLong( segments.get( 1 ) );
					// Worked example: path "programsOnlyStructEpg/1000" gives start 1000 and end
					// 605800; "programsOnlyStructEpg/1000/5000" overrides the end with 5000.
					long endTime = 604800L + startTime;
					if (segments.size() == 3) endTime = Long.parseLong( segments.get( 2 ) );
					if (projection == null) result = queryProgramsInRange( startTime, endTime,
							"*", selection, sortOrder );
					else result = queryProgramsInRange( startTime, endTime,
							TextUtils.join( ", ", prefixColumns( projection, "" ) ), selection, sortOrder );
					break;
				}
				// Without time segments it reads the epg_programs_view snapshot with normal
				// selection arguments.
				result = queryEpgPrograms(projection, selection, selectionArgs, sortOrder);
				break;
			case PVR_RECORDINGS:
				result = queryPvrRecordings(projection, selection, selectionArgs, sortOrder);
				break;
			case PVR_RECORDINGS_FILTERED:
				result = queryPvrRecordingsFiltered(projection, selection, selectionArgs, sortOrder);
				break;
			// Only the selection is passed on; projection, arguments and sort order are ignored
			// for this URI.
			case PROGRAM_MIN_MAX_END_TIME:
				result = queryMinMaxEndTime(selection);
				break;
			case PAGINATED_REQUESTS:
				result = queryPaginatedRequests(projection, selection, selectionArgs, sortOrder);
				break;
			}
		} catch (Exception e) {
			// a failed query yields a null cursor
		}

		return result;
	}

	/**
	 * The two EPG view URIs ignore values and selection, rebuild their snapshot table, and return
	 * 1 on success or 0 on failure; URIs without a case return 0.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int result = 0;

		// Validate the requested uri
		switch (uriMatcher.match(uri)) {
			case PROGRAM_LIST:
				result = db.update("program", values, selection, selectionArgs);
				break;
			case CHANNEL_LIST:
				result = db.update("channel", values, selection, selectionArgs);
				break;
			case STREAM_LIST:
				result = db.update("streams", values, selection, selectionArgs);
				break;
			case PAGINATED_REQUESTS:
				result = db.update("paginated_requests", values, selection, selectionArgs);
				break;
			case EPG_PROGRAMS_VIEW:
				result = createProgramsView(db) == true ? 1 : 0;
				break;
			case EPG_CHANNELS_VIEW:
				result = createChannelsView(db) == true ? 1 : 0;
				break;
		}
		return result;
	}

    /**************************************
     * UTILS METHODS
     **************************************/
    public static String escapeSql(String name) {
        // Doubles each single quote so the text can sit inside a SQL literal, for example "it's"
        // becomes "it''s".
        return name.replace("'", "''");
    }

	/**************************************
	 * PVR RECORDINGS DATA
	 **************************************/
	private long insertPvrRecording(ContentValues values) {
		// CONFLICT_REPLACE deletes any row that clashes on a unique key before inserting, so a
		// repeated recording replaces the old row instead of failing; the same holds for the other
		// insertWithOnConflict helpers.
		return db.insertWithOnConflict("pvrrecording", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private Cursor queryPvrRecordings(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// A null or empty sort order falls back to "state ASC"; compareTo("") == 0 is the same
		// test as isEmpty.
		String order = (sortOrder == null || sortOrder.compareTo("") == 0)? "state" + " ASC" : sortOrder;
		return db.query("pvrrecording", projection, selection, selectionArgs, null, null, order);
	}

	private Cursor queryPvrRecordingsFiltered(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;

		String order = (sortOrder == null || sortOrder.compareTo("") == 0) ? "state" + " ASC" : sortOrder;
		// The selection is placed outside the wrapped pvrQuery, so it may only name columns that
		// subquery outputs; a null selection adds no WHERE.
		String whereSelection = (selection == null ) ? "" : "WHERE " +  selection + " ";
		String projectionS = "*";
		// appendColumns joins names with ", ", so {"a","b"} gives "a, b"; a null or empty
		// projection keeps "*".
		if( projection != null && projection.length != 0 ) {
			StringBuilder sb = new StringBuilder();
			SQLiteQueryBuilder.appendColumns( sb, projection );
			projectionS = sb.toString();
		}
		// Shape: " SELECT a, b FROM ( <pvrQuery> ) WHERE <selection>  ORDER BY state ASC", with
		// selectionArgs bound to the "?" marks in the selection.
		String query = " SELECT " + projectionS + " FROM ( " + ProgramQueries.pvrQuery + " ) " + whereSelection + " ORDER BY " + order;
		cursor = db.rawQuery( query, selectionArgs );

		return cursor;
	}

	private int deletePvrRecordings(String selection, String[] selectionArgs) {
		int result = db.delete( "pvrrecording", selection, selectionArgs );

		// Maps zero deleted rows to -1, a convention shared by the other delete helpers below.
		return ( ( result == 0 ) ? -1 : result);
	}

	/**************************************
	 * FAVORITES DATA
	 **************************************/
	private long insertFavorite(ContentValues values) {
		return db.insertWithOnConflict("favorites", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private Cursor queryFavorites(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Falls back to "_id ASC" when no sort order is given.
		String order = (sortOrder == null || sortOrder.isEmpty()) ? "_id" + " ASC" : sortOrder;
		return db.query("favorites", projection, selection, selectionArgs, null, null, order);
	}

	/**************************************
	 * SUBSCRIBED CHANNELS DATA
	 **************************************/
	private long insertSubscribedChannel(ContentValues values) {
		return db.insertWithOnConflict("subscribedChannel", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private Cursor querySubscribedChannels(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// A null sortOrder leaves the row order up to SQLite.
		return db.query("subscribedChannel", projection, selection, selectionArgs, null, null, sortOrder);
	}


	/**************************************
	 * PROGRAMS DATA
	 **************************************/
	private long insertProgram(ContentValues values) {
		// Single-row path used by insert and by the bulkInsert fallback.
		return db.insertWithOnConflict("program", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private Cursor queryPrograms(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String order = (sortOrder == null || sortOrder.compareTo("") == 0)? "_id" + " ASC" : sortOrder;
		return db.query("program", projection, selection, selectionArgs, null, null, order);
	}

	private Cursor queryEpgPrograms(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Default order "program__id ASC" uses the prefixed column names of the snapshot table.
		String order = (sortOrder == null || sortOrder.compareTo("") == 0)? "program__id" + " ASC" : sortOrder;
		return db.query("epg_programs_view", projection, selection, selectionArgs, null, null, order);
	}

	private int deletePrograms(String selection, String[] selectionArgs) {
		int result = db.delete( "program", selection, selectionArgs );

		// Returns -1 instead of 0 when nothing matched.
		return ( ( result == 0 ) ? -1 : result);
	}

	/**************************************
	 * CHANNELS DATA
	 **************************************/
	private long insertChannel(ContentValues values) {
		// The statement is compiled fresh for each call because the column list depends on the
		// keys in values.
		String sql = buildInsertChannelSql( values);
		SQLiteStatement statement = db.compileStatement(sql);
		try {
			return statement.executeInsert();
		} finally {
			// Closed in finally so the compiled statement is released even when executeInsert
			// throws; the call returns the new row id, or -1 if none was inserted.
			statement.close();
		}
	}

	private Cursor queryChannels(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The extra "mode" column is added only when the caller passes no projection; an explicit
		// projection gets exactly the columns it names.
		if (projection == null) {
			String mode = "CASE" +
						  " WHEN " + "_id" + " IN " + "subscribedChannel" + " AND " +
						  		"is_active" + "=1 AND " + "is_playback" + "=1" +
						  " THEN " + "'" + LiveChannel.LiveChannelMode.SUBSCRIBED_PLAYABLE + "'" +
						  " WHEN " + "_id" + " NOT " + " IN " + "subscribedChannel" +
						  		" AND " + "is_active"  + "=1" +
						  " THEN " + "'" + LiveChannel.LiveChannelMode.NON_SUBSCRIBED  + "'" +
						  " WHEN " + "_id" + " IN " + "subscribedChannel" + " AND " +
								"is_active" + "=1 AND " + "is_playback" + "=" + 0 +
						  " THEN " + "'" + LiveChannel.LiveChannelMode.SUBSCRIBED_NON_PLAYABLE + "'" +
						  " ELSE " + "'" + LiveChannel.LiveChannelMode.NONE + "'" +
						  " END " + " AS " + "mode";
			// The WHEN branches are tested in order and the first match wins: for example, an
			// active subscribed channel with is_playback 0 fails the first two and gets
			// SUBSCRIBED_NON_PLAYABLE, while any inactive channel falls to NONE.
			projection = new String[]{"*", mode};
		}

		// SQLite reads "_id IN subscribedChannel" as membership in that table's rows.
		return db.query("channel", projection, selection, selectionArgs, null, null, sortOrder);
	}

	private int deleteChannels(String selection, String[] selectionArgs) {
		int result = db.delete("channel", selection, selectionArgs);
		// -1 means no channel matched the selection.
		return (result == 0 ? -1 : result);
	}

	/**************************************
	 * STREAMS DATA
	 **************************************/
	private long insertStream(ContentValues values) {
		return db.insertWithOnConflict("streams", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private Cursor queryStreams(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query("streams", projection, selection, selectionArgs, null, null, sortOrder);
	}

	/**
	 * The id is bound as a parameter; ordering a single-id lookup only matters if several rows
	 * share that _id.
	 */
	private Cursor queryStreamById(String id) {
		String whereClause = "_id" + "=?";
		String[] whereArgs = new String[] {id};
		String order = 	"_id" + " ASC";
		return db.query("streams", null, whereClause, whereArgs, null, null, order);
	}

	private int deleteStream (String id) {
		String whereClause = "_id" + "=?";
		String[] whereArgs = new String[] {id};
		int result = db.delete("streams", whereClause, whereArgs);

		// -1 when no stream had that id.
		return (result == 0 ? -1 : result);
	}

	private int deleteStreams (String selection, String[] selectionArgs) {
		int result = db.delete("streams", selection, selectionArgs);

		return (result == 0 ? -1 : result);
	}

	/**********************
	 * PAGINATED REQUESTS
	 **********************/

	/**
	 * This method inserts a new paginated request.
	 * @param values - the new row
	 * @return the new row id or -1 if the row has not been inserted
     */
	private long insertPaginatedRequest (ContentValues values) {

		// Replaces any row that conflicts on a unique key.
		return db.insertWithOnConflict("paginated_requests", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * This method deletes a list of paginated requests.
	 * @param selection - the selection with the wh clause
	 * @param selectionArgs - the arguments for the selection
	 * @return the count of the deleted rows, or -1 if none was deleted
     */
	private int deletePaginatedRequests (String selection, String[] selectionArgs) {
		int result = db.delete("paginated_requests", selection, selectionArgs);

		// Zero deleted rows is reported as -1.
		return (result == 0 ? -1 : result);
	}

	/**
	 * This method queries the paginated_requests table.
	 */
	private Cursor queryPaginatedRequests (String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Plain table query; a null sortOrder leaves the order unspecified.
		return db.query("paginated_requests", projection, selection, selectionArgs, null, null, sortOrder);
	}


	/**************************************
	 * QUERY METHODS
	 **************************************/
	private Cursor queryEpgChannels(String projection, String where, String[] selArgs) {
		// The projection is raw SQL text, already joined by the caller.
		String query = " SELECT " + projection
					+ " FROM " + "epg_channels_view";
		// Without a WHERE clause there are no placeholders, so the arguments are dropped to keep
		// rawQuery from binding values that have no slot.
		if (where != null) query += " WHERE " + where;
		else selArgs = null;

		return db.rawQuery(query, selArgs);
	}

	/**
	 * Returns a new array and leaves the caller's projection unchanged: {"title","start"} with
	 * "EPG." gives {"EPG.title","EPG.start"}.
	 */
	private String[] prefixColumns( String[] columns, String prefix ) {
		String[] result = new String[columns.length];
		System.arraycopy( columns, 0, result, 0, columns.length );
		for (int i = 0; i < result.length; i++) {
			result[i] = prefix + columns[i];
		}

		return result;
	}

	private Cursor queryEpgView(long nowTime, String query, String projection, String selection) {
		// "?0" takes the selection, then every remaining "?" takes the time
		String selection1 = (selection == null) ? " NOT IN () " : selection;
		// "?0" must be replaced first, because the later "?" replacement would otherwise turn it
		// into the time followed by "0".
		String query1 = query.replace( "?0", selection1 );
		// This also rewrites any "?" inside the caller's selection, since the selection has
		// already been spliced in, so selection placeholders cannot be used here.
		query1 = query1.replace( "?", String.valueOf( nowTime ) );
		// The query text from ProgramQueries is expected to start at its FROM part, because only
		// the SELECT and column list are prepended.
		query1 = " SELECT " + projection + query1;

		return db.rawQuery( query1, null );
	}

	/**
	 * Builds literal SQL, not bound parameters: for example {name:"Bob's", number:5} becomes
	 * "INSERT OR REPLACE  INTO channel(name,number) VALUES ('Bob''s',5)", with the columns in
	 * keySet order.
	 */
	private String buildInsertChannelSql (ContentValues values) {
		StringBuilder sql = new StringBuilder( );
		String COMMA_SEP = ",";

		sql.append( "INSERT" );
		sql.append( " OR REPLACE " );
		sql.append( " INTO " );
		sql.append( "channel" );
		sql.append( '(' );

		int numColumns = 0;
		// A null or empty values gives numColumns 0 and takes the else branch.
		if (values != null && values.size( ) > 0) {
			numColumns = values.size( );
		}

		//add columns name
		int i = 0;
		if (numColumns > 0) {
			// The names and values loops both walk keySet on the same unmodified map, so the two
			// lists line up position by position.
			for (String colName : values.keySet( )) {
				sql.append( (i++ > 0) ? COMMA_SEP : "" );
				sql.append( colName );
			}
			sql.append( ')' );

			sql.append( " VALUES (" );
			i = 0;
			for (String colName : values.keySet( )) {
				Object value = values.get( colName );
				// Non-string values are appended through their toString, so numbers go in unquoted
				// and a null value becomes the text null, which SQLite reads as NULL.
				if (value instanceof String) {
					String str = values.getAsString( colName );
					// values marked with %SQL% are inserted as raw SQL expressions
					if (str.startsWith( "%SQL%" )) {
						// replace removes every "%SQL%" in the string, not only the leading one,
						// and the rest goes in unquoted and unescaped.
						value = str.replace( "%SQL%", "" );
					} else
						value = "'" + escapeSql( str ) + "'";
				}
				// A comma comes before every value except the first.
				value = (i > 0) ? (COMMA_SEP + value) : value;
				sql.append( value );
				i++;
			}
		} else {
			sql.append( ( String ) null );
			sql.append( ") VALUES (NULL" );
		}

		sql.append( ')' );

		return sql.toString( );
	}

	/**
	 * Materializes ProgramQueries.programJoinPvrQuery into a real table, so later changes to the
	 * source tables show up only after the next rebuild.
	 */
	protected static boolean createProgramsView (SQLiteDatabase db) {
		boolean result = false;

		if (db != null) {
			try {
				// The drop, create and index steps share one transaction, so a failure rolls them
				// back together and keeps the previous snapshot.
				db.beginTransactionNonExclusive( );

				// The drop comes first because "IF NOT EXISTS" would otherwise keep the old table
				// and its stale rows.
				db.execSQL( "DROP TABLE IF EXISTS " + "epg_programs_view" );
				// The indexes below cover the prefixed columns that the EPG join, the PVR lookups
				// and the time-range queries use.
				db.execSQL( "CREATE TABLE IF NOT EXISTS " + "epg_programs_view" + " AS " + ProgramQueries.programJoinPvrQuery );
				db.execSQL( "CREATE INDEX IF NOT EXISTS " + "pvrrecording_pvr_schedule_id_index" + " ON " + "epg_programs_view" + " ( " + "pvrrecording_schedule_id" + " ) " );
				db.execSQL( "CREATE INDEX IF NOT EXISTS " + "pvrrecording_pvr_state_index" + " ON " + "epg_programs_view" + " ( " + "pvrrecording_state" + " ) " );
				db.execSQL( "CREATE INDEX IF NOT EXISTS " + "program_program_table_channel_id_index" + " ON " + "epg_programs_view" + " ( " + "program_channel_id" + " ) " );
				db.execSQL( "CREATE INDEX IF NOT EXISTS " + "program_program_table_start_time_index" + " ON " + "epg_programs_view" + " ( " + "program_start_time" + " ) " );
				db.execSQL( "CREATE INDEX IF NOT EXISTS " + "program_program_table_id_index" + " ON " + "epg_programs_view" + " ( " + "program__id" + " ) " );

				db.setTransactionSuccessful( );
				// true only when every statement ran; on SQLException the error is logged, the
				// transaction rolls back, and false is returned.
				result = true;
			} catch (SQLException e) {
				GvpLogger.error( logTag, e.getMessage( ) );
			} finally {
				// Always closes the transaction, committing only if setTransactionSuccessful was
				// reached.
				db.endTransaction( );
			}
		}

		return result;
	}

	/**
	 * Same drop-and-recreate pattern as createProgramsView, built from "SELECT *" plus
	 * ProgramQueries.channelsQuery.
	 */
	protected static boolean createChannelsView (SQLiteDatabase db) {
		boolean result = false;

		if (db != null) {
			try {
				db.beginTransactionNonExclusive( );

				db.execSQL( "DROP TABLE IF EXISTS " + "epg_channels_view" );
				// channelsQuery is expected to begin at its FROM clause, because only " SELECT *"
				// is prepended.
				db.execSQL( "CREATE TABLE IF NOT EXISTS " + "epg_channels_view" + " AS " + " SELECT *" + ProgramQueries.channelsQuery );

				db.setTransactionSuccessful( );
				result = true;
			} catch (SQLException e) {
				GvpLogger.error( logTag, e.getMessage( ) );
			} finally {
				db.endTransaction( );
			}
		}

		return result;
	}

	/**
	 * Rebuilds channels before programs; the boolean results are discarded, so a failure here is
	 * visible only in the log.
	 */
	protected static void createViews (SQLiteDatabase db) {
		createChannelsView( db );
		createProgramsView( db );

	}

	/**
	 * Runs without a transaction or null check, and each statement throws on SQL errors; SQLite
	 * also drops a table's indexes when the table is dropped, so the index drops then find nothing
	 * left.
	 */
	protected static void dropViews (SQLiteDatabase db) {
		db.execSQL( "DROP TABLE IF EXISTS " + "epg_channels_view" );
		db.execSQL( "DROP TABLE IF EXISTS " + "epg_programs_view" );
		db.execSQL( "DROP INDEX IF EXISTS " + "pvrrecording_pvr_schedule_id_index" );
		db.execSQL( "DROP INDEX IF EXISTS " + "pvrrecording_pvr_state_index" );
		db.execSQL( "DROP INDEX IF EXISTS " + "program_program_table_channel_id_index" );
		db.execSQL( "DROP INDEX IF EXISTS " + "program_program_table_start_time_index" );
		db.execSQL( "DROP INDEX IF EXISTS " + "program_program_table_id_index" );
	}

	/**
	 * Joins each channel in the snapshot to its programs, one row per program and ordered by
	 * channel id; no selection arguments are bound, so whereClause must be self-contained SQL.
	 */
	private Cursor queryChannelsWithPrograms (String channelId, String whereClause) {
		//query the views(tables) using or left join for EPG
		StringBuilder query = new StringBuilder(  );

		query.append( "SELECT * FROM " );
		query.append( "epg_channels_view" );
		// LEFT JOIN keeps channels with no programs, with their program columns set to NULL.
		query.append( " LEFT JOIN " );
		query.append( "epg_programs_view" );
		query.append( " ON " );

		//channel id
		query.append( "epg_channels_view" );
		query.append( "." );
		query.append( "channel" );
		query.append( "_" );
		query.append( "_id" );
		query.append( "=" );

		query.append( "epg_programs_view" );
		query.append( "." );
		query.append( "program" );
		query.append( "_" );
		query.append( "channel_id" );
		// The fixed "channel__id != -1" condition always opens the WHERE clause, so the optional
		// filters can each begin with " AND ".
		query.append( " WHERE " );

		query.append( "epg_channels_view" );
		query.append( "." );
		query.append( "channel" );
		query.append( "_" );
		query.append( "_id" );
		query.append( "!=" );
		query.append( -1 );

		// For example, channelId "7" adds " AND epg_channels_view.channel__id=7"; the value comes
		// from a "#" path segment, which the matcher only accepts as digits.
		if(channelId != null) {
			query.append( " AND " );

			query.append( "epg_channels_view" );
			query.append( "." );
			query.append( "channel" );
			query.append( "_" );
			query.append( "_id" );
			query.append( "=" );
			query.append( channelId );
		}
		// Appended as raw SQL after the channel filters.
		if (whereClause != null) {
			query.append( " AND " );
			query.append( whereClause );
		}

		query.append( " ORDER BY " );
		query.append( "epg_channels_view" );
		query.append( "." );
		query.append( "channel" );
		query.append( "_" );
		query.append( "_id" );
		query.append( " ASC" );

		// Columns come from both snapshot tables, distinguished by their "channel_" and "program_"
		// prefixes.
		return db.rawQuery( query.toString(), null );
	}

	/**
	 * Returns each channel id once, in ascending order; selArgs are bound to any "?" marks in the
	 * where clause.
	 */
	private Cursor queryChannelIds (String where, String[] selArgs) {
		String query = "SELECT DISTINCT " + "_id";
		query += " FROM " + "channel";
		query += (where != null) ? " WHERE " + where : "";
		query += " ORDER BY " + "_id" + " ASC";

		// selArgs is passed as given even when where is null.
		return db.rawQuery( query, selArgs );
	}

	private Cursor queryProgramsInRange (long startTime, long endTime, String projection, String selection, String sortOrder) {
		String startTIme = String.valueOf( startTime );
		String endTime1 = String.valueOf(endTime);
		// Positional binding: the first five "?" marks in programsQuery take the start time and
		// the last three take the end time, so the placeholder order in that query must not
		// change.
		String[] args = {startTIme, startTIme, startTIme, startTIme, startTIme, endTime1, endTime1, endTime1 };

		String query = ProgramQueries.programsQuery;
		// Only the literal "?0" is replaced in the text; a null selection becomes " NOT IN () ",
		// and SQLite treats an empty NOT IN list as true for every value.
		query = query.replace( "?0", (selection == null) ? " NOT IN () " : selection );
		query = " SELECT " + projection + query;
		// Only a non-empty sort order replaces the query's built-in ordering.
		if (sortOrder != null && !sortOrder.isEmpty()) {
			String regex = " ORDER BY .*$";
			// replaceFirst treats "$" and "\" in the replacement as group references, so sortOrder
			// must not contain them; the regex replaces from the first " ORDER BY " to the end of
			// that line.
			query = query.replaceFirst( regex, " ORDER BY  " + sortOrder );
		}

		return db.rawQuery( query, args );
	}

	/**
	 * Takes the latest program end time of each channel, then the smallest of those, which is the
	 * earliest time up to which every channel has programs: ends of 100 and 80 give 80.
	 */
	private Cursor queryMinMaxEndTime (String where) {
		StringBuilder query = new StringBuilder();

		// Only programs whose epg_version matches the chosen maximum version are counted.
		query.append("SELECT MIN(M) FROM (SELECT MAX(program.end_time) AS M FROM program WHERE program.epg_version=");
		// With no filter, the version comes from the channel table; with a filter, it comes from
		// the program table's own maximum.
		if(where == null) {
			query.append(" (SELECT MAX(channel.epg_version ) ");
			query.append(" FROM channel ) ");
			query.append( " GROUP BY program.channel_id UNION SELECT 0 AS M FROM channel, program " +
					"WHERE channel._id NOT IN ( SELECT channel._id FROM channel )  ) " );
		} else {
			// The caller's where text is spliced in twice as raw SQL, so it must be valid in both
			// subqueries.
			query.append( " (  SELECT  MAX  ( program.epg_version )  FROM program) AND " + where );
			query.append( " GROUP BY program.channel_id UNION SELECT 0 AS M FROM channel, program " +
					"WHERE channel._id NOT IN ( SELECT channel._id FROM channel) AND " + where + " ) " );
		}

		// No arguments are bound; the result is a single-column cursor holding that minimum, or
		// NULL when no rows qualify.
		return db.rawQuery( query.toString(), null );
	}
}
