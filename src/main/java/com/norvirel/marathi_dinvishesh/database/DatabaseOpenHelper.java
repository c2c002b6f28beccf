/*
 * Opens paripath.db, schema version 1, through SQLiteAssetHelper, which supplies the database file
 * from the app's assets.
 */
package com.norvirel.marathi_dinvishesh.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {
	private static final String DATABASE_NAME = "paripath.db";
	private static final int DATABASE_VERSION = 1;
	
	public DatabaseOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

}
