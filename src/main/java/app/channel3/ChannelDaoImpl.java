/*
 * Stores and reads rows of the SQLite table channel through Room, turning each 39-column row into
 * a ChannelEntity and back again. Most writes go through one insertion adapter or a shared,
 * precompiled statement built in the constructor: the statement is acquired, bound where needed,
 * run inside a transaction and then released. Reads bind their arguments into a RoomSQLiteQuery,
 * look up every column index by name and copy each cursor row into a new ChannelEntity. A list
 * argument expands into one placeholder per element. Methods that take a Continuation run their
 * work through CoroutinesRoom.execute; the blocking ones call assertNotSuspendingTransaction
 * before touching the database. Mode and status values cross the database boundary as integers
 * produced and read back by one shared ChannelTypeConverters instance.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvero.mca.gvpclient.model.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveChannelStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import converter.ChannelTypeConverters;
import entity.ChannelEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements LiveChannelDao for the single RoomDatabase handed to the constructor. The adapter and
 * every shared statement are created against that database, so an instance cannot be pointed at
 * another one later. The only mutable state lives inside Room's statement objects, which track
 * whether their compiled statement is currently lent out.
 */
public final class ChannelDaoImpl implements LiveChannelDao {
    /**
     * One converter instance serves every bind and read path for mode and status. The int that
     * modeToInt writes during an insert must be the value that modeFromInt turns back when rows
     * are read, so changing the converter changes the meaning of rows already on disk.
     */
    private final ChannelTypeConverters converters = new ChannelTypeConverters();
    private final RoomDatabase database;
    /**
     * Writes whole ChannelEntity objects with INSERT OR REPLACE. Its bind method must set exactly
     * the 39 placeholders of its query, in the same order as the column list there.
     */
    private final EntityInsertionAdapter<ChannelEntity> insertAdapter;
    /**
     * Deletes every row whose epg_version equals the bound value. It is acquired and released by
     * deleteChannelsNotInVersion.
     */
    private final SharedSQLiteStatement deleteByEpgVersionStatement;
    private final SharedSQLiteStatement deleteBySubscriptionStatement;
    /**
     * Takes no arguments and empties the whole channel table. It is used by deleteAllChannels.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Updates channel_status and channel_status_order, but only on rows that match both the bound
     * _id and the bound mode. It is used by updateLiveChannelStatus.
     */
    private final SharedSQLiteStatement updateChannelStatusStatement;
    /**
     * Has no WHERE clause, so the single bound value overwrites channel_status on every row. It is
     * used by deleteChannelsByStatus.
     */
    private final SharedSQLiteStatement updateAllChannelStatusStatement;
    /**
     * Sets channel_personal_order to NULL on every row, which removes any custom ordering. It is
     * used by resetChannels.
     */
    private final SharedSQLiteStatement clearPersonalOrderStatement;
    /**
     * Sets channel_personal_order on the rows with one _id, taking the order at position 1 and the
     * id at position 2. It is used by updateChannelOrder.
     */
    private final SharedSQLiteStatement updatePersonalOrderStatement;

    /**
     * Only creates the adapter and statement objects here; no SQL is compiled yet. Each
     * SharedSQLiteStatement compiles its createQuery text on first acquire. Later it reuses that
     * compiled statement while no other caller holds it, and compiles a fresh one when it is
     * already in use.
     */
    public ChannelDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ChannelEntity>(database) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a new row that collides with an existing row on a unique
                // or primary key makes SQLite delete the old row and write the new one. Inserting
                // the same channel twice therefore leaves one row holding the later values. The 39
                // placeholders line up with the 39 listed columns, and bind() below fills them by
                // that index.
                return "INSERT OR REPLACE INTO `channel` (`_id`,`epg_version`,`name`,`title`,`description`,`call_letter`,`channel_number`,`epg_id`,`is_active`,`is_playback`,`is_restarttv`,`is_startover`,`is_cdn_enabled`,`cdn_buffer`,`is_user_subscribed`,`provider_channel`,`lxd_channel`,`is_dvr`,`logo_url`,`icon_url`,`default_language_orders`,`is_pvr_manageable`,`is_pvr_playback`,`deviceType_is_playback`,`devicetypes_is_startover`,`distributor_id`,`channel_maps`,`commercial_offer`,`epg_status`,`mode`,`channel_status`,`channel_status_order`,`ux_reference`,`is_home_blocked`,`is_latency_key`,`isFFRWBlockedInLive`,`isFFRWBlockedInCDVR`,`isFFRWBlockedInLxD`,`channel_personal_order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChannelEntity entity) {
                // Indices start at 1. Primitive longs such as the id, epg version, channel number
                // and epg id are bound directly. Each nullable String gets an explicit bindNull,
                // because SupportSQLiteStatement.bindString does not accept a null value.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getEpgVersion());
                // Each nullable String column in this method follows the same pattern: a null
                // field becomes SQL NULL, which the read paths turn back into null through the
                // isNull check rather than an empty string.
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDescription());
                }
                if (entity.getCallLetter() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getCallLetter());
                }
                statement.bindLong(7, entity.getChannelNumber());
                statement.bindLong(8, entity.getEpgId());
                // Booleans are stored as 1L or 0L, so rows written here hold only those two
                // values. The read paths map any nonzero int back to true.
                statement.bindLong(9, entity.isActive() ? 1L : 0L);
                statement.bindLong(10, entity.isPlayback() ? 1L : 0L);
                statement.bindLong(11, entity.isRestartTv() ? 1L : 0L);
                statement.bindLong(12, entity.isStartOver() ? 1L : 0L);
                statement.bindLong(13, entity.isCdnEnabled() ? 1L : 0L);
                // cdn_buffer is a plain long with no null case. Whatever the entity returns is
                // written unchanged, including 0 or negative values.
                statement.bindLong(14, entity.getCdnBuffer());
                statement.bindLong(15, entity.isUserSubscribed() ? 1L : 0L);
                if (entity.getProviderChannel() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getProviderChannel());
                }
                if (entity.getLxdChannel() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getLxdChannel());
                }
                statement.bindLong(18, entity.isDvr() ? 1L : 0L);
                if (entity.getLogoUrl() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getLogoUrl());
                }
                if (entity.getIconUrl() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getIconUrl());
                }
                if (entity.getDefaultLanguageOrders() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getDefaultLanguageOrders());
                }
                statement.bindLong(22, entity.isPvrManageable() ? 1L : 0L);
                statement.bindLong(23, entity.isPvrPlayback() ? 1L : 0L);
                if (entity.getDeviceTypeIsPlayback() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getDeviceTypeIsPlayback());
                }
                if (entity.getDevicetypesIsStartover() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getDevicetypesIsStartover());
                }
                // distributor_id is also a primitive long and is always written. There is no null
                // branch, so a missing distributor cannot be told apart from whatever default
                // value the entity holds.
                statement.bindLong(26, entity.getDistributorId());
                if (entity.getChannelMaps() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getChannelMaps());
                }
                if (entity.getCommercialOffer() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getCommercialOffer());
                }
                // epg_status is a boolean, despite a name that could suggest text. It is written
                // as 1 or 0, like the is_ flags above.
                statement.bindLong(29, entity.getEpgStatus() ? 1L : 0L);
                // mode is stored as the int that modeToInt returns, not as text. Every query that
                // filters by mode binds the same conversion, and ORDER BY mode sorts by these
                // ints. For example, if A maps to 1 and B to 2, A rows come before B rows.
                statement.bindLong(30, ChannelDaoImpl.this.converters.modeToInt(entity.getMode()));
                // channel_status and channel_status_order are written as raw ints taken from the
                // entity. This path does not run them through statusToInt, unlike the status
                // updates further down.
                statement.bindLong(31, entity.getChannelStatus());
                statement.bindLong(32, entity.getChannelStatusOrder());
                if (entity.getUxReference() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.getUxReference());
                }
                statement.bindLong(34, entity.isHomeBlocked() ? 1L : 0L);
                statement.bindLong(35, entity.isLatencyKey() ? 1L : 0L);
                statement.bindLong(36, entity.isFfrwBlockedInLive() ? 1L : 0L);
                statement.bindLong(37, entity.isFfrwBlockedInCdvr() ? 1L : 0L);
                statement.bindLong(38, entity.isFfrwBlockedInLxd() ? 1L : 0L);
                // channel_personal_order is the one nullable number in the row. A null Integer
                // becomes SQL NULL, and the ordering in getChannelsByMode and getChannelIdsByModes
                // then places that row after every channel that has an order.
                if (entity.getChannelPersonalOrder() == null) {
                    statement.bindNull(39);
                } else {
                    // intValue unboxes the Integer only after the null check above. Binding the
                    // result with bindLong widens it to a long without changing the value.
                    statement.bindLong(39, entity.getChannelPersonalOrder().intValue());
                }
            }
        };
        this.deleteByEpgVersionStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches on equality. For example, with rows at versions 7 and 8 stored, binding
                // 7 removes only the version-7 rows and leaves the version-8 rows untouched.
                return "DELETE FROM channel WHERE epg_version= ?";
            }
        };
        this.deleteBySubscriptionStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM channel WHERE is_user_subscribed = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM channel";
            }
        };
        this.updateChannelStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Both conditions must hold. A channel id that is stored under a different mode
                // keeps its old status and order, and no error is raised.
                return "UPDATE channel SET channel_status = ?, channel_status_order = ? WHERE _id = ? and mode = ?";
            }
        };
        this.updateAllChannelStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Every row receives the same status value. Because there is no filter, the
                // previous status of each row plays no part in the result.
                return "UPDATE channel SET channel_status = ?";
            }
        };
        this.clearPersonalOrderStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE channel SET channel_personal_order = null";
            }
        };
        this.updatePersonalOrderStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // If no row has the bound _id, the statement changes nothing and reports zero
                // rows, which the caller ignores.
                return "UPDATE channel SET channel_personal_order = ? WHERE _id = ?";
            }
        };
    }

    /**
     * Returns an empty list, so nothing outside this class supplies converters. The
     * ChannelTypeConverters instance this class needs is created directly in its own field
     * instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Inserts all channels in one transaction and returns their SQLite row ids in the same order
     * as the input list. An empty input list yields an empty id list. Under the Kotlin suspend
     * convention, the Object returned here is either the finished value or a suspension marker,
     * and in the second case the id list is delivered later through continuation.
     */
    @Override
    public Object insertChannels(final List<ChannelEntity> channels, Continuation<? super List<Long>> continuation) {
        // The true flag asks CoroutinesRoom to run the callable on Room's transaction dispatcher
        // rather than the query dispatcher. That keeps the blocking insert off the caller's thread
        // while the transaction below is open.
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // Opening the transaction before the adapter call makes the batch all-or-nothing.
                // If any row throws, setTransactionSuccessful is skipped and endTransaction rolls
                // back the rows that were already written.
                ChannelDaoImpl.this.database.beginTransaction();
                try {
                    // insertAndReturnIdsList runs the insert once per element, binding each entity
                    // through bind() above. It collects each returned rowid into the list in input
                    // order.
                    List<Long> ids = ChannelDaoImpl.this.insertAdapter.insertAndReturnIdsList(channels);
                    ChannelDaoImpl.this.database.setTransactionSuccessful();
                    return ids;
                } finally {
                    ChannelDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes every row whose epg_version equals epgVersion (the SQL uses =) and completes with
     * Unit. Rows of any other version stay. The shared statement is acquired and bound before the
     * transaction starts and is released only after the transaction has ended.
     */
    @Override
    public Object deleteChannelsNotInVersion(final long epgVersion, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = ChannelDaoImpl.this.deleteByEpgVersionStatement.acquire();
                // The version is bound to the single placeholder. Since the whole comparison is
                // one equality, passing a version that no row holds deletes nothing.
                _stmt.bindLong(1, epgVersion);
                ChannelDaoImpl.this.database.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of deleted rows, but that count is
                    // dropped here. Deleting zero rows is therefore not reported and not an error.
                    _stmt.executeUpdateDelete();
                    ChannelDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChannelDaoImpl.this.database.endTransaction();
                    // release comes after endTransaction and hands the compiled statement back for
                    // reuse. Without it the statement would stay marked as in use, and every later
                    // acquire would have to compile a fresh statement.
                    ChannelDaoImpl.this.deleteByEpgVersionStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Removes every row of the channel table in one transaction and completes with Unit. The
     * statement binds nothing, and no other table is touched here.
     */
    @Override
    public Object deleteAllChannels(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = ChannelDaoImpl.this.deleteAllStatement.acquire();
                ChannelDaoImpl.this.database.beginTransaction();
                try {
                    // The row count is ignored here as well, so calling this on an already empty
                    // table succeeds quietly.
                    _stmt.executeUpdateDelete();
                    ChannelDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChannelDaoImpl.this.database.endTransaction();
                    ChannelDaoImpl.this.deleteAllStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns subscribed channels (is_user_subscribed = 1) that have a channel_lastplayed row for
     * profileId. Because this is an INNER JOIN, a channel with several matching last-played rows
     * appears once per matching row. A null profileId binds NULL, and profile_id = NULL is never
     * true, so the result is an empty list.
     */
    @Override
    public List<ChannelEntity> getChannelsByProfile(String profileId) {
        // SELECT * also returns the columns of the joined table. The reads below look columns up
        // by name, and only the 39 channel columns named there are used to fill each
        // ChannelEntity. No ORDER BY is given, so rows come back in whatever order SQLite
        // produces.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel INNER JOIN channel_lastplayed AS LAST_PLAYED   ON _id = LAST_PLAYED.channel_id and is_user_subscribed = 1 and LAST_PLAYED.profile_id = ? ", 1);
        if (profileId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, profileId);
        }
        // This is Room's guard against making this blocking read from inside a coroutine
        // transaction running on another thread. It runs before beginTransaction so a misuse fails
        // before any transaction is opened.
        this.database.assertNotSuspendingTransaction();
        // The read gets its own transaction, so every row of the join is read from one database
        // state. A writer committing while the cursor is walked cannot mix its changes into this
        // result.
        this.database.beginTransaction();
        try {
            // Passing false and null tells DBUtil.query not to copy the cursor and not to use a
            // cancellation signal. The live cursor is walked directly and closed in the finally
            // block below.
            Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
            try {
                // Each index is looked up once by column name, before the loop, so each row costs
                // only positional reads. getColumnIndexOrThrow throws IllegalArgumentException
                // when a column is missing, for example if the table schema and this class no
                // longer agree.
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                int _cursorIndexOfEpgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_version");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                int _cursorIndexOfCallLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "call_letter");
                int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_number");
                int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_id");
                int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
                int _cursorIndexOfIsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playback");
                int _cursorIndexOfIsRestartTv = CursorUtil.getColumnIndexOrThrow(_cursor, "is_restarttv");
                int _cursorIndexOfIsStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "is_startover");
                int _cursorIndexOfIsCdnEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cdn_enabled");
                int _cursorIndexOfCdnBuffer = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_buffer");
                int _cursorIndexOfIsUserSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_subscribed");
                int _cursorIndexOfProviderChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_channel");
                int _cursorIndexOfLxdChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "lxd_channel");
                int _cursorIndexOfIsDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dvr");
                int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
                int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                int _cursorIndexOfDefaultLanguageOrders = CursorUtil.getColumnIndexOrThrow(_cursor, "default_language_orders");
                int _cursorIndexOfIsPvrManageable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pvr_manageable");
                int _cursorIndexOfIsPvrPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pvr_playback");
                int _cursorIndexOfDeviceTypeIsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType_is_playback");
                int _cursorIndexOfDevicetypesIsStartover = CursorUtil.getColumnIndexOrThrow(_cursor, "devicetypes_is_startover");
                int _cursorIndexOfDistributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributor_id");
                int _cursorIndexOfChannelMaps = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_maps");
                int _cursorIndexOfCommercialOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial_offer");
                int _cursorIndexOfEpgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_status");
                int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                int _cursorIndexOfChannelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_status");
                int _cursorIndexOfChannelStatusOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_status_order");
                int _cursorIndexOfUxReference = CursorUtil.getColumnIndexOrThrow(_cursor, "ux_reference");
                int _cursorIndexOfIsHomeBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_home_blocked");
                int _cursorIndexOfIsLatencyKey = CursorUtil.getColumnIndexOrThrow(_cursor, "is_latency_key");
                int _cursorIndexOfIsFfrwBlockedInLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInLive");
                int _cursorIndexOfIsFfrwBlockedInCdvr = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInCDVR");
                int _cursorIndexOfIsFfrwBlockedInLxd = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInLxD");
                int _cursorIndexOfChannelPersonalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_personal_order");
                // getCount is used only to size the list up front. A query that matches nothing
                // still returns an empty, non-null list.
                List<ChannelEntity> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    long _tmpId = _cursor.getLong(_cursorIndexOfId);
                    long _tmpEpgVersion = _cursor.getLong(_cursorIndexOfEpgVersion);
                    String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                    String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                    String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                    String _tmpCallLetter = _cursor.isNull(_cursorIndexOfCallLetter) ? null : _cursor.getString(_cursorIndexOfCallLetter);
                    long _tmpChannelNumber = _cursor.getLong(_cursorIndexOfChannelNumber);
                    long _tmpEpgId = _cursor.getLong(_cursorIndexOfEpgId);
                    // Boolean columns are read as getInt != 0. A stored 1, 2 or -1 all become
                    // true, and only 0 becomes false.
                    boolean _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
                    boolean _tmpIsPlayback = _cursor.getInt(_cursorIndexOfIsPlayback) != 0;
                    boolean _tmpIsRestartTv = _cursor.getInt(_cursorIndexOfIsRestartTv) != 0;
                    boolean _tmpIsStartOver = _cursor.getInt(_cursorIndexOfIsStartOver) != 0;
                    boolean _tmpIsCdnEnabled = _cursor.getInt(_cursorIndexOfIsCdnEnabled) != 0;
                    long _tmpCdnBuffer = _cursor.getLong(_cursorIndexOfCdnBuffer);
                    boolean _tmpIsUserSubscribed = _cursor.getInt(_cursorIndexOfIsUserSubscribed) != 0;
                    String _tmpProviderChannel = _cursor.isNull(_cursorIndexOfProviderChannel) ? null : _cursor.getString(_cursorIndexOfProviderChannel);
                    String _tmpLxdChannel = _cursor.isNull(_cursorIndexOfLxdChannel) ? null : _cursor.getString(_cursorIndexOfLxdChannel);
                    boolean _tmpIsDvr = _cursor.getInt(_cursorIndexOfIsDvr) != 0;
                    String _tmpLogoUrl = _cursor.isNull(_cursorIndexOfLogoUrl) ? null : _cursor.getString(_cursorIndexOfLogoUrl);
                    String _tmpIconUrl = _cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl);
                    String _tmpDefaultLanguageOrders = _cursor.isNull(_cursorIndexOfDefaultLanguageOrders) ? null : _cursor.getString(_cursorIndexOfDefaultLanguageOrders);
                    boolean _tmpIsPvrManageable = _cursor.getInt(_cursorIndexOfIsPvrManageable) != 0;
                    boolean _tmpIsPvrPlayback = _cursor.getInt(_cursorIndexOfIsPvrPlayback) != 0;
                    String _tmpDeviceTypeIsPlayback = _cursor.isNull(_cursorIndexOfDeviceTypeIsPlayback) ? null : _cursor.getString(_cursorIndexOfDeviceTypeIsPlayback);
                    String _tmpDevicetypesIsStartover = _cursor.isNull(_cursorIndexOfDevicetypesIsStartover) ? null : _cursor.getString(_cursorIndexOfDevicetypesIsStartover);
                    long _tmpDistributorId = _cursor.getLong(_cursorIndexOfDistributorId);
                    String _tmpChannelMaps = _cursor.isNull(_cursorIndexOfChannelMaps) ? null : _cursor.getString(_cursorIndexOfChannelMaps);
                    String _tmpCommercialOffer = _cursor.isNull(_cursorIndexOfCommercialOffer) ? null : _cursor.getString(_cursorIndexOfCommercialOffer);
                    boolean _tmpEpgStatus = _cursor.getInt(_cursorIndexOfEpgStatus) != 0;
                    // The stored int goes through modeFromInt to become a LiveChannelMode. This
                    // mirrors the modeToInt call in the insert adapter, so a row keeps its mode
                    // across a write and a read.
                    LiveChannelMode _tmpMode = this.converters.modeFromInt(_cursor.getInt(_cursorIndexOfMode));
                    int _tmpChannelStatus = _cursor.getInt(_cursorIndexOfChannelStatus);
                    int _tmpChannelStatusOrder = _cursor.getInt(_cursorIndexOfChannelStatusOrder);
                    String _tmpUxReference = _cursor.isNull(_cursorIndexOfUxReference) ? null : _cursor.getString(_cursorIndexOfUxReference);
                    boolean _tmpIsHomeBlocked = _cursor.getInt(_cursorIndexOfIsHomeBlocked) != 0;
                    boolean _tmpIsLatencyKey = _cursor.getInt(_cursorIndexOfIsLatencyKey) != 0;
                    boolean _tmpIsFfrwBlockedInLive = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInLive) != 0;
                    boolean _tmpIsFfrwBlockedInCdvr = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInCdvr) != 0;
                    boolean _tmpIsFfrwBlockedInLxd = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInLxd) != 0;
                    // Integer.valueOf runs only when the cell is not NULL. A missing personal
                    // order therefore stays null instead of reading as 0, which getInt returns for
                    // a NULL cell.
                    Integer _tmpChannelPersonalOrder = _cursor.isNull(_cursorIndexOfChannelPersonalOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfChannelPersonalOrder));
                    // The constructor arguments follow the column order of the insert. Swapping
                    // two arguments of the same type, such as two longs or two Strings, would
                    // still compile but would silently put values into the wrong fields.
                    _result.add(new ChannelEntity(_tmpId, _tmpEpgVersion, _tmpName, _tmpTitle, _tmpDescription, _tmpCallLetter, _tmpChannelNumber, _tmpEpgId, _tmpIsActive, _tmpIsPlayback, _tmpIsRestartTv, _tmpIsStartOver, _tmpIsCdnEnabled, _tmpCdnBuffer, _tmpIsUserSubscribed, _tmpProviderChannel, _tmpLxdChannel, _tmpIsDvr, _tmpLogoUrl, _tmpIconUrl, _tmpDefaultLanguageOrders, _tmpIsPvrManageable, _tmpIsPvrPlayback, _tmpDeviceTypeIsPlayback, _tmpDevicetypesIsStartover, _tmpDistributorId, _tmpChannelMaps, _tmpCommercialOffer, _tmpEpgStatus, _tmpMode, _tmpChannelStatus, _tmpChannelStatusOrder, _tmpUxReference, _tmpIsHomeBlocked, _tmpIsLatencyKey, _tmpIsFfrwBlockedInLive, _tmpIsFfrwBlockedInCdvr, _tmpIsFfrwBlockedInLxd, _tmpChannelPersonalOrder));
                }
                // Marking the transaction successful just before returning lets endTransaction
                // commit it. If a read throws, this line is skipped and the transaction ends
                // without being marked.
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and _statement.release() runs before the outer finally calls
                // database.endTransaction(), whether or not the reads succeeded.
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the channels whose stored status int equals the converted status, sorted by
     * channel_status_order ascending. Rows that share the same order value come back in no defined
     * order among themselves. An unmatched status gives an empty list.
     */
    @Override
    public List<ChannelEntity> getChannelsByStatus(LiveChannelStatus status) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE channel_status = ? ORDER BY channel_status_order ASC", 1);
        // status is converted with statusToInt, the same conversion that updateLiveChannelStatus
        // and deleteChannelsByStatus use when writing. Rows set through those methods are
        // therefore found here.
        _statement.bindLong(1, this.converters.statusToInt(status));
        this.database.assertNotSuspendingTransaction();
        // Like getChannelsByProfile, this read runs inside its own transaction, which is marked
        // successful only after the last row has been copied.
        this.database.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                int _cursorIndexOfEpgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_version");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                int _cursorIndexOfCallLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "call_letter");
                int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_number");
                int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_id");
                int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
                int _cursorIndexOfIsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playback");
                int _cursorIndexOfIsRestartTv = CursorUtil.getColumnIndexOrThrow(_cursor, "is_restarttv");
                int _cursorIndexOfIsStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "is_startover");
                int _cursorIndexOfIsCdnEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cdn_enabled");
                int _cursorIndexOfCdnBuffer = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_buffer");
                int _cursorIndexOfIsUserSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_subscribed");
                int _cursorIndexOfProviderChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_channel");
                int _cursorIndexOfLxdChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "lxd_channel");
                int _cursorIndexOfIsDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dvr");
                int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
                int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                int _cursorIndexOfDefaultLanguageOrders = CursorUtil.getColumnIndexOrThrow(_cursor, "default_language_orders");
                int _cursorIndexOfIsPvrManageable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pvr_manageable");
                int _cursorIndexOfIsPvrPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pvr_playback");
                int _cursorIndexOfDeviceTypeIsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType_is_playback");
                int _cursorIndexOfDevicetypesIsStartover = CursorUtil.getColumnIndexOrThrow(_cursor, "devicetypes_is_startover");
                int _cursorIndexOfDistributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributor_id");
                int _cursorIndexOfChannelMaps = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_maps");
                int _cursorIndexOfCommercialOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial_offer");
                int _cursorIndexOfEpgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_status");
                int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                int _cursorIndexOfChannelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_status");
                int _cursorIndexOfChannelStatusOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_status_order");
                int _cursorIndexOfUxReference = CursorUtil.getColumnIndexOrThrow(_cursor, "ux_reference");
                int _cursorIndexOfIsHomeBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_home_blocked");
                int _cursorIndexOfIsLatencyKey = CursorUtil.getColumnIndexOrThrow(_cursor, "is_latency_key");
                int _cursorIndexOfIsFfrwBlockedInLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInLive");
                int _cursorIndexOfIsFfrwBlockedInCdvr = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInCDVR");
                int _cursorIndexOfIsFfrwBlockedInLxd = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInLxD");
                int _cursorIndexOfChannelPersonalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_personal_order");
                // The list is sized from the cursor count; a status that no row holds produces an
                // empty list rather than null.
                List<ChannelEntity> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    long _tmpId = _cursor.getLong(_cursorIndexOfId);
                    long _tmpEpgVersion = _cursor.getLong(_cursorIndexOfEpgVersion);
                    String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                    String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                    String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                    String _tmpCallLetter = _cursor.isNull(_cursorIndexOfCallLetter) ? null : _cursor.getString(_cursorIndexOfCallLetter);
                    long _tmpChannelNumber = _cursor.getLong(_cursorIndexOfChannelNumber);
                    long _tmpEpgId = _cursor.getLong(_cursorIndexOfEpgId);
                    boolean _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
                    boolean _tmpIsPlayback = _cursor.getInt(_cursorIndexOfIsPlayback) != 0;
                    boolean _tmpIsRestartTv = _cursor.getInt(_cursorIndexOfIsRestartTv) != 0;
                    boolean _tmpIsStartOver = _cursor.getInt(_cursorIndexOfIsStartOver) != 0;
                    boolean _tmpIsCdnEnabled = _cursor.getInt(_cursorIndexOfIsCdnEnabled) != 0;
                    long _tmpCdnBuffer = _cursor.getLong(_cursorIndexOfCdnBuffer);
                    boolean _tmpIsUserSubscribed = _cursor.getInt(_cursorIndexOfIsUserSubscribed) != 0;
                    String _tmpProviderChannel = _cursor.isNull(_cursorIndexOfProviderChannel) ? null : _cursor.getString(_cursorIndexOfProviderChannel);
                    String _tmpLxdChannel = _cursor.isNull(_cursorIndexOfLxdChannel) ? null : _cursor.getString(_cursorIndexOfLxdChannel);
                    boolean _tmpIsDvr = _cursor.getInt(_cursorIndexOfIsDvr) != 0;
                    String _tmpLogoUrl = _cursor.isNull(_cursorIndexOfLogoUrl) ? null : _cursor.getString(_cursorIndexOfLogoUrl);
                    String _tmpIconUrl = _cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl);
                    String _tmpDefaultLanguageOrders = _cursor.isNull(_cursorIndexOfDefaultLanguageOrders) ? null : _cursor.getString(_cursorIndexOfDefaultLanguageOrders);
                    boolean _tmpIsPvrManageable = _cursor.getInt(_cursorIndexOfIsPvrManageable) != 0;
                    boolean _tmpIsPvrPlayback = _cursor.getInt(_cursorIndexOfIsPvrPlayback) != 0;
                    String _tmpDeviceTypeIsPlayback = _cursor.isNull(_cursorIndexOfDeviceTypeIsPlayback) ? null : _cursor.getString(_cursorIndexOfDeviceTypeIsPlayback);
                    String _tmpDevicetypesIsStartover = _cursor.isNull(_cursorIndexOfDevicetypesIsStartover) ? null : _cursor.getString(_cursorIndexOfDevicetypesIsStartover);
                    long _tmpDistributorId = _cursor.getLong(_cursorIndexOfDistributorId);
                    String _tmpChannelMaps = _cursor.isNull(_cursorIndexOfChannelMaps) ? null : _cursor.getString(_cursorIndexOfChannelMaps);
                    String _tmpCommercialOffer = _cursor.isNull(_cursorIndexOfCommercialOffer) ? null : _cursor.getString(_cursorIndexOfCommercialOffer);
                    boolean _tmpEpgStatus = _cursor.getInt(_cursorIndexOfEpgStatus) != 0;
                    LiveChannelMode _tmpMode = this.converters.modeFromInt(_cursor.getInt(_cursorIndexOfMode));
                    // channel_status is passed to ChannelEntity as the raw int read from the
                    // table. It is not turned back into a LiveChannelStatus here, even though the
                    // filter above went through statusToInt.
                    int _tmpChannelStatus = _cursor.getInt(_cursorIndexOfChannelStatus);
                    int _tmpChannelStatusOrder = _cursor.getInt(_cursorIndexOfChannelStatusOrder);
                    String _tmpUxReference = _cursor.isNull(_cursorIndexOfUxReference) ? null : _cursor.getString(_cursorIndexOfUxReference);
                    boolean _tmpIsHomeBlocked = _cursor.getInt(_cursorIndexOfIsHomeBlocked) != 0;
                    boolean _tmpIsLatencyKey = _cursor.getInt(_cursorIndexOfIsLatencyKey) != 0;
                    boolean _tmpIsFfrwBlockedInLive = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInLive) != 0;
                    boolean _tmpIsFfrwBlockedInCdvr = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInCdvr) != 0;
                    boolean _tmpIsFfrwBlockedInLxd = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInLxd) != 0;
                    Integer _tmpChannelPersonalOrder = _cursor.isNull(_cursorIndexOfChannelPersonalOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfChannelPersonalOrder));
                    _result.add(new ChannelEntity(_tmpId, _tmpEpgVersion, _tmpName, _tmpTitle, _tmpDescription, _tmpCallLetter, _tmpChannelNumber, _tmpEpgId, _tmpIsActive, _tmpIsPlayback, _tmpIsRestartTv, _tmpIsStartOver, _tmpIsCdnEnabled, _tmpCdnBuffer, _tmpIsUserSubscribed, _tmpProviderChannel, _tmpLxdChannel, _tmpIsDvr, _tmpLogoUrl, _tmpIconUrl, _tmpDefaultLanguageOrders, _tmpIsPvrManageable, _tmpIsPvrPlayback, _tmpDeviceTypeIsPlayback, _tmpDevicetypesIsStartover, _tmpDistributorId, _tmpChannelMaps, _tmpCommercialOffer, _tmpEpgStatus, _tmpMode, _tmpChannelStatus, _tmpChannelStatusOrder, _tmpUxReference, _tmpIsHomeBlocked, _tmpIsLatencyKey, _tmpIsFfrwBlockedInLive, _tmpIsFfrwBlockedInCdvr, _tmpIsFfrwBlockedInLxd, _tmpChannelPersonalOrder));
                }
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns MAX(epg_version) over all rows, which is the newest EPG version stored rather than
     * an _id. For example, rows with versions 3, 5 and 5 give 5, and an empty table gives null.
     */
    @Override
    public Long getLatestChannelId() {
        Long _result;
        // The query takes no arguments, so acquire is given a count of 0. This single-value read
        // runs without a transaction.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MAX(epg_version) FROM channel", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // An aggregate with no GROUP BY always yields exactly one row, so moveToFirst succeeds
            // even on an empty table. That row then holds NULL, which the isNull check turns into
            // a null result. The else branch only covers a cursor that has no row at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.isNull(0) ? null : Long.valueOf(_cursor.getLong(0));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes the converted status into channel_status of every row in one transaction. Nothing is
     * deleted and no filter applies, so afterwards getChannelsByStatus with the same status
     * returns every channel, while channel_status_order is left as it was.
     */
    @Override
    public void deleteChannelsByStatus(LiveChannelStatus status) {
        // The guard runs before acquire, so if it fails, the shared statement is never taken and
        // needs no release.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateAllChannelStatusStatement.acquire();
        // The status is bound through statusToInt, matching the value that getChannelsByStatus
        // binds when it filters.
        _stmt.bindLong(1, this.converters.statusToInt(status));
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateAllChannelStatusStatement.release(_stmt);
        }
    }

    /**
     * Suspending lookup of rows whose _id is in ids and whose mode is in modes, sorted ascending
     * by the stored mode int. A null entry in ids is bound as NULL, and _id IN (NULL) is never
     * true, so that entry matches nothing.
     */
    @Override
    public Object getChannelsByIdsAndModes(final List<Long> ids, final List<? extends LiveChannelMode> modes, Continuation<? super List<ChannelEntity>> continuation) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM channel WHERE _id IN (");
        // For example, ids [5, 9] and modes [A, B] produce SELECT * FROM channel WHERE _id IN
        // (?,?) AND mode IN (?,?) ORDER BY mode ASC. That statement has four arguments: the ids
        // bind at positions 1 and 2, the modes at 3 and 4.
        int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND mode IN (");
        int _inputSize2 = modes.size();
        // An empty ids or modes list leaves IN (), which SQLite accepts and treats as matching
        // nothing, so the result is an empty list.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize2);
        _stringBuilder.append(") ORDER BY mode ASC");
        // The + 0 counts fixed arguments outside the two lists, and this query has none. The total
        // must equal the number of placeholders appended above.
        int _argCount = _inputSize + 0 + _inputSize2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        // Mode arguments start right after the last id, at _inputSize + 1. With three ids, the
        // first mode binds at position 4.
        int _argIndex2 = _inputSize + 1;
        for (LiveChannelMode _item2 : modes) {
            _statement.bindLong(_argIndex2, this.converters.modeToInt(_item2));
            _argIndex2++;
        }
        // The statement is built and bound here, on the calling thread, but the query runs inside
        // the callable. _statement.release() is called only in that callable's finally block, not in
        // this method.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false means the read is not wrapped in a transaction and runs on Room's query
        // dispatcher. The cancellation signal is passed to CoroutinesRoom.execute together with
        // the callable.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
            @Override
            public List<ChannelEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(ChannelDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    int _cursorIndexOfEpgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_version");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfCallLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "call_letter");
                    int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_number");
                    int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_id");
                    int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
                    int _cursorIndexOfIsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playback");
                    int _cursorIndexOfIsRestartTv = CursorUtil.getColumnIndexOrThrow(_cursor, "is_restarttv");
                    int _cursorIndexOfIsStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "is_startover");
                    int _cursorIndexOfIsCdnEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cdn_enabled");
                    int _cursorIndexOfCdnBuffer = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_buffer");
                    int _cursorIndexOfIsUserSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_subscribed");
                    int _cursorIndexOfProviderChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_channel");
                    int _cursorIndexOfLxdChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "lxd_channel");
                    int _cursorIndexOfIsDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dvr");
                    int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
                    int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                    int _cursorIndexOfDefaultLanguageOrders = CursorUtil.getColumnIndexOrThrow(_cursor, "default_language_orders");
                    int _cursorIndexOfIsPvrManageable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pvr_manageable");
                    int _cursorIndexOfIsPvrPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pvr_playback");
                    int _cursorIndexOfDeviceTypeIsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType_is_playback");
                    int _cursorIndexOfDevicetypesIsStartover = CursorUtil.getColumnIndexOrThrow(_cursor, "devicetypes_is_startover");
                    int _cursorIndexOfDistributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributor_id");
                    int _cursorIndexOfChannelMaps = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_maps");
                    int _cursorIndexOfCommercialOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial_offer");
                    int _cursorIndexOfEpgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_status");
                    int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                    int _cursorIndexOfChannelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_status");
                    int _cursorIndexOfChannelStatusOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_status_order");
                    int _cursorIndexOfUxReference = CursorUtil.getColumnIndexOrThrow(_cursor, "ux_reference");
                    int _cursorIndexOfIsHomeBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_home_blocked");
                    int _cursorIndexOfIsLatencyKey = CursorUtil.getColumnIndexOrThrow(_cursor, "is_latency_key");
                    int _cursorIndexOfIsFfrwBlockedInLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInLive");
                    int _cursorIndexOfIsFfrwBlockedInCdvr = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInCDVR");
                    int _cursorIndexOfIsFfrwBlockedInLxd = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInLxD");
                    int _cursorIndexOfChannelPersonalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_personal_order");
                    // Pre-sized from the count, as in the blocking readers. An unmatched id or
                    // mode combination yields an empty list.
                    List<ChannelEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        long _tmpEpgVersion = _cursor.getLong(_cursorIndexOfEpgVersion);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        String _tmpCallLetter = _cursor.isNull(_cursorIndexOfCallLetter) ? null : _cursor.getString(_cursorIndexOfCallLetter);
                        long _tmpChannelNumber = _cursor.getLong(_cursorIndexOfChannelNumber);
                        long _tmpEpgId = _cursor.getLong(_cursorIndexOfEpgId);
                        boolean _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
                        boolean _tmpIsPlayback = _cursor.getInt(_cursorIndexOfIsPlayback) != 0;
                        boolean _tmpIsRestartTv = _cursor.getInt(_cursorIndexOfIsRestartTv) != 0;
                        boolean _tmpIsStartOver = _cursor.getInt(_cursorIndexOfIsStartOver) != 0;
                        boolean _tmpIsCdnEnabled = _cursor.getInt(_cursorIndexOfIsCdnEnabled) != 0;
                        long _tmpCdnBuffer = _cursor.getLong(_cursorIndexOfCdnBuffer);
                        boolean _tmpIsUserSubscribed = _cursor.getInt(_cursorIndexOfIsUserSubscribed) != 0;
                        String _tmpProviderChannel = _cursor.isNull(_cursorIndexOfProviderChannel) ? null : _cursor.getString(_cursorIndexOfProviderChannel);
                        String _tmpLxdChannel = _cursor.isNull(_cursorIndexOfLxdChannel) ? null : _cursor.getString(_cursorIndexOfLxdChannel);
                        boolean _tmpIsDvr = _cursor.getInt(_cursorIndexOfIsDvr) != 0;
                        String _tmpLogoUrl = _cursor.isNull(_cursorIndexOfLogoUrl) ? null : _cursor.getString(_cursorIndexOfLogoUrl);
                        String _tmpIconUrl = _cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl);
                        String _tmpDefaultLanguageOrders = _cursor.isNull(_cursorIndexOfDefaultLanguageOrders) ? null : _cursor.getString(_cursorIndexOfDefaultLanguageOrders);
                        boolean _tmpIsPvrManageable = _cursor.getInt(_cursorIndexOfIsPvrManageable) != 0;
                        boolean _tmpIsPvrPlayback = _cursor.getInt(_cursorIndexOfIsPvrPlayback) != 0;
                        String _tmpDeviceTypeIsPlayback = _cursor.isNull(_cursorIndexOfDeviceTypeIsPlayback) ? null : _cursor.getString(_cursorIndexOfDeviceTypeIsPlayback);
                        String _tmpDevicetypesIsStartover = _cursor.isNull(_cursorIndexOfDevicetypesIsStartover) ? null : _cursor.getString(_cursorIndexOfDevicetypesIsStartover);
                        long _tmpDistributorId = _cursor.getLong(_cursorIndexOfDistributorId);
                        String _tmpChannelMaps = _cursor.isNull(_cursorIndexOfChannelMaps) ? null : _cursor.getString(_cursorIndexOfChannelMaps);
                        String _tmpCommercialOffer = _cursor.isNull(_cursorIndexOfCommercialOffer) ? null : _cursor.getString(_cursorIndexOfCommercialOffer);
                        boolean _tmpEpgStatus = _cursor.getInt(_cursorIndexOfEpgStatus) != 0;
                        // The callable is an anonymous class, so it reaches the converter through
                        // ChannelDaoImpl.this. The mapping is otherwise the same as in the
                        // blocking readers.
                        LiveChannelMode _tmpMode = ChannelDaoImpl.this.converters.modeFromInt(_cursor.getInt(_cursorIndexOfMode));
                        int _tmpChannelStatus = _cursor.getInt(_cursorIndexOfChannelStatus);
                        int _tmpChannelStatusOrder = _cursor.getInt(_cursorIndexOfChannelStatusOrder);
                        String _tmpUxReference = _cursor.isNull(_cursorIndexOfUxReference) ? null : _cursor.getString(_cursorIndexOfUxReference);
                        boolean _tmpIsHomeBlocked = _cursor.getInt(_cursorIndexOfIsHomeBlocked) != 0;
                        boolean _tmpIsLatencyKey = _cursor.getInt(_cursorIndexOfIsLatencyKey) != 0;
                        boolean _tmpIsFfrwBlockedInLive = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInLive) != 0;
                        boolean _tmpIsFfrwBlockedInCdvr = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInCdvr) != 0;
                        boolean _tmpIsFfrwBlockedInLxd = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInLxd) != 0;
                        Integer _tmpChannelPersonalOrder = _cursor.isNull(_cursorIndexOfChannelPersonalOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfChannelPersonalOrder));
                        _result.add(new ChannelEntity(_tmpId, _tmpEpgVersion, _tmpName, _tmpTitle, _tmpDescription, _tmpCallLetter, _tmpChannelNumber, _tmpEpgId, _tmpIsActive, _tmpIsPlayback, _tmpIsRestartTv, _tmpIsStartOver, _tmpIsCdnEnabled, _tmpCdnBuffer, _tmpIsUserSubscribed, _tmpProviderChannel, _tmpLxdChannel, _tmpIsDvr, _tmpLogoUrl, _tmpIconUrl, _tmpDefaultLanguageOrders, _tmpIsPvrManageable, _tmpIsPvrPlayback, _tmpDeviceTypeIsPlayback, _tmpDevicetypesIsStartover, _tmpDistributorId, _tmpChannelMaps, _tmpCommercialOffer, _tmpEpgStatus, _tmpMode, _tmpChannelStatus, _tmpChannelStatusOrder, _tmpUxReference, _tmpIsHomeBlocked, _tmpIsLatencyKey, _tmpIsFfrwBlockedInLive, _tmpIsFfrwBlockedInCdvr, _tmpIsFfrwBlockedInLxd, _tmpChannelPersonalOrder));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Blocking read of all channels whose mode is one of modes, ordered by the stored mode int.
     * Listing a mode twice adds a second placeholder but no duplicate rows, because IN only tests
     * membership. An empty list gives IN () and an empty result. No transaction wraps this read.
     */
    @Override
    public List<ChannelEntity> getChannelsByModes(List<? extends LiveChannelMode> modes) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM channel WHERE mode IN (");
        int _inputSize = modes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY mode ASC");
        // The argument count equals the number of modes, because the query has no other
        // placeholders.
        int _argCount = _inputSize + 0;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        int _argIndex = 1;
        // Each mode is converted with modeToInt and bound in list order, starting at position 1.
        for (LiveChannelMode _item : modes) {
            _statement.bindLong(_argIndex, this.converters.modeToInt(_item));
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfEpgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_version");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfCallLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "call_letter");
            int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_number");
            int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_id");
            int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            int _cursorIndexOfIsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playback");
            int _cursorIndexOfIsRestartTv = CursorUtil.getColumnIndexOrThrow(_cursor, "is_restarttv");
            int _cursorIndexOfIsStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "is_startover");
            int _cursorIndexOfIsCdnEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cdn_enabled");
            int _cursorIndexOfCdnBuffer = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_buffer");
            int _cursorIndexOfIsUserSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_subscribed");
            int _cursorIndexOfProviderChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_channel");
            int _cursorIndexOfLxdChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "lxd_channel");
            int _cursorIndexOfIsDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dvr");
            int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
            int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            int _cursorIndexOfDefaultLanguageOrders = CursorUtil.getColumnIndexOrThrow(_cursor, "default_language_orders");
            int _cursorIndexOfIsPvrManageable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pvr_manageable");
            int _cursorIndexOfIsPvrPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pvr_playback");
            int _cursorIndexOfDeviceTypeIsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType_is_playback");
            int _cursorIndexOfDevicetypesIsStartover = CursorUtil.getColumnIndexOrThrow(_cursor, "devicetypes_is_startover");
            int _cursorIndexOfDistributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributor_id");
            int _cursorIndexOfChannelMaps = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_maps");
            int _cursorIndexOfCommercialOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial_offer");
            int _cursorIndexOfEpgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_status");
            int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            int _cursorIndexOfChannelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_status");
            int _cursorIndexOfChannelStatusOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_status_order");
            int _cursorIndexOfUxReference = CursorUtil.getColumnIndexOrThrow(_cursor, "ux_reference");
            int _cursorIndexOfIsHomeBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_home_blocked");
            int _cursorIndexOfIsLatencyKey = CursorUtil.getColumnIndexOrThrow(_cursor, "is_latency_key");
            int _cursorIndexOfIsFfrwBlockedInLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInLive");
            int _cursorIndexOfIsFfrwBlockedInCdvr = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInCDVR");
            int _cursorIndexOfIsFfrwBlockedInLxd = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInLxD");
            int _cursorIndexOfChannelPersonalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_personal_order");
            // Within one mode the rows come back in no defined order, because ORDER BY covers only
            // the mode column.
            List<ChannelEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                long _tmpEpgVersion = _cursor.getLong(_cursorIndexOfEpgVersion);
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                String _tmpCallLetter = _cursor.isNull(_cursorIndexOfCallLetter) ? null : _cursor.getString(_cursorIndexOfCallLetter);
                long _tmpChannelNumber = _cursor.getLong(_cursorIndexOfChannelNumber);
                long _tmpEpgId = _cursor.getLong(_cursorIndexOfEpgId);
                boolean _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
                boolean _tmpIsPlayback = _cursor.getInt(_cursorIndexOfIsPlayback) != 0;
                boolean _tmpIsRestartTv = _cursor.getInt(_cursorIndexOfIsRestartTv) != 0;
                boolean _tmpIsStartOver = _cursor.getInt(_cursorIndexOfIsStartOver) != 0;
                boolean _tmpIsCdnEnabled = _cursor.getInt(_cursorIndexOfIsCdnEnabled) != 0;
                long _tmpCdnBuffer = _cursor.getLong(_cursorIndexOfCdnBuffer);
                boolean _tmpIsUserSubscribed = _cursor.getInt(_cursorIndexOfIsUserSubscribed) != 0;
                String _tmpProviderChannel = _cursor.isNull(_cursorIndexOfProviderChannel) ? null : _cursor.getString(_cursorIndexOfProviderChannel);
                String _tmpLxdChannel = _cursor.isNull(_cursorIndexOfLxdChannel) ? null : _cursor.getString(_cursorIndexOfLxdChannel);
                boolean _tmpIsDvr = _cursor.getInt(_cursorIndexOfIsDvr) != 0;
                String _tmpLogoUrl = _cursor.isNull(_cursorIndexOfLogoUrl) ? null : _cursor.getString(_cursorIndexOfLogoUrl);
                String _tmpIconUrl = _cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl);
                String _tmpDefaultLanguageOrders = _cursor.isNull(_cursorIndexOfDefaultLanguageOrders) ? null : _cursor.getString(_cursorIndexOfDefaultLanguageOrders);
                boolean _tmpIsPvrManageable = _cursor.getInt(_cursorIndexOfIsPvrManageable) != 0;
                boolean _tmpIsPvrPlayback = _cursor.getInt(_cursorIndexOfIsPvrPlayback) != 0;
                String _tmpDeviceTypeIsPlayback = _cursor.isNull(_cursorIndexOfDeviceTypeIsPlayback) ? null : _cursor.getString(_cursorIndexOfDeviceTypeIsPlayback);
                String _tmpDevicetypesIsStartover = _cursor.isNull(_cursorIndexOfDevicetypesIsStartover) ? null : _cursor.getString(_cursorIndexOfDevicetypesIsStartover);
                long _tmpDistributorId = _cursor.getLong(_cursorIndexOfDistributorId);
                String _tmpChannelMaps = _cursor.isNull(_cursorIndexOfChannelMaps) ? null : _cursor.getString(_cursorIndexOfChannelMaps);
                String _tmpCommercialOffer = _cursor.isNull(_cursorIndexOfCommercialOffer) ? null : _cursor.getString(_cursorIndexOfCommercialOffer);
                boolean _tmpEpgStatus = _cursor.getInt(_cursorIndexOfEpgStatus) != 0;
                LiveChannelMode _tmpMode = this.converters.modeFromInt(_cursor.getInt(_cursorIndexOfMode));
                int _tmpChannelStatus = _cursor.getInt(_cursorIndexOfChannelStatus);
                int _tmpChannelStatusOrder = _cursor.getInt(_cursorIndexOfChannelStatusOrder);
                String _tmpUxReference = _cursor.isNull(_cursorIndexOfUxReference) ? null : _cursor.getString(_cursorIndexOfUxReference);
                boolean _tmpIsHomeBlocked = _cursor.getInt(_cursorIndexOfIsHomeBlocked) != 0;
                boolean _tmpIsLatencyKey = _cursor.getInt(_cursorIndexOfIsLatencyKey) != 0;
                boolean _tmpIsFfrwBlockedInLive = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInLive) != 0;
                boolean _tmpIsFfrwBlockedInCdvr = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInCdvr) != 0;
                boolean _tmpIsFfrwBlockedInLxd = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInLxd) != 0;
                Integer _tmpChannelPersonalOrder = _cursor.isNull(_cursorIndexOfChannelPersonalOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfChannelPersonalOrder));
                _result.add(new ChannelEntity(_tmpId, _tmpEpgVersion, _tmpName, _tmpTitle, _tmpDescription, _tmpCallLetter, _tmpChannelNumber, _tmpEpgId, _tmpIsActive, _tmpIsPlayback, _tmpIsRestartTv, _tmpIsStartOver, _tmpIsCdnEnabled, _tmpCdnBuffer, _tmpIsUserSubscribed, _tmpProviderChannel, _tmpLxdChannel, _tmpIsDvr, _tmpLogoUrl, _tmpIconUrl, _tmpDefaultLanguageOrders, _tmpIsPvrManageable, _tmpIsPvrPlayback, _tmpDeviceTypeIsPlayback, _tmpDevicetypesIsStartover, _tmpDistributorId, _tmpChannelMaps, _tmpCommercialOffer, _tmpEpgStatus, _tmpMode, _tmpChannelStatus, _tmpChannelStatusOrder, _tmpUxReference, _tmpIsHomeBlocked, _tmpIsLatencyKey, _tmpIsFfrwBlockedInLive, _tmpIsFfrwBlockedInCdvr, _tmpIsFfrwBlockedInLxd, _tmpChannelPersonalOrder));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the row for id that has the highest epg_version, or null when no row has that id.
     * For example, rows (id 4, version 2) and (id 4, version 3) give the version-3 row, and LIMIT
     * 1 drops the other.
     */
    @Override
    public ChannelEntity getChannelById(long id) {
        ChannelEntity _result;
        // The query sorts by epg_version in descending order and keeps one row, so the result is
        // never a list.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE _id = ? ORDER BY epg_version DESC LIMIT 1", 1);
        _statement.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfEpgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_version");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfCallLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "call_letter");
            int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_number");
            int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_id");
            int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            int _cursorIndexOfIsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playback");
            int _cursorIndexOfIsRestartTv = CursorUtil.getColumnIndexOrThrow(_cursor, "is_restarttv");
            int _cursorIndexOfIsStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "is_startover");
            int _cursorIndexOfIsCdnEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cdn_enabled");
            int _cursorIndexOfCdnBuffer = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_buffer");
            int _cursorIndexOfIsUserSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_subscribed");
            int _cursorIndexOfProviderChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_channel");
            int _cursorIndexOfLxdChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "lxd_channel");
            int _cursorIndexOfIsDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dvr");
            int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
            int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            int _cursorIndexOfDefaultLanguageOrders = CursorUtil.getColumnIndexOrThrow(_cursor, "default_language_orders");
            int _cursorIndexOfIsPvrManageable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pvr_manageable");
            int _cursorIndexOfIsPvrPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pvr_playback");
            int _cursorIndexOfDeviceTypeIsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType_is_playback");
            int _cursorIndexOfDevicetypesIsStartover = CursorUtil.getColumnIndexOrThrow(_cursor, "devicetypes_is_startover");
            int _cursorIndexOfDistributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributor_id");
            int _cursorIndexOfChannelMaps = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_maps");
            int _cursorIndexOfCommercialOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial_offer");
            int _cursorIndexOfEpgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_status");
            int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            int _cursorIndexOfChannelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_status");
            int _cursorIndexOfChannelStatusOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_status_order");
            int _cursorIndexOfUxReference = CursorUtil.getColumnIndexOrThrow(_cursor, "ux_reference");
            int _cursorIndexOfIsHomeBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_home_blocked");
            int _cursorIndexOfIsLatencyKey = CursorUtil.getColumnIndexOrThrow(_cursor, "is_latency_key");
            int _cursorIndexOfIsFfrwBlockedInLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInLive");
            int _cursorIndexOfIsFfrwBlockedInCdvr = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInCDVR");
            int _cursorIndexOfIsFfrwBlockedInLxd = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInLxD");
            int _cursorIndexOfChannelPersonalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_personal_order");
            // moveToFirst decides between building a single entity and returning null. Because of
            // LIMIT 1, the cursor holds at most one row.
            if (_cursor.moveToFirst()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                long _tmpEpgVersion = _cursor.getLong(_cursorIndexOfEpgVersion);
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                String _tmpCallLetter = _cursor.isNull(_cursorIndexOfCallLetter) ? null : _cursor.getString(_cursorIndexOfCallLetter);
                long _tmpChannelNumber = _cursor.getLong(_cursorIndexOfChannelNumber);
                long _tmpEpgId = _cursor.getLong(_cursorIndexOfEpgId);
                boolean _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
                boolean _tmpIsPlayback = _cursor.getInt(_cursorIndexOfIsPlayback) != 0;
                boolean _tmpIsRestartTv = _cursor.getInt(_cursorIndexOfIsRestartTv) != 0;
                boolean _tmpIsStartOver = _cursor.getInt(_cursorIndexOfIsStartOver) != 0;
                boolean _tmpIsCdnEnabled = _cursor.getInt(_cursorIndexOfIsCdnEnabled) != 0;
                long _tmpCdnBuffer = _cursor.getLong(_cursorIndexOfCdnBuffer);
                boolean _tmpIsUserSubscribed = _cursor.getInt(_cursorIndexOfIsUserSubscribed) != 0;
                String _tmpProviderChannel = _cursor.isNull(_cursorIndexOfProviderChannel) ? null : _cursor.getString(_cursorIndexOfProviderChannel);
                String _tmpLxdChannel = _cursor.isNull(_cursorIndexOfLxdChannel) ? null : _cursor.getString(_cursorIndexOfLxdChannel);
                boolean _tmpIsDvr = _cursor.getInt(_cursorIndexOfIsDvr) != 0;
                String _tmpLogoUrl = _cursor.isNull(_cursorIndexOfLogoUrl) ? null : _cursor.getString(_cursorIndexOfLogoUrl);
                String _tmpIconUrl = _cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl);
                String _tmpDefaultLanguageOrders = _cursor.isNull(_cursorIndexOfDefaultLanguageOrders) ? null : _cursor.getString(_cursorIndexOfDefaultLanguageOrders);
                boolean _tmpIsPvrManageable = _cursor.getInt(_cursorIndexOfIsPvrManageable) != 0;
                boolean _tmpIsPvrPlayback = _cursor.getInt(_cursorIndexOfIsPvrPlayback) != 0;
                String _tmpDeviceTypeIsPlayback = _cursor.isNull(_cursorIndexOfDeviceTypeIsPlayback) ? null : _cursor.getString(_cursorIndexOfDeviceTypeIsPlayback);
                String _tmpDevicetypesIsStartover = _cursor.isNull(_cursorIndexOfDevicetypesIsStartover) ? null : _cursor.getString(_cursorIndexOfDevicetypesIsStartover);
                long _tmpDistributorId = _cursor.getLong(_cursorIndexOfDistributorId);
                String _tmpChannelMaps = _cursor.isNull(_cursorIndexOfChannelMaps) ? null : _cursor.getString(_cursorIndexOfChannelMaps);
                String _tmpCommercialOffer = _cursor.isNull(_cursorIndexOfCommercialOffer) ? null : _cursor.getString(_cursorIndexOfCommercialOffer);
                boolean _tmpEpgStatus = _cursor.getInt(_cursorIndexOfEpgStatus) != 0;
                LiveChannelMode _tmpMode = this.converters.modeFromInt(_cursor.getInt(_cursorIndexOfMode));
                int _tmpChannelStatus = _cursor.getInt(_cursorIndexOfChannelStatus);
                int _tmpChannelStatusOrder = _cursor.getInt(_cursorIndexOfChannelStatusOrder);
                String _tmpUxReference = _cursor.isNull(_cursorIndexOfUxReference) ? null : _cursor.getString(_cursorIndexOfUxReference);
                boolean _tmpIsHomeBlocked = _cursor.getInt(_cursorIndexOfIsHomeBlocked) != 0;
                boolean _tmpIsLatencyKey = _cursor.getInt(_cursorIndexOfIsLatencyKey) != 0;
                boolean _tmpIsFfrwBlockedInLive = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInLive) != 0;
                boolean _tmpIsFfrwBlockedInCdvr = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInCdvr) != 0;
                boolean _tmpIsFfrwBlockedInLxd = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInLxd) != 0;
                Integer _tmpChannelPersonalOrder = _cursor.isNull(_cursorIndexOfChannelPersonalOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfChannelPersonalOrder));
                _result = new ChannelEntity(_tmpId, _tmpEpgVersion, _tmpName, _tmpTitle, _tmpDescription, _tmpCallLetter, _tmpChannelNumber, _tmpEpgId, _tmpIsActive, _tmpIsPlayback, _tmpIsRestartTv, _tmpIsStartOver, _tmpIsCdnEnabled, _tmpCdnBuffer, _tmpIsUserSubscribed, _tmpProviderChannel, _tmpLxdChannel, _tmpIsDvr, _tmpLogoUrl, _tmpIconUrl, _tmpDefaultLanguageOrders, _tmpIsPvrManageable, _tmpIsPvrPlayback, _tmpDeviceTypeIsPlayback, _tmpDevicetypesIsStartover, _tmpDistributorId, _tmpChannelMaps, _tmpCommercialOffer, _tmpEpgStatus, _tmpMode, _tmpChannelStatus, _tmpChannelStatusOrder, _tmpUxReference, _tmpIsHomeBlocked, _tmpIsLatencyKey, _tmpIsFfrwBlockedInLive, _tmpIsFfrwBlockedInCdvr, _tmpIsFfrwBlockedInLxd, _tmpChannelPersonalOrder);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the _id of every row whose is_active equals 1 for true or 0 for false.
     * insertChannels writes only 1 or 0 into that column, so each row it wrote falls into exactly
     * one of the two lists.
     */
    @Override
    public List<Long> getChannelIdsByActive(boolean isActive) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT _id FROM channel WHERE is_active = ?", 1);
        // The boolean is bound the same way the insert adapter stores it, which keeps this filter
        // consistent with the stored values.
        _statement.bindLong(1, isActive ? 1L : 0L);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            List<Long> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Column 0 is _id, the only selected column. A NULL cell is kept as a null element
                // instead of becoming 0.
                _result.add(_cursor.isNull(0) ? null : Long.valueOf(_cursor.getLong(0)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns channels whose commercial_offer contains offer anywhere in its text, sorted by
     * channel_number. For example, offer "HD" matches "basic,HD". Characters % and _ inside offer
     * act as LIKE wildcards, since the value is bound as is.
     */
    @Override
    public List<ChannelEntity> getChannelsByOffer(String offer) {
        // A null offer makes the concatenated pattern NULL, so nothing matches and the list is
        // empty. An empty offer gives the pattern '%%', which matches every row whose
        // commercial_offer is not NULL. SQLite's LIKE ignores ASCII case by default.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE commercial_offer LIKE '%' || ? || '%' ORDER BY channel_number ASC", 1);
        if (offer == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, offer);
        }
        this.database.assertNotSuspendingTransaction();
        // This read also has its own transaction. The transaction covers only this one query and
        // is committed in the outer finally block.
        this.database.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                int _cursorIndexOfEpgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_version");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                int _cursorIndexOfCallLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "call_letter");
                int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_number");
                int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_id");
                int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
                int _cursorIndexOfIsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playback");
                int _cursorIndexOfIsRestartTv = CursorUtil.getColumnIndexOrThrow(_cursor, "is_restarttv");
                int _cursorIndexOfIsStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "is_startover");
                int _cursorIndexOfIsCdnEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cdn_enabled");
                int _cursorIndexOfCdnBuffer = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_buffer");
                int _cursorIndexOfIsUserSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_subscribed");
                int _cursorIndexOfProviderChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_channel");
                int _cursorIndexOfLxdChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "lxd_channel");
                int _cursorIndexOfIsDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dvr");
                int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
                int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                int _cursorIndexOfDefaultLanguageOrders = CursorUtil.getColumnIndexOrThrow(_cursor, "default_language_orders");
                int _cursorIndexOfIsPvrManageable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pvr_manageable");
                int _cursorIndexOfIsPvrPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pvr_playback");
                int _cursorIndexOfDeviceTypeIsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType_is_playback");
                int _cursorIndexOfDevicetypesIsStartover = CursorUtil.getColumnIndexOrThrow(_cursor, "devicetypes_is_startover");
                int _cursorIndexOfDistributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributor_id");
                int _cursorIndexOfChannelMaps = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_maps");
                int _cursorIndexOfCommercialOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial_offer");
                int _cursorIndexOfEpgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_status");
                int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                int _cursorIndexOfChannelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_status");
                int _cursorIndexOfChannelStatusOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_status_order");
                int _cursorIndexOfUxReference = CursorUtil.getColumnIndexOrThrow(_cursor, "ux_reference");
                int _cursorIndexOfIsHomeBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_home_blocked");
                int _cursorIndexOfIsLatencyKey = CursorUtil.getColumnIndexOrThrow(_cursor, "is_latency_key");
                int _cursorIndexOfIsFfrwBlockedInLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInLive");
                int _cursorIndexOfIsFfrwBlockedInCdvr = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInCDVR");
                int _cursorIndexOfIsFfrwBlockedInLxd = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInLxD");
                int _cursorIndexOfChannelPersonalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_personal_order");
                // Rows whose commercial_offer is NULL never satisfy LIKE, so they are absent from
                // the list whatever offer is.
                List<ChannelEntity> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    long _tmpId = _cursor.getLong(_cursorIndexOfId);
                    long _tmpEpgVersion = _cursor.getLong(_cursorIndexOfEpgVersion);
                    String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                    String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                    String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                    String _tmpCallLetter = _cursor.isNull(_cursorIndexOfCallLetter) ? null : _cursor.getString(_cursorIndexOfCallLetter);
                    long _tmpChannelNumber = _cursor.getLong(_cursorIndexOfChannelNumber);
                    long _tmpEpgId = _cursor.getLong(_cursorIndexOfEpgId);
                    boolean _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
                    boolean _tmpIsPlayback = _cursor.getInt(_cursorIndexOfIsPlayback) != 0;
                    boolean _tmpIsRestartTv = _cursor.getInt(_cursorIndexOfIsRestartTv) != 0;
                    boolean _tmpIsStartOver = _cursor.getInt(_cursorIndexOfIsStartOver) != 0;
                    boolean _tmpIsCdnEnabled = _cursor.getInt(_cursorIndexOfIsCdnEnabled) != 0;
                    long _tmpCdnBuffer = _cursor.getLong(_cursorIndexOfCdnBuffer);
                    boolean _tmpIsUserSubscribed = _cursor.getInt(_cursorIndexOfIsUserSubscribed) != 0;
                    String _tmpProviderChannel = _cursor.isNull(_cursorIndexOfProviderChannel) ? null : _cursor.getString(_cursorIndexOfProviderChannel);
                    String _tmpLxdChannel = _cursor.isNull(_cursorIndexOfLxdChannel) ? null : _cursor.getString(_cursorIndexOfLxdChannel);
                    boolean _tmpIsDvr = _cursor.getInt(_cursorIndexOfIsDvr) != 0;
                    String _tmpLogoUrl = _cursor.isNull(_cursorIndexOfLogoUrl) ? null : _cursor.getString(_cursorIndexOfLogoUrl);
                    String _tmpIconUrl = _cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl);
                    String _tmpDefaultLanguageOrders = _cursor.isNull(_cursorIndexOfDefaultLanguageOrders) ? null : _cursor.getString(_cursorIndexOfDefaultLanguageOrders);
                    boolean _tmpIsPvrManageable = _cursor.getInt(_cursorIndexOfIsPvrManageable) != 0;
                    boolean _tmpIsPvrPlayback = _cursor.getInt(_cursorIndexOfIsPvrPlayback) != 0;
                    String _tmpDeviceTypeIsPlayback = _cursor.isNull(_cursorIndexOfDeviceTypeIsPlayback) ? null : _cursor.getString(_cursorIndexOfDeviceTypeIsPlayback);
                    String _tmpDevicetypesIsStartover = _cursor.isNull(_cursorIndexOfDevicetypesIsStartover) ? null : _cursor.getString(_cursorIndexOfDevicetypesIsStartover);
                    long _tmpDistributorId = _cursor.getLong(_cursorIndexOfDistributorId);
                    String _tmpChannelMaps = _cursor.isNull(_cursorIndexOfChannelMaps) ? null : _cursor.getString(_cursorIndexOfChannelMaps);
                    String _tmpCommercialOffer = _cursor.isNull(_cursorIndexOfCommercialOffer) ? null : _cursor.getString(_cursorIndexOfCommercialOffer);
                    boolean _tmpEpgStatus = _cursor.getInt(_cursorIndexOfEpgStatus) != 0;
                    LiveChannelMode _tmpMode = this.converters.modeFromInt(_cursor.getInt(_cursorIndexOfMode));
                    int _tmpChannelStatus = _cursor.getInt(_cursorIndexOfChannelStatus);
                    int _tmpChannelStatusOrder = _cursor.getInt(_cursorIndexOfChannelStatusOrder);
                    String _tmpUxReference = _cursor.isNull(_cursorIndexOfUxReference) ? null : _cursor.getString(_cursorIndexOfUxReference);
                    boolean _tmpIsHomeBlocked = _cursor.getInt(_cursorIndexOfIsHomeBlocked) != 0;
                    boolean _tmpIsLatencyKey = _cursor.getInt(_cursorIndexOfIsLatencyKey) != 0;
                    boolean _tmpIsFfrwBlockedInLive = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInLive) != 0;
                    boolean _tmpIsFfrwBlockedInCdvr = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInCdvr) != 0;
                    boolean _tmpIsFfrwBlockedInLxd = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInLxd) != 0;
                    Integer _tmpChannelPersonalOrder = _cursor.isNull(_cursorIndexOfChannelPersonalOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfChannelPersonalOrder));
                    _result.add(new ChannelEntity(_tmpId, _tmpEpgVersion, _tmpName, _tmpTitle, _tmpDescription, _tmpCallLetter, _tmpChannelNumber, _tmpEpgId, _tmpIsActive, _tmpIsPlayback, _tmpIsRestartTv, _tmpIsStartOver, _tmpIsCdnEnabled, _tmpCdnBuffer, _tmpIsUserSubscribed, _tmpProviderChannel, _tmpLxdChannel, _tmpIsDvr, _tmpLogoUrl, _tmpIconUrl, _tmpDefaultLanguageOrders, _tmpIsPvrManageable, _tmpIsPvrPlayback, _tmpDeviceTypeIsPlayback, _tmpDevicetypesIsStartover, _tmpDistributorId, _tmpChannelMaps, _tmpCommercialOffer, _tmpEpgStatus, _tmpMode, _tmpChannelStatus, _tmpChannelStatusOrder, _tmpUxReference, _tmpIsHomeBlocked, _tmpIsLatencyKey, _tmpIsFfrwBlockedInLive, _tmpIsFfrwBlockedInCdvr, _tmpIsFfrwBlockedInLxd, _tmpChannelPersonalOrder));
                }
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the rows whose _id is in ids. There is no ORDER BY, so the result order is whatever
     * SQLite yields, not the order of ids. Ids with no row are simply absent, and a repeated id
     * still yields its row once.
     */
    @Override
    public List<ChannelEntity> getChannelsByIds(List<Long> ids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM channel WHERE _id IN(");
        int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The placeholder count equals ids.size(). SQLite limits how many parameters one statement
        // may bind, so an extremely long list fails when the statement is prepared.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 0 + _inputSize);
        int _argIndex = 1;
        // A null element is bound as NULL and matches no row, while its position still counts, so
        // the indices of the later ids are unchanged.
        for (Long _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfEpgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_version");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfCallLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "call_letter");
            int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_number");
            int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_id");
            int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            int _cursorIndexOfIsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playback");
            int _cursorIndexOfIsRestartTv = CursorUtil.getColumnIndexOrThrow(_cursor, "is_restarttv");
            int _cursorIndexOfIsStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "is_startover");
            int _cursorIndexOfIsCdnEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cdn_enabled");
            int _cursorIndexOfCdnBuffer = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_buffer");
            int _cursorIndexOfIsUserSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_subscribed");
            int _cursorIndexOfProviderChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_channel");
            int _cursorIndexOfLxdChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "lxd_channel");
            int _cursorIndexOfIsDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dvr");
            int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
            int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            int _cursorIndexOfDefaultLanguageOrders = CursorUtil.getColumnIndexOrThrow(_cursor, "default_language_orders");
            int _cursorIndexOfIsPvrManageable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pvr_manageable");
            int _cursorIndexOfIsPvrPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pvr_playback");
            int _cursorIndexOfDeviceTypeIsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType_is_playback");
            int _cursorIndexOfDevicetypesIsStartover = CursorUtil.getColumnIndexOrThrow(_cursor, "devicetypes_is_startover");
            int _cursorIndexOfDistributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributor_id");
            int _cursorIndexOfChannelMaps = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_maps");
            int _cursorIndexOfCommercialOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial_offer");
            int _cursorIndexOfEpgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_status");
            int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            int _cursorIndexOfChannelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_status");
            int _cursorIndexOfChannelStatusOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_status_order");
            int _cursorIndexOfUxReference = CursorUtil.getColumnIndexOrThrow(_cursor, "ux_reference");
            int _cursorIndexOfIsHomeBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_home_blocked");
            int _cursorIndexOfIsLatencyKey = CursorUtil.getColumnIndexOrThrow(_cursor, "is_latency_key");
            int _cursorIndexOfIsFfrwBlockedInLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInLive");
            int _cursorIndexOfIsFfrwBlockedInCdvr = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInCDVR");
            int _cursorIndexOfIsFfrwBlockedInLxd = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInLxD");
            int _cursorIndexOfChannelPersonalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_personal_order");
            List<ChannelEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                long _tmpEpgVersion = _cursor.getLong(_cursorIndexOfEpgVersion);
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                String _tmpCallLetter = _cursor.isNull(_cursorIndexOfCallLetter) ? null : _cursor.getString(_cursorIndexOfCallLetter);
                long _tmpChannelNumber = _cursor.getLong(_cursorIndexOfChannelNumber);
                long _tmpEpgId = _cursor.getLong(_cursorIndexOfEpgId);
                boolean _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
                boolean _tmpIsPlayback = _cursor.getInt(_cursorIndexOfIsPlayback) != 0;
                boolean _tmpIsRestartTv = _cursor.getInt(_cursorIndexOfIsRestartTv) != 0;
                boolean _tmpIsStartOver = _cursor.getInt(_cursorIndexOfIsStartOver) != 0;
                boolean _tmpIsCdnEnabled = _cursor.getInt(_cursorIndexOfIsCdnEnabled) != 0;
                long _tmpCdnBuffer = _cursor.getLong(_cursorIndexOfCdnBuffer);
                boolean _tmpIsUserSubscribed = _cursor.getInt(_cursorIndexOfIsUserSubscribed) != 0;
                String _tmpProviderChannel = _cursor.isNull(_cursorIndexOfProviderChannel) ? null : _cursor.getString(_cursorIndexOfProviderChannel);
                String _tmpLxdChannel = _cursor.isNull(_cursorIndexOfLxdChannel) ? null : _cursor.getString(_cursorIndexOfLxdChannel);
                boolean _tmpIsDvr = _cursor.getInt(_cursorIndexOfIsDvr) != 0;
                String _tmpLogoUrl = _cursor.isNull(_cursorIndexOfLogoUrl) ? null : _cursor.getString(_cursorIndexOfLogoUrl);
                String _tmpIconUrl = _cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl);
                String _tmpDefaultLanguageOrders = _cursor.isNull(_cursorIndexOfDefaultLanguageOrders) ? null : _cursor.getString(_cursorIndexOfDefaultLanguageOrders);
                boolean _tmpIsPvrManageable = _cursor.getInt(_cursorIndexOfIsPvrManageable) != 0;
                boolean _tmpIsPvrPlayback = _cursor.getInt(_cursorIndexOfIsPvrPlayback) != 0;
                String _tmpDeviceTypeIsPlayback = _cursor.isNull(_cursorIndexOfDeviceTypeIsPlayback) ? null : _cursor.getString(_cursorIndexOfDeviceTypeIsPlayback);
                String _tmpDevicetypesIsStartover = _cursor.isNull(_cursorIndexOfDevicetypesIsStartover) ? null : _cursor.getString(_cursorIndexOfDevicetypesIsStartover);
                long _tmpDistributorId = _cursor.getLong(_cursorIndexOfDistributorId);
                String _tmpChannelMaps = _cursor.isNull(_cursorIndexOfChannelMaps) ? null : _cursor.getString(_cursorIndexOfChannelMaps);
                String _tmpCommercialOffer = _cursor.isNull(_cursorIndexOfCommercialOffer) ? null : _cursor.getString(_cursorIndexOfCommercialOffer);
                boolean _tmpEpgStatus = _cursor.getInt(_cursorIndexOfEpgStatus) != 0;
                LiveChannelMode _tmpMode = this.converters.modeFromInt(_cursor.getInt(_cursorIndexOfMode));
                int _tmpChannelStatus = _cursor.getInt(_cursorIndexOfChannelStatus);
                int _tmpChannelStatusOrder = _cursor.getInt(_cursorIndexOfChannelStatusOrder);
                String _tmpUxReference = _cursor.isNull(_cursorIndexOfUxReference) ? null : _cursor.getString(_cursorIndexOfUxReference);
                boolean _tmpIsHomeBlocked = _cursor.getInt(_cursorIndexOfIsHomeBlocked) != 0;
                boolean _tmpIsLatencyKey = _cursor.getInt(_cursorIndexOfIsLatencyKey) != 0;
                boolean _tmpIsFfrwBlockedInLive = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInLive) != 0;
                boolean _tmpIsFfrwBlockedInCdvr = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInCdvr) != 0;
                boolean _tmpIsFfrwBlockedInLxd = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInLxd) != 0;
                Integer _tmpChannelPersonalOrder = _cursor.isNull(_cursorIndexOfChannelPersonalOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfChannelPersonalOrder));
                _result.add(new ChannelEntity(_tmpId, _tmpEpgVersion, _tmpName, _tmpTitle, _tmpDescription, _tmpCallLetter, _tmpChannelNumber, _tmpEpgId, _tmpIsActive, _tmpIsPlayback, _tmpIsRestartTv, _tmpIsStartOver, _tmpIsCdnEnabled, _tmpCdnBuffer, _tmpIsUserSubscribed, _tmpProviderChannel, _tmpLxdChannel, _tmpIsDvr, _tmpLogoUrl, _tmpIconUrl, _tmpDefaultLanguageOrders, _tmpIsPvrManageable, _tmpIsPvrPlayback, _tmpDeviceTypeIsPlayback, _tmpDevicetypesIsStartover, _tmpDistributorId, _tmpChannelMaps, _tmpCommercialOffer, _tmpEpgStatus, _tmpMode, _tmpChannelStatus, _tmpChannelStatusOrder, _tmpUxReference, _tmpIsHomeBlocked, _tmpIsLatencyKey, _tmpIsFfrwBlockedInLive, _tmpIsFfrwBlockedInCdvr, _tmpIsFfrwBlockedInLxd, _tmpChannelPersonalOrder));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the channels of one mode. Rows that have a personal order come first, sorted by that
     * order, then all rows without one; within each part, ties fall back to channel_number
     * ascending.
     */
    @Override
    public List<ChannelEntity> getChannelsByMode(LiveChannelMode mode) {
        // For rows that have a value, the first sort key is 0, and for NULL or '' it is 1, so
        // ascending puts ordered rows first. For example, personal orders (2, ch 5), (NULL, ch 1),
        // (1, ch 9) come back as ch 9, ch 5, ch 1.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE mode = ? ORDER BY channel_personal_order is null or channel_personal_order='', channel_personal_order ASC, channel_number ASC", 1);
        // mode is bound through modeToInt, the same conversion the insert adapter used. A mode
        // that no row holds gives an empty list.
        _statement.bindLong(1, this.converters.modeToInt(mode));
        this.database.assertNotSuspendingTransaction();
        // The transaction keeps the sorted list consistent with one database state, as in the
        // other wrapped readers.
        this.database.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                int _cursorIndexOfEpgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_version");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                int _cursorIndexOfCallLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "call_letter");
                int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_number");
                int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_id");
                int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
                int _cursorIndexOfIsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playback");
                int _cursorIndexOfIsRestartTv = CursorUtil.getColumnIndexOrThrow(_cursor, "is_restarttv");
                int _cursorIndexOfIsStartOver = CursorUtil.getColumnIndexOrThrow(_cursor, "is_startover");
                int _cursorIndexOfIsCdnEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cdn_enabled");
                int _cursorIndexOfCdnBuffer = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn_buffer");
                int _cursorIndexOfIsUserSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_subscribed");
                int _cursorIndexOfProviderChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_channel");
                int _cursorIndexOfLxdChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "lxd_channel");
                int _cursorIndexOfIsDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dvr");
                int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
                int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
                int _cursorIndexOfDefaultLanguageOrders = CursorUtil.getColumnIndexOrThrow(_cursor, "default_language_orders");
                int _cursorIndexOfIsPvrManageable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pvr_manageable");
                int _cursorIndexOfIsPvrPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pvr_playback");
                int _cursorIndexOfDeviceTypeIsPlayback = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType_is_playback");
                int _cursorIndexOfDevicetypesIsStartover = CursorUtil.getColumnIndexOrThrow(_cursor, "devicetypes_is_startover");
                int _cursorIndexOfDistributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributor_id");
                int _cursorIndexOfChannelMaps = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_maps");
                int _cursorIndexOfCommercialOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial_offer");
                int _cursorIndexOfEpgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_status");
                int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                int _cursorIndexOfChannelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_status");
                int _cursorIndexOfChannelStatusOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_status_order");
                int _cursorIndexOfUxReference = CursorUtil.getColumnIndexOrThrow(_cursor, "ux_reference");
                int _cursorIndexOfIsHomeBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_home_blocked");
                int _cursorIndexOfIsLatencyKey = CursorUtil.getColumnIndexOrThrow(_cursor, "is_latency_key");
                int _cursorIndexOfIsFfrwBlockedInLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInLive");
                int _cursorIndexOfIsFfrwBlockedInCdvr = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInCDVR");
                int _cursorIndexOfIsFfrwBlockedInLxd = CursorUtil.getColumnIndexOrThrow(_cursor, "isFFRWBlockedInLxD");
                int _cursorIndexOfChannelPersonalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_personal_order");
                List<ChannelEntity> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    long _tmpId = _cursor.getLong(_cursorIndexOfId);
                    long _tmpEpgVersion = _cursor.getLong(_cursorIndexOfEpgVersion);
                    String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                    String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                    String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                    String _tmpCallLetter = _cursor.isNull(_cursorIndexOfCallLetter) ? null : _cursor.getString(_cursorIndexOfCallLetter);
                    long _tmpChannelNumber = _cursor.getLong(_cursorIndexOfChannelNumber);
                    long _tmpEpgId = _cursor.getLong(_cursorIndexOfEpgId);
                    boolean _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
                    boolean _tmpIsPlayback = _cursor.getInt(_cursorIndexOfIsPlayback) != 0;
                    boolean _tmpIsRestartTv = _cursor.getInt(_cursorIndexOfIsRestartTv) != 0;
                    boolean _tmpIsStartOver = _cursor.getInt(_cursorIndexOfIsStartOver) != 0;
                    boolean _tmpIsCdnEnabled = _cursor.getInt(_cursorIndexOfIsCdnEnabled) != 0;
                    long _tmpCdnBuffer = _cursor.getLong(_cursorIndexOfCdnBuffer);
                    boolean _tmpIsUserSubscribed = _cursor.getInt(_cursorIndexOfIsUserSubscribed) != 0;
                    String _tmpProviderChannel = _cursor.isNull(_cursorIndexOfProviderChannel) ? null : _cursor.getString(_cursorIndexOfProviderChannel);
                    String _tmpLxdChannel = _cursor.isNull(_cursorIndexOfLxdChannel) ? null : _cursor.getString(_cursorIndexOfLxdChannel);
                    boolean _tmpIsDvr = _cursor.getInt(_cursorIndexOfIsDvr) != 0;
                    String _tmpLogoUrl = _cursor.isNull(_cursorIndexOfLogoUrl) ? null : _cursor.getString(_cursorIndexOfLogoUrl);
                    String _tmpIconUrl = _cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl);
                    String _tmpDefaultLanguageOrders = _cursor.isNull(_cursorIndexOfDefaultLanguageOrders) ? null : _cursor.getString(_cursorIndexOfDefaultLanguageOrders);
                    boolean _tmpIsPvrManageable = _cursor.getInt(_cursorIndexOfIsPvrManageable) != 0;
                    boolean _tmpIsPvrPlayback = _cursor.getInt(_cursorIndexOfIsPvrPlayback) != 0;
                    String _tmpDeviceTypeIsPlayback = _cursor.isNull(_cursorIndexOfDeviceTypeIsPlayback) ? null : _cursor.getString(_cursorIndexOfDeviceTypeIsPlayback);
                    String _tmpDevicetypesIsStartover = _cursor.isNull(_cursorIndexOfDevicetypesIsStartover) ? null : _cursor.getString(_cursorIndexOfDevicetypesIsStartover);
                    long _tmpDistributorId = _cursor.getLong(_cursorIndexOfDistributorId);
                    String _tmpChannelMaps = _cursor.isNull(_cursorIndexOfChannelMaps) ? null : _cursor.getString(_cursorIndexOfChannelMaps);
                    String _tmpCommercialOffer = _cursor.isNull(_cursorIndexOfCommercialOffer) ? null : _cursor.getString(_cursorIndexOfCommercialOffer);
                    boolean _tmpEpgStatus = _cursor.getInt(_cursorIndexOfEpgStatus) != 0;
                    LiveChannelMode _tmpMode = this.converters.modeFromInt(_cursor.getInt(_cursorIndexOfMode));
                    int _tmpChannelStatus = _cursor.getInt(_cursorIndexOfChannelStatus);
                    int _tmpChannelStatusOrder = _cursor.getInt(_cursorIndexOfChannelStatusOrder);
                    String _tmpUxReference = _cursor.isNull(_cursorIndexOfUxReference) ? null : _cursor.getString(_cursorIndexOfUxReference);
                    boolean _tmpIsHomeBlocked = _cursor.getInt(_cursorIndexOfIsHomeBlocked) != 0;
                    boolean _tmpIsLatencyKey = _cursor.getInt(_cursorIndexOfIsLatencyKey) != 0;
                    boolean _tmpIsFfrwBlockedInLive = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInLive) != 0;
                    boolean _tmpIsFfrwBlockedInCdvr = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInCdvr) != 0;
                    boolean _tmpIsFfrwBlockedInLxd = _cursor.getInt(_cursorIndexOfIsFfrwBlockedInLxd) != 0;
                    Integer _tmpChannelPersonalOrder = _cursor.isNull(_cursorIndexOfChannelPersonalOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfChannelPersonalOrder));
                    _result.add(new ChannelEntity(_tmpId, _tmpEpgVersion, _tmpName, _tmpTitle, _tmpDescription, _tmpCallLetter, _tmpChannelNumber, _tmpEpgId, _tmpIsActive, _tmpIsPlayback, _tmpIsRestartTv, _tmpIsStartOver, _tmpIsCdnEnabled, _tmpCdnBuffer, _tmpIsUserSubscribed, _tmpProviderChannel, _tmpLxdChannel, _tmpIsDvr, _tmpLogoUrl, _tmpIconUrl, _tmpDefaultLanguageOrders, _tmpIsPvrManageable, _tmpIsPvrPlayback, _tmpDeviceTypeIsPlayback, _tmpDevicetypesIsStartover, _tmpDistributorId, _tmpChannelMaps, _tmpCommercialOffer, _tmpEpgStatus, _tmpMode, _tmpChannelStatus, _tmpChannelStatusOrder, _tmpUxReference, _tmpIsHomeBlocked, _tmpIsLatencyKey, _tmpIsFfrwBlockedInLive, _tmpIsFfrwBlockedInCdvr, _tmpIsFfrwBlockedInLxd, _tmpChannelPersonalOrder));
                }
                // Success is marked only after the whole list has been built, so endTransaction
                // commits only a read that completed.
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns only the ids, using the same three-level ordering as getChannelsByMode but over
     * several modes at once. Ids of different modes are therefore interleaved by personal order
     * and channel number, not grouped by mode. An empty list gives IN () and no ids.
     */
    @Override
    public List<Long> getChannelIdsByModes(List<? extends LiveChannelMode> modes) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT _id FROM channel WHERE mode IN (");
        int _inputSize = modes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // This ORDER BY must stay in step with getChannelsByMode if both are meant to list
        // channels in the same order.
        _stringBuilder.append(") ORDER BY channel_personal_order is null or channel_personal_order='', channel_personal_order ASC, channel_number ASC");
        int _argCount = 0 + _inputSize;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        int _argIndex = 1;
        for (LiveChannelMode _item : modes) {
            _statement.bindLong(_argIndex, this.converters.modeToInt(_item));
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            List<Long> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A NULL _id becomes a null element in the list; otherwise the value is boxed with
                // Long.valueOf.
                _result.add(_cursor.isNull(0) ? null : Long.valueOf(_cursor.getLong(0)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes the rows whose _id is in ids, in one transaction. The SQL text depends on the list
     * length, so it is compiled on each call rather than kept as a shared statement. An empty list
     * produces IN () and deletes nothing.
     */
    @Override
    public void deleteChannels(List<Long> ids) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM channel WHERE _id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        // The statement is compiled and bound before the transaction opens. The ids bind in list
        // order, with index 1 for the first id and nulls bound as NULL.
        SupportSQLiteStatement _stmt = this.database.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        // Running the delete inside a transaction makes it a single all-or-nothing change; if it
        // throws, the transaction ends without being marked successful.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sets channel_personal_order to NULL on every row in one transaction. After this,
     * getChannelsByMode and getChannelIdsByModes order channels by channel_number alone, because
     * every row falls into the trailing NULL group.
     */
    @Override
    public void resetChannels() {
        this.database.assertNotSuspendingTransaction();
        // The statement has no placeholders, so it is executed as soon as it is acquired.
        SupportSQLiteStatement _stmt = this.clearPersonalOrderStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearPersonalOrderStatement.release(_stmt);
        }
    }

    /**
     * Sets channel_personal_order to order on the rows with _id equal to channelId. If no row has
     * that id, nothing changes and no error is raised. The order argument binds to position 1 and
     * channelId to position 2, matching the SQL rather than the parameter order of the method.
     */
    @Override
    public void updateChannelOrder(long channelId, int order) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updatePersonalOrderStatement.acquire();
        // The int order is widened to a long for binding, and any value is accepted, including 0
        // and negatives. Values sort numerically in the mode readers.
        _stmt.bindLong(1, order);
        _stmt.bindLong(2, channelId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updatePersonalOrderStatement.release(_stmt);
        }
    }

    /**
     * Suspending update of status and status order for the rows with channelId stored under
     * liveChannelMode. The status and the mode each go through the converter before binding. If
     * the pair matches no row, the call still completes with Unit.
     */
    @Override
    public Object updateLiveChannelStatus(final long channelId, final LiveChannelStatus liveChannelStatus, final int statusOrder, final LiveChannelMode liveChannelMode, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Here the statement is acquired and bound inside the callable, on the dispatcher
                // thread, whereas getChannelsByIdsAndModes binds its query on the caller's thread
                // before handing it over.
                SupportSQLiteStatement _stmt = ChannelDaoImpl.this.updateChannelStatusStatement.acquire();
                _stmt.bindLong(1, ChannelDaoImpl.this.converters.statusToInt(liveChannelStatus));
                // statusOrder is written as given and later drives the ascending sort in
                // getChannelsByStatus, so smaller values come first.
                _stmt.bindLong(2, statusOrder);
                _stmt.bindLong(3, channelId);
                // The mode goes through modeToInt, so the WHERE clause compares against the same
                // int the insert adapter stored for that mode.
                _stmt.bindLong(4, ChannelDaoImpl.this.converters.modeToInt(liveChannelMode));
                ChannelDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    ChannelDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChannelDaoImpl.this.database.endTransaction();
                    // The statement is released after the transaction ends, on the same thread
                    // that acquired it, so the next status update can reuse it.
                    ChannelDaoImpl.this.updateChannelStatusStatement.release(_stmt);
                }
            }
        }, continuation);
    }
}
