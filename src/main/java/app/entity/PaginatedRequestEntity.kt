package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A row of `paginated_request`: when the schedules cached under a key were last fetched. */
@Entity(tableName = "paginated_request")
data class PaginatedRequestEntity(
    @PrimaryKey @ColumnInfo(name = "cache_key") val cacheKey: String,
    val timestamp: Long,
)
