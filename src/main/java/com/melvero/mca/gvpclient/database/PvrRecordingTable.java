/*
 * Supplies SQL for the PVR recording table: creating it with indexes on schedule_id and state,
 * dropping it, an alias list prefixed with the table name, and a row of literal defaults. The
 * projection and the default row both cover all 22 table columns in table order, so they pair
 * column for column.
 */
package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * PVR recording table: creation and drop statements, projection and default row values.
 */
public final class PvrRecordingTable {

    /**
     * Built on the first getProjection call and reused afterwards.
     */
    private static String projection = null;

    /**
     * Create the entire table.
     */
    public static void createPvrRecordingTable(SQLiteDatabase db) {
        // Rows are keyed by a text _id alone, with no EPG version column; schedule_id must be
        // non-null.
        db.execSQL("CREATE TABLE IF NOT EXISTS pvrrecording ( _id TEXT  PRIMARY KEY , schedule_id INTEGER NOT NULL , state INTEGER , type INTEGER , last_modified INTEGER , conflicted INTEGER , hierarchy INTEGER , parent_id TEXT , channel_id INTEGER , program_id INTEGER , program_name TEXT , start_time INTEGER , end_time INTEGER , duration INTEGER , channel_ref_id INTEGER , series_id INTEGER , season_number INTEGER , is_protected INTEGER , delete_time INTEGER , trackId TEXT , uxReference TEXT , ageRating TEXT  ) ");

        // The index statements have no IF NOT EXISTS, so a second run throws even though the table
        // statement is tolerated.
        db.execSQL("CREATE INDEX pvr_schedule_id_index ON pvrrecording ( schedule_id ) ");
        
        db.execSQL("CREATE INDEX pvr_state_index ON pvrrecording ( state ) ");
    }

    /**
     * Drop a table.
     */
    public static void dropPvrRecordingTable(SQLiteDatabase db) {
        // The table drop also removes its indexes in SQLite, so the index drops that follow are
        // no-ops guarded by IF EXISTS.
        db.execSQL("DROP TABLE IF EXISTS pvrrecording");
        
        db.execSQL("DROP INDEX IF EXISTS pvr_schedule_id_index");
        db.execSQL("DROP INDEX IF EXISTS pvr_state_index");
    }


    public static String getProjection() {
        if (projection == null) {
            StringBuilder sb = new StringBuilder();

            String[] columns = {
                    "_id"
                    ,"schedule_id"
                    ,"state"
                    ,"type"
                    ,"last_modified"
                    ,"conflicted"
                    ,"hierarchy"
                    ,"parent_id"
                    ,"channel_id"
                    ,"program_id"
                    ,"program_name"
                    ,"start_time"
                    ,"end_time"
                    ,"duration"
                    ,"channel_ref_id"
                    ,"series_id"
                    ,"season_number"
                    ,"is_protected"
                    ,"delete_time"
                    ,"trackId"
                    ,"uxReference"
                    ,"ageRating"
            };

            // For example, "trackId" becomes "pvrrecording.trackId AS pvrrecording_trackId".
            for (int i = 0; i < columns.length; i++) {
                sb.append("pvrrecording").append(".").append(columns[i])
                  .append(" AS ").append("pvrrecording").append("_").append(columns[i]);

                if (i != (columns.length - 1)) {
                    sb.append(", ");
                }
            }

            projection = sb.toString();
        }

        return projection;
    }

    public static String getDefaultValues() {
        StringBuilder sb = new StringBuilder();

        // Text columns and last_modified get null, and the other numeric columns get 0; both _id
        // and schedule_id are null here.
        String[] values = {
                "null"
                ,"null"
                ,"0"
                ,"0"
                ,"null"
                ,"0"
                ,"0"
                ,"null"
                ,"0"
                ,"0"
                ,"null"
                ,"0"
                ,"0"
                ,"0"
                ,"0"
                ,"0"
                ,"0"
                ,"0"
                ,"0"
                ,"null"
                ,"null"
                ,"null"
        };

        int index = 0;
        // Joins the 22 literals with ", ", giving "null, null, 0, 0, null, ...".
        for (String item : values) {
            sb.append(item);

            if (index < values.length - 1) {
                sb.append(", ");
            }

            index++;
        }

        return sb.toString();
    }
}
