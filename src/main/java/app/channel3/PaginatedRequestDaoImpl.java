/*
 * Stores one timestamp row per cache key in `paginated_request`, which a caller can look up to
 * learn when a paged request under that key was recorded. The insert and the clear are suspend
 * calls run through CoroutinesRoom, each inside a transaction. The lookup is a plain blocking call
 * that reads the table directly on the caller's thread. All three share one RoomDatabase, and the
 * insert adapter and delete statement are compiled once in the constructor.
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

import app.entity.PaginatedRequestEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Data access for the `paginated_request` table, in the form Room generates for PaginatedRequestDao. */
public final class PaginatedRequestDaoImpl implements PaginatedRequestDao {
    private final RoomDatabase database;
    /**
     * Built once. Its INSERT OR REPLACE overwrites an existing row only where the key or a unique
     * column clashes; otherwise it adds a row.
     */
    private final EntityInsertionAdapter<PaginatedRequestEntity> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public PaginatedRequestDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<PaginatedRequestEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `paginated_request` (`cache_key`,`timestamp`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PaginatedRequestEntity entity) {
                // The key is bound with bindString, which does not accept null, so a null key
                // throws here and the transaction rolls back.
                statement.bindString(1, entity.getCacheKey());
                statement.bindLong(2, entity.getTimestamp());
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM paginated_request";
            }
        };
    }

    /**
     * Returns an empty list, because the two columns are a String and a long, which need no
     * converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertPaginatedRequest(final PaginatedRequestEntity paginatedRequest, Continuation<? super Unit> continuation) {
        // Inserts a single entity in a transaction on Room's transaction thread.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(paginatedRequest);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * A blocking lookup that returns null when no row has the key. When rows match, only the first
     * is read.
     */
    @Override
    public PaginatedRequestEntity getPaginatedRequest(String cacheKey) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM paginated_request WHERE cache_key = ?", 1);
        query.bindString(1, cacheKey);
        // Throws when called from inside a coroutine transaction, since this method blocks the
        // calling thread.
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            final int key = CursorUtil.getColumnIndexOrThrow(cursor, "cache_key");
            final int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            return cursor.moveToFirst() ? new PaginatedRequestEntity(cursor.getString(key), cursor.getLong(timestamp)) : null;
        } finally {
            // The cursor is closed and the pooled query released even when reading throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public Object clearPaginatedRequests(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired before the transaction starts and released in finally
                // after it ends. This returns the shared statement for reuse on both success and
                // failure.
                final SupportSQLiteStatement statement = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllStatement.release(statement);
                }
            }
        }, continuation);
    }
}
