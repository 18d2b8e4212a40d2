package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.type.ForbiddenTechnologyType
import com.melvero.mca.gvpclient.model.type.GenreType
import com.melvero.mca.gvpclient.model.type.ProgramType

/** A row of the EPG database's `program` table (ProgramDaoImpl writes and reads it). */
@Entity(tableName = "program")
data class Program(
    @PrimaryKey @ColumnInfo(name = "_id") val id: Long,
    @ColumnInfo(name = "channel_id") val channelId: Long,
    @ColumnInfo(name = "epg_version") val epgVersion: Long,
    @ColumnInfo(name = "epg_program_id") val epgProgramId: Long,
    val name: String?,
    @ColumnInfo(name = "short_description") val shortDescription: String?,
    @ColumnInfo(name = "detail_description") val detailDescription: String?,
    @ColumnInfo(name = "start_time") val startTime: Long,
    @ColumnInfo(name = "end_time") val endTime: Long,
    @ColumnInfo(name = "age_rating") val ageRating: Long,
    @ColumnInfo(name = "cover_image_url") val coverImageUrl: String?,
    @ColumnInfo(name = "videoframe_image_url") val videoframeImageUrl: String?,
    @ColumnInfo(name = "banner_image_url") val bannerImageUrl: String?,
    @ColumnInfo(name = "epg_network_dvr") val epgNetworkDvr: Boolean,
    @ColumnInfo(name = "epg_series_id") val epgSeriesId: Long,
    @ColumnInfo(name = "epg_season_number") val epgSeasonNumber: Int,
    @ColumnInfo(name = "epg_program_type") val epgProgramType: List<ProgramType>,
    @ColumnInfo(name = "epg_program_genre") val epgProgramGenre: List<GenreType>,
    @ColumnInfo(name = "cpvr_disable") val cpvrDisable: Boolean,
    @ColumnInfo(name = "forbidden_technology") val forbiddenTechnology: ForbiddenTechnologyType,
    val descriptors: String?,
    @ColumnInfo(name = "blackout_target") val blackoutTarget: String?,
    @ColumnInfo(name = "blackout_area") val blackoutArea: String?,
    val mode: LiveChannelMode,
    @ColumnInfo(name = "series_pid") val seriesPid: String?,
    val genres: List<String>,
    @ColumnInfo(name = "is_so_enabled") val isSoEnabled: Boolean,
    val year: Long,
    val actorPids: List<String>,
    val directorPids: List<String>,
    @ColumnInfo(name = "is_age_reviewed") val isAgeReviewed: Boolean,
)
