/*
 * Builds the Room open helper for the EPG database at schema version 6 and hands out its five
 * DAOs. The delegate in createOpenHelper creates or drops the channel, streams, program,
 * paginated_request and channel_lastplayed tables, and it passes each lifecycle step on to the
 * registered callbacks. createInvalidationTracker watches the same five tables so that observing
 * queries learn of writes, and clearAllTables empties all five in one transaction. Each DAO getter
 * builds its implementation on the first call and returns that same instance afterwards.
 */
package com.melvero.mca.gvpclient.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.channel3.LiveChannelDao;
import app.channel3.ChannelDaoImpl;
import app.channel3.LiveChannelLastPlayedDao;
import app.channel3.ChannelLastPlayedDaoImpl;
import app.channel3.LiveScheduleDao;
import app.channel3.ProgramDaoImpl;
import app.channel3.LiveStreamDao;
import app.channel3.LiveStreamDaoImpl;
import app.channel3.PaginatedRequestDao;
import app.channel3.PaginatedRequestDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The implementation Room generates for EPGRoomDatabase (schema version 6). */
public final class EPGRoomDatabase_Impl extends EPGRoomDatabase {
  /**
   * Each DAO field starts null and is written once under the database's lock; it is volatile so
   * that a thread reading it without the lock sees a fully built object.
   */
  private volatile LiveChannelDao _liveChannelDao;
  private volatile LiveChannelLastPlayedDao _liveChannelLastPlayedDao;
  private volatile LiveScheduleDao _liveScheduleDao;
  private volatile LiveStreamDao _liveStreamDao;
  private volatile PaginatedRequestDao _paginatedRequestDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares the delegate's version 6 with the version stored in the file. When they
    // differ, it runs the migrations given to its builder, or, where destructive fallback is
    // allowed, it calls dropAllTables and then createAllTables.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // channel is keyed by _id and mode together, so one channel id can be stored once for each
        // mode; channel_personal_order is its only nullable INTEGER column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`_id` INTEGER NOT NULL, `epg_version` INTEGER NOT NULL, `name` TEXT, `title` TEXT, `description` TEXT, `call_letter` TEXT, `channel_number` INTEGER NOT NULL, `epg_id` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `is_playback` INTEGER NOT NULL, `is_restarttv` INTEGER NOT NULL, `is_startover` INTEGER NOT NULL, `is_cdn_enabled` INTEGER NOT NULL, `cdn_buffer` INTEGER NOT NULL, `is_user_subscribed` INTEGER NOT NULL, `provider_channel` TEXT, `lxd_channel` TEXT, `is_dvr` INTEGER NOT NULL, `logo_url` TEXT, `icon_url` TEXT, `default_language_orders` TEXT, `is_pvr_manageable` INTEGER NOT NULL, `is_pvr_playback` INTEGER NOT NULL, `deviceType_is_playback` TEXT, `devicetypes_is_startover` TEXT, `distributor_id` INTEGER NOT NULL, `channel_maps` TEXT, `commercial_offer` TEXT, `epg_status` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `channel_status` INTEGER NOT NULL, `channel_status_order` INTEGER NOT NULL, `ux_reference` TEXT, `is_home_blocked` INTEGER NOT NULL, `is_latency_key` INTEGER NOT NULL, `isFFRWBlockedInLive` INTEGER NOT NULL, `isFFRWBlockedInCDVR` INTEGER NOT NULL, `isFFRWBlockedInLxD` INTEGER NOT NULL, `channel_personal_order` INTEGER, PRIMARY KEY(`_id`, `mode`))");
        // streams and program are keyed by _id alone, and their channel_id column declares no
        // foreign key, so the database neither checks it nor removes these rows along with their
        // channel.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `streams` (`_id` INTEGER NOT NULL, `channel_id` INTEGER NOT NULL, `url` TEXT, `quality_type` INTEGER NOT NULL, `streaming_type` INTEGER NOT NULL, `drm_type` INTEGER NOT NULL, `provider` INTEGER NOT NULL, `epg_version` INTEGER NOT NULL, `local_media_file` TEXT, `license_server_url` TEXT, `url_redirected` TEXT, `url_redirected_timestamp` INTEGER NOT NULL, `url_redirected_cachetime` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `program` (`_id` INTEGER NOT NULL, `channel_id` INTEGER NOT NULL, `epg_version` INTEGER NOT NULL, `epg_program_id` INTEGER NOT NULL, `name` TEXT, `short_description` TEXT, `detail_description` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `age_rating` INTEGER NOT NULL, `cover_image_url` TEXT, `videoframe_image_url` TEXT, `banner_image_url` TEXT, `epg_network_dvr` INTEGER NOT NULL, `epg_series_id` INTEGER NOT NULL, `epg_season_number` INTEGER NOT NULL, `epg_program_type` TEXT, `epg_program_genre` TEXT, `cpvr_disable` INTEGER NOT NULL, `forbidden_technology` INTEGER NOT NULL, `descriptors` TEXT, `blackout_target` TEXT, `blackout_area` TEXT, `mode` INTEGER NOT NULL, `series_pid` TEXT, `genres` TEXT, `is_so_enabled` INTEGER NOT NULL, `year` INTEGER NOT NULL, `actorPids` TEXT, `directorPids` TEXT, `is_age_reviewed` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // paginated_request keeps one timestamp per cache_key, and channel_lastplayed allows each
        // pair of profile and channel only once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `paginated_request` (`cache_key` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`cache_key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_lastplayed` (`profile_id` TEXT NOT NULL, `channel_id` INTEGER NOT NULL, PRIMARY KEY(`profile_id`, `channel_id`))");
        // room_master_table holds one row with the schema's identity hash; on open, Room compares
        // it with the two hashes passed to RoomOpenHelper below and refuses a file whose stored
        // hash matches neither.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fe3ffe5eb8d903eb47e061c8fbc55fff')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The five tables are dropped but room_master_table stays; createAllTables later
        // overwrites its row through INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `channel`");
        _db.execSQL("DROP TABLE IF EXISTS `streams`");
        _db.execSQL("DROP TABLE IF EXISTS `program`");
        _db.execSQL("DROP TABLE IF EXISTS `paginated_request`");
        _db.execSQL("DROP TABLE IF EXISTS `channel_lastplayed`");
        // After the drops, the callbacks are told of the destructive migration in the order they
        // were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a new file, after createAllTables has built the tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker is set up before any callback runs, so
        // a callback that writes to the tables already has tracking in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // After a migration, any FTS content-sync triggers are removed.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fe3ffe5eb8d903eb47e061c8fbc55fff", "08585ac5ef786d3af70842060f341bb2");
    // The SQLite helper takes the context and file name from the configuration and uses the Room
    // helper as its callback, so create, upgrade and open events all pass through the delegate
    // above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the database has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers hear only of writes to these five tables; a table left out of this list would
    // never trigger observing queries.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "channel","streams","program","paginated_request","channel_lastplayed");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the database was built to allow queries there.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes commit together; if one fails, the success mark is never set and
      // endTransaction rolls the others back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `channel`");
      _db.execSQL("DELETE FROM `streams`");
      _db.execSQL("DELETE FROM `program`");
      _db.execSQL("DELETE FROM `paginated_request`");
      _db.execSQL("DELETE FROM `channel_lastplayed`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even after a failure. It ends the transaction and checkpoints any
      // write-ahead log into the main file. It then runs VACUUM to shrink the file, but only when
      // no outer transaction is still open, because SQLite rejects VACUUM inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO to the converter classes its implementation needs, so Room can check them
    // against the converters given to its builder.
    _typeConvertersMap.put(LiveChannelDao.class, ChannelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LiveChannelLastPlayedDao.class, ChannelLastPlayedDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LiveScheduleDao.class, ProgramDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LiveStreamDao.class, LiveStreamDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PaginatedRequestDao.class, PaginatedRequestDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
    // There are no auto migrations, so moving from an older version relies on the migrations or
    // the fallback set on the builder.
    return Arrays.asList();
  }

  @Override
  public LiveChannelDao getChannelDao() {
    // Double-checked locking: the fast path skips the lock once the field is set, and the second
    // null check inside the lock stops two racing threads from each building a DAO.
    if (_liveChannelDao != null) {
      return _liveChannelDao;
    } else {
      synchronized(this) {
        if(_liveChannelDao == null) {
          _liveChannelDao = new ChannelDaoImpl(this);
        }
        return _liveChannelDao;
      }
    }
  }

  @Override
  public LiveChannelLastPlayedDao getStreamDao() {
    // The same lazy pattern builds one ChannelLastPlayedDaoImpl for this getter.
    if (_liveChannelLastPlayedDao != null) {
      return _liveChannelLastPlayedDao;
    } else {
      synchronized(this) {
        if(_liveChannelLastPlayedDao == null) {
          _liveChannelLastPlayedDao = new ChannelLastPlayedDaoImpl(this);
        }
        return _liveChannelLastPlayedDao;
      }
    }
  }

  @Override
  public LiveScheduleDao getProgramDao() {
    if (_liveScheduleDao != null) {
      return _liveScheduleDao;
    } else {
      synchronized(this) {
        if(_liveScheduleDao == null) {
          _liveScheduleDao = new ProgramDaoImpl(this);
        }
        return _liveScheduleDao;
      }
    }
  }

  @Override
  public LiveStreamDao getCategoryDao() {
    if (_liveStreamDao != null) {
      return _liveStreamDao;
    } else {
      synchronized(this) {
        if(_liveStreamDao == null) {
          _liveStreamDao = new LiveStreamDaoImpl(this);
        }
        return _liveStreamDao;
      }
    }
  }

  @Override
  public PaginatedRequestDao getFavoriteDao() {
    // This getter builds PaginatedRequestDaoImpl on its first call, in the same way as the getters
    // above.
    if (_paginatedRequestDao != null) {
      return _paginatedRequestDao;
    } else {
      synchronized(this) {
        if(_paginatedRequestDao == null) {
          _paginatedRequestDao = new PaginatedRequestDaoImpl(this);
        }
        return _paginatedRequestDao;
      }
    }
  }
}
