/*
 * Each pair maps a column value both ways for the EPG entities; null enums are written as their
 * NONE or UNKNOWN entry, null lists as null text, and empty or null text reads back as an empty
 * list.
 */
package converter

import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.LiveChannelStatus
import com.melvero.mca.gvpclient.model.type.ForbiddenTechnologyType
import com.melvero.mca.gvpclient.model.type.GenreType
import com.melvero.mca.gvpclient.model.type.ProgramType

/**
 * Room type converters of the EPG database. Enums are stored by their number; lists as
 * comma-separated text, so a one-type programme list reads as that type's number and matches
 * `epg_program_type IN (?)` bound with fromProgramType.
 */
class ChannelTypeConverters {
    fun modeToInt(mode: LiveChannelMode?): Int = (mode ?: LiveChannelMode.NONE).value
    fun modeFromInt(value: Int): LiveChannelMode = LiveChannelMode.fromInt(value)
    fun fromLiveChannelMode(mode: LiveChannelMode?): Int = modeToInt(mode)
    fun toLiveChannelMode(value: Int): LiveChannelMode = modeFromInt(value)
    fun statusToInt(status: LiveChannelStatus): Int = status.value

    /**
     * Stores the ordinal, so reordering ProgramType's entries changes how stored rows decode;
     * entries with ordinals 2 and 5 are written "2,5".
     */
    fun fromProgramType(type: ProgramType): Int = type.ordinal
    fun fromProgramTypes(types: List<ProgramType>?): String? = types?.joinToString(",") { fromProgramType(it).toString() }
    /**
     * An ordinal past the enum's end reads as UNKNOWN; a non-numeric item throws
     * NumberFormatException from toInt.
     */
    fun toProgramTypes(value: String?): List<ProgramType> =
        value.items().map { ProgramType.values().getOrElse(it.toInt()) { ProgramType.UNKNOWN } }

    fun fromGenreTypes(types: List<GenreType>?): String? = types?.joinToString(",") { it.name }
    /**
     * Genres go by name, and valueOf throws for a name the enum does not have.
     */
    fun toGenreTypes(value: String?): List<GenreType> = value.items().map { GenreType.valueOf(it) }

    fun fromForbiddenTechnologyType(type: ForbiddenTechnologyType?): Int = (type ?: ForbiddenTechnologyType.UNKNOWN).value
    fun toForbiddenTechnologyType(value: Int): ForbiddenTechnologyType = ForbiddenTechnologyType.fromInt(value)

    fun fromStringList(values: List<String>?): String? = values?.joinToString(",")
    fun toStringList(value: String?): List<String> = value.items()

    private fun String?.items(): List<String> = if (isNullOrEmpty()) emptyList() else split(",")
}
