/*
 * Stores TV schedule rows in the SQLite table `program` and reads them back as Program objects,
 * through the Room support classes. Writes go through one insertion adapter that binds all 31
 * columns and two shared DELETE statements; each runs inside a transaction and is exposed as a
 * suspending call through CoroutinesRoom, so it returns Object and delivers its result through the
 * Continuation. Reads either suspend the same way or block on the calling thread; each one binds
 * its parameters, opens a cursor, turns rows into Program instances, then closes the cursor and
 * returns the pooled query. The single converter instance encodes list and enum fields on write
 * and decodes them on read, so both directions must stay symmetric.
 */
package app.channel3;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.melvero.mca.gvpclient.model.LiveChannelMode;
import com.melvero.mca.gvpclient.model.type.ForbiddenTechnologyType;
import com.melvero.mca.gvpclient.model.type.GenreType;
import com.melvero.mca.gvpclient.model.type.ProgramType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import converter.ChannelTypeConverters;
import entity.Program;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the schedule DAO interface; apart from the constructor and the static converter list,
 * every public method here overrides an interface method. All state is final and set in the
 * constructor, and the adapter and the two shared statements are bound to the same RoomDatabase as
 * the queries.
 */
public final class ProgramDaoImpl implements LiveScheduleDao {
    /**
     * The database every statement, query and transaction in this class runs against. Each method
     * opens and ends its own transaction on it, and the adapter and shared statements capture it
     * at construction.
     */
    private final RoomDatabase database;

    /**
     * Compiles the INSERT OR REPLACE statement once and binds one Program per row; insertPrograms
     * is its only user here.
     */
    private final EntityInsertionAdapter<Program> insertionAdapter;

    /**
     * Converter for the non-scalar Program fields: program-type and genre lists, string lists,
     * forbidden-technology type and live-channel mode. The write path uses the from... methods and
     * the read path the matching to... methods, so changing one encoding without the other breaks
     * the round trip for rows already on disk.
     */
    private final ChannelTypeConverters converters = new ChannelTypeConverters();

    /**
     * Reusable compiled DELETE without a WHERE clause; acquired and released by clearPrograms
     * only.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Reusable compiled DELETE filtered on epg_version with one bound parameter; acquired and
     * released by deleteOutdatedPrograms only.
     */
    private final SharedSQLiteStatement deleteByVersionStatement;

    /**
     * Builds the adapter and the two shared statements but compiles nothing yet; each anonymous
     * class only supplies its SQL text through createQuery, which the Room base class asks for
     * when a statement is first needed.
     */
    public ProgramDaoImpl(final RoomDatabase database) {
        this.database = database;
        // The adapter's SQL and its bind method must agree column for column: position N in the
        // column list is filled by bind index N.
        this.insertionAdapter = new EntityInsertionAdapter<Program>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that collides with an existing key is removed and the new
                // row written in its place, so re-inserting a program with the same _id overwrites
                // it instead of failing. The list names 31 columns and the VALUES clause has 31
                // placeholders; adding a column needs a new name, a new placeholder and a new bind
                // call at the matching index.
                return "INSERT OR REPLACE INTO `program` (`_id`,`channel_id`,`epg_version`,`epg_program_id`,`name`,`short_description`,`detail_description`,`start_time`,`end_time`,`age_rating`,`cover_image_url`,`videoframe_image_url`,`banner_image_url`,`epg_network_dvr`,`epg_series_id`,`epg_season_number`,`epg_program_type`,`epg_program_genre`,`cpvr_disable`,`forbidden_technology`,`descriptors`,`blackout_target`,`blackout_area`,`mode`,`series_pid`,`genres`,`is_so_enabled`,`year`,`actorPids`,`directorPids`,`is_age_reviewed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the 31 placeholders for one entity in column order, from _id at index 1 to
            // is_age_reviewed at index 31. Scalar getters are bound with bindLong directly; each
            // String is checked for null first and bound with bindNull, since a null string cannot
            // be passed to bindString.
            @Override
            public void bind(
                    final SupportSQLiteStatement statement,
                    final Program entity) {
                // _id is bound as given, so the key comes from the entity rather than being
                // assigned by SQLite. With OR REPLACE, two programs in one batch with the same id
                // leave only the later one in the table.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getChannelId());
                statement.bindLong(3, entity.getEpgVersion());
                statement.bindLong(4, entity.getEpgProgramId());
                // Nullable text fields (name, both descriptions, the three image URLs,
                // descriptors, blackout fields, series pid) each follow the same pattern: SQL NULL
                // when the getter returns null, otherwise the string as is.
                if (entity.getName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getName());
                }
                if (entity.getShortDescription() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getShortDescription());
                }
                if (entity.getDetailDescription() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDetailDescription());
                }
                // Start and end times are stored as raw longs; the readers compare them against
                // their bound time arguments with plain integer comparisons, so every caller must
                // use the same time unit the rows were written in.
                statement.bindLong(8, entity.getStartTime());
                statement.bindLong(9, entity.getEndTime());
                statement.bindLong(10, entity.getAgeRating());
                if (entity.getCoverImageUrl() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getCoverImageUrl());
                }
                if (entity.getVideoframeImageUrl() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getVideoframeImageUrl());
                }
                if (entity.getBannerImageUrl() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getBannerImageUrl());
                }
                // Booleans are stored as 1 for true and 0 for false; the readers turn any non-zero
                // value back into true, so a stored 1 reads as true and a stored 0 as false.
                final int _tmp = entity.getEpgNetworkDvr() ? 1 : 0;
                statement.bindLong(14, _tmp);
                statement.bindLong(15, entity.getEpgSeriesId());
                statement.bindLong(16, entity.getEpgSeasonNumber());
                // The program-type list goes through the converter to a single string, or to SQL
                // NULL if the converter returns null. getProgramsByTypes filters on this column,
                // so its stored form decides what that filter can match.
                final String _tmp_1 = converters.fromProgramTypes(entity.getEpgProgramType());
                if (_tmp_1 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp_1);
                }
                // Genre list encoded the same way as the program types, by the converter's genre
                // method, with a null result bound as SQL NULL.
                final String _tmp_2 = converters.fromGenreTypes(entity.getEpgProgramGenre());
                if (_tmp_2 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_2);
                }
                final int _tmp_3 = entity.getCpvrDisable() ? 1 : 0;
                statement.bindLong(19, _tmp_3);
                // The forbidden-technology value is converted to a number and bound with bindLong
                // with no null branch, unlike the string-producing converters above; the readers
                // decode it from an int with toForbiddenTechnologyType.
                statement.bindLong(20, converters.fromForbiddenTechnologyType(entity.getForbiddenTechnology()));
                if (entity.getDescriptors() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getDescriptors());
                }
                if (entity.getBlackoutTarget() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getBlackoutTarget());
                }
                if (entity.getBlackoutArea() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getBlackoutArea());
                }
                // Live-channel mode is also stored as a number via the converter and read back
                // with getInt and toLiveChannelMode.
                statement.bindLong(24, converters.fromLiveChannelMode(entity.getMode()));
                if (entity.getSeriesPid() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getSeriesPid());
                }
                // genres, actorPids and directorPids all use the same string-list converter, each
                // result bound as text or as NULL when the converter gives null.
                final String _tmp_4 = converters.fromStringList(entity.getGenres());
                if (_tmp_4 == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, _tmp_4);
                }
                final int _tmp_5 = entity.isSoEnabled() ? 1 : 0;
                statement.bindLong(27, _tmp_5);
                // year is bound as a long and read back with getLong, unlike the season number,
                // which the readers fetch with getInt.
                statement.bindLong(28, entity.getYear());
                final String _tmp_6 = converters.fromStringList(entity.getActorPids());
                if (_tmp_6 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, _tmp_6);
                }
                final String _tmp_7 = converters.fromStringList(entity.getDirectorPids());
                if (_tmp_7 == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, _tmp_7);
                }
                final int _tmp_8 = entity.isAgeReviewed() ? 1 : 0;
                statement.bindLong(31, _tmp_8);
            }
        };
        // Shared statement for clearPrograms. Its text never changes, so one compiled instance can
        // be reused across calls.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM program";
                return query;
            }
        };
        // Shared statement for deleteOutdatedPrograms; its single placeholder is rebound with the
        // version on each use.
        this.deleteByVersionStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM program WHERE epg_version = ?";
                return query;
            }
        };
    }

    /**
     * Returns an empty list, declaring that no externally provided converter instances are needed;
     * the converter this class uses is constructed in its own field initializer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    /**
     * The whole batch is inserted between database.beginTransaction() and database.endTransaction(). database.setTransactionSuccessful() is reached
     * only if k returns without throwing, while j runs in the finally on every path. A failure
     * part way through the list therefore skips F. The returned List<Long> is whatever k produces
     * for the batch.
     */
    @Override
    public Object insertPrograms(final List<Program> programs,
            final Continuation<? super List<Long>> $completion) {
        // The true argument runs the block as a write transaction through CoroutinesRoom; the
        // caller suspends until call() returns or throws, and the id list becomes the coroutine's
        // result.
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                database.beginTransaction();
                try {
                    // Inserts each program in list order and collects the row id SQLite reports
                    // for each insert, so the returned list has one id per input program, in the
                    // same order. An empty input list inserts nothing and commits an empty
                    // transaction.
                    final List<Long> _result = insertionAdapter.insertAndReturnIdsList(programs);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Suspending search for programs whose type column is in the given set and whose time span
     * meets the window from start to end, sorted by start time and then channel id. The SQL is
     * assembled at call time because the number of type placeholders depends on the list size.
     */
    @Override
    public Object getProgramsByTypes(final List<? extends ProgramType> types, final long start,
            final long end, final Continuation<? super List<Program>> $completion) {
        // The statement reads, for two types: SELECT * FROM program WHERE epg_program_type IN
        // (?,?) AND ((? BETWEEN start_time AND end_time) OR (? BETWEEN start_time AND end_time) OR
        // (start_time >= ? AND end_time < ?)) ORDER BY start_time ASC, channel_id ASC. The window
        // test is the same as in getProgramsBetween.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM program WHERE epg_program_type IN (");
        final int _inputSize = types.size();
        // appendPlaceholders writes one question mark per type, comma separated; with an empty
        // list it writes none, leaving the IN list empty while the four time placeholders are
        // still appended.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND ((");
        _stringBuilder.append("?");
        _stringBuilder.append(" BETWEEN start_time AND end_time) OR (");
        _stringBuilder.append("?");
        _stringBuilder.append(" BETWEEN start_time AND end_time) OR (start_time >= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND end_time < ");
        _stringBuilder.append("?");
        _stringBuilder.append(")) ORDER BY start_time ASC, channel_id ASC");
        final String _sql = _stringBuilder.toString();
        // One slot per type plus four time slots. With three types, _argCount is 7: slots 1 to 3
        // hold types, 4 and 6 hold start, 5 and 7 hold end.
        final int _argCount = _inputSize + 4;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Each type is converted on its own with fromProgramType and bound as a long in list
        // order, filling the IN placeholders from index 1.
        for (ProgramType _item : types) {
            _statement.bindLong(_argIndex, converters.fromProgramType(_item));
            _argIndex++;
        }
        // The time range follows the type placeholders and is bound twice.
        _argIndex = 1 + _inputSize;
        // Start and end are bound in the order their placeholders appear: start for the first
        // BETWEEN, end for the second, then start and end again for the containment test. Swapping
        // any pair changes which programs are returned.
        _statement.bindLong(_argIndex, start);
        _argIndex++;
        _statement.bindLong(_argIndex, end);
        _argIndex++;
        _statement.bindLong(_argIndex, start);
        _argIndex++;
        _statement.bindLong(_argIndex, end);
        // The signal is passed to CoroutinesRoom.execute together with the read block; the query
        // call inside the block receives null for its own signal argument.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false marks this as a read that does not need the transaction executor; the Callable
        // runs off the caller's coroutine and its list is handed back through the continuation.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Program>>() {
            @Override
            public List<Program> call() throws Exception {
                // false asks DBUtil not to copy the cursor into memory first; rows are read
                // directly from the open cursor, which is why it must be closed in the finally.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Looks up every column index by name once, before the row loop.
                    // getColumnIndexOrThrow throws if a name is missing, so a renamed or dropped
                    // column fails here, before any row is mapped.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
                    final int _cursorIndexOfEpgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_version");
                    final int _cursorIndexOfEpgProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
                    final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_description");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
                    final int _cursorIndexOfAgeRating = CursorUtil.getColumnIndexOrThrow(_cursor, "age_rating");
                    final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_url");
                    final int _cursorIndexOfVideoframeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoframe_image_url");
                    final int _cursorIndexOfBannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_url");
                    final int _cursorIndexOfNetworkDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_network_dvr");
                    final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_series_id");
                    final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_season_number");
                    final int _cursorIndexOfProgramType = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_type");
                    final int _cursorIndexOfProgramGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_genre");
                    final int _cursorIndexOfCpvrDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "cpvr_disable");
                    final int _cursorIndexOfForbiddenTechnology = CursorUtil.getColumnIndexOrThrow(_cursor, "forbidden_technology");
                    final int _cursorIndexOfDescriptors = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptors");
                    final int _cursorIndexOfBlackoutTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "blackout_target");
                    final int _cursorIndexOfBlackoutArea = CursorUtil.getColumnIndexOrThrow(_cursor, "blackout_area");
                    final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                    final int _cursorIndexOfSeriesPid = CursorUtil.getColumnIndexOrThrow(_cursor, "series_pid");
                    final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
                    final int _cursorIndexOfIsSoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_so_enabled");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfActorPids = CursorUtil.getColumnIndexOrThrow(_cursor, "actorPids");
                    final int _cursorIndexOfDirectorPids = CursorUtil.getColumnIndexOrThrow(_cursor, "directorPids");
                    final int _cursorIndexOfIsAgeReviewed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_age_reviewed");
                    // The list is sized from the cursor's row count so adding the rows never needs
                    // to grow it; with zero matching rows the method returns an empty list, never
                    // null.
                    final List<Program> _result = new ArrayList<Program>(_cursor.getCount());
                    // One Program per row, read in cursor order, which is the ORDER BY order from
                    // the SQL, so the list keeps that sort.
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpChannelId;
                        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                        final long _tmpEpgVersion;
                        _tmpEpgVersion = _cursor.getLong(_cursorIndexOfEpgVersion);
                        final long _tmpEpgProgramId;
                        _tmpEpgProgramId = _cursor.getLong(_cursorIndexOfEpgProgramId);
                        final String _tmpName;
                        // Text columns are tested with isNull first so SQL NULL becomes Java null
                        // explicitly instead of relying on what getString returns for a NULL cell.
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpShortDescription;
                        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                            _tmpShortDescription = null;
                        } else {
                            _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                        }
                        final String _tmpDetailDescription;
                        if (_cursor.isNull(_cursorIndexOfDetailDescription)) {
                            _tmpDetailDescription = null;
                        } else {
                            _tmpDetailDescription = _cursor.getString(_cursorIndexOfDetailDescription);
                        }
                        final long _tmpStartTime;
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        final long _tmpEndTime;
                        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                        final long _tmpAgeRating;
                        _tmpAgeRating = _cursor.getLong(_cursorIndexOfAgeRating);
                        final String _tmpCoverImageUrl;
                        if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                            _tmpCoverImageUrl = null;
                        } else {
                            _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
                        }
                        final String _tmpVideoframeImageUrl;
                        if (_cursor.isNull(_cursorIndexOfVideoframeImageUrl)) {
                            _tmpVideoframeImageUrl = null;
                        } else {
                            _tmpVideoframeImageUrl = _cursor.getString(_cursorIndexOfVideoframeImageUrl);
                        }
                        final String _tmpBannerImageUrl;
                        if (_cursor.isNull(_cursorIndexOfBannerImageUrl)) {
                            _tmpBannerImageUrl = null;
                        } else {
                            _tmpBannerImageUrl = _cursor.getString(_cursorIndexOfBannerImageUrl);
                        }
                        // epg_network_dvr is read as an int and any non-zero value becomes true,
                        // mirroring the 1 or 0 written by the adapter.
                        final boolean _tmpEpgNetworkDvr;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfNetworkDvr);
                        _tmpEpgNetworkDvr = _tmp != 0;
                        final long _tmpEpgSeriesId;
                        _tmpEpgSeriesId = _cursor.getLong(_cursorIndexOfSeriesId);
                        final int _tmpEpgSeasonNumber;
                        _tmpEpgSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        final List<ProgramType> _tmpEpgProgramType;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfProgramType)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfProgramType);
                        }
                        // The stored program-type string, or null, is handed to toProgramTypes,
                        // which rebuilds the list; what a null input becomes is decided by the
                        // converter.
                        _tmpEpgProgramType = converters.toProgramTypes(_tmp_1);
                        final List<GenreType> _tmpEpgProgramGenre;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfProgramGenre)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfProgramGenre);
                        }
                        _tmpEpgProgramGenre = converters.toGenreTypes(_tmp_2);
                        final boolean _tmpCpvrDisable;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfCpvrDisable);
                        _tmpCpvrDisable = _tmp_3 != 0;
                        final ForbiddenTechnologyType _tmpForbiddenTechnology;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfForbiddenTechnology);
                        // forbidden_technology is read with getInt, with no null check, and
                        // decoded by the converter.
                        _tmpForbiddenTechnology = converters.toForbiddenTechnologyType(_tmp_4);
                        final String _tmpDescriptors;
                        if (_cursor.isNull(_cursorIndexOfDescriptors)) {
                            _tmpDescriptors = null;
                        } else {
                            _tmpDescriptors = _cursor.getString(_cursorIndexOfDescriptors);
                        }
                        final String _tmpBlackoutTarget;
                        if (_cursor.isNull(_cursorIndexOfBlackoutTarget)) {
                            _tmpBlackoutTarget = null;
                        } else {
                            _tmpBlackoutTarget = _cursor.getString(_cursorIndexOfBlackoutTarget);
                        }
                        final String _tmpBlackoutArea;
                        if (_cursor.isNull(_cursorIndexOfBlackoutArea)) {
                            _tmpBlackoutArea = null;
                        } else {
                            _tmpBlackoutArea = _cursor.getString(_cursorIndexOfBlackoutArea);
                        }
                        final LiveChannelMode _tmpMode;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfMode);
                        // mode is read as an int and mapped back to a LiveChannelMode by the
                        // converter, the inverse of the fromLiveChannelMode step in bind.
                        _tmpMode = converters.toLiveChannelMode(_tmp_5);
                        final String _tmpSeriesPid;
                        if (_cursor.isNull(_cursorIndexOfSeriesPid)) {
                            _tmpSeriesPid = null;
                        } else {
                            _tmpSeriesPid = _cursor.getString(_cursorIndexOfSeriesPid);
                        }
                        final List<String> _tmpGenres;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfGenres)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfGenres);
                        }
                        // genres, actorPids and directorPids each pass their stored string,
                        // possibly null, through the same string-list converter used on write.
                        _tmpGenres = converters.toStringList(_tmp_6);
                        final boolean _tmpIsSoEnabled;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSoEnabled);
                        _tmpIsSoEnabled = _tmp_7 != 0;
                        final long _tmpYear;
                        _tmpYear = _cursor.getLong(_cursorIndexOfYear);
                        final List<String> _tmpActorPids;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfActorPids)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfActorPids);
                        }
                        _tmpActorPids = converters.toStringList(_tmp_8);
                        final List<String> _tmpDirectorPids;
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfDirectorPids)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfDirectorPids);
                        }
                        _tmpDirectorPids = converters.toStringList(_tmp_9);
                        final boolean _tmpIsAgeReviewed;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfIsAgeReviewed);
                        _tmpIsAgeReviewed = _tmp_10 != 0;
                        // Constructor arguments follow the same 31-column order as the INSERT;
                        // Program takes them positionally, so reordering the constructor without
                        // updating every mapping block would shift values into the wrong fields
                        // without a compile error where adjacent types match.
                        final Program _item_1 = new Program(_tmpId,_tmpChannelId,_tmpEpgVersion,_tmpEpgProgramId,_tmpName,_tmpShortDescription,_tmpDetailDescription,_tmpStartTime,_tmpEndTime,_tmpAgeRating,_tmpCoverImageUrl,_tmpVideoframeImageUrl,_tmpBannerImageUrl,_tmpEpgNetworkDvr,_tmpEpgSeriesId,_tmpEpgSeasonNumber,_tmpEpgProgramType,_tmpEpgProgramGenre,_tmpCpvrDisable,_tmpForbiddenTechnology,_tmpDescriptors,_tmpBlackoutTarget,_tmpBlackoutArea,_tmpMode,_tmpSeriesPid,_tmpGenres,_tmpIsSoEnabled,_tmpYear,_tmpActorPids,_tmpDirectorPids,_tmpIsAgeReviewed);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    // Closing the cursor before releasing the statement returns the pooled query
                    // only once nothing still reads from it; the finally runs these on success and
                    // on any exception thrown while mapping.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Suspending search for programs on any channel that meet the window from start to end, sorted
     * by start time and then channel id. It uses the same window test as getProgramsByTypes,
     * without the type filter.
     */
    @Override
    public Object getProgramsBetween(final long start, final long end,
            final Continuation<? super List<Program>> $completion) {
        // A row matches if start falls inside its span, end falls inside its span, or the row
        // starts at or after start and ends strictly before end. With start 100 and end 200: a row
        // 50–120 matches the first test, 180–250 the second, 120–150 the third, and 50–250, which
        // covers the window, the first. BETWEEN is inclusive, so a row 0–100 that ends exactly at
        // start, or 200–300 that begins exactly at end, also matches.
        final String _sql = "SELECT * FROM program WHERE (? BETWEEN start_time AND end_time) OR (? BETWEEN start_time AND end_time) OR (start_time >= ? AND end_time < ?) ORDER BY start_time ASC, channel_id ASC";
        // Four slots; start and end each appear twice because the SQL uses them in two separate
        // conditions.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, start);
        _argIndex = 2;
        _statement.bindLong(_argIndex, end);
        _argIndex = 3;
        _statement.bindLong(_argIndex, start);
        _argIndex = 4;
        _statement.bindLong(_argIndex, end);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A read without the transaction flag, completed through the continuation like the other
        // suspending queries.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Program>>() {
            @Override
            public List<Program> call() throws Exception {
                // Cursor read in place without copying; it stays open until the finally at the end
                // of call().
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Same name-to-index lookup as in the other readers; a missing column throws
                    // before the loop starts.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
                    final int _cursorIndexOfEpgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_version");
                    final int _cursorIndexOfEpgProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
                    final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_description");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
                    final int _cursorIndexOfAgeRating = CursorUtil.getColumnIndexOrThrow(_cursor, "age_rating");
                    final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_url");
                    final int _cursorIndexOfVideoframeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoframe_image_url");
                    final int _cursorIndexOfBannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_url");
                    final int _cursorIndexOfNetworkDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_network_dvr");
                    final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_series_id");
                    final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_season_number");
                    final int _cursorIndexOfProgramType = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_type");
                    final int _cursorIndexOfProgramGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_genre");
                    final int _cursorIndexOfCpvrDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "cpvr_disable");
                    final int _cursorIndexOfForbiddenTechnology = CursorUtil.getColumnIndexOrThrow(_cursor, "forbidden_technology");
                    final int _cursorIndexOfDescriptors = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptors");
                    final int _cursorIndexOfBlackoutTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "blackout_target");
                    final int _cursorIndexOfBlackoutArea = CursorUtil.getColumnIndexOrThrow(_cursor, "blackout_area");
                    final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                    final int _cursorIndexOfSeriesPid = CursorUtil.getColumnIndexOrThrow(_cursor, "series_pid");
                    final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
                    final int _cursorIndexOfIsSoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_so_enabled");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfActorPids = CursorUtil.getColumnIndexOrThrow(_cursor, "actorPids");
                    final int _cursorIndexOfDirectorPids = CursorUtil.getColumnIndexOrThrow(_cursor, "directorPids");
                    final int _cursorIndexOfIsAgeReviewed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_age_reviewed");
                    // Presized to the number of matching rows; no rows gives an empty list.
                    final List<Program> _result = new ArrayList<Program>(_cursor.getCount());
                    // Builds one Program per matching row in the SQL order: start time first,
                    // channel id as the tie-break.
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpChannelId;
                        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                        final long _tmpEpgVersion;
                        _tmpEpgVersion = _cursor.getLong(_cursorIndexOfEpgVersion);
                        final long _tmpEpgProgramId;
                        _tmpEpgProgramId = _cursor.getLong(_cursorIndexOfEpgProgramId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpShortDescription;
                        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                            _tmpShortDescription = null;
                        } else {
                            _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                        }
                        final String _tmpDetailDescription;
                        if (_cursor.isNull(_cursorIndexOfDetailDescription)) {
                            _tmpDetailDescription = null;
                        } else {
                            _tmpDetailDescription = _cursor.getString(_cursorIndexOfDetailDescription);
                        }
                        final long _tmpStartTime;
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        final long _tmpEndTime;
                        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                        final long _tmpAgeRating;
                        _tmpAgeRating = _cursor.getLong(_cursorIndexOfAgeRating);
                        final String _tmpCoverImageUrl;
                        if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                            _tmpCoverImageUrl = null;
                        } else {
                            _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
                        }
                        final String _tmpVideoframeImageUrl;
                        if (_cursor.isNull(_cursorIndexOfVideoframeImageUrl)) {
                            _tmpVideoframeImageUrl = null;
                        } else {
                            _tmpVideoframeImageUrl = _cursor.getString(_cursorIndexOfVideoframeImageUrl);
                        }
                        final String _tmpBannerImageUrl;
                        if (_cursor.isNull(_cursorIndexOfBannerImageUrl)) {
                            _tmpBannerImageUrl = null;
                        } else {
                            _tmpBannerImageUrl = _cursor.getString(_cursorIndexOfBannerImageUrl);
                        }
                        // Booleans decode as value != 0, so a stored 0 is false and anything else
                        // true.
                        final boolean _tmpEpgNetworkDvr;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfNetworkDvr);
                        _tmpEpgNetworkDvr = _tmp != 0;
                        final long _tmpEpgSeriesId;
                        _tmpEpgSeriesId = _cursor.getLong(_cursorIndexOfSeriesId);
                        final int _tmpEpgSeasonNumber;
                        _tmpEpgSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        final List<ProgramType> _tmpEpgProgramType;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfProgramType)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfProgramType);
                        }
                        // Program types and genres are decoded from their stored strings by the
                        // converter, which must accept null since a NULL cell reaches it as null.
                        _tmpEpgProgramType = converters.toProgramTypes(_tmp_1);
                        final List<GenreType> _tmpEpgProgramGenre;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfProgramGenre)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfProgramGenre);
                        }
                        _tmpEpgProgramGenre = converters.toGenreTypes(_tmp_2);
                        final boolean _tmpCpvrDisable;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfCpvrDisable);
                        _tmpCpvrDisable = _tmp_3 != 0;
                        final ForbiddenTechnologyType _tmpForbiddenTechnology;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfForbiddenTechnology);
                        // Numeric enum fields are decoded from getInt; forbidden technology and
                        // mode use separate converter methods.
                        _tmpForbiddenTechnology = converters.toForbiddenTechnologyType(_tmp_4);
                        final String _tmpDescriptors;
                        if (_cursor.isNull(_cursorIndexOfDescriptors)) {
                            _tmpDescriptors = null;
                        } else {
                            _tmpDescriptors = _cursor.getString(_cursorIndexOfDescriptors);
                        }
                        final String _tmpBlackoutTarget;
                        if (_cursor.isNull(_cursorIndexOfBlackoutTarget)) {
                            _tmpBlackoutTarget = null;
                        } else {
                            _tmpBlackoutTarget = _cursor.getString(_cursorIndexOfBlackoutTarget);
                        }
                        final String _tmpBlackoutArea;
                        if (_cursor.isNull(_cursorIndexOfBlackoutArea)) {
                            _tmpBlackoutArea = null;
                        } else {
                            _tmpBlackoutArea = _cursor.getString(_cursorIndexOfBlackoutArea);
                        }
                        final LiveChannelMode _tmpMode;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfMode);
                        _tmpMode = converters.toLiveChannelMode(_tmp_5);
                        final String _tmpSeriesPid;
                        if (_cursor.isNull(_cursorIndexOfSeriesPid)) {
                            _tmpSeriesPid = null;
                        } else {
                            _tmpSeriesPid = _cursor.getString(_cursorIndexOfSeriesPid);
                        }
                        final List<String> _tmpGenres;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfGenres)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfGenres);
                        }
                        _tmpGenres = converters.toStringList(_tmp_6);
                        final boolean _tmpIsSoEnabled;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSoEnabled);
                        _tmpIsSoEnabled = _tmp_7 != 0;
                        final long _tmpYear;
                        _tmpYear = _cursor.getLong(_cursorIndexOfYear);
                        final List<String> _tmpActorPids;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfActorPids)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfActorPids);
                        }
                        _tmpActorPids = converters.toStringList(_tmp_8);
                        final List<String> _tmpDirectorPids;
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfDirectorPids)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfDirectorPids);
                        }
                        _tmpDirectorPids = converters.toStringList(_tmp_9);
                        final boolean _tmpIsAgeReviewed;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfIsAgeReviewed);
                        _tmpIsAgeReviewed = _tmp_10 != 0;
                        // Positional constructor call matching the insert's column order, as in
                        // the other readers.
                        final Program _item_1 = new Program(_tmpId,_tmpChannelId,_tmpEpgVersion,_tmpEpgProgramId,_tmpName,_tmpShortDescription,_tmpDetailDescription,_tmpStartTime,_tmpEndTime,_tmpAgeRating,_tmpCoverImageUrl,_tmpVideoframeImageUrl,_tmpBannerImageUrl,_tmpEpgNetworkDvr,_tmpEpgSeriesId,_tmpEpgSeasonNumber,_tmpEpgProgramType,_tmpEpgProgramGenre,_tmpCpvrDisable,_tmpForbiddenTechnology,_tmpDescriptors,_tmpBlackoutTarget,_tmpBlackoutArea,_tmpMode,_tmpSeriesPid,_tmpGenres,_tmpIsSoEnabled,_tmpYear,_tmpActorPids,_tmpDirectorPids,_tmpIsAgeReviewed);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    // Cursor first, then the pooled query; both always run, whether mapping
                    // finished or threw.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Blocking lookup of the programs airing on one channel at one instant, sorted by start time.
     * Unlike the suspending queries it returns its list directly.
     */
    @Override
    public List<Program> getProgramsOnChannelAt(final long channelId, final long time) {
        // The test is half-open: a program counts as airing when start_time <= time and time <
        // end_time. For a row 100–200, time 100 matches, time 199 matches, and time 200 does not,
        // so at a boundary only the program that begins then is returned, not the one that just
        // ended.
        final String _sql = "SELECT * FROM program WHERE channel_id = ? AND start_time <= ? AND end_time > ? ORDER BY start_time ASC";
        // Three slots: the channel id, then the same time bound twice because it is compared
        // against both the start and the end column.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, channelId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, time);
        _argIndex = 3;
        _statement.bindLong(_argIndex, time);
        // database.assertNotSuspendingTransaction() runs before the query in every synchronous reader here. These methods
        // return their rows directly, so the query executes on the calling thread.
        database.assertNotSuspendingTransaction();
        // The query runs synchronously here and the cursor is read without copying; the finally
        // closes it.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are resolved once per call by name; a missing column throws before
            // any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfEpgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_version");
            final int _cursorIndexOfEpgProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
            final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_description");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfAgeRating = CursorUtil.getColumnIndexOrThrow(_cursor, "age_rating");
            final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_url");
            final int _cursorIndexOfVideoframeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoframe_image_url");
            final int _cursorIndexOfBannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_url");
            final int _cursorIndexOfNetworkDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_network_dvr");
            final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_series_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_season_number");
            final int _cursorIndexOfProgramType = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_type");
            final int _cursorIndexOfProgramGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_genre");
            final int _cursorIndexOfCpvrDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "cpvr_disable");
            final int _cursorIndexOfForbiddenTechnology = CursorUtil.getColumnIndexOrThrow(_cursor, "forbidden_technology");
            final int _cursorIndexOfDescriptors = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptors");
            final int _cursorIndexOfBlackoutTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "blackout_target");
            final int _cursorIndexOfBlackoutArea = CursorUtil.getColumnIndexOrThrow(_cursor, "blackout_area");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfSeriesPid = CursorUtil.getColumnIndexOrThrow(_cursor, "series_pid");
            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
            final int _cursorIndexOfIsSoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_so_enabled");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfActorPids = CursorUtil.getColumnIndexOrThrow(_cursor, "actorPids");
            final int _cursorIndexOfDirectorPids = CursorUtil.getColumnIndexOrThrow(_cursor, "directorPids");
            final int _cursorIndexOfIsAgeReviewed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_age_reviewed");
            // Sized to the match count. Overlapping rows on the channel all come back, earliest
            // start first; getCurrentProgram applies LIMIT 1 to the same test.
            final List<Program> _result = new ArrayList<Program>(_cursor.getCount());
            // Rows are mapped in start-time order as returned by SQLite.
            while (_cursor.moveToNext()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpChannelId;
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                final long _tmpEpgVersion;
                _tmpEpgVersion = _cursor.getLong(_cursorIndexOfEpgVersion);
                final long _tmpEpgProgramId;
                _tmpEpgProgramId = _cursor.getLong(_cursorIndexOfEpgProgramId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpShortDescription;
                if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                    _tmpShortDescription = null;
                } else {
                    _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                }
                final String _tmpDetailDescription;
                if (_cursor.isNull(_cursorIndexOfDetailDescription)) {
                    _tmpDetailDescription = null;
                } else {
                    _tmpDetailDescription = _cursor.getString(_cursorIndexOfDetailDescription);
                }
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                final long _tmpAgeRating;
                _tmpAgeRating = _cursor.getLong(_cursorIndexOfAgeRating);
                final String _tmpCoverImageUrl;
                if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                    _tmpCoverImageUrl = null;
                } else {
                    _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
                }
                final String _tmpVideoframeImageUrl;
                if (_cursor.isNull(_cursorIndexOfVideoframeImageUrl)) {
                    _tmpVideoframeImageUrl = null;
                } else {
                    _tmpVideoframeImageUrl = _cursor.getString(_cursorIndexOfVideoframeImageUrl);
                }
                final String _tmpBannerImageUrl;
                if (_cursor.isNull(_cursorIndexOfBannerImageUrl)) {
                    _tmpBannerImageUrl = null;
                } else {
                    _tmpBannerImageUrl = _cursor.getString(_cursorIndexOfBannerImageUrl);
                }
                final boolean _tmpEpgNetworkDvr;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNetworkDvr);
                // epg_network_dvr becomes true for any non-zero stored value.
                _tmpEpgNetworkDvr = _tmp != 0;
                final long _tmpEpgSeriesId;
                _tmpEpgSeriesId = _cursor.getLong(_cursorIndexOfSeriesId);
                final int _tmpEpgSeasonNumber;
                _tmpEpgSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                final List<ProgramType> _tmpEpgProgramType;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfProgramType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfProgramType);
                }
                // Converter-based fields (types, genres, string lists, forbidden technology, mode)
                // are decoded exactly as in the suspending readers.
                _tmpEpgProgramType = converters.toProgramTypes(_tmp_1);
                final List<GenreType> _tmpEpgProgramGenre;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfProgramGenre)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfProgramGenre);
                }
                _tmpEpgProgramGenre = converters.toGenreTypes(_tmp_2);
                final boolean _tmpCpvrDisable;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfCpvrDisable);
                _tmpCpvrDisable = _tmp_3 != 0;
                final ForbiddenTechnologyType _tmpForbiddenTechnology;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfForbiddenTechnology);
                _tmpForbiddenTechnology = converters.toForbiddenTechnologyType(_tmp_4);
                final String _tmpDescriptors;
                if (_cursor.isNull(_cursorIndexOfDescriptors)) {
                    _tmpDescriptors = null;
                } else {
                    _tmpDescriptors = _cursor.getString(_cursorIndexOfDescriptors);
                }
                final String _tmpBlackoutTarget;
                if (_cursor.isNull(_cursorIndexOfBlackoutTarget)) {
                    _tmpBlackoutTarget = null;
                } else {
                    _tmpBlackoutTarget = _cursor.getString(_cursorIndexOfBlackoutTarget);
                }
                final String _tmpBlackoutArea;
                if (_cursor.isNull(_cursorIndexOfBlackoutArea)) {
                    _tmpBlackoutArea = null;
                } else {
                    _tmpBlackoutArea = _cursor.getString(_cursorIndexOfBlackoutArea);
                }
                final LiveChannelMode _tmpMode;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfMode);
                _tmpMode = converters.toLiveChannelMode(_tmp_5);
                final String _tmpSeriesPid;
                if (_cursor.isNull(_cursorIndexOfSeriesPid)) {
                    _tmpSeriesPid = null;
                } else {
                    _tmpSeriesPid = _cursor.getString(_cursorIndexOfSeriesPid);
                }
                final List<String> _tmpGenres;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfGenres)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfGenres);
                }
                _tmpGenres = converters.toStringList(_tmp_6);
                final boolean _tmpIsSoEnabled;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsSoEnabled);
                _tmpIsSoEnabled = _tmp_7 != 0;
                final long _tmpYear;
                _tmpYear = _cursor.getLong(_cursorIndexOfYear);
                final List<String> _tmpActorPids;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfActorPids)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfActorPids);
                }
                _tmpActorPids = converters.toStringList(_tmp_8);
                final List<String> _tmpDirectorPids;
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfDirectorPids)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfDirectorPids);
                }
                _tmpDirectorPids = converters.toStringList(_tmp_9);
                final boolean _tmpIsAgeReviewed;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsAgeReviewed);
                _tmpIsAgeReviewed = _tmp_10 != 0;
                // Same positional Program construction as in the other readers.
                final Program _item_1 = new Program(_tmpId,_tmpChannelId,_tmpEpgVersion,_tmpEpgProgramId,_tmpName,_tmpShortDescription,_tmpDetailDescription,_tmpStartTime,_tmpEndTime,_tmpAgeRating,_tmpCoverImageUrl,_tmpVideoframeImageUrl,_tmpBannerImageUrl,_tmpEpgNetworkDvr,_tmpEpgSeriesId,_tmpEpgSeasonNumber,_tmpEpgProgramType,_tmpEpgProgramGenre,_tmpCpvrDisable,_tmpForbiddenTechnology,_tmpDescriptors,_tmpBlackoutTarget,_tmpBlackoutArea,_tmpMode,_tmpSeriesPid,_tmpGenres,_tmpIsSoEnabled,_tmpYear,_tmpActorPids,_tmpDirectorPids,_tmpIsAgeReviewed);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Cursor closed and pooled query released on every exit from the try block.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking variant of the window query restricted to one channel, sorted by start time only
     * since all rows share the channel.
     */
    @Override
    public List<Program> getChannelPrograms(final long channelId, final long start, final long end) {
        // The channel test is ANDed with the whole parenthesised window test; without the outer
        // parentheses the OR branches would escape the channel filter. With channel 7, start 100
        // and end 200, a row on channel 7 spanning 180–250 matches, while the same span on channel
        // 8 does not.
        final String _sql = "SELECT * FROM program WHERE channel_id = ? AND ((? BETWEEN start_time AND end_time) OR (? BETWEEN start_time AND end_time) OR (start_time >= ? AND end_time < ?)) ORDER BY start_time ASC";
        // Five slots: channel id at 1, then start, end, start, end at 2 through 5, in the order of
        // the placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, channelId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, start);
        _argIndex = 3;
        _statement.bindLong(_argIndex, end);
        _argIndex = 4;
        _statement.bindLong(_argIndex, start);
        _argIndex = 5;
        _statement.bindLong(_argIndex, end);
        // Checked before any cursor is opened, so a call from inside a suspending transaction
        // fails before touching the database.
        database.assertNotSuspendingTransaction();
        // Runs the query on the caller's thread and reads the cursor in place.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Name lookup for all 31 columns, as in every row reader here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfEpgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_version");
            final int _cursorIndexOfEpgProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
            final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_description");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfAgeRating = CursorUtil.getColumnIndexOrThrow(_cursor, "age_rating");
            final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_url");
            final int _cursorIndexOfVideoframeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoframe_image_url");
            final int _cursorIndexOfBannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_url");
            final int _cursorIndexOfNetworkDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_network_dvr");
            final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_series_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_season_number");
            final int _cursorIndexOfProgramType = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_type");
            final int _cursorIndexOfProgramGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_genre");
            final int _cursorIndexOfCpvrDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "cpvr_disable");
            final int _cursorIndexOfForbiddenTechnology = CursorUtil.getColumnIndexOrThrow(_cursor, "forbidden_technology");
            final int _cursorIndexOfDescriptors = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptors");
            final int _cursorIndexOfBlackoutTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "blackout_target");
            final int _cursorIndexOfBlackoutArea = CursorUtil.getColumnIndexOrThrow(_cursor, "blackout_area");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfSeriesPid = CursorUtil.getColumnIndexOrThrow(_cursor, "series_pid");
            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
            final int _cursorIndexOfIsSoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_so_enabled");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfActorPids = CursorUtil.getColumnIndexOrThrow(_cursor, "actorPids");
            final int _cursorIndexOfDirectorPids = CursorUtil.getColumnIndexOrThrow(_cursor, "directorPids");
            final int _cursorIndexOfIsAgeReviewed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_age_reviewed");
            // Sized to the cursor count; no overlap on the channel gives an empty list.
            final List<Program> _result = new ArrayList<Program>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpChannelId;
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                final long _tmpEpgVersion;
                _tmpEpgVersion = _cursor.getLong(_cursorIndexOfEpgVersion);
                final long _tmpEpgProgramId;
                _tmpEpgProgramId = _cursor.getLong(_cursorIndexOfEpgProgramId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpShortDescription;
                if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                    _tmpShortDescription = null;
                } else {
                    _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                }
                final String _tmpDetailDescription;
                if (_cursor.isNull(_cursorIndexOfDetailDescription)) {
                    _tmpDetailDescription = null;
                } else {
                    _tmpDetailDescription = _cursor.getString(_cursorIndexOfDetailDescription);
                }
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                final long _tmpAgeRating;
                _tmpAgeRating = _cursor.getLong(_cursorIndexOfAgeRating);
                final String _tmpCoverImageUrl;
                if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                    _tmpCoverImageUrl = null;
                } else {
                    _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
                }
                final String _tmpVideoframeImageUrl;
                if (_cursor.isNull(_cursorIndexOfVideoframeImageUrl)) {
                    _tmpVideoframeImageUrl = null;
                } else {
                    _tmpVideoframeImageUrl = _cursor.getString(_cursorIndexOfVideoframeImageUrl);
                }
                final String _tmpBannerImageUrl;
                if (_cursor.isNull(_cursorIndexOfBannerImageUrl)) {
                    _tmpBannerImageUrl = null;
                } else {
                    _tmpBannerImageUrl = _cursor.getString(_cursorIndexOfBannerImageUrl);
                }
                final boolean _tmpEpgNetworkDvr;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNetworkDvr);
                // Stored 1 or 0 read back with != 0.
                _tmpEpgNetworkDvr = _tmp != 0;
                final long _tmpEpgSeriesId;
                _tmpEpgSeriesId = _cursor.getLong(_cursorIndexOfSeriesId);
                final int _tmpEpgSeasonNumber;
                _tmpEpgSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                final List<ProgramType> _tmpEpgProgramType;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfProgramType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfProgramType);
                }
                // The stored type string, or null, is handed back to the converter to rebuild the
                // list.
                _tmpEpgProgramType = converters.toProgramTypes(_tmp_1);
                final List<GenreType> _tmpEpgProgramGenre;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfProgramGenre)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfProgramGenre);
                }
                _tmpEpgProgramGenre = converters.toGenreTypes(_tmp_2);
                final boolean _tmpCpvrDisable;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfCpvrDisable);
                _tmpCpvrDisable = _tmp_3 != 0;
                final ForbiddenTechnologyType _tmpForbiddenTechnology;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfForbiddenTechnology);
                _tmpForbiddenTechnology = converters.toForbiddenTechnologyType(_tmp_4);
                final String _tmpDescriptors;
                if (_cursor.isNull(_cursorIndexOfDescriptors)) {
                    _tmpDescriptors = null;
                } else {
                    _tmpDescriptors = _cursor.getString(_cursorIndexOfDescriptors);
                }
                final String _tmpBlackoutTarget;
                if (_cursor.isNull(_cursorIndexOfBlackoutTarget)) {
                    _tmpBlackoutTarget = null;
                } else {
                    _tmpBlackoutTarget = _cursor.getString(_cursorIndexOfBlackoutTarget);
                }
                final String _tmpBlackoutArea;
                if (_cursor.isNull(_cursorIndexOfBlackoutArea)) {
                    _tmpBlackoutArea = null;
                } else {
                    _tmpBlackoutArea = _cursor.getString(_cursorIndexOfBlackoutArea);
                }
                final LiveChannelMode _tmpMode;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfMode);
                _tmpMode = converters.toLiveChannelMode(_tmp_5);
                final String _tmpSeriesPid;
                if (_cursor.isNull(_cursorIndexOfSeriesPid)) {
                    _tmpSeriesPid = null;
                } else {
                    _tmpSeriesPid = _cursor.getString(_cursorIndexOfSeriesPid);
                }
                final List<String> _tmpGenres;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfGenres)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfGenres);
                }
                _tmpGenres = converters.toStringList(_tmp_6);
                final boolean _tmpIsSoEnabled;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsSoEnabled);
                _tmpIsSoEnabled = _tmp_7 != 0;
                final long _tmpYear;
                _tmpYear = _cursor.getLong(_cursorIndexOfYear);
                final List<String> _tmpActorPids;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfActorPids)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfActorPids);
                }
                _tmpActorPids = converters.toStringList(_tmp_8);
                final List<String> _tmpDirectorPids;
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfDirectorPids)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfDirectorPids);
                }
                _tmpDirectorPids = converters.toStringList(_tmp_9);
                final boolean _tmpIsAgeReviewed;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsAgeReviewed);
                _tmpIsAgeReviewed = _tmp_10 != 0;
                // Positional construction in insert column order.
                final Program _item_1 = new Program(_tmpId,_tmpChannelId,_tmpEpgVersion,_tmpEpgProgramId,_tmpName,_tmpShortDescription,_tmpDetailDescription,_tmpStartTime,_tmpEndTime,_tmpAgeRating,_tmpCoverImageUrl,_tmpVideoframeImageUrl,_tmpBannerImageUrl,_tmpEpgNetworkDvr,_tmpEpgSeriesId,_tmpEpgSeasonNumber,_tmpEpgProgramType,_tmpEpgProgramGenre,_tmpCpvrDisable,_tmpForbiddenTechnology,_tmpDescriptors,_tmpBlackoutTarget,_tmpBlackoutArea,_tmpMode,_tmpSeriesPid,_tmpGenres,_tmpIsSoEnabled,_tmpYear,_tmpActorPids,_tmpDirectorPids,_tmpIsAgeReviewed);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Cleanup order matches the other readers: close the cursor, then release the pooled
            // query.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the largest end_time among programs on the given channels, as a blocking call. The
     * SQL is built at call time because the IN list has one placeholder per channel id.
     */
    @Override
    public long getMaxEndTime(final List<Long> channelIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // With two ids the statement is SELECT MAX(end_time) FROM program WHERE channel_id IN
        // (?,?) ORDER BY epg_version DESC.
        _stringBuilder.append("SELECT MAX(end_time) FROM program WHERE channel_id IN (");
        final int _inputSize = channelIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY epg_version DESC");
        final String _sql = _stringBuilder.toString();
        // Exactly one slot per channel id; there are no other parameters, hence the zero in the
        // sum.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        int _argIndex = 1;
        // Ids are bound in list order starting at 1. A null entry is bound as SQL NULL, which an
        // IN comparison never counts as equal to any channel_id, so it adds no rows.
        for (Long _item : channelIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Same suspending-transaction check as the other blocking readers, made before the query
        // opens.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final long _result;
            // An aggregate query without GROUP BY returns one row even when no program matches,
            // and MAX is then NULL; the value reaches the caller through getLong on that NULL
            // cell. The else branch returning 0 covers a cursor with no row at all.
            if (_cursor.moveToFirst()) {
                final long _tmp;
                // The result is read by position 0 because the query selects a single unnamed
                // aggregate column.
                _tmp = _cursor.getLong(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Suspending delete of every row whose epg_version equals the given version exactly; rows with
     * any other version, higher or lower, are kept.
     */
    @Override
    public Object deleteOutdatedPrograms(final long epgVersion,
            final Continuation<? super Unit> $completion) {
        // Runs as a write through CoroutinesRoom and completes with Unit once the delete has
        // committed or thrown.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire hands out the shared compiled statement, and it is held until the
                // finally releases it, so the bound version belongs to this call only.
                final SupportSQLiteStatement _stmt = deleteByVersionStatement.acquire();
                int _argIndex = 1;
                // The one placeholder, epg_version = ?, takes the version as a long.
                _stmt.bindLong(_argIndex, epgVersion);
                // The statement is acquired and bound before the transaction starts; only the
                // delete itself is inside it.
                database.beginTransaction();
                try {
                    // The count of deleted rows that executeUpdateDelete returns is not used; the
                    // method always completes with Unit.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // The statement goes back to the shared slot only after endTransaction, so it
                    // is returned on the failure path as well as on success.
                    deleteByVersionStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Suspending removal of every program row, completed with Unit once the delete transaction
     * ends.
     */
    @Override
    public Object clearPrograms(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Takes the shared no-parameter DELETE; nothing needs binding before it runs.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
                    // The deleted-row count is dropped, the same as in deleteOutdatedPrograms.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Gives the shared statement back after the transaction ends, whether the
                    // delete succeeded or threw.
                    deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Blocking lookup of the one program airing on a channel at a given instant, or null if none,
     * using the same half-open test as getProgramsOnChannelAt.
     */
    @Override
    public Program getCurrentProgram(final long channelId, final long time) {
        // LIMIT 1 after ORDER BY start_time picks the earliest-starting match when rows overlap.
        // With rows 100–300 and 150–250 on the channel and time 200, both match and the 100–300
        // row is returned.
        final String _sql = "SELECT * FROM program WHERE channel_id = ? AND start_time <= ? AND end_time > ? ORDER BY start_time ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, channelId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, time);
        _argIndex = 3;
        _statement.bindLong(_argIndex, time);
        // The check comes before beginTransaction, so a call from inside a suspending transaction
        // fails before any transaction is opened here.
        database.assertNotSuspendingTransaction();
        // The query runs inside its own transaction.
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                // Indexes are resolved even when the cursor turns out to be empty, so a missing
                // column throws regardless of whether a row matches.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
                final int _cursorIndexOfEpgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_version");
                final int _cursorIndexOfEpgProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
                final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_description");
                final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
                final int _cursorIndexOfAgeRating = CursorUtil.getColumnIndexOrThrow(_cursor, "age_rating");
                final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_url");
                final int _cursorIndexOfVideoframeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoframe_image_url");
                final int _cursorIndexOfBannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_url");
                final int _cursorIndexOfNetworkDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_network_dvr");
                final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_series_id");
                final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_season_number");
                final int _cursorIndexOfProgramType = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_type");
                final int _cursorIndexOfProgramGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_genre");
                final int _cursorIndexOfCpvrDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "cpvr_disable");
                final int _cursorIndexOfForbiddenTechnology = CursorUtil.getColumnIndexOrThrow(_cursor, "forbidden_technology");
                final int _cursorIndexOfDescriptors = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptors");
                final int _cursorIndexOfBlackoutTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "blackout_target");
                final int _cursorIndexOfBlackoutArea = CursorUtil.getColumnIndexOrThrow(_cursor, "blackout_area");
                final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                final int _cursorIndexOfSeriesPid = CursorUtil.getColumnIndexOrThrow(_cursor, "series_pid");
                final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
                final int _cursorIndexOfIsSoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_so_enabled");
                final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                final int _cursorIndexOfActorPids = CursorUtil.getColumnIndexOrThrow(_cursor, "actorPids");
                final int _cursorIndexOfDirectorPids = CursorUtil.getColumnIndexOrThrow(_cursor, "directorPids");
                final int _cursorIndexOfIsAgeReviewed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_age_reviewed");
                final Program _result;
                // moveToFirst is false when nothing airs at that time, which leads to the null
                // branch below.
                if (_cursor.moveToFirst()) {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final long _tmpChannelId;
                    _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                    final long _tmpEpgVersion;
                    _tmpEpgVersion = _cursor.getLong(_cursorIndexOfEpgVersion);
                    final long _tmpEpgProgramId;
                    _tmpEpgProgramId = _cursor.getLong(_cursorIndexOfEpgProgramId);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpShortDescription;
                    if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                        _tmpShortDescription = null;
                    } else {
                        _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                    }
                    final String _tmpDetailDescription;
                    if (_cursor.isNull(_cursorIndexOfDetailDescription)) {
                        _tmpDetailDescription = null;
                    } else {
                        _tmpDetailDescription = _cursor.getString(_cursorIndexOfDetailDescription);
                    }
                    final long _tmpStartTime;
                    _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                    final long _tmpEndTime;
                    _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                    final long _tmpAgeRating;
                    _tmpAgeRating = _cursor.getLong(_cursorIndexOfAgeRating);
                    final String _tmpCoverImageUrl;
                    if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                        _tmpCoverImageUrl = null;
                    } else {
                        _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
                    }
                    final String _tmpVideoframeImageUrl;
                    if (_cursor.isNull(_cursorIndexOfVideoframeImageUrl)) {
                        _tmpVideoframeImageUrl = null;
                    } else {
                        _tmpVideoframeImageUrl = _cursor.getString(_cursorIndexOfVideoframeImageUrl);
                    }
                    final String _tmpBannerImageUrl;
                    if (_cursor.isNull(_cursorIndexOfBannerImageUrl)) {
                        _tmpBannerImageUrl = null;
                    } else {
                        _tmpBannerImageUrl = _cursor.getString(_cursorIndexOfBannerImageUrl);
                    }
                    final boolean _tmpEpgNetworkDvr;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfNetworkDvr);
                    // Any non-zero epg_network_dvr value becomes true.
                    _tmpEpgNetworkDvr = _tmp != 0;
                    final long _tmpEpgSeriesId;
                    _tmpEpgSeriesId = _cursor.getLong(_cursorIndexOfSeriesId);
                    final int _tmpEpgSeasonNumber;
                    _tmpEpgSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                    final List<ProgramType> _tmpEpgProgramType;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfProgramType)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfProgramType);
                    }
                    // Types and genres decoded by the converter from the stored strings, null
                    // included.
                    _tmpEpgProgramType = converters.toProgramTypes(_tmp_1);
                    final List<GenreType> _tmpEpgProgramGenre;
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfProgramGenre)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfProgramGenre);
                    }
                    _tmpEpgProgramGenre = converters.toGenreTypes(_tmp_2);
                    final boolean _tmpCpvrDisable;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfCpvrDisable);
                    _tmpCpvrDisable = _tmp_3 != 0;
                    final ForbiddenTechnologyType _tmpForbiddenTechnology;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfForbiddenTechnology);
                    _tmpForbiddenTechnology = converters.toForbiddenTechnologyType(_tmp_4);
                    final String _tmpDescriptors;
                    if (_cursor.isNull(_cursorIndexOfDescriptors)) {
                        _tmpDescriptors = null;
                    } else {
                        _tmpDescriptors = _cursor.getString(_cursorIndexOfDescriptors);
                    }
                    final String _tmpBlackoutTarget;
                    if (_cursor.isNull(_cursorIndexOfBlackoutTarget)) {
                        _tmpBlackoutTarget = null;
                    } else {
                        _tmpBlackoutTarget = _cursor.getString(_cursorIndexOfBlackoutTarget);
                    }
                    final String _tmpBlackoutArea;
                    if (_cursor.isNull(_cursorIndexOfBlackoutArea)) {
                        _tmpBlackoutArea = null;
                    } else {
                        _tmpBlackoutArea = _cursor.getString(_cursorIndexOfBlackoutArea);
                    }
                    final LiveChannelMode _tmpMode;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfMode);
                    _tmpMode = converters.toLiveChannelMode(_tmp_5);
                    final String _tmpSeriesPid;
                    if (_cursor.isNull(_cursorIndexOfSeriesPid)) {
                        _tmpSeriesPid = null;
                    } else {
                        _tmpSeriesPid = _cursor.getString(_cursorIndexOfSeriesPid);
                    }
                    final List<String> _tmpGenres;
                    final String _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfGenres)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getString(_cursorIndexOfGenres);
                    }
                    _tmpGenres = converters.toStringList(_tmp_6);
                    final boolean _tmpIsSoEnabled;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsSoEnabled);
                    _tmpIsSoEnabled = _tmp_7 != 0;
                    final long _tmpYear;
                    _tmpYear = _cursor.getLong(_cursorIndexOfYear);
                    final List<String> _tmpActorPids;
                    final String _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfActorPids)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getString(_cursorIndexOfActorPids);
                    }
                    _tmpActorPids = converters.toStringList(_tmp_8);
                    final List<String> _tmpDirectorPids;
                    final String _tmp_9;
                    if (_cursor.isNull(_cursorIndexOfDirectorPids)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _cursor.getString(_cursorIndexOfDirectorPids);
                    }
                    _tmpDirectorPids = converters.toStringList(_tmp_9);
                    final boolean _tmpIsAgeReviewed;
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfIsAgeReviewed);
                    _tmpIsAgeReviewed = _tmp_10 != 0;
                    // Built from the single row only; LIMIT 1 means there is at most one.
                    _result = new Program(_tmpId,_tmpChannelId,_tmpEpgVersion,_tmpEpgProgramId,_tmpName,_tmpShortDescription,_tmpDetailDescription,_tmpStartTime,_tmpEndTime,_tmpAgeRating,_tmpCoverImageUrl,_tmpVideoframeImageUrl,_tmpBannerImageUrl,_tmpEpgNetworkDvr,_tmpEpgSeriesId,_tmpEpgSeasonNumber,_tmpEpgProgramType,_tmpEpgProgramGenre,_tmpCpvrDisable,_tmpForbiddenTechnology,_tmpDescriptors,_tmpBlackoutTarget,_tmpBlackoutArea,_tmpMode,_tmpSeriesPid,_tmpGenres,_tmpIsSoEnabled,_tmpYear,_tmpActorPids,_tmpDirectorPids,_tmpIsAgeReviewed);
                } else {
                    // No match yields null rather than an exception; callers must handle the
                    // absent case.
                    _result = null;
                }
                // F runs only after the row, if any, has been mapped. An exception while mapping
                // skips F, but the outer finally still runs database.endTransaction().
                database.setTransactionSuccessful();
                return _result;
            } finally {
                // The inner finally closes the cursor and runs j on the statement before the outer
                // finally runs database.endTransaction(). The cursor is therefore released before the bracket
                // ends.
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Blocking read of the largest end_time over the whole table, with no channel filter.
     */
    @Override
    public long getLastUpdateTime() {
        // An aggregate with no WHERE, so the cursor holds one row even when the table is empty,
        // with MAX returning NULL in that case.
        final String _sql = "SELECT MAX(end_time) FROM program ORDER BY epg_version DESC";
        // No parameters, so the pooled query is acquired with zero slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final long _result;
            // Same single-row read as getMaxEndTime: column 0 is the aggregate, and the else
            // branch returning 0 is reached only if the cursor has no row.
            if (_cursor.moveToFirst()) {
                final long _tmp;
                _tmp = _cursor.getLong(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking fetch of one program by its _id, or null when no row has that id.
     */
    @Override
    public Program getProgramById(final long id) {
        // _id identifies a row, so ORDER BY and LIMIT 1 at most trim to the first row in
        // start-time order.
        final String _sql = "SELECT * FROM program WHERE _id = ? ORDER BY start_time ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Same 31 name lookups; a missing column throws before the row is checked.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfEpgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_version");
            final int _cursorIndexOfEpgProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
            final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_description");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfAgeRating = CursorUtil.getColumnIndexOrThrow(_cursor, "age_rating");
            final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_url");
            final int _cursorIndexOfVideoframeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoframe_image_url");
            final int _cursorIndexOfBannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_url");
            final int _cursorIndexOfNetworkDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_network_dvr");
            final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_series_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_season_number");
            final int _cursorIndexOfProgramType = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_type");
            final int _cursorIndexOfProgramGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_genre");
            final int _cursorIndexOfCpvrDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "cpvr_disable");
            final int _cursorIndexOfForbiddenTechnology = CursorUtil.getColumnIndexOrThrow(_cursor, "forbidden_technology");
            final int _cursorIndexOfDescriptors = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptors");
            final int _cursorIndexOfBlackoutTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "blackout_target");
            final int _cursorIndexOfBlackoutArea = CursorUtil.getColumnIndexOrThrow(_cursor, "blackout_area");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfSeriesPid = CursorUtil.getColumnIndexOrThrow(_cursor, "series_pid");
            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
            final int _cursorIndexOfIsSoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_so_enabled");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfActorPids = CursorUtil.getColumnIndexOrThrow(_cursor, "actorPids");
            final int _cursorIndexOfDirectorPids = CursorUtil.getColumnIndexOrThrow(_cursor, "directorPids");
            final int _cursorIndexOfIsAgeReviewed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_age_reviewed");
            final Program _result;
            // An unknown id leaves the cursor empty, so moveToFirst fails and the method returns
            // null.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpChannelId;
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                final long _tmpEpgVersion;
                _tmpEpgVersion = _cursor.getLong(_cursorIndexOfEpgVersion);
                final long _tmpEpgProgramId;
                _tmpEpgProgramId = _cursor.getLong(_cursorIndexOfEpgProgramId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpShortDescription;
                if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                    _tmpShortDescription = null;
                } else {
                    _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                }
                final String _tmpDetailDescription;
                if (_cursor.isNull(_cursorIndexOfDetailDescription)) {
                    _tmpDetailDescription = null;
                } else {
                    _tmpDetailDescription = _cursor.getString(_cursorIndexOfDetailDescription);
                }
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                final long _tmpAgeRating;
                _tmpAgeRating = _cursor.getLong(_cursorIndexOfAgeRating);
                final String _tmpCoverImageUrl;
                if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                    _tmpCoverImageUrl = null;
                } else {
                    _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
                }
                final String _tmpVideoframeImageUrl;
                if (_cursor.isNull(_cursorIndexOfVideoframeImageUrl)) {
                    _tmpVideoframeImageUrl = null;
                } else {
                    _tmpVideoframeImageUrl = _cursor.getString(_cursorIndexOfVideoframeImageUrl);
                }
                final String _tmpBannerImageUrl;
                if (_cursor.isNull(_cursorIndexOfBannerImageUrl)) {
                    _tmpBannerImageUrl = null;
                } else {
                    _tmpBannerImageUrl = _cursor.getString(_cursorIndexOfBannerImageUrl);
                }
                final boolean _tmpEpgNetworkDvr;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNetworkDvr);
                // epg_network_dvr decodes to true for any non-zero value.
                _tmpEpgNetworkDvr = _tmp != 0;
                final long _tmpEpgSeriesId;
                _tmpEpgSeriesId = _cursor.getLong(_cursorIndexOfSeriesId);
                final int _tmpEpgSeasonNumber;
                _tmpEpgSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                final List<ProgramType> _tmpEpgProgramType;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfProgramType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfProgramType);
                }
                // Converter-decoded fields follow the same path as in the list readers.
                _tmpEpgProgramType = converters.toProgramTypes(_tmp_1);
                final List<GenreType> _tmpEpgProgramGenre;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfProgramGenre)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfProgramGenre);
                }
                _tmpEpgProgramGenre = converters.toGenreTypes(_tmp_2);
                final boolean _tmpCpvrDisable;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfCpvrDisable);
                _tmpCpvrDisable = _tmp_3 != 0;
                final ForbiddenTechnologyType _tmpForbiddenTechnology;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfForbiddenTechnology);
                _tmpForbiddenTechnology = converters.toForbiddenTechnologyType(_tmp_4);
                final String _tmpDescriptors;
                if (_cursor.isNull(_cursorIndexOfDescriptors)) {
                    _tmpDescriptors = null;
                } else {
                    _tmpDescriptors = _cursor.getString(_cursorIndexOfDescriptors);
                }
                final String _tmpBlackoutTarget;
                if (_cursor.isNull(_cursorIndexOfBlackoutTarget)) {
                    _tmpBlackoutTarget = null;
                } else {
                    _tmpBlackoutTarget = _cursor.getString(_cursorIndexOfBlackoutTarget);
                }
                final String _tmpBlackoutArea;
                if (_cursor.isNull(_cursorIndexOfBlackoutArea)) {
                    _tmpBlackoutArea = null;
                } else {
                    _tmpBlackoutArea = _cursor.getString(_cursorIndexOfBlackoutArea);
                }
                final LiveChannelMode _tmpMode;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfMode);
                _tmpMode = converters.toLiveChannelMode(_tmp_5);
                final String _tmpSeriesPid;
                if (_cursor.isNull(_cursorIndexOfSeriesPid)) {
                    _tmpSeriesPid = null;
                } else {
                    _tmpSeriesPid = _cursor.getString(_cursorIndexOfSeriesPid);
                }
                final List<String> _tmpGenres;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfGenres)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfGenres);
                }
                _tmpGenres = converters.toStringList(_tmp_6);
                final boolean _tmpIsSoEnabled;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsSoEnabled);
                _tmpIsSoEnabled = _tmp_7 != 0;
                final long _tmpYear;
                _tmpYear = _cursor.getLong(_cursorIndexOfYear);
                final List<String> _tmpActorPids;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfActorPids)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfActorPids);
                }
                _tmpActorPids = converters.toStringList(_tmp_8);
                final List<String> _tmpDirectorPids;
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfDirectorPids)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfDirectorPids);
                }
                _tmpDirectorPids = converters.toStringList(_tmp_9);
                final boolean _tmpIsAgeReviewed;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsAgeReviewed);
                _tmpIsAgeReviewed = _tmp_10 != 0;
                // Same positional constructor call as every reader, in insert column order.
                _result = new Program(_tmpId,_tmpChannelId,_tmpEpgVersion,_tmpEpgProgramId,_tmpName,_tmpShortDescription,_tmpDetailDescription,_tmpStartTime,_tmpEndTime,_tmpAgeRating,_tmpCoverImageUrl,_tmpVideoframeImageUrl,_tmpBannerImageUrl,_tmpEpgNetworkDvr,_tmpEpgSeriesId,_tmpEpgSeasonNumber,_tmpEpgProgramType,_tmpEpgProgramGenre,_tmpCpvrDisable,_tmpForbiddenTechnology,_tmpDescriptors,_tmpBlackoutTarget,_tmpBlackoutArea,_tmpMode,_tmpSeriesPid,_tmpGenres,_tmpIsSoEnabled,_tmpYear,_tmpActorPids,_tmpDirectorPids,_tmpIsAgeReviewed);
            } else {
                // Absent id gives null, matching getCurrentProgram's convention.
                _result = null;
            }
            return _result;
        } finally {
            // Cursor closed and pooled query released on every path out of the try block.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking fetch of up to limit programs on a channel that have not yet ended at the given
     * time, earliest start first; the program airing at that time is included because only its end
     * is checked.
     */
    @Override
    public List<Program> getUpcomingPrograms(final long channelId, final long time, final int limit) {
        // end_time > time keeps a program 100–200 for time 150 and drops it for time 200. With
        // programs 100–200, 200–300 and 300–400 on the channel, time 150 and limit 2, the result
        // is 100–200 and 200–300.
        final String _sql = "SELECT * FROM program WHERE channel_id = ? AND (end_time > ?) ORDER BY start_time ASC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, channelId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, time);
        _argIndex = 3;
        // limit is bound as a parameter of the LIMIT clause; SQLite treats a negative LIMIT as no
        // upper bound and a limit of 0 returns no rows.
        _statement.bindLong(_argIndex, limit);
        // Must come before beginTransaction, as in getCurrentProgram, so the check runs before a
        // transaction is opened.
        database.assertNotSuspendingTransaction();
        // The query runs inside its own transaction.
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                // Column indexes resolved by name once, before the loop; a missing column throws.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
                final int _cursorIndexOfEpgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_version");
                final int _cursorIndexOfEpgProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
                final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_description");
                final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
                final int _cursorIndexOfAgeRating = CursorUtil.getColumnIndexOrThrow(_cursor, "age_rating");
                final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_url");
                final int _cursorIndexOfVideoframeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoframe_image_url");
                final int _cursorIndexOfBannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_url");
                final int _cursorIndexOfNetworkDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_network_dvr");
                final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_series_id");
                final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_season_number");
                final int _cursorIndexOfProgramType = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_type");
                final int _cursorIndexOfProgramGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_program_genre");
                final int _cursorIndexOfCpvrDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "cpvr_disable");
                final int _cursorIndexOfForbiddenTechnology = CursorUtil.getColumnIndexOrThrow(_cursor, "forbidden_technology");
                final int _cursorIndexOfDescriptors = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptors");
                final int _cursorIndexOfBlackoutTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "blackout_target");
                final int _cursorIndexOfBlackoutArea = CursorUtil.getColumnIndexOrThrow(_cursor, "blackout_area");
                final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                final int _cursorIndexOfSeriesPid = CursorUtil.getColumnIndexOrThrow(_cursor, "series_pid");
                final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
                final int _cursorIndexOfIsSoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_so_enabled");
                final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                final int _cursorIndexOfActorPids = CursorUtil.getColumnIndexOrThrow(_cursor, "actorPids");
                final int _cursorIndexOfDirectorPids = CursorUtil.getColumnIndexOrThrow(_cursor, "directorPids");
                final int _cursorIndexOfIsAgeReviewed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_age_reviewed");
                // Sized to the number of rows LIMIT allowed through, so it never exceeds limit
                // when limit is non-negative.
                final List<Program> _result = new ArrayList<Program>(_cursor.getCount());
                // Rows are added in start-time order as the SQL returns them.
                while (_cursor.moveToNext()) {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final long _tmpChannelId;
                    _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                    final long _tmpEpgVersion;
                    _tmpEpgVersion = _cursor.getLong(_cursorIndexOfEpgVersion);
                    final long _tmpEpgProgramId;
                    _tmpEpgProgramId = _cursor.getLong(_cursorIndexOfEpgProgramId);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpShortDescription;
                    if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                        _tmpShortDescription = null;
                    } else {
                        _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                    }
                    final String _tmpDetailDescription;
                    if (_cursor.isNull(_cursorIndexOfDetailDescription)) {
                        _tmpDetailDescription = null;
                    } else {
                        _tmpDetailDescription = _cursor.getString(_cursorIndexOfDetailDescription);
                    }
                    final long _tmpStartTime;
                    _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                    final long _tmpEndTime;
                    _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                    final long _tmpAgeRating;
                    _tmpAgeRating = _cursor.getLong(_cursorIndexOfAgeRating);
                    final String _tmpCoverImageUrl;
                    if (_cursor.isNull(_cursorIndexOfCoverImageUrl)) {
                        _tmpCoverImageUrl = null;
                    } else {
                        _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
                    }
                    final String _tmpVideoframeImageUrl;
                    if (_cursor.isNull(_cursorIndexOfVideoframeImageUrl)) {
                        _tmpVideoframeImageUrl = null;
                    } else {
                        _tmpVideoframeImageUrl = _cursor.getString(_cursorIndexOfVideoframeImageUrl);
                    }
                    final String _tmpBannerImageUrl;
                    if (_cursor.isNull(_cursorIndexOfBannerImageUrl)) {
                        _tmpBannerImageUrl = null;
                    } else {
                        _tmpBannerImageUrl = _cursor.getString(_cursorIndexOfBannerImageUrl);
                    }
                    final boolean _tmpEpgNetworkDvr;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfNetworkDvr);
                    // Any non-zero stored value reads as true.
                    _tmpEpgNetworkDvr = _tmp != 0;
                    final long _tmpEpgSeriesId;
                    _tmpEpgSeriesId = _cursor.getLong(_cursorIndexOfSeriesId);
                    final int _tmpEpgSeasonNumber;
                    _tmpEpgSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                    final List<ProgramType> _tmpEpgProgramType;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfProgramType)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfProgramType);
                    }
                    // Type and genre lists decoded from their stored strings by the converter.
                    _tmpEpgProgramType = converters.toProgramTypes(_tmp_1);
                    final List<GenreType> _tmpEpgProgramGenre;
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfProgramGenre)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfProgramGenre);
                    }
                    _tmpEpgProgramGenre = converters.toGenreTypes(_tmp_2);
                    final boolean _tmpCpvrDisable;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfCpvrDisable);
                    _tmpCpvrDisable = _tmp_3 != 0;
                    final ForbiddenTechnologyType _tmpForbiddenTechnology;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfForbiddenTechnology);
                    _tmpForbiddenTechnology = converters.toForbiddenTechnologyType(_tmp_4);
                    final String _tmpDescriptors;
                    if (_cursor.isNull(_cursorIndexOfDescriptors)) {
                        _tmpDescriptors = null;
                    } else {
                        _tmpDescriptors = _cursor.getString(_cursorIndexOfDescriptors);
                    }
                    final String _tmpBlackoutTarget;
                    if (_cursor.isNull(_cursorIndexOfBlackoutTarget)) {
                        _tmpBlackoutTarget = null;
                    } else {
                        _tmpBlackoutTarget = _cursor.getString(_cursorIndexOfBlackoutTarget);
                    }
                    final String _tmpBlackoutArea;
                    if (_cursor.isNull(_cursorIndexOfBlackoutArea)) {
                        _tmpBlackoutArea = null;
                    } else {
                        _tmpBlackoutArea = _cursor.getString(_cursorIndexOfBlackoutArea);
                    }
                    final LiveChannelMode _tmpMode;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfMode);
                    // Mode decoded from its int by the converter, the reverse of the bind step.
                    _tmpMode = converters.toLiveChannelMode(_tmp_5);
                    final String _tmpSeriesPid;
                    if (_cursor.isNull(_cursorIndexOfSeriesPid)) {
                        _tmpSeriesPid = null;
                    } else {
                        _tmpSeriesPid = _cursor.getString(_cursorIndexOfSeriesPid);
                    }
                    final List<String> _tmpGenres;
                    final String _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfGenres)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getString(_cursorIndexOfGenres);
                    }
                    _tmpGenres = converters.toStringList(_tmp_6);
                    final boolean _tmpIsSoEnabled;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsSoEnabled);
                    _tmpIsSoEnabled = _tmp_7 != 0;
                    final long _tmpYear;
                    _tmpYear = _cursor.getLong(_cursorIndexOfYear);
                    final List<String> _tmpActorPids;
                    final String _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfActorPids)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getString(_cursorIndexOfActorPids);
                    }
                    _tmpActorPids = converters.toStringList(_tmp_8);
                    final List<String> _tmpDirectorPids;
                    final String _tmp_9;
                    if (_cursor.isNull(_cursorIndexOfDirectorPids)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _cursor.getString(_cursorIndexOfDirectorPids);
                    }
                    _tmpDirectorPids = converters.toStringList(_tmp_9);
                    final boolean _tmpIsAgeReviewed;
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfIsAgeReviewed);
                    _tmpIsAgeReviewed = _tmp_10 != 0;
                    // Positional construction matching the 31-column insert order.
                    final Program _item_1 = new Program(_tmpId,_tmpChannelId,_tmpEpgVersion,_tmpEpgProgramId,_tmpName,_tmpShortDescription,_tmpDetailDescription,_tmpStartTime,_tmpEndTime,_tmpAgeRating,_tmpCoverImageUrl,_tmpVideoframeImageUrl,_tmpBannerImageUrl,_tmpEpgNetworkDvr,_tmpEpgSeriesId,_tmpEpgSeasonNumber,_tmpEpgProgramType,_tmpEpgProgramGenre,_tmpCpvrDisable,_tmpForbiddenTechnology,_tmpDescriptors,_tmpBlackoutTarget,_tmpBlackoutArea,_tmpMode,_tmpSeriesPid,_tmpGenres,_tmpIsSoEnabled,_tmpYear,_tmpActorPids,_tmpDirectorPids,_tmpIsAgeReviewed);
                    _result.add(_item_1);
                }
                // Same order as getCurrentProgram: F runs only after every row is mapped, and
                // database.endTransaction() runs in the outer finally regardless.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                // Cursor and pooled query are released inside the transaction, before the outer
                // finally ends it.
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }
}
