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

import com.melvero.mca.gvpclient.db.room.SuggestionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room's implementation of SuggestionDao over the suggestions table, in the form of AnalyticsDaoImpl.
 */
public final class SuggestionDaoImpl implements SuggestionDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<SuggestionEntity> insertionAdapter;
    private final SharedSQLiteStatement deleteByProfileStatement;
    private final SharedSQLiteStatement deleteByIdStatement;

    public SuggestionDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<SuggestionEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `suggestions` (`id`,`profileId`,`suggestion`,`timestamp`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SuggestionEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getProfileId());
                statement.bindString(3, entity.getSuggestion());
                statement.bindLong(4, entity.getTimestamp());
            }
        };
        deleteByProfileStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM suggestions WHERE profileId = ?";
            }
        };
        deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM suggestions WHERE id = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object getSuggestionsByProfile(String profileId, Continuation<? super List<SuggestionEntity>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM suggestions WHERE profileId = ?", 1);
        query.bindString(1, profileId);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<SuggestionEntity>>() {
            @Override
            public List<SuggestionEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profileId");
                    int suggestionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "suggestion");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    List<SuggestionEntity> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new SuggestionEntity(cursor.getInt(idIndex), cursor.getString(profileIdIndex),
                                cursor.getString(suggestionIndex), cursor.getLong(timestampIndex)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public void deleteSuggestionsByProfile(String profileId) {
        SupportSQLiteStatement statement = deleteByProfileStatement.acquire();
        statement.bindString(1, profileId);
        execute(deleteByProfileStatement, statement);
    }

    @Override
    public void deleteSuggestionById(long id) {
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        statement.bindLong(1, id);
        execute(deleteByIdStatement, statement);
    }

    private void execute(SharedSQLiteStatement shared, SupportSQLiteStatement statement) {
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            shared.release(statement);
        }
    }

    @Override
    public long insertSuggestion(SuggestionEntity entity) {
        database.beginTransaction();
        try {
            long id = insertionAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }
}
