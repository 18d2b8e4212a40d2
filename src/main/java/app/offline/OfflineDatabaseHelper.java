/*
 * Creates the local SQLite schema at version 1, with one Event table holding JSON event text, an
 * update time and a required offline id.
 */
package app.offline;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OfflineDatabaseHelper extends SQLiteOpenHelper {

    public OfflineDatabaseHelper(Context context) {
        super(context, "youbora-offline.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE `Event` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `json_events` TEXT, `date_update` INTEGER, `offline_id` INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Delegating here stops SQLiteOpenHelper's default downgrade handling, which throws;
        // because onUpgrade is empty, a downgrade leaves the schema untouched.
        onUpgrade(db, oldVersion, newVersion);
    }
}
