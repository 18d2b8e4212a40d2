package app.channel3;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.s_2;

import com.melvero.mca.gvpclient.model.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveChannelStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import converter.ChannelTypeConverters;
import entity.ChannelEntity;
import lu.e0_2;

/**
 * Data access for the `channel` table. Writes bind entity fields by position in the INSERT column
 * order. Every read that returns entities looks up all 39 columns by name and builds one
 * ChannelEntity per row, so reads keep working if the column order inside the table changes.
 * Methods that take a continuation run their work through a Callable. The others run on the
 * caller's thread.
 */
public final class ChannelDaoImpl implements LiveChannelDao {
    /**
     * One converter instance serves both binding and reading. The mode and status integers written
     * here must decode with the same instance's reverse methods.
     */
    private final ChannelTypeConverters converters = new ChannelTypeConverters();
    private final s_2 database;
    private final a1.h_2<ChannelEntity> insertAdapter;
    private final a1.n_2 deleteByEpgVersionStatement;
    private final a1.n_2 deleteBySubscriptionStatement;
    private final a1.n_2 deleteAllStatement;
    private final a1.n_2 updateChannelStatusStatement;
    private final a1.n_2 updateAllChannelStatusStatement;
    private final a1.n_2 clearPersonalOrderStatement;
    private final a1.n_2 updatePersonalOrderStatement;

    /**
     * Every fixed-text statement is created once here and held in a field. Queries whose text
     * depends on a list size are assembled in the method that uses them.
     */
    public ChannelDaoImpl(s_2 database) {
        this.database = database;
        // Maps one ChannelEntity onto the 39 positional parameters of the INSERT below.
        this.insertAdapter = new a1.h_2<ChannelEntity>(database) {
            @Override
            public String d() {
                // The column list and the 39 placeholders are positional. Bind index n in the
                // binder below fills the n-th column here, so adding, removing or reordering a
                // column means changing this text, every bind index, every cursor read and the
                // ChannelEntity constructor call together. With OR REPLACE, a row that conflicts
                // on a unique key is deleted and replaced by the new one. Every column is
                // rewritten, so a channel_personal_order set earlier through updateChannelOrder
                // becomes whatever the entity holds, which can be NULL.
                return "INSERT OR REPLACE INTO `channel` (`_id`,`epg_version`,`name`,`title`,`description`,`call_letter`,`channel_number`,`epg_id`,`is_active`,`is_playback`,`is_restarttv`,`is_startover`,`is_cdn_enabled`,`cdn_buffer`,`is_user_subscribed`,`provider_channel`,`lxd_channel`,`is_dvr`,`logo_url`,`icon_url`,`default_language_orders`,`is_pvr_manageable`,`is_pvr_playback`,`deviceType_is_playback`,`devicetypes_is_startover`,`distributor_id`,`channel_maps`,`commercial_offer`,`epg_status`,`mode`,`channel_status`,`channel_status_order`,`ux_reference`,`is_home_blocked`,`is_latency_key`,`isFFRWBlockedInLive`,`isFFRWBlockedInCDVR`,`isFFRWBlockedInLxD`,`channel_personal_order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(e1.m_2 statement, ChannelEntity entity) {
                // Bind positions follow the column order of the INSERT text, starting at 1 for
                // `_id` and ending at 39 for `channel_personal_order`.
                statement.k0(1, entity.getId());
                statement.k0(2, entity.getEpgVersion());
                if (entity.getName() == null) {
                    statement.v0(3);
                } else {
                    statement.c0(3, entity.getName());
                }
                if (entity.getTitle() == null) {
                    statement.v0(4);
                } else {
                    statement.c0(4, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.v0(5);
                } else {
                    statement.c0(5, entity.getDescription());
                }
                if (entity.getCallLetter() == null) {
                    statement.v0(6);
                } else {
                    statement.c0(6, entity.getCallLetter());
                }
                statement.k0(7, entity.getChannelNumber());
                statement.k0(8, entity.getEpgId());
                // Booleans are stored as 1 or 0. The readers turn any nonzero value into true, so
                // a stored 2 still reads as true.
                statement.k0(9, entity.isActive() ? 1L : 0L);
                statement.k0(10, entity.isPlayback() ? 1L : 0L);
                statement.k0(11, entity.isRestartTv() ? 1L : 0L);
                statement.k0(12, entity.isStartOver() ? 1L : 0L);
                statement.k0(13, entity.isCdnEnabled() ? 1L : 0L);
                statement.k0(14, entity.getCdnBuffer());
                statement.k0(15, entity.isUserSubscribed() ? 1L : 0L);
                if (entity.getProviderChannel() == null) {
                    statement.v0(16);
                } else {
                    statement.c0(16, entity.getProviderChannel());
                }
                if (entity.getLxdChannel() == null) {
                    statement.v0(17);
                } else {
                    statement.c0(17, entity.getLxdChannel());
                }
                statement.k0(18, entity.isDvr() ? 1L : 0L);
                if (entity.getLogoUrl() == null) {
                    statement.v0(19);
                } else {
                    statement.c0(19, entity.getLogoUrl());
                }
                if (entity.getIconUrl() == null) {
                    statement.v0(20);
                } else {
                    statement.c0(20, entity.getIconUrl());
                }
                if (entity.getDefaultLanguageOrders() == null) {
                    statement.v0(21);
                } else {
                    statement.c0(21, entity.getDefaultLanguageOrders());
                }
                statement.k0(22, entity.isPvrManageable() ? 1L : 0L);
                statement.k0(23, entity.isPvrPlayback() ? 1L : 0L);
                if (entity.getDeviceTypeIsPlayback() == null) {
                    statement.v0(24);
                } else {
                    statement.c0(24, entity.getDeviceTypeIsPlayback());
                }
                if (entity.getDevicetypesIsStartover() == null) {
                    statement.v0(25);
                } else {
                    statement.c0(25, entity.getDevicetypesIsStartover());
                }
                statement.k0(26, entity.getDistributorId());
                if (entity.getChannelMaps() == null) {
                    statement.v0(27);
                } else {
                    statement.c0(27, entity.getChannelMaps());
                }
                if (entity.getCommercialOffer() == null) {
                    statement.v0(28);
                } else {
                    statement.c0(28, entity.getCommercialOffer());
                }
                statement.k0(29, entity.getEpgStatus() ? 1L : 0L);
                // The mode is stored as the integer from modeToInt. Every reader turns it back
                // with modeFromInt, and the IN and = filters on mode bind modeToInt values. The
                // two conversions must stay inverse, or stored rows stop matching those filters.
                statement.k0(30, ChannelDaoImpl.this.converters.modeToInt(entity.getMode()));
                statement.k0(31, entity.getChannelStatus());
                statement.k0(32, entity.getChannelStatusOrder());
                if (entity.getUxReference() == null) {
                    statement.v0(33);
                } else {
                    statement.c0(33, entity.getUxReference());
                }
                statement.k0(34, entity.isHomeBlocked() ? 1L : 0L);
                statement.k0(35, entity.isLatencyKey() ? 1L : 0L);
                statement.k0(36, entity.isFfrwBlockedInLive() ? 1L : 0L);
                statement.k0(37, entity.isFfrwBlockedInCdvr() ? 1L : 0L);
                statement.k0(38, entity.isFfrwBlockedInLxd() ? 1L : 0L);
                // channel_personal_order is the one nullable numeric field. A null Integer takes
                // the first branch instead of being unboxed, and the readers map a NULL column
                // back to a null Integer. That NULL is what places the row last in the
                // personal-order sorts.
                if (entity.getChannelPersonalOrder() == null) {
                    statement.v0(39);
                } else {
                    statement.k0(39, entity.getChannelPersonalOrder().intValue());
                }
            }
        };
        // A fixed-text DELETE keyed on epg_version, held for reuse by deleteChannelsNotInVersion.
        this.deleteByEpgVersionStatement = new a1.n_2(database) {
            @Override
            public String d() {
                return "DELETE FROM channel WHERE epg_version= ?";
            }
        };
        this.deleteBySubscriptionStatement = new a1.n_2(database) {
            @Override
            public String d() {
                return "DELETE FROM channel WHERE is_user_subscribed = ?";
            }
        };
        // A DELETE with no WHERE clause: it empties the whole table.
        this.deleteAllStatement = new a1.n_2(database) {
            @Override
            public String d() {
                return "DELETE FROM channel";
            }
        };
        // An UPDATE keyed on both _id and mode, so a channel stored under another mode is left as
        // it is.
        this.updateChannelStatusStatement = new a1.n_2(database) {
            @Override
            public String d() {
                // Parameter order is status, status order, _id, then mode. The row must match both
                // _id and mode to be updated.
                return "UPDATE channel SET channel_status = ?, channel_status_order = ? WHERE _id = ? and mode = ?";
            }
        };
        this.updateAllChannelStatusStatement = new a1.n_2(database) {
            @Override
            public String d() {
                return "UPDATE channel SET channel_status = ?";
            }
        };
        this.clearPersonalOrderStatement = new a1.n_2(database) {
            @Override
            public String d() {
                // It sets the column to NULL rather than to 0, so the cleared rows move to the end
                // of the personal-order sorts instead of the front.
                return "UPDATE channel SET channel_personal_order = null";
            }
        };
        this.updatePersonalOrderStatement = new a1.n_2(database) {
            @Override
            public String d() {
                // Only the row with this _id changes. An id with no row updates nothing and raises
                // no error.
                return "UPDATE channel SET channel_personal_order = ? WHERE _id = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Inserts or replaces all given channels inside one Callable. It returns whatever list
     * k(channels) produces, in the order the call produces it.
     */
    @Override
    public Object insertChannels(final List<ChannelEntity> channels, pu.d_2<? super List<Long>> continuation) {
        return a1.f_2.b(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                ChannelDaoImpl.this.database.e();
                // k(channels) runs between e() and F(). If it throws, F() is skipped and the
                // finally block still runs j().
                try {
                    List<Long> ids = ChannelDaoImpl.this.insertAdapter.k(channels);
                    // F() runs only after k(channels) returns, so the id list is returned only
                    // when the whole list went through.
                    ChannelDaoImpl.this.database.F();
                    return ids;
                } finally {
                    ChannelDaoImpl.this.database.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteChannelsNotInVersion(final long epgVersion, pu.d_2<? super e0_2> continuation) {
        return a1.f_2.b(this.database, true, new Callable<e0_2>() {
            @Override
            public e0_2 call() throws Exception {
                e1.m_2 _stmt = ChannelDaoImpl.this.deleteByEpgVersionStatement.a();
                // The parameter is bound before e(), and the finally block hands _stmt back
                // through f(_stmt) after j() on every path.
                _stmt.k0(1, epgVersion);
                ChannelDaoImpl.this.database.e();
                try {
                    _stmt.q();
                    ChannelDaoImpl.this.database.F();
                    return e0_2.a;
                } finally {
                    ChannelDaoImpl.this.database.j();
                    ChannelDaoImpl.this.deleteByEpgVersionStatement.f(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Empties the channel table. The table stays and later inserts work as before.
     */
    @Override
    public Object deleteAllChannels(pu.d_2<? super e0_2> continuation) {
        return a1.f_2.b(this.database, true, new Callable<e0_2>() {
            @Override
            public e0_2 call() throws Exception {
                // The statement has no parameters. It affects every row in channel, whatever its
                // epg_version or mode.
                e1.m_2 _stmt = ChannelDaoImpl.this.deleteAllStatement.a();
                ChannelDaoImpl.this.database.e();
                try {
                    _stmt.q();
                    ChannelDaoImpl.this.database.F();
                    return e0_2.a;
                } finally {
                    ChannelDaoImpl.this.database.j();
                    ChannelDaoImpl.this.deleteAllStatement.f(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Channels the given profile has a last-played record for, limited to subscribed ones. The
     * result has no fixed order.
     */
    @Override
    public List<ChannelEntity> getChannelsByProfile(String profileId) {
        // The subscription and profile filters sit in the ON clause of an INNER JOIN, so they
        // behave like WHERE conditions. Only channels with is_user_subscribed = 1 and a
        // channel_lastplayed row for this profile come back. A null profileId is compared with =
        // NULL, which is never true, so the result is empty. A channel appears once per matching
        // channel_lastplayed row. There is no ORDER BY, so the row order is not fixed.
        a1.m_2 _statement = a1.m_2.e("SELECT * FROM channel INNER JOIN channel_lastplayed AS LAST_PLAYED   ON _id = LAST_PLAYED.channel_id and is_user_subscribed = 1 and LAST_PLAYED.profile_id = ? ", 1);
        if (profileId == null) {
            _statement.v0(1);
        } else {
            _statement.c0(1, profileId);
        }
        this.database.d();
        this.database.e();
        try {
            Cursor _cursor = c1.c_2.c(this.database, _statement, false, null);
            try {
                int _cursorIndexOfId = c1.b_2.d(_cursor, "_id");
                int _cursorIndexOfEpgVersion = c1.b_2.d(_cursor, "epg_version");
                int _cursorIndexOfName = c1.b_2.d(_cursor, "name");
                int _cursorIndexOfTitle = c1.b_2.d(_cursor, "title");
                int _cursorIndexOfDescription = c1.b_2.d(_cursor, "description");
                int _cursorIndexOfCallLetter = c1.b_2.d(_cursor, "call_letter");
                int _cursorIndexOfChannelNumber = c1.b_2.d(_cursor, "channel_number");
                int _cursorIndexOfEpgId = c1.b_2.d(_cursor, "epg_id");
                int _cursorIndexOfIsActive = c1.b_2.d(_cursor, "is_active");
                int _cursorIndexOfIsPlayback = c1.b_2.d(_cursor, "is_playback");
                int _cursorIndexOfIsRestartTv = c1.b_2.d(_cursor, "is_restarttv");
                int _cursorIndexOfIsStartOver = c1.b_2.d(_cursor, "is_startover");
                int _cursorIndexOfIsCdnEnabled = c1.b_2.d(_cursor, "is_cdn_enabled");
                int _cursorIndexOfCdnBuffer = c1.b_2.d(_cursor, "cdn_buffer");
                int _cursorIndexOfIsUserSubscribed = c1.b_2.d(_cursor, "is_user_subscribed");
                int _cursorIndexOfProviderChannel = c1.b_2.d(_cursor, "provider_channel");
                int _cursorIndexOfLxdChannel = c1.b_2.d(_cursor, "lxd_channel");
                int _cursorIndexOfIsDvr = c1.b_2.d(_cursor, "is_dvr");
                int _cursorIndexOfLogoUrl = c1.b_2.d(_cursor, "logo_url");
                int _cursorIndexOfIconUrl = c1.b_2.d(_cursor, "icon_url");
                int _cursorIndexOfDefaultLanguageOrders = c1.b_2.d(_cursor, "default_language_orders");
                int _cursorIndexOfIsPvrManageable = c1.b_2.d(_cursor, "is_pvr_manageable");
                int _cursorIndexOfIsPvrPlayback = c1.b_2.d(_cursor, "is_pvr_playback");
                int _cursorIndexOfDeviceTypeIsPlayback = c1.b_2.d(_cursor, "deviceType_is_playback");
                int _cursorIndexOfDevicetypesIsStartover = c1.b_2.d(_cursor, "devicetypes_is_startover");
                int _cursorIndexOfDistributorId = c1.b_2.d(_cursor, "distributor_id");
                int _cursorIndexOfChannelMaps = c1.b_2.d(_cursor, "channel_maps");
                int _cursorIndexOfCommercialOffer = c1.b_2.d(_cursor, "commercial_offer");
                int _cursorIndexOfEpgStatus = c1.b_2.d(_cursor, "epg_status");
                int _cursorIndexOfMode = c1.b_2.d(_cursor, "mode");
                int _cursorIndexOfChannelStatus = c1.b_2.d(_cursor, "channel_status");
                int _cursorIndexOfChannelStatusOrder = c1.b_2.d(_cursor, "channel_status_order");
                int _cursorIndexOfUxReference = c1.b_2.d(_cursor, "ux_reference");
                int _cursorIndexOfIsHomeBlocked = c1.b_2.d(_cursor, "is_home_blocked");
                int _cursorIndexOfIsLatencyKey = c1.b_2.d(_cursor, "is_latency_key");
                int _cursorIndexOfIsFfrwBlockedInLive = c1.b_2.d(_cursor, "isFFRWBlockedInLive");
                int _cursorIndexOfIsFfrwBlockedInCdvr = c1.b_2.d(_cursor, "isFFRWBlockedInCDVR");
                int _cursorIndexOfIsFfrwBlockedInLxd = c1.b_2.d(_cursor, "isFFRWBlockedInLxD");
                int _cursorIndexOfChannelPersonalOrder = c1.b_2.d(_cursor, "channel_personal_order");
                // The list is sized to the cursor's row count up front. The loop adds exactly one
                // entity per row.
                List<ChannelEntity> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    long _tmpId = _cursor.getLong(_cursorIndexOfId);
                    long _tmpEpgVersion = _cursor.getLong(_cursorIndexOfEpgVersion);
                    // The String columns and channel_personal_order are checked with isNull and
                    // become null. The primitive long, int and boolean columns are read with no
                    // null check.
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
                    // The stored integer goes back through modeFromInt, which has to invert the
                    // modeToInt used when binding.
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
                    // Arguments follow the ChannelEntity constructor's parameter order, which
                    // matches the INSERT column order. Several neighbours share a type (long,
                    // boolean, String), so a swap still compiles.
                    _result.add(new ChannelEntity(_tmpId, _tmpEpgVersion, _tmpName, _tmpTitle, _tmpDescription, _tmpCallLetter, _tmpChannelNumber, _tmpEpgId, _tmpIsActive, _tmpIsPlayback, _tmpIsRestartTv, _tmpIsStartOver, _tmpIsCdnEnabled, _tmpCdnBuffer, _tmpIsUserSubscribed, _tmpProviderChannel, _tmpLxdChannel, _tmpIsDvr, _tmpLogoUrl, _tmpIconUrl, _tmpDefaultLanguageOrders, _tmpIsPvrManageable, _tmpIsPvrPlayback, _tmpDeviceTypeIsPlayback, _tmpDevicetypesIsStartover, _tmpDistributorId, _tmpChannelMaps, _tmpCommercialOffer, _tmpEpgStatus, _tmpMode, _tmpChannelStatus, _tmpChannelStatusOrder, _tmpUxReference, _tmpIsHomeBlocked, _tmpIsLatencyKey, _tmpIsFfrwBlockedInLive, _tmpIsFfrwBlockedInCdvr, _tmpIsFfrwBlockedInLxd, _tmpChannelPersonalOrder));
                }
                // F() is reached only after every row has been read. If reading throws, it is
                // skipped, and the outer finally still runs j().
                this.database.F();
                return _result;
            } finally {
                // The cursor is closed and _statement.j() runs before the outer finally calls
                // database.j(), whether or not the reads succeeded.
                _cursor.close();
                _statement.j();
            }
        } finally {
            this.database.j();
        }
    }

    /**
     * Channels whose channel_status equals the converted status, ordered by channel_status_order.
     */
    @Override
    public List<ChannelEntity> getChannelsByStatus(LiveChannelStatus status) {
        // The status is bound through statusToInt, so it must use the same mapping as whatever
        // wrote channel_status. Rows come back by channel_status_order ascending, and rows with
        // equal order values come back in no fixed order.
        a1.m_2 _statement = a1.m_2.e("SELECT * FROM channel WHERE channel_status = ? ORDER BY channel_status_order ASC", 1);
        _statement.k0(1, this.converters.statusToInt(status));
        this.database.d();
        this.database.e();
        try {
            Cursor _cursor = c1.c_2.c(this.database, _statement, false, null);
            try {
                int _cursorIndexOfId = c1.b_2.d(_cursor, "_id");
                int _cursorIndexOfEpgVersion = c1.b_2.d(_cursor, "epg_version");
                int _cursorIndexOfName = c1.b_2.d(_cursor, "name");
                int _cursorIndexOfTitle = c1.b_2.d(_cursor, "title");
                int _cursorIndexOfDescription = c1.b_2.d(_cursor, "description");
                int _cursorIndexOfCallLetter = c1.b_2.d(_cursor, "call_letter");
                int _cursorIndexOfChannelNumber = c1.b_2.d(_cursor, "channel_number");
                int _cursorIndexOfEpgId = c1.b_2.d(_cursor, "epg_id");
                int _cursorIndexOfIsActive = c1.b_2.d(_cursor, "is_active");
                int _cursorIndexOfIsPlayback = c1.b_2.d(_cursor, "is_playback");
                int _cursorIndexOfIsRestartTv = c1.b_2.d(_cursor, "is_restarttv");
                int _cursorIndexOfIsStartOver = c1.b_2.d(_cursor, "is_startover");
                int _cursorIndexOfIsCdnEnabled = c1.b_2.d(_cursor, "is_cdn_enabled");
                int _cursorIndexOfCdnBuffer = c1.b_2.d(_cursor, "cdn_buffer");
                int _cursorIndexOfIsUserSubscribed = c1.b_2.d(_cursor, "is_user_subscribed");
                int _cursorIndexOfProviderChannel = c1.b_2.d(_cursor, "provider_channel");
                int _cursorIndexOfLxdChannel = c1.b_2.d(_cursor, "lxd_channel");
                int _cursorIndexOfIsDvr = c1.b_2.d(_cursor, "is_dvr");
                int _cursorIndexOfLogoUrl = c1.b_2.d(_cursor, "logo_url");
                int _cursorIndexOfIconUrl = c1.b_2.d(_cursor, "icon_url");
                int _cursorIndexOfDefaultLanguageOrders = c1.b_2.d(_cursor, "default_language_orders");
                int _cursorIndexOfIsPvrManageable = c1.b_2.d(_cursor, "is_pvr_manageable");
                int _cursorIndexOfIsPvrPlayback = c1.b_2.d(_cursor, "is_pvr_playback");
                int _cursorIndexOfDeviceTypeIsPlayback = c1.b_2.d(_cursor, "deviceType_is_playback");
                int _cursorIndexOfDevicetypesIsStartover = c1.b_2.d(_cursor, "devicetypes_is_startover");
                int _cursorIndexOfDistributorId = c1.b_2.d(_cursor, "distributor_id");
                int _cursorIndexOfChannelMaps = c1.b_2.d(_cursor, "channel_maps");
                int _cursorIndexOfCommercialOffer = c1.b_2.d(_cursor, "commercial_offer");
                int _cursorIndexOfEpgStatus = c1.b_2.d(_cursor, "epg_status");
                int _cursorIndexOfMode = c1.b_2.d(_cursor, "mode");
                int _cursorIndexOfChannelStatus = c1.b_2.d(_cursor, "channel_status");
                int _cursorIndexOfChannelStatusOrder = c1.b_2.d(_cursor, "channel_status_order");
                int _cursorIndexOfUxReference = c1.b_2.d(_cursor, "ux_reference");
                int _cursorIndexOfIsHomeBlocked = c1.b_2.d(_cursor, "is_home_blocked");
                int _cursorIndexOfIsLatencyKey = c1.b_2.d(_cursor, "is_latency_key");
                int _cursorIndexOfIsFfrwBlockedInLive = c1.b_2.d(_cursor, "isFFRWBlockedInLive");
                int _cursorIndexOfIsFfrwBlockedInCdvr = c1.b_2.d(_cursor, "isFFRWBlockedInCDVR");
                int _cursorIndexOfIsFfrwBlockedInLxd = c1.b_2.d(_cursor, "isFFRWBlockedInLxD");
                int _cursorIndexOfChannelPersonalOrder = c1.b_2.d(_cursor, "channel_personal_order");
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
                this.database.F();
                return _result;
            } finally {
                _cursor.close();
                _statement.j();
            }
        } finally {
            this.database.j();
        }
    }

    @Override
    public Long getLatestChannelId() {
        Long _result;
        // The query reads the largest epg_version present, not an _id.
        a1.m_2 _statement = a1.m_2.e("SELECT MAX(epg_version) FROM channel", 0);
        this.database.d();
        Cursor _cursor = c1.c_2.c(this.database, _statement, false, null);
        try {
            // MAX over an empty table still returns one row whose value is NULL, and that case
            // becomes null. The else branch covers a cursor with no rows at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.isNull(0) ? null : Long.valueOf(_cursor.getLong(0));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.j();
        }
    }

    @Override
    public void deleteChannelsByStatus(LiveChannelStatus status) {
        this.database.d();
        e1.m_2 _stmt = this.updateAllChannelStatusStatement.a();
        _stmt.k0(1, this.converters.statusToInt(status));
        this.database.e();
        try {
            _stmt.q();
            this.database.F();
        } finally {
            this.database.j();
            this.updateAllChannelStatusStatement.f(_stmt);
        }
    }

    /**
     * Channels whose _id is in ids and whose mode is in modes, both filters together, sorted by
     * mode.
     */
    @Override
    public Object getChannelsByIdsAndModes(final List<Long> ids, final List<? extends LiveChannelMode> modes, pu.d_2<? super List<ChannelEntity>> continuation) {
        StringBuilder _stringBuilder = c1.f_2.b();
        _stringBuilder.append("SELECT * FROM channel WHERE _id IN (");
        int _inputSize = ids.size();
        c1.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND mode IN (");
        int _inputSize2 = modes.size();
        c1.f_2.a(_stringBuilder, _inputSize2);
        // Results are ordered by the stored integer for mode, not by the enum's declaration order.
        _stringBuilder.append(") ORDER BY mode ASC");
        // Parameters are numbered across both IN lists. The ids take positions 1 to ids.size() and
        // the modes follow. Example: ids [5, 9] and modes [M] give 3 arguments, with 5 at 1, 9 at
        // 2 and M's integer at 3.
        int _argCount = _inputSize + 0 + _inputSize2;
        final a1.m_2 _statement = a1.m_2.e(_stringBuilder.toString(), _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null element takes this branch instead of being unboxed through longValue(), which
            // would throw.
            if (_item == null) {
                _statement.v0(_argIndex);
            } else {
                _statement.k0(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        // The modes start right after the last id position, so this must stay ids.size() + 1 for
        // as long as the ids list comes first in the SQL.
        int _argIndex2 = _inputSize + 1;
        for (LiveChannelMode _item2 : modes) {
            _statement.k0(_argIndex2, this.converters.modeToInt(_item2));
            _argIndex2++;
        }
        // The statement is built and bound here, on the calling thread, but the query runs inside
        // the callable. _statement.j() is called only in that callable's finally block, not in
        // this method.
        final CancellationSignal _cancellationSignal = c1.c_2.a();
        return a1.f_2.a(this.database, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
            @Override
            public List<ChannelEntity> call() throws Exception {
                // All rows are read before the cursor is closed in the finally block, so the
                // returned list does not depend on the cursor afterwards.
                Cursor _cursor = c1.c_2.c(ChannelDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = c1.b_2.d(_cursor, "_id");
                    int _cursorIndexOfEpgVersion = c1.b_2.d(_cursor, "epg_version");
                    int _cursorIndexOfName = c1.b_2.d(_cursor, "name");
                    int _cursorIndexOfTitle = c1.b_2.d(_cursor, "title");
                    int _cursorIndexOfDescription = c1.b_2.d(_cursor, "description");
                    int _cursorIndexOfCallLetter = c1.b_2.d(_cursor, "call_letter");
                    int _cursorIndexOfChannelNumber = c1.b_2.d(_cursor, "channel_number");
                    int _cursorIndexOfEpgId = c1.b_2.d(_cursor, "epg_id");
                    int _cursorIndexOfIsActive = c1.b_2.d(_cursor, "is_active");
                    int _cursorIndexOfIsPlayback = c1.b_2.d(_cursor, "is_playback");
                    int _cursorIndexOfIsRestartTv = c1.b_2.d(_cursor, "is_restarttv");
                    int _cursorIndexOfIsStartOver = c1.b_2.d(_cursor, "is_startover");
                    int _cursorIndexOfIsCdnEnabled = c1.b_2.d(_cursor, "is_cdn_enabled");
                    int _cursorIndexOfCdnBuffer = c1.b_2.d(_cursor, "cdn_buffer");
                    int _cursorIndexOfIsUserSubscribed = c1.b_2.d(_cursor, "is_user_subscribed");
                    int _cursorIndexOfProviderChannel = c1.b_2.d(_cursor, "provider_channel");
                    int _cursorIndexOfLxdChannel = c1.b_2.d(_cursor, "lxd_channel");
                    int _cursorIndexOfIsDvr = c1.b_2.d(_cursor, "is_dvr");
                    int _cursorIndexOfLogoUrl = c1.b_2.d(_cursor, "logo_url");
                    int _cursorIndexOfIconUrl = c1.b_2.d(_cursor, "icon_url");
                    int _cursorIndexOfDefaultLanguageOrders = c1.b_2.d(_cursor, "default_language_orders");
                    int _cursorIndexOfIsPvrManageable = c1.b_2.d(_cursor, "is_pvr_manageable");
                    int _cursorIndexOfIsPvrPlayback = c1.b_2.d(_cursor, "is_pvr_playback");
                    int _cursorIndexOfDeviceTypeIsPlayback = c1.b_2.d(_cursor, "deviceType_is_playback");
                    int _cursorIndexOfDevicetypesIsStartover = c1.b_2.d(_cursor, "devicetypes_is_startover");
                    int _cursorIndexOfDistributorId = c1.b_2.d(_cursor, "distributor_id");
                    int _cursorIndexOfChannelMaps = c1.b_2.d(_cursor, "channel_maps");
                    int _cursorIndexOfCommercialOffer = c1.b_2.d(_cursor, "commercial_offer");
                    int _cursorIndexOfEpgStatus = c1.b_2.d(_cursor, "epg_status");
                    int _cursorIndexOfMode = c1.b_2.d(_cursor, "mode");
                    int _cursorIndexOfChannelStatus = c1.b_2.d(_cursor, "channel_status");
                    int _cursorIndexOfChannelStatusOrder = c1.b_2.d(_cursor, "channel_status_order");
                    int _cursorIndexOfUxReference = c1.b_2.d(_cursor, "ux_reference");
                    int _cursorIndexOfIsHomeBlocked = c1.b_2.d(_cursor, "is_home_blocked");
                    int _cursorIndexOfIsLatencyKey = c1.b_2.d(_cursor, "is_latency_key");
                    int _cursorIndexOfIsFfrwBlockedInLive = c1.b_2.d(_cursor, "isFFRWBlockedInLive");
                    int _cursorIndexOfIsFfrwBlockedInCdvr = c1.b_2.d(_cursor, "isFFRWBlockedInCDVR");
                    int _cursorIndexOfIsFfrwBlockedInLxd = c1.b_2.d(_cursor, "isFFRWBlockedInLxD");
                    int _cursorIndexOfChannelPersonalOrder = c1.b_2.d(_cursor, "channel_personal_order");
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
                    _statement.j();
                }
            }
        }, continuation);
    }

    /**
     * Channels whose mode is any of the given modes, sorted by the stored mode integer. Rows with
     * the same mode come back in no fixed order.
     */
    @Override
    public List<ChannelEntity> getChannelsByModes(List<? extends LiveChannelMode> modes) {
        // The placeholder count here equals modes.size(), and the loop binds exactly that many
        // positions, starting at 1.
        StringBuilder _stringBuilder = c1.f_2.b();
        _stringBuilder.append("SELECT * FROM channel WHERE mode IN (");
        int _inputSize = modes.size();
        c1.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY mode ASC");
        int _argCount = _inputSize + 0;
        a1.m_2 _statement = a1.m_2.e(_stringBuilder.toString(), _argCount);
        int _argIndex = 1;
        for (LiveChannelMode _item : modes) {
            _statement.k0(_argIndex, this.converters.modeToInt(_item));
            _argIndex++;
        }
        this.database.d();
        Cursor _cursor = c1.c_2.c(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = c1.b_2.d(_cursor, "_id");
            int _cursorIndexOfEpgVersion = c1.b_2.d(_cursor, "epg_version");
            int _cursorIndexOfName = c1.b_2.d(_cursor, "name");
            int _cursorIndexOfTitle = c1.b_2.d(_cursor, "title");
            int _cursorIndexOfDescription = c1.b_2.d(_cursor, "description");
            int _cursorIndexOfCallLetter = c1.b_2.d(_cursor, "call_letter");
            int _cursorIndexOfChannelNumber = c1.b_2.d(_cursor, "channel_number");
            int _cursorIndexOfEpgId = c1.b_2.d(_cursor, "epg_id");
            int _cursorIndexOfIsActive = c1.b_2.d(_cursor, "is_active");
            int _cursorIndexOfIsPlayback = c1.b_2.d(_cursor, "is_playback");
            int _cursorIndexOfIsRestartTv = c1.b_2.d(_cursor, "is_restarttv");
            int _cursorIndexOfIsStartOver = c1.b_2.d(_cursor, "is_startover");
            int _cursorIndexOfIsCdnEnabled = c1.b_2.d(_cursor, "is_cdn_enabled");
            int _cursorIndexOfCdnBuffer = c1.b_2.d(_cursor, "cdn_buffer");
            int _cursorIndexOfIsUserSubscribed = c1.b_2.d(_cursor, "is_user_subscribed");
            int _cursorIndexOfProviderChannel = c1.b_2.d(_cursor, "provider_channel");
            int _cursorIndexOfLxdChannel = c1.b_2.d(_cursor, "lxd_channel");
            int _cursorIndexOfIsDvr = c1.b_2.d(_cursor, "is_dvr");
            int _cursorIndexOfLogoUrl = c1.b_2.d(_cursor, "logo_url");
            int _cursorIndexOfIconUrl = c1.b_2.d(_cursor, "icon_url");
            int _cursorIndexOfDefaultLanguageOrders = c1.b_2.d(_cursor, "default_language_orders");
            int _cursorIndexOfIsPvrManageable = c1.b_2.d(_cursor, "is_pvr_manageable");
            int _cursorIndexOfIsPvrPlayback = c1.b_2.d(_cursor, "is_pvr_playback");
            int _cursorIndexOfDeviceTypeIsPlayback = c1.b_2.d(_cursor, "deviceType_is_playback");
            int _cursorIndexOfDevicetypesIsStartover = c1.b_2.d(_cursor, "devicetypes_is_startover");
            int _cursorIndexOfDistributorId = c1.b_2.d(_cursor, "distributor_id");
            int _cursorIndexOfChannelMaps = c1.b_2.d(_cursor, "channel_maps");
            int _cursorIndexOfCommercialOffer = c1.b_2.d(_cursor, "commercial_offer");
            int _cursorIndexOfEpgStatus = c1.b_2.d(_cursor, "epg_status");
            int _cursorIndexOfMode = c1.b_2.d(_cursor, "mode");
            int _cursorIndexOfChannelStatus = c1.b_2.d(_cursor, "channel_status");
            int _cursorIndexOfChannelStatusOrder = c1.b_2.d(_cursor, "channel_status_order");
            int _cursorIndexOfUxReference = c1.b_2.d(_cursor, "ux_reference");
            int _cursorIndexOfIsHomeBlocked = c1.b_2.d(_cursor, "is_home_blocked");
            int _cursorIndexOfIsLatencyKey = c1.b_2.d(_cursor, "is_latency_key");
            int _cursorIndexOfIsFfrwBlockedInLive = c1.b_2.d(_cursor, "isFFRWBlockedInLive");
            int _cursorIndexOfIsFfrwBlockedInCdvr = c1.b_2.d(_cursor, "isFFRWBlockedInCDVR");
            int _cursorIndexOfIsFfrwBlockedInLxd = c1.b_2.d(_cursor, "isFFRWBlockedInLxD");
            int _cursorIndexOfChannelPersonalOrder = c1.b_2.d(_cursor, "channel_personal_order");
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
            _statement.j();
        }
    }

    /**
     * Returns the newest stored row for this id by epg_version, or null when there is none.
     */
    @Override
    public ChannelEntity getChannelById(long id) {
        ChannelEntity _result;
        // If several rows share an _id, only the one with the highest epg_version is read. The
        // method returns null when no row matches.
        a1.m_2 _statement = a1.m_2.e("SELECT * FROM channel WHERE _id = ? ORDER BY epg_version DESC LIMIT 1", 1);
        _statement.k0(1, id);
        this.database.d();
        Cursor _cursor = c1.c_2.c(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = c1.b_2.d(_cursor, "_id");
            int _cursorIndexOfEpgVersion = c1.b_2.d(_cursor, "epg_version");
            int _cursorIndexOfName = c1.b_2.d(_cursor, "name");
            int _cursorIndexOfTitle = c1.b_2.d(_cursor, "title");
            int _cursorIndexOfDescription = c1.b_2.d(_cursor, "description");
            int _cursorIndexOfCallLetter = c1.b_2.d(_cursor, "call_letter");
            int _cursorIndexOfChannelNumber = c1.b_2.d(_cursor, "channel_number");
            int _cursorIndexOfEpgId = c1.b_2.d(_cursor, "epg_id");
            int _cursorIndexOfIsActive = c1.b_2.d(_cursor, "is_active");
            int _cursorIndexOfIsPlayback = c1.b_2.d(_cursor, "is_playback");
            int _cursorIndexOfIsRestartTv = c1.b_2.d(_cursor, "is_restarttv");
            int _cursorIndexOfIsStartOver = c1.b_2.d(_cursor, "is_startover");
            int _cursorIndexOfIsCdnEnabled = c1.b_2.d(_cursor, "is_cdn_enabled");
            int _cursorIndexOfCdnBuffer = c1.b_2.d(_cursor, "cdn_buffer");
            int _cursorIndexOfIsUserSubscribed = c1.b_2.d(_cursor, "is_user_subscribed");
            int _cursorIndexOfProviderChannel = c1.b_2.d(_cursor, "provider_channel");
            int _cursorIndexOfLxdChannel = c1.b_2.d(_cursor, "lxd_channel");
            int _cursorIndexOfIsDvr = c1.b_2.d(_cursor, "is_dvr");
            int _cursorIndexOfLogoUrl = c1.b_2.d(_cursor, "logo_url");
            int _cursorIndexOfIconUrl = c1.b_2.d(_cursor, "icon_url");
            int _cursorIndexOfDefaultLanguageOrders = c1.b_2.d(_cursor, "default_language_orders");
            int _cursorIndexOfIsPvrManageable = c1.b_2.d(_cursor, "is_pvr_manageable");
            int _cursorIndexOfIsPvrPlayback = c1.b_2.d(_cursor, "is_pvr_playback");
            int _cursorIndexOfDeviceTypeIsPlayback = c1.b_2.d(_cursor, "deviceType_is_playback");
            int _cursorIndexOfDevicetypesIsStartover = c1.b_2.d(_cursor, "devicetypes_is_startover");
            int _cursorIndexOfDistributorId = c1.b_2.d(_cursor, "distributor_id");
            int _cursorIndexOfChannelMaps = c1.b_2.d(_cursor, "channel_maps");
            int _cursorIndexOfCommercialOffer = c1.b_2.d(_cursor, "commercial_offer");
            int _cursorIndexOfEpgStatus = c1.b_2.d(_cursor, "epg_status");
            int _cursorIndexOfMode = c1.b_2.d(_cursor, "mode");
            int _cursorIndexOfChannelStatus = c1.b_2.d(_cursor, "channel_status");
            int _cursorIndexOfChannelStatusOrder = c1.b_2.d(_cursor, "channel_status_order");
            int _cursorIndexOfUxReference = c1.b_2.d(_cursor, "ux_reference");
            int _cursorIndexOfIsHomeBlocked = c1.b_2.d(_cursor, "is_home_blocked");
            int _cursorIndexOfIsLatencyKey = c1.b_2.d(_cursor, "is_latency_key");
            int _cursorIndexOfIsFfrwBlockedInLive = c1.b_2.d(_cursor, "isFFRWBlockedInLive");
            int _cursorIndexOfIsFfrwBlockedInCdvr = c1.b_2.d(_cursor, "isFFRWBlockedInCDVR");
            int _cursorIndexOfIsFfrwBlockedInLxd = c1.b_2.d(_cursor, "isFFRWBlockedInLxD");
            int _cursorIndexOfChannelPersonalOrder = c1.b_2.d(_cursor, "channel_personal_order");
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
            _statement.j();
        }
    }

    /**
     * Ids of channels with the given is_active flag, in no fixed order.
     */
    @Override
    public List<Long> getChannelIdsByActive(boolean isActive) {
        // isActive is bound as 1 or 0, which only matches rows stored as exactly 1 or 0.
        a1.m_2 _statement = a1.m_2.e("SELECT _id FROM channel WHERE is_active = ?", 1);
        _statement.k0(1, isActive ? 1L : 0L);
        this.database.d();
        Cursor _cursor = c1.c_2.c(this.database, _statement, false, null);
        try {
            List<Long> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A NULL _id is kept as a null element rather than skipped, so the list size
                // equals the row count.
                _result.add(_cursor.isNull(0) ? null : Long.valueOf(_cursor.getLong(0)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.j();
        }
    }

    /**
     * Channels whose commercial_offer contains the given text, ordered by channel_number.
     */
    @Override
    public List<ChannelEntity> getChannelsByOffer(String offer) {
        // The offer is matched as a substring anywhere in commercial_offer, not as a whole token.
        // Example: offer "A1" matches "A1,B2" and also "A10". SQLite's LIKE ignores ASCII case,
        // and a '%' or '_' inside offer acts as a wildcard. When offer is null the concatenation
        // is NULL and LIKE NULL is never true, so the list is empty. Results are sorted by
        // channel_number ascending.
        a1.m_2 _statement = a1.m_2.e("SELECT * FROM channel WHERE commercial_offer LIKE '%' || ? || '%' ORDER BY channel_number ASC", 1);
        if (offer == null) {
            _statement.v0(1);
        } else {
            _statement.c0(1, offer);
        }
        this.database.d();
        this.database.e();
        try {
            Cursor _cursor = c1.c_2.c(this.database, _statement, false, null);
            try {
                int _cursorIndexOfId = c1.b_2.d(_cursor, "_id");
                int _cursorIndexOfEpgVersion = c1.b_2.d(_cursor, "epg_version");
                int _cursorIndexOfName = c1.b_2.d(_cursor, "name");
                int _cursorIndexOfTitle = c1.b_2.d(_cursor, "title");
                int _cursorIndexOfDescription = c1.b_2.d(_cursor, "description");
                int _cursorIndexOfCallLetter = c1.b_2.d(_cursor, "call_letter");
                int _cursorIndexOfChannelNumber = c1.b_2.d(_cursor, "channel_number");
                int _cursorIndexOfEpgId = c1.b_2.d(_cursor, "epg_id");
                int _cursorIndexOfIsActive = c1.b_2.d(_cursor, "is_active");
                int _cursorIndexOfIsPlayback = c1.b_2.d(_cursor, "is_playback");
                int _cursorIndexOfIsRestartTv = c1.b_2.d(_cursor, "is_restarttv");
                int _cursorIndexOfIsStartOver = c1.b_2.d(_cursor, "is_startover");
                int _cursorIndexOfIsCdnEnabled = c1.b_2.d(_cursor, "is_cdn_enabled");
                int _cursorIndexOfCdnBuffer = c1.b_2.d(_cursor, "cdn_buffer");
                int _cursorIndexOfIsUserSubscribed = c1.b_2.d(_cursor, "is_user_subscribed");
                int _cursorIndexOfProviderChannel = c1.b_2.d(_cursor, "provider_channel");
                int _cursorIndexOfLxdChannel = c1.b_2.d(_cursor, "lxd_channel");
                int _cursorIndexOfIsDvr = c1.b_2.d(_cursor, "is_dvr");
                int _cursorIndexOfLogoUrl = c1.b_2.d(_cursor, "logo_url");
                int _cursorIndexOfIconUrl = c1.b_2.d(_cursor, "icon_url");
                int _cursorIndexOfDefaultLanguageOrders = c1.b_2.d(_cursor, "default_language_orders");
                int _cursorIndexOfIsPvrManageable = c1.b_2.d(_cursor, "is_pvr_manageable");
                int _cursorIndexOfIsPvrPlayback = c1.b_2.d(_cursor, "is_pvr_playback");
                int _cursorIndexOfDeviceTypeIsPlayback = c1.b_2.d(_cursor, "deviceType_is_playback");
                int _cursorIndexOfDevicetypesIsStartover = c1.b_2.d(_cursor, "devicetypes_is_startover");
                int _cursorIndexOfDistributorId = c1.b_2.d(_cursor, "distributor_id");
                int _cursorIndexOfChannelMaps = c1.b_2.d(_cursor, "channel_maps");
                int _cursorIndexOfCommercialOffer = c1.b_2.d(_cursor, "commercial_offer");
                int _cursorIndexOfEpgStatus = c1.b_2.d(_cursor, "epg_status");
                int _cursorIndexOfMode = c1.b_2.d(_cursor, "mode");
                int _cursorIndexOfChannelStatus = c1.b_2.d(_cursor, "channel_status");
                int _cursorIndexOfChannelStatusOrder = c1.b_2.d(_cursor, "channel_status_order");
                int _cursorIndexOfUxReference = c1.b_2.d(_cursor, "ux_reference");
                int _cursorIndexOfIsHomeBlocked = c1.b_2.d(_cursor, "is_home_blocked");
                int _cursorIndexOfIsLatencyKey = c1.b_2.d(_cursor, "is_latency_key");
                int _cursorIndexOfIsFfrwBlockedInLive = c1.b_2.d(_cursor, "isFFRWBlockedInLive");
                int _cursorIndexOfIsFfrwBlockedInCdvr = c1.b_2.d(_cursor, "isFFRWBlockedInCDVR");
                int _cursorIndexOfIsFfrwBlockedInLxd = c1.b_2.d(_cursor, "isFFRWBlockedInLxD");
                int _cursorIndexOfChannelPersonalOrder = c1.b_2.d(_cursor, "channel_personal_order");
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
                this.database.F();
                return _result;
            } finally {
                _cursor.close();
                _statement.j();
            }
        } finally {
            this.database.j();
        }
    }

    /**
     * Channels for the given ids. The row order does not follow the order of ids.
     */
    @Override
    public List<ChannelEntity> getChannelsByIds(List<Long> ids) {
        // The placeholder count is ids.size(), and the loop below binds exactly that many
        // positions, starting at 1.
        StringBuilder _stringBuilder = c1.f_2.b();
        _stringBuilder.append("SELECT * FROM channel WHERE _id IN(");
        int _inputSize = ids.size();
        c1.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // No ORDER BY is given, so rows do not come back in the order of ids. Ids with no row are
        // simply absent, and an id listed twice still yields its row once.
        a1.m_2 _statement = a1.m_2.e(_stringBuilder.toString(), 0 + _inputSize);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _statement.v0(_argIndex);
            } else {
                _statement.k0(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        this.database.d();
        Cursor _cursor = c1.c_2.c(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = c1.b_2.d(_cursor, "_id");
            int _cursorIndexOfEpgVersion = c1.b_2.d(_cursor, "epg_version");
            int _cursorIndexOfName = c1.b_2.d(_cursor, "name");
            int _cursorIndexOfTitle = c1.b_2.d(_cursor, "title");
            int _cursorIndexOfDescription = c1.b_2.d(_cursor, "description");
            int _cursorIndexOfCallLetter = c1.b_2.d(_cursor, "call_letter");
            int _cursorIndexOfChannelNumber = c1.b_2.d(_cursor, "channel_number");
            int _cursorIndexOfEpgId = c1.b_2.d(_cursor, "epg_id");
            int _cursorIndexOfIsActive = c1.b_2.d(_cursor, "is_active");
            int _cursorIndexOfIsPlayback = c1.b_2.d(_cursor, "is_playback");
            int _cursorIndexOfIsRestartTv = c1.b_2.d(_cursor, "is_restarttv");
            int _cursorIndexOfIsStartOver = c1.b_2.d(_cursor, "is_startover");
            int _cursorIndexOfIsCdnEnabled = c1.b_2.d(_cursor, "is_cdn_enabled");
            int _cursorIndexOfCdnBuffer = c1.b_2.d(_cursor, "cdn_buffer");
            int _cursorIndexOfIsUserSubscribed = c1.b_2.d(_cursor, "is_user_subscribed");
            int _cursorIndexOfProviderChannel = c1.b_2.d(_cursor, "provider_channel");
            int _cursorIndexOfLxdChannel = c1.b_2.d(_cursor, "lxd_channel");
            int _cursorIndexOfIsDvr = c1.b_2.d(_cursor, "is_dvr");
            int _cursorIndexOfLogoUrl = c1.b_2.d(_cursor, "logo_url");
            int _cursorIndexOfIconUrl = c1.b_2.d(_cursor, "icon_url");
            int _cursorIndexOfDefaultLanguageOrders = c1.b_2.d(_cursor, "default_language_orders");
            int _cursorIndexOfIsPvrManageable = c1.b_2.d(_cursor, "is_pvr_manageable");
            int _cursorIndexOfIsPvrPlayback = c1.b_2.d(_cursor, "is_pvr_playback");
            int _cursorIndexOfDeviceTypeIsPlayback = c1.b_2.d(_cursor, "deviceType_is_playback");
            int _cursorIndexOfDevicetypesIsStartover = c1.b_2.d(_cursor, "devicetypes_is_startover");
            int _cursorIndexOfDistributorId = c1.b_2.d(_cursor, "distributor_id");
            int _cursorIndexOfChannelMaps = c1.b_2.d(_cursor, "channel_maps");
            int _cursorIndexOfCommercialOffer = c1.b_2.d(_cursor, "commercial_offer");
            int _cursorIndexOfEpgStatus = c1.b_2.d(_cursor, "epg_status");
            int _cursorIndexOfMode = c1.b_2.d(_cursor, "mode");
            int _cursorIndexOfChannelStatus = c1.b_2.d(_cursor, "channel_status");
            int _cursorIndexOfChannelStatusOrder = c1.b_2.d(_cursor, "channel_status_order");
            int _cursorIndexOfUxReference = c1.b_2.d(_cursor, "ux_reference");
            int _cursorIndexOfIsHomeBlocked = c1.b_2.d(_cursor, "is_home_blocked");
            int _cursorIndexOfIsLatencyKey = c1.b_2.d(_cursor, "is_latency_key");
            int _cursorIndexOfIsFfrwBlockedInLive = c1.b_2.d(_cursor, "isFFRWBlockedInLive");
            int _cursorIndexOfIsFfrwBlockedInCdvr = c1.b_2.d(_cursor, "isFFRWBlockedInCDVR");
            int _cursorIndexOfIsFfrwBlockedInLxd = c1.b_2.d(_cursor, "isFFRWBlockedInLxD");
            int _cursorIndexOfChannelPersonalOrder = c1.b_2.d(_cursor, "channel_personal_order");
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
            _statement.j();
        }
    }

    /**
     * Channels of one mode, ordered by personal order first and by channel_number for the rest.
     */
    @Override
    public List<ChannelEntity> getChannelsByMode(LiveChannelMode mode) {
        // Rows that have a personal order sort first. The first sort key is a comparison, which
        // SQL evaluates to 0 or 1: it is 0 for a row with a channel_personal_order and 1 for a row
        // where that column is NULL or equal to ''. Within each group rows then sort by
        // channel_personal_order and after that by channel_number. Example: A(order 2, number 5),
        // B(order NULL, number 1) and C(order 1, number 9) come back as C, A, B.
        a1.m_2 _statement = a1.m_2.e("SELECT * FROM channel WHERE mode = ? ORDER BY channel_personal_order is null or channel_personal_order='', channel_personal_order ASC, channel_number ASC", 1);
        _statement.k0(1, this.converters.modeToInt(mode));
        this.database.d();
        this.database.e();
        try {
            Cursor _cursor = c1.c_2.c(this.database, _statement, false, null);
            try {
                int _cursorIndexOfId = c1.b_2.d(_cursor, "_id");
                int _cursorIndexOfEpgVersion = c1.b_2.d(_cursor, "epg_version");
                int _cursorIndexOfName = c1.b_2.d(_cursor, "name");
                int _cursorIndexOfTitle = c1.b_2.d(_cursor, "title");
                int _cursorIndexOfDescription = c1.b_2.d(_cursor, "description");
                int _cursorIndexOfCallLetter = c1.b_2.d(_cursor, "call_letter");
                int _cursorIndexOfChannelNumber = c1.b_2.d(_cursor, "channel_number");
                int _cursorIndexOfEpgId = c1.b_2.d(_cursor, "epg_id");
                int _cursorIndexOfIsActive = c1.b_2.d(_cursor, "is_active");
                int _cursorIndexOfIsPlayback = c1.b_2.d(_cursor, "is_playback");
                int _cursorIndexOfIsRestartTv = c1.b_2.d(_cursor, "is_restarttv");
                int _cursorIndexOfIsStartOver = c1.b_2.d(_cursor, "is_startover");
                int _cursorIndexOfIsCdnEnabled = c1.b_2.d(_cursor, "is_cdn_enabled");
                int _cursorIndexOfCdnBuffer = c1.b_2.d(_cursor, "cdn_buffer");
                int _cursorIndexOfIsUserSubscribed = c1.b_2.d(_cursor, "is_user_subscribed");
                int _cursorIndexOfProviderChannel = c1.b_2.d(_cursor, "provider_channel");
                int _cursorIndexOfLxdChannel = c1.b_2.d(_cursor, "lxd_channel");
                int _cursorIndexOfIsDvr = c1.b_2.d(_cursor, "is_dvr");
                int _cursorIndexOfLogoUrl = c1.b_2.d(_cursor, "logo_url");
                int _cursorIndexOfIconUrl = c1.b_2.d(_cursor, "icon_url");
                int _cursorIndexOfDefaultLanguageOrders = c1.b_2.d(_cursor, "default_language_orders");
                int _cursorIndexOfIsPvrManageable = c1.b_2.d(_cursor, "is_pvr_manageable");
                int _cursorIndexOfIsPvrPlayback = c1.b_2.d(_cursor, "is_pvr_playback");
                int _cursorIndexOfDeviceTypeIsPlayback = c1.b_2.d(_cursor, "deviceType_is_playback");
                int _cursorIndexOfDevicetypesIsStartover = c1.b_2.d(_cursor, "devicetypes_is_startover");
                int _cursorIndexOfDistributorId = c1.b_2.d(_cursor, "distributor_id");
                int _cursorIndexOfChannelMaps = c1.b_2.d(_cursor, "channel_maps");
                int _cursorIndexOfCommercialOffer = c1.b_2.d(_cursor, "commercial_offer");
                int _cursorIndexOfEpgStatus = c1.b_2.d(_cursor, "epg_status");
                int _cursorIndexOfMode = c1.b_2.d(_cursor, "mode");
                int _cursorIndexOfChannelStatus = c1.b_2.d(_cursor, "channel_status");
                int _cursorIndexOfChannelStatusOrder = c1.b_2.d(_cursor, "channel_status_order");
                int _cursorIndexOfUxReference = c1.b_2.d(_cursor, "ux_reference");
                int _cursorIndexOfIsHomeBlocked = c1.b_2.d(_cursor, "is_home_blocked");
                int _cursorIndexOfIsLatencyKey = c1.b_2.d(_cursor, "is_latency_key");
                int _cursorIndexOfIsFfrwBlockedInLive = c1.b_2.d(_cursor, "isFFRWBlockedInLive");
                int _cursorIndexOfIsFfrwBlockedInCdvr = c1.b_2.d(_cursor, "isFFRWBlockedInCDVR");
                int _cursorIndexOfIsFfrwBlockedInLxd = c1.b_2.d(_cursor, "isFFRWBlockedInLxD");
                int _cursorIndexOfChannelPersonalOrder = c1.b_2.d(_cursor, "channel_personal_order");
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
                this.database.F();
                return _result;
            } finally {
                _cursor.close();
                _statement.j();
            }
        } finally {
            this.database.j();
        }
    }

    /**
     * Ids only, for any of the given modes, in the same ordering as getChannelsByMode.
     */
    @Override
    public List<Long> getChannelIdsByModes(List<? extends LiveChannelMode> modes) {
        StringBuilder _stringBuilder = c1.f_2.b();
        _stringBuilder.append("SELECT _id FROM channel WHERE mode IN (");
        int _inputSize = modes.size();
        c1.f_2.a(_stringBuilder, _inputSize);
        // This ORDER BY is identical to the one in getChannelsByMode. For the same single mode,
        // the ids here therefore come out in the same sequence as the entities there. If one is
        // changed without the other, lists built from ids and lists built from entities drift
        // apart.
        _stringBuilder.append(") ORDER BY channel_personal_order is null or channel_personal_order='', channel_personal_order ASC, channel_number ASC");
        int _argCount = 0 + _inputSize;
        a1.m_2 _statement = a1.m_2.e(_stringBuilder.toString(), _argCount);
        int _argIndex = 1;
        for (LiveChannelMode _item : modes) {
            _statement.k0(_argIndex, this.converters.modeToInt(_item));
            _argIndex++;
        }
        this.database.d();
        Cursor _cursor = c1.c_2.c(this.database, _statement, false, null);
        try {
            List<Long> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.isNull(0) ? null : Long.valueOf(_cursor.getLong(0)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.j();
        }
    }

    /**
     * Deletes every row whose _id is in ids, with a single statement.
     */
    @Override
    public void deleteChannels(List<Long> ids) {
        this.database.d();
        StringBuilder _stringBuilder = c1.f_2.b();
        _stringBuilder.append("DELETE FROM channel WHERE _id IN (");
        c1.f_2.a(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        // The SQL text changes with ids.size(), so this statement is built for each call instead
        // of being held in a field like the fixed-text statements.
        e1.m_2 _stmt = this.database.g(_stringBuilder.toString());
        int _argIndex = 1;
        // Positions run from 1 in list order. A null element takes the separate branch instead of
        // being unboxed.
        for (Long _item : ids) {
            if (_item == null) {
                _stmt.v0(_argIndex);
            } else {
                _stmt.k0(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        this.database.e();
        try {
            // One statement deletes every listed id at once, so a failure leaves either none or
            // all of them deleted.
            _stmt.q();
            this.database.F();
        } finally {
            this.database.j();
        }
    }

    /**
     * Clears every stored personal order.
     */
    @Override
    public void resetChannels() {
        this.database.d();
        // This clears channel_personal_order on every row, not just one mode. Afterwards
        // getChannelsByMode and getChannelIdsByModes fall back to channel_number order for all
        // rows.
        e1.m_2 _stmt = this.clearPersonalOrderStatement.a();
        this.database.e();
        try {
            _stmt.q();
            this.database.F();
        } finally {
            this.database.j();
            this.clearPersonalOrderStatement.f(_stmt);
        }
    }

    /**
     * Sets the personal order of one channel. Smaller values come first in the personal-order
     * sorts.
     */
    @Override
    public void updateChannelOrder(long channelId, int order) {
        this.database.d();
        e1.m_2 _stmt = this.updatePersonalOrderStatement.a();
        // Position 1 is the new order and position 2 is the channel id, matching "SET
        // channel_personal_order = ? WHERE _id = ?". Both are plain numbers, so swapping them
        // still compiles and runs but updates the wrong row.
        _stmt.k0(1, order);
        _stmt.k0(2, channelId);
        this.database.e();
        try {
            _stmt.q();
            this.database.F();
        } finally {
            this.database.j();
            this.updatePersonalOrderStatement.f(_stmt);
        }
    }

    /**
     * Sets status and status order for one channel in one mode, and returns after the update has
     * run.
     */
    @Override
    public Object updateLiveChannelStatus(final long channelId, final LiveChannelStatus liveChannelStatus, final int statusOrder, final LiveChannelMode liveChannelMode, pu.d_2<? super e0_2> continuation) {
        return a1.f_2.b(this.database, true, new Callable<e0_2>() {
            @Override
            public e0_2 call() throws Exception {
                // The four bind positions follow the SQL: 1 is the status, 2 the order, 3 the
                // channel id and 4 the mode. Swapping 3 and 4 still runs without error, but it
                // matches the wrong row or no row.
                e1.m_2 _stmt = ChannelDaoImpl.this.updateChannelStatusStatement.a();
                // The status goes through statusToInt and the mode through modeToInt, the same
                // mappings the readers and filters use.
                _stmt.k0(1, ChannelDaoImpl.this.converters.statusToInt(liveChannelStatus));
                _stmt.k0(2, statusOrder);
                _stmt.k0(3, channelId);
                // If no row has this _id in this mode, the UPDATE changes nothing and no error is
                // raised.
                _stmt.k0(4, ChannelDaoImpl.this.converters.modeToInt(liveChannelMode));
                ChannelDaoImpl.this.database.e();
                try {
                    _stmt.q();
                    ChannelDaoImpl.this.database.F();
                    return e0_2.a;
                } finally {
                    ChannelDaoImpl.this.database.j();
                    ChannelDaoImpl.this.updateChannelStatusStatement.f(_stmt);
                }
            }
        }, continuation);
    }
}
