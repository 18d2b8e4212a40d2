/*
 * Reads and writes programme schedules and request-cache timestamps in the Room database. Entities
 * are mapped to LiveSchedule models on the way out, and back to entities stamped with an EPG
 * version on the way in. Lookups by channel and time delegate to the schedule DAO, while cache
 * timestamps live in a separate table keyed by string. Filtered searches run inside a transaction
 * that combines a type query with a genre check applied in memory.
 */
package app.datasource2

import androidx.room.withTransaction
import app.SessionFacade
import app.channel3.LiveScheduleDao
import app.channel3.PaginatedRequestDao
import app.entity.PaginatedRequestEntity
import mapper.toLiveSchedule
import mapper.toProgram
import cache.local.LiveScheduleRepository
import com.melvero.mca.gvpclient.db.room.EPGRoomDatabase
import com.melvero.mca.gvpclient.model.ProgramFilter
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.type.GenreType
import com.melvero.mca.gvpclient.model.type.ProgramType

class RoomLiveScheduleDataSourceImpl(
    roomDatabase: EPGRoomDatabase
) : LiveScheduleRepository {

    private val database = roomDatabase
    private val scheduleDao: LiveScheduleDao = roomDatabase.programDao
    private val cacheDao: PaginatedRequestDao = roomDatabase.favoriteDao

    override fun findProgramAt(
        channelId: Long,
        eventTime: Long
    ): LiveSchedule? {
        return this.scheduleDao.getCurrentProgram(channelId, eventTime)?.toLiveSchedule()
    }

    /**
     * Returns true when no timestamp is stored for the key (read as 0) or when at least
     * cacheTimeMs has passed since it. For example, stored 1000, now 5000 and cacheTimeMs 3000
     * give 4000 >= 3000, so true, while cacheTimeMs 5000 gives false.
     */
    override suspend fun isCacheValid(cacheKey: String, cacheTimeMs: Long): Boolean {
        val lastTime = this.cacheDao.getPaginatedRequest(cacheKey)?.timestamp ?: 0L
        return lastTime == 0L ||
                SessionFacade.currentTimeMillis() - lastTime >= cacheTimeMs
    }

    override fun getProgramById(programId: Long): LiveSchedule? {
        return this.scheduleDao.getProgramById(programId)?.toLiveSchedule()
    }

    /**
     * The stored datetime is the value isCacheValid later subtracts from
     * SessionFacade.currentTimeMillis() for the same key.
     */
    override suspend fun updateCacheTime(cacheKey: String, datetime: Long) {
        this.cacheDao.insertPaginatedRequest(
            PaginatedRequestEntity(cacheKey, datetime)
        )
    }

    override fun getProgramsAfter(channelId: Long, eventStart: Long): List<LiveSchedule> {
        return this.scheduleDao.getProgramsOnChannelAt(channelId, eventStart)
            .map { it.toLiveSchedule() }
    }

    override fun getProgramsBetween(channelId: Long, start: Long, end: Long): List<LiveSchedule> {
        return this.scheduleDao.getChannelPrograms(channelId, start, end).map { it.toLiveSchedule() }
    }

    /**
     * With no channels given, the DAO's last update time is returned instead of the latest end
     * time among the listed channels.
     */
    override fun getMaxProgramTime(channelIds: List<Long>): Long {
        return if (channelIds.isEmpty()) {
            this.scheduleDao.getLastUpdateTime()
        } else {
            this.scheduleDao.getMaxEndTime(channelIds)
        }
    }

    override suspend fun getFilteredPrograms(
        filter: List<ProgramFilter>,
        start: Long,
        end: Long
    ): List<LiveSchedule> {
        return this.database.withTransaction {
            // typeFilters are those whose genre is -1000 and contribute only their type;
            // genreFilters are the rest and contribute their type plus a genre.
            val (typeFilters, genreFilters) = splitProgramFilters(filter)
            val genreTypes = genreFilters.map { ProgramType.fromInt(it.type) }
            val genre = if (genreFilters.isNotEmpty()) {
                // Only the first genre filter's genre is used, and it is applied to every type
                // taken from genre filters.
                GenreType.fromInt(genreFilters.first().genre)
            } else {
                GenreType.UNKNOWN
            }
            val typeFilterTypes = typeFilters.map { ProgramType.fromInt(it.type) }
            val filterTypes = typeFilterTypes + genreTypes
            // With no filters at all, every programme in the range is read; otherwise the DAO is
            // asked for programmes of any listed type.
            val programs = if (filterTypes.isEmpty()) {
                this@RoomLiveScheduleDataSourceImpl.scheduleDao.getProgramsBetween(start, end)
            } else {
                this@RoomLiveScheduleDataSourceImpl.scheduleDao.getProgramsByTypes(filterTypes, start, end)
            }
            // Example: filters (type 1, genre -1000) and (type 2, genre 5) query types 1 and 2. A
            // programme of type 1 only passes, while one of type 2 passes only if its genres
            // contain GenreType.fromInt(5).
            programs
                .filter { entity ->
                    // Programs matching a genre filter's type must also carry that genre
                    entity.epgProgramType.intersect(genreTypes).let {
                        it.isEmpty() || (it.isNotEmpty() && entity.epgProgramGenre.contains(genre))
                    }
                }
                .map { it.toLiveSchedule() }
        }
    }

    override fun getCurrentProgram(channelId: Long): LiveSchedule? {
        // The stored programme times are epoch seconds (as the network's schedules), so now is asked in seconds.
        return this.findProgramAt(channelId, SessionFacade.getCurrentTimeInSeconds())
    }

    override suspend fun saveSchedules(
        programs: List<LiveSchedule>,
        epgVersion: Long
    ): Boolean {
        // Each schedule is converted with the same epgVersion; the result is true only when the
        // DAO's insert returns a non-empty list.
        return this.scheduleDao.insertPrograms(programs.map { it.toProgram(epgVersion) }).isNotEmpty()
    }

}
