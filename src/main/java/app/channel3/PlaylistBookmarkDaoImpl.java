/*
 * Keeps playback bookmarks in `playlist_bookmarks`: which content was playing on a channel and at
 * what position. The lookup and the clear are suspend calls run by CoroutinesRoom. insertBookmark
 * is a blocking call that runs in its own transaction on the caller's thread and returns the rowid
 * SQLite assigns. A channel's saved bookmark is what getBookmarkByChannel returns until a newer
 * insert replaces it or clearBookmarks empties the table.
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

import com.melvero.mca.gvpclient.db.room.PlaylistBookmarkEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The Room DAO of the playlist bookmarks (table `playlist_bookmarks`, one row per channel), as AnalyticsDaoImpl is
 * for the analytics events.
 */
public final class PlaylistBookmarkDaoImpl implements PlaylistBookmarkDao {
    private final RoomDatabase database;
    /**
     * Reused for every insert, so the statement is compiled only once.
     */
    private final EntityInsertionAdapter<PlaylistBookmarkEntity> insertionAdapter;
    private final SharedSQLiteStatement clearStatement;

    public PlaylistBookmarkDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<PlaylistBookmarkEntity>(database) {
            @Override
            public String createQuery() {
                // The channel is the key, so a new bookmark of a channel replaces its old one.
                return "INSERT OR REPLACE INTO `playlist_bookmarks` (`channelId`,`contentPid`,`position`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlaylistBookmarkEntity entity) {
                // Binds in the column order of the INSERT: the channel, then the content pid, then
                // the position.
                statement.bindLong(1, entity.getChannelId());
                statement.bindString(2, entity.getContentPid());
                statement.bindLong(3, entity.getPosition());
            }
        };
        clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM playlist_bookmarks";
            }
        };
    }

    /**
     * Returns null when the channel has no bookmark. Otherwise it reads the first matching row,
     * looking up each column by name.
     */
    @Override
    public Object getBookmarkByChannel(long channelId, Continuation<? super PlaylistBookmarkEntity> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlist_bookmarks WHERE channelId = ?", 1);
        query.bindLong(1, channelId);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // Passing false marks this as a read, so it runs without a transaction.
        return CoroutinesRoom.execute(database, false, signal, new Callable<PlaylistBookmarkEntity>() {
            @Override
            public PlaylistBookmarkEntity call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    if (!cursor.moveToFirst()) return null;
                    return new PlaylistBookmarkEntity(
                            cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "channelId")),
                            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "contentPid")),
                            cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "position")));
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * A blocking call: assertNotSuspendingTransaction makes it throw if called inside a coroutine
     * transaction. insertAndReturnId gives the SQLite rowid of the inserted row, and the
     * transaction commits only if the insert succeeds.
     */
    @Override
    public long insertBookmark(PlaylistBookmarkEntity playlistBookmarkEntity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = insertionAdapter.insertAndReturnId(playlistBookmarkEntity);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Object clearBookmarks(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Released in finally, so the next clear can reuse the statement even if this
                // delete throws.
                SupportSQLiteStatement statement = clearStatement.acquire();
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    clearStatement.release(statement);
                }
            }
        }, continuation);
    }
}
