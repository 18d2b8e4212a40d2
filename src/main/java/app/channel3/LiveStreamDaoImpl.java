/*
 * Reads and writes the rows of the `streams` table, the stream entries stored per channel, on a
 * RoomDatabase passed in by the caller. The constructor compiles one insert adapter and three
 * shared statements once, and every later call reuses them: it acquires a statement, binds its
 * arguments, runs it and releases it. Each public method is a suspend call handed to
 * CoroutinesRoom.execute, which runs the body away from the caller's thread and resumes the
 * coroutine with the result. The writes run inside a transaction that commits only when the body
 * returns normally, so a failing write leaves the table unchanged.
 */
package app.channel3;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.LiveStreamEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Data access for the `streams` table, in the form Room generates for LiveStreamDao. */
public final class LiveStreamDaoImpl implements LiveStreamDao {
    /**
     * Used by every query and statement below; all transactions begin and end on it.
     */
    private final RoomDatabase database;
    /**
     * Writes whole entities; it is built once, so its INSERT is compiled once and reused for each
     * row.
     */
    private final EntityInsertionAdapter<LiveStreamEntity> insertionAdapter;
    /**
     * Each shared statement is handed out by acquire and must be given back by release, as
     * executeUpdate does, before another call can reuse the compiled SQL.
     */
    private final SharedSQLiteStatement updateRedirectedStatement;
    private final SharedSQLiteStatement deleteByVersionStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    public LiveStreamDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<LiveStreamEntity>(database) {
            @Override
            public String createQuery() {
                // Bind below fills the thirteen placeholders in this column order. On a clash of
                // key or unique column the old row is deleted and the new one inserted, so
                // re-inserting an entity with the same _id overwrites it.
                return "INSERT OR REPLACE INTO `streams` (`_id`,`channel_id`,`url`,`quality_type`,`streaming_type`,`drm_type`,`provider`,`epg_version`,`local_media_file`,`license_server_url`,`url_redirected`,`url_redirected_timestamp`,`url_redirected_cachetime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LiveStreamEntity entity) {
                // Index 1 is the first placeholder, so index n binds the n-th column listed in the
                // INSERT; moving a column in the SQL means moving its bind call too.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getChannelId());
                // The nullable text columns go through bindText, while the number columns are
                // bound straight from primitive getters.
                bindText(statement, 3, entity.getUrl());
                statement.bindLong(4, entity.getQualityType());
                statement.bindLong(5, entity.getStreamingType());
                statement.bindLong(6, entity.getDrmType());
                statement.bindLong(7, entity.getProvider());
                statement.bindLong(8, entity.getEpgVersion());
                bindText(statement, 9, entity.getLocalMediaFile());
                bindText(statement, 10, entity.getLicenseServerUrl());
                bindText(statement, 11, entity.getUrlRedirected());
                statement.bindLong(12, entity.getUrlRedirectedTimestamp());
                statement.bindLong(13, entity.getUrlRedirectedCachetime());
            }
        };
        updateRedirectedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE streams SET url_redirected = ?, url_redirected_timestamp = ?, url_redirected_cachetime = ? WHERE _id = ?";
            }
        };
        deleteByVersionStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM streams WHERE epg_version = ?";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM streams";
            }
        };
    }

    /**
     * Binds NULL for a null string, because bindString rejects null. Used for every nullable text
     * argument, including the redirected url in updates.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * No type converters are needed, since every column maps to a long, an int or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertStreams(final List<LiveStreamEntity> liveStreams, Continuation<? super Unit> continuation) {
        // Passing true makes CoroutinesRoom run the body on Room's transaction thread, where the
        // explicit transaction below is opened.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // All rows go in under one transaction, so a failure on any row rolls back the
                // rows already inserted. An empty list commits nothing, and if the list holds
                // duplicate _id values the later entity wins.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(liveStreams);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getStreamsByChannel(long channelId, Continuation<? super List<LiveStreamEntity>> continuation) {
        // The pooled query is given back by release in the finally block below, whatever happens
        // while reading.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM streams WHERE channel_id = ?", 1);
        query.bindLong(1, channelId);
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<List<LiveStreamEntity>>() {
            @Override
            public List<LiveStreamEntity> call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Indexes are looked up by name once, before the loop. A column missing from
                    // the table throws here instead of yielding wrong values.
                    final int id = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    final int channel = CursorUtil.getColumnIndexOrThrow(cursor, "channel_id");
                    final int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    final int quality = CursorUtil.getColumnIndexOrThrow(cursor, "quality_type");
                    final int streaming = CursorUtil.getColumnIndexOrThrow(cursor, "streaming_type");
                    final int drm = CursorUtil.getColumnIndexOrThrow(cursor, "drm_type");
                    final int provider = CursorUtil.getColumnIndexOrThrow(cursor, "provider");
                    final int version = CursorUtil.getColumnIndexOrThrow(cursor, "epg_version");
                    final int localFile = CursorUtil.getColumnIndexOrThrow(cursor, "local_media_file");
                    final int license = CursorUtil.getColumnIndexOrThrow(cursor, "license_server_url");
                    final int redirected = CursorUtil.getColumnIndexOrThrow(cursor, "url_redirected");
                    final int redirectedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "url_redirected_timestamp");
                    final int redirectedCachetime = CursorUtil.getColumnIndexOrThrow(cursor, "url_redirected_cachetime");
                    // The query has no ORDER BY, so rows come in SQLite's order. A channel with no
                    // streams yields an empty list, never null.
                    final List<LiveStreamEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Only the text columns are checked with isNull; a NULL in a number column
                        // reads as 0 through getInt or getLong.
                        result.add(new LiveStreamEntity(cursor.getLong(id), cursor.getLong(channel),
                                cursor.isNull(url) ? null : cursor.getString(url), cursor.getInt(quality),
                                cursor.getInt(streaming), cursor.getInt(drm), cursor.getInt(provider),
                                cursor.getLong(version), cursor.isNull(localFile) ? null : cursor.getString(localFile),
                                cursor.isNull(license) ? null : cursor.getString(license),
                                cursor.isNull(redirected) ? null : cursor.getString(redirected),
                                cursor.getLong(redirectedTimestamp), cursor.getLong(redirectedCachetime)));
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Sets the three redirect fields of one stream, found by _id. A null url stores NULL. An
     * unknown id changes no row and raises no error, because the affected-row count is ignored.
     */
    @Override
    public Object updateRedirectedUrl(final long streamId, final String urlRedirected, final long urlRedirectedTimestamp,
                                      final long urlRedirectedCachetime, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement statement = updateRedirectedStatement.acquire();
                bindText(statement, 1, urlRedirected);
                statement.bindLong(2, urlRedirectedTimestamp);
                statement.bindLong(3, urlRedirectedCachetime);
                statement.bindLong(4, streamId);
                return executeUpdate(statement, updateRedirectedStatement);
            }
        }, continuation);
    }

    /**
     * Deletes rows whose epg_version equals the argument exactly. For example, with 5 passed, rows
     * of version 5 go, while rows of version 4 or 6 stay.
     */
    @Override
    public Object deleteOutdatedStreams(final long epgVersion, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement statement = deleteByVersionStatement.acquire();
                statement.bindLong(1, epgVersion);
                return executeUpdate(statement, deleteByVersionStatement);
            }
        }, continuation);
    }

    /**
     * Empties the whole table in one statement, through the same path as the other deletes.
     */
    @Override
    public Object clearStreams(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                return executeUpdate(deleteAllStatement.acquire(), deleteAllStatement);
            }
        }, continuation);
    }

    /**
     * This is the shared body of the three single-statement writes. It runs the already-bound
     * statement in its own transaction. Then, in finally, it ends the transaction and releases the
     * shared statement, so the statement is freed even when the update throws.
     */
    private Unit executeUpdate(SupportSQLiteStatement statement, SharedSQLiteStatement shared) {
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
            shared.release(statement);
        }
    }
}
