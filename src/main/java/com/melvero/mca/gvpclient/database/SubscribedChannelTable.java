package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Create, clear and drop statements for the subscribed channel table.
 */
public final class SubscribedChannelTable {

	/**
	 * Create the entire table.
	 */
	public static void createSubscribedChannelTable (SQLiteDatabase db) {
		// IF NOT EXISTS makes a repeated create a no-op. An INTEGER PRIMARY KEY aliases the rowid,
		// so each channel id is stored once.
		db.execSQL("CREATE TABLE IF NOT EXISTS subscribedChannel ("
				+ " _id INTEGER  PRIMARY KEY "
				+ " ) ");
	}

	/**
	 * Clear a table.
	 */
	public final static void clearSubscribedChannelTable(SQLiteDatabase db) {
		db.execSQL("DELETE FROM subscribedChannel");
	}

	/**
	 * Drop a table.
	 */
	public static void dropSubscribedChannelTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS subscribedChannel");
	}
}
