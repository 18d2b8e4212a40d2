/*
 * Stores, reads, counts and prunes rows of the analytics table through Room. The insert and the
 * delete each use one statement, compiled once in the constructor and reused. Each write runs in
 * its own transaction, which commits only if the statement finishes. insertEvent, deleteEvent and
 * getEventCount block the calling thread, while getAllEvents passes its query to CoroutinesRoom
 * and completes through the given continuation.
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

import app.entity.AnalyticsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class AnalyticsDaoImpl implements AnalyticsEventDao {
    private final RoomDatabase database;
    /**
     * Binds the four entity fields in column order id, data, datetime, eventtype, storing a null
     * data or event type as SQL NULL.
     */
    private final EntityInsertionAdapter<AnalyticsEntity> insertionAdapter;
    private final SharedSQLiteStatement deleteUntilStatement;

    public AnalyticsDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<AnalyticsEntity>(database) {
            @Override
            public String createQuery() {
                // nullif binds an id of 0 as NULL, so for an integer primary key SQLite picks the
                // key instead of storing 0; with OR REPLACE, an entity carrying an existing
                // nonzero id overwrites that row.
                return "INSERT OR REPLACE INTO `analytics` (`id`,`data`,`datetime`,`eventtype`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AnalyticsEntity entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getData() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getData());
                }
                statement.bindLong(3, entity.getDatetime());
                if (entity.getEventType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getEventType());
                }
            }
        };
        // Compiled once and handed out per call; every acquire must be paired with a release,
        // which the finally block in deleteEvent keeps even when the delete throws.
        deleteUntilStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM analytics WHERE(? >= datetime)";
            }
        };
    }

    /**
     * Empty because every column maps directly to a long, int or String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Removes every event recorded at or before the given time.
    @Override
    public void deleteEvent(long timestamp) {
        // Fails fast if called inside a suspending Room transaction, where a blocking write on
        // this thread is not allowed.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteUntilStatement.acquire();
        // Example: a timestamp of 1000 removes rows with datetime 999 and 1000 but keeps 1001.
        statement.bindLong(1, timestamp);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // Ending without setTransactionSuccessful rolls the delete back; the statement is
            // released after that so the next caller can reuse it.
            database.endTransaction();
            deleteUntilStatement.release(statement);
        }
    }

    @Override
    public Object getAllEvents(Continuation<? super List<AnalyticsEntity>> continuation) {
        // No bind arguments; the acquired query is released in the callable's finally block, after
        // the cursor has been read.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM analytics", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // The false flag runs the read outside a transaction, and the signal lets coroutine
        // cancellation abort the query; the returned Object is either the list or the coroutine
        // suspension marker.
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<AnalyticsEntity>>() {
            @Override
            public List<AnalyticsEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<AnalyticsEntity> list;
                try {
                    // Indexes are looked up once by name so the loop does not depend on the column
                    // order of SELECT *; a missing column throws before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    int datetimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "datetime");
                    int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventtype");
                    // The list is presized to the row count, and an empty table yields an empty
                    // list rather than null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The id is read as an int, although insertEvent reports the row id as a
                        // long.
                        int id = cursor.getInt(idIndex);
                        String data = cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex);
                        long datetime = cursor.getLong(datetimeIndex);
                        String eventType = cursor.isNull(eventTypeIndex) ? null : cursor.getString(eventTypeIndex);
                        list.add(new AnalyticsEntity(id, data, datetime, eventType));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    @Override
    public long insertEvent(AnalyticsEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long id;
        try {
            // Returns the SQLite row id of the row that was written.
            id = insertionAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return id;
    }

    @Override
    public int getEventCount() {
        int count = 0;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM analytics", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // COUNT(*) yields one row, so the 0 fallback applies only if the cursor has no first
            // row.
            return cursor.moveToFirst() ? cursor.getInt(0) : count;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
