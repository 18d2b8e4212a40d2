/*
 * Keeps last-played live channel records keyed by profile id in the channel_lastplayed table
 * through Room. Reads by profile run synchronously on the caller's thread. Insert, per-profile
 * delete and full clear are suspending calls that CoroutinesRoom runs and resumes through the
 * continuation. Writes reuse statements compiled once in the constructor, and each shared
 * statement is released in a finally block after its transaction ends.
 */
package app.channel3;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.ChannelLastPlayedEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ChannelLastPlayedDaoImpl implements LiveChannelLastPlayedDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ChannelLastPlayedEntity> insertionAdapter;
    /**
     * Shared, reused statements; each acquire must be matched by a release, which both delete
     * methods do in finally blocks.
     */
    private final SharedSQLiteStatement deleteByProfileStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    public ChannelLastPlayedDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<ChannelLastPlayedEntity>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that conflicts with this one on a key or unique
                // constraint is removed and this one written, so repeated saves for the same key
                // do not fail.
                return "INSERT OR REPLACE INTO `channel_lastplayed` (`profile_id`,`channel_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChannelLastPlayedEntity entity) {
                // A null profile id is stored as SQL NULL.
                if (entity.getProfileId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getProfileId());
                }
                statement.bindLong(2, entity.getChannelId());
            }
        };
        deleteByProfileStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM channel_lastplayed WHERE profile_id = ?";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM channel_lastplayed";
            }
        };
    }

    /**
     * Empty because both columns map directly to String and long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<ChannelLastPlayedEntity> getLastPlayedByProfile(String profileId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM channel_lastplayed WHERE profile_id = ?", 1);
        // Binding NULL makes the clause profile_id = NULL, which in SQL matches no row, so a null
        // id returns an empty list.
        if (profileId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, profileId);
        }
        // This is a blocking read, and Room rejects it inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<ChannelLastPlayedEntity> list;
        try {
            int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_id");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel_id");
            // No matching rows give an empty list; the cursor and query are released in finally
            // even if a column lookup throws.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String rowProfileId = cursor.isNull(profileIdIndex) ? null : cursor.getString(profileIdIndex);
                long channelId = cursor.getLong(channelIdIndex);
                list.add(new ChannelLastPlayedEntity(rowProfileId, channelId));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public Object clearLastPlayed(Continuation<? super Unit> continuation) {
        // The true flag runs the callable on Room's transaction path, and the explicit begin and
        // end calls below wrap the single delete.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
                    // There is no WHERE clause, so rows of every profile are removed.
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    // Unit is the Kotlin no-value result that the suspending caller receives.
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertLastPlayed(final ChannelLastPlayedEntity entity, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    // Returns the SQLite row id of the written row, boxed to Long for the
                    // continuation.
                    long id = insertionAdapter.insertAndReturnId(entity);
                    database.setTransactionSuccessful();
                    return id;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteLastPlayedByProfile(final String profileId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = deleteByProfileStatement.acquire();
                // Binding happens before the transaction begins; a null id binds NULL and deletes
                // nothing, since profile_id = NULL matches no row.
                String id = profileId;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Released after endTransaction so the statement is free for the next call
                    // even when the delete fails.
                    deleteByProfileStatement.release(statement);
                }
            }
        }, continuation);
    }
}
