/*
 * Supplies the SQL for the channel table: creating it with two indexes, dropping it, a column list
 * whose aliases carry the table name, and a row of literal default values. The projection and the
 * default row cover the same 24 columns in the same order, so a caller can pair them column for
 * column. The table's epg_status column is in neither of them.
 */
package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Channel table: creation and drop statements, projection and default row values.
 */
public final class ChannelTable {

    /**
     * Built on the first getProjection call and reused afterwards, because the column list is
     * fixed.
     */
    private static String projection = null;
    
    /**
     * Create the entire table.
     */
    public static void createChannelTable(SQLiteDatabase db) {
        // Rows are keyed by the pair _id and epg_version, so the same channel id can be stored
        // once per EPG version.
        db.execSQL("CREATE TABLE IF NOT EXISTS channel ( _id INTEGER NOT NULL , epg_version INTEGER NOT NULL , name TEXT , description TEXT , call_letter TEXT , channel_number INTEGER , epg_id INTEGER , is_active INTEGER , is_playback INTEGER , is_restarttv INTEGER , is_startover INTEGER , is_cdn_enabled INTEGER , provider_channel TEXT , lxd_channel TEXT , is_dvr INTEGER , logo_url TEXT , icon_url TEXT , default_language_orders TEXT , is_pvr_manageable INTEGER , is_pvr_playback INTEGER , deviceType_is_playback TEXT , devicetypes_is_startover TEXT , distributor_id INTEGER , channel_maps TEXT , epg_status INTEGER ,  PRIMARY KEY  ( _id, epg_version )  ) ");

        // The index statements have no IF NOT EXISTS, so this method expects the indexes to be
        // absent; a second run on the same database throws even though the table statement is
        // tolerated.
        db.execSQL("CREATE INDEX channel_table_index ON channel ( _id, epg_version ) ");

        db.execSQL("CREATE INDEX channel_id_table_index ON channel ( _id ) ");

    }

    /**
     * Drop a table.
     */
    public static void dropChannelTable(SQLiteDatabase db) {
        // SQLite removes a table's indexes together with the table, so the two index drops that
        // follow find nothing and pass only because of IF EXISTS.
        db.execSQL("DROP TABLE IF EXISTS channel");

        db.execSQL("DROP INDEX IF EXISTS channel_table_index");
        db.execSQL("DROP INDEX IF EXISTS channel_id_table_index");
    }

    public static String getProjection() {
        if (projection == null) {
            StringBuilder sb = new StringBuilder();

            String[] columns = {
                    "_id"
                    ,"epg_version"
                    ,"name"
                    ,"description"
                    ,"call_letter"
                    ,"channel_number"
                    ,"epg_id"
                    ,"is_active"
                    ,"is_playback"
                    ,"is_restarttv"
                    ,"is_startover"
                    ,"is_cdn_enabled"
                    ,"provider_channel"
                    ,"lxd_channel"
                    ,"is_dvr"
                    ,"logo_url"
                    ,"icon_url"
                    ,"default_language_orders"
                    ,"is_pvr_manageable"
                    ,"is_pvr_playback"
                    ,"deviceType_is_playback"
                    ,"devicetypes_is_startover"
                    ,"distributor_id"
                    ,"channel_maps"
            };

            // Each column becomes "table.column AS table_column"; for example "_id" yields
            // "channel._id AS channel__id". A comma goes between items but not after the last one.
            for (int i = 0; i < columns.length; i++) {
                sb.append("channel").append(".").append(columns[i])
                  .append(" AS ").append("channel").append("_").append(columns[i]);

                if (i != (columns.length - 1)) {
                    sb.append(", ");
                }
            }

            projection = sb.toString();
        }

        return projection;
    }
    
    public static String getDefaultValues () {
        StringBuilder sb = new StringBuilder();
        
        // SQL literals in projection order: -1 for _id, 0 for epg_version, and 1 for is_active,
        // is_playback and is_dvr. Name, description, call_letter, logo_url, icon_url and
        // default_language_orders each get their own column name as a quoted string, and the rest
        // get null or 0.
        String[] values = { String.valueOf(-1L), String.valueOf(0), "'name'", "'description'", "'call_letter'", "null", "null", String.valueOf(1), String.valueOf(1), String.valueOf(0), String.valueOf(0), String.valueOf(0), "null", "null", String.valueOf(1), "'logo_url'", "'icon_url'", "'default_language_orders'", String.valueOf(0), String.valueOf(0), "null", "null", String.valueOf(0), "null" };
        
        int index = 0;
        // Joins the literals with ", " so the result starts "-1, 0, 'name', 'description', ...".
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
