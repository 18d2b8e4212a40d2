/*
 * Supplies the SQL and helpers for the program table: creating it with three indexes, dropping it,
 * an alias list prefixed with the table name, literal placeholder rows, and binding one program's
 * values to a prepared statement. The projection and buildValuesRow cover the same 23 columns in
 * the same order, and epg_version, the table's last column, is in neither. The buildValuesRow
 * overloads all lead to the three-argument form, and each fills missing times from the previous
 * argument or from "0". bindProgramValues instead uses table positions 1 through 24.
 */
package com.melvero.mca.gvpclient.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * Program table: creation and drop statements, projection, row values and statement binding.
 */
public final class ProgramTable {

    /**
     * The text "0", placed as a SQL literal in numeric placeholder columns.
     */
    public static final String zeroValue = String.valueOf(0);
    /**
     * Start time used when only a channel id is given.
     */
    public static final String defaultValue = ProgramTable.zeroValue;
    private static String projection = null;

    /**
     * Create the entire table.
     */
    public static void createProgramTable(SQLiteDatabase db) {
        // There is no IF NOT EXISTS, so this method expects a database without the table. The
        // four-column key allows the same program id once per channel, EPG version and EPG program
        // id.
        db.execSQL("CREATE TABLE program ( _id INTEGER NOT NULL , channel_id INTEGER NOT NULL , name TEXT , shortDescription TEXT , detailDescription TEXT , start_time INTEGER , end_time INTEGER , age_rating TEXT , cover_image_url TEXT , videoframe_image_url TEXT , banner_image_url TEXT , epg_program_id INTEGER NOT NULL , epg_network_dvr INTEGER , epg_series_id INTEGER , epg_episode_number INTEGER , epg_season_number INTEGER , epg_episode_title TEXT , epg_series_name TEXT , epg_program_type TEXT , epg_program_genre TEXT , cpvr_disable INTEGER , forbiddenTechnology INTEGER , channel_maps TEXT , epg_version INTEGER NOT NULL ,  PRIMARY KEY  ( _id, channel_id, epg_version, epg_program_id )  ) ");

        db.execSQL("CREATE INDEX program_table_channel_id_index ON program ( channel_id ) ");

        db.execSQL("CREATE INDEX program_table_start_time_index ON program ( start_time ) ");

        db.execSQL("CREATE INDEX program_table_id_index ON program ( _id ) ");

    }

    /**
     * Drop a table.
     */
    public static void dropProgramTable(SQLiteDatabase db) {
        // Dropping the table also removes its indexes in SQLite, so the index drops below find
        // nothing and pass only because of IF EXISTS.
        db.execSQL("DROP TABLE IF EXISTS program");

        db.execSQL("DROP INDEX IF EXISTS program_table_channel_id_index");
        db.execSQL("DROP INDEX IF EXISTS program_table_start_time_index");
        db.execSQL("DROP INDEX IF EXISTS program_table_id_index");
    }

    public static String getProjection() {
        if (projection == null) {
            StringBuilder sb = new StringBuilder();

            String[] columns = {
                    "_id"
                    ,"channel_id"
                    ,"name"
                    ,"shortDescription"
                    ,"detailDescription"
                    ,"start_time"
                    ,"end_time"
                    ,"age_rating"
                    ,"cover_image_url"
                    ,"videoframe_image_url"
                    ,"banner_image_url"
                    ,"epg_program_id"
                    ,"epg_network_dvr"
                    ,"epg_series_id"
                    ,"epg_episode_number"
                    ,"epg_season_number"
                    ,"epg_episode_title"
                    ,"epg_series_name"
                    ,"epg_program_type"
                    ,"epg_program_genre"
                    ,"cpvr_disable"
                    ,"forbiddenTechnology"
                    ,"channel_maps"
            };

            // For example, "start_time" becomes "program.start_time AS program_start_time", with
            // commas only between items.
            for (int i = 0; i < columns.length; i++) {
                sb.append("program").append(".").append(columns[i])
                  .append(" AS ").append("program").append("_").append(columns[i]);

                if (i != (columns.length - 1)) {
                    sb.append(", ");
                }
            }

            projection = sb.toString();
        }

        return projection;
    }

    public static String getNullRowValues() {
        // Gives a row whose channel id is the SQL literal null and whose start and end times are
        // 0.
        return buildValuesRow("null");
    }

    public static String buildValuesRow (String idProgramChannel) {
        // For example, buildValuesRow("42") gives channel 42 with start and end time 0.
        return buildValuesRow(idProgramChannel, defaultValue);
    }

    public static String buildValuesRow (String idProgramChannel, String startsAt) {
        // Uses the same value for start and end, which gives a placeholder of zero length.
        return buildValuesRow(idProgramChannel, startsAt, startsAt);
    }

    /**
     * Arguments are placed into the row as raw SQL text, so callers pass ready literals such as
     * numbers or "null".
     */
    public static String buildValuesRow (String idProgramChannel, String startsAt, String endsAt) {
        StringBuilder sb = new StringBuilder();

        String[] values = new String[23];
        // For example, buildValuesRow("5", "100", "200") yields "-1, 5, null, null, null, 100,
        // 200, null, null, null, null, 0, 0, 0, 0, 0, null, null, null, null, 0, 0, null".
        values[0] = String.valueOf(-1);
        values[1] = idProgramChannel;
        values[2] = "null";
        values[3] = "null";
        values[4] = "null";
        values[5] = startsAt;
        values[6] = endsAt;
        values[7] = "null";
        values[8] = "null";
        values[9] = "null";
        values[10] = "null";
        values[11] = ProgramTable.zeroValue;
        values[12] = ProgramTable.zeroValue;
        values[13] = ProgramTable.zeroValue;
        values[14] = ProgramTable.zeroValue;
        values[15] = ProgramTable.zeroValue;
        values[16] = "null";
        values[17] = "null";
        values[18] = "null";
        values[19] = "null";
        values[20] = ProgramTable.zeroValue;
        values[21] = ProgramTable.zeroValue;
        values[22] = "null";

        int index = 0;
        // Joins the 23 literals with ", " and adds no comma after the last one.
        for (String item : values) {
            sb.append(item);

            if (index < values.length - 1) {
                sb.append(", ");
            }

            index++;
        }

        return sb.toString();
    }

    /**
     * Indexes are 1-based table positions, so the statement must list the columns in
     * createProgramTable order. Every key read here must be present and non-null, because unboxing
     * a null from getAsInteger throws NullPointerException and bindString rejects null.
     */
    public static void bindProgramValues (SQLiteStatement bind, ContentValues values) {       
        bind.bindLong (1, values.getAsInteger("_id"));
        bind.bindLong (2, values.getAsInteger("channel_id"));
        bind.bindString (3, values.getAsString("name"));
        // Bound out of sequence to position 24, its place in the table; only the index matters,
        // not the order of the calls.
        bind.bindLong (24, values.getAsInteger("epg_version"));
        bind.bindLong (6, values.getAsInteger("start_time"));
        bind.bindLong (7, values.getAsInteger("end_time"));
        bind.bindLong (8, values.getAsInteger("age_rating"));

        bind.bindString (4, values.getAsString("shortDescription"));
        bind.bindString (5, values.getAsString("detailDescription"));
        bind.bindString (9, values.getAsString("cover_image_url"));
        bind.bindString (10, values.getAsString("videoframe_image_url"));
        bind.bindString (11, values.getAsString("banner_image_url"));

        // Positions 12 to 16 are the EPG program id, network DVR flag, series id, episode number
        // and season number, matching the table's column order.
        bind.bindLong (12, values.getAsInteger("epg_program_id"));
        bind.bindLong (13, values.getAsInteger("epg_network_dvr"));
        bind.bindLong (14, values.getAsInteger("epg_series_id"));
        bind.bindLong (15, values.getAsInteger("epg_episode_number"));
        bind.bindLong (16, values.getAsInteger("epg_season_number"));

        bind.bindString (17, values.getAsString("epg_episode_title"));
        bind.bindString (18, values.getAsString("epg_series_name"));
        bind.bindString (19, values.getAsString("epg_program_type"));
        bind.bindString (20, values.getAsString("epg_program_genre"));
        bind.bindLong   (21, values.getAsInteger("cpvr_disable"));
        bind.bindLong   (22, values.getAsInteger("forbiddenTechnology"));
        bind.bindString (23, values.getAsString("channel_maps"));
    }
}
