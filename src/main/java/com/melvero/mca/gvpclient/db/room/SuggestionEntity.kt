package com.melvero.mca.gvpclient.db.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A search text that a profile entered, stored with the time it was entered.
 */
@Entity(tableName = "suggestions")
data class SuggestionEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val profileId: String,
    val suggestion: String,
    val timestamp: Long
)
