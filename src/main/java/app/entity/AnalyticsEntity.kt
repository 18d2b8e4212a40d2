package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A row of `analytics`: one analytics event kept until it is sent, with its time and type. */
@Entity(tableName = "analytics")
data class AnalyticsEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val data: String?,
    val datetime: Long,
    @ColumnInfo(name = "eventtype") val eventType: String
)
