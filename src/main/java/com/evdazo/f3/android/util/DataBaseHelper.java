package com.evdazo.f3.android.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's database. Its tables are made by the modules that use them (CsaDatabase). */
public class DataBaseHelper extends SQLiteOpenHelper {
	public DataBaseHelper(Context context) {
		super(context, "f3.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Deletes the row of table whose _id is id. */
	public void delete(String table, int id) {
		getWritableDatabase().delete(table, "_id = ?", new String[] { String.valueOf(id) });
	}
}
