/*
 * Keeps one SQLiteDatabase per handler, opening the file again whenever the cached handle is null
 * or closed.
 */
package com.meldedex.dataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens, creating it if need be, the database file AppConfig.DBName.
 */
public class DatabaseHandler {
	private Context context;
	private SQLiteDatabase db;

	public DatabaseHandler(Context context) {
		this.context = context;
	}

	public SQLiteDatabase getDB() {
		// A handle closed by deleteDBFile or elsewhere is replaced here, so callers may call getDB
		// again afterwards.
		if (db == null || !db.isOpen()) {
			db = context.openOrCreateDatabase(AppConfig.DBName, Context.MODE_PRIVATE, null);
		}
		return db;
	}

	public void deleteDBFile() {
		if (db != null) {
			db.close();
		}
		context.deleteDatabase(AppConfig.DBName);
	}
}
