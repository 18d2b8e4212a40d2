package app.channel3;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvero.mca.gvpclient.db.room.PlaylistBookmarkEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room's implementation of PlaylistBookmarkDao over the playlist_bookmarks table, in the form of AnalyticsDaoImpl.
 */
public final class PlaylistBookmarkDaoImpl implements PlaylistBookmarkDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<PlaylistBookmarkEntity> insertionAdapter;

    public PlaylistBookmarkDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<PlaylistBookmarkEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `playlist_bookmarks` (`channelId`,`contentPid`,`position`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlaylistBookmarkEntity entity) {
                statement.bindLong(1, entity.getChannelId());
                statement.bindString(2, entity.getContentPid());
                statement.bindLong(3, entity.getPosition());
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object getBookmarkByChannel(long channelId, Continuation<? super PlaylistBookmarkEntity> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlist_bookmarks WHERE channelId = ?", 1);
        query.bindLong(1, channelId);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<PlaylistBookmarkEntity>() {
            @Override
            public PlaylistBookmarkEntity call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    if (!cursor.moveToFirst()) return null;
                    return new PlaylistBookmarkEntity(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "channelId")),
                            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "contentPid")),
                            cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "position")));
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public long insertBookmark(PlaylistBookmarkEntity entity) {
        database.beginTransaction();
        try {
            long id = insertionAdapter.insertAndReturnId(entity);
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
                database.beginTransaction();
                try {
                    database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM playlist_bookmarks");
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
