/*
 * Callbacks that DatabaseHelper forwards from SQLiteOpenHelper, so each table creates or migrates
 * its own schema on the shared database.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common;

import android.database.sqlite.SQLiteDatabase;

public interface iTableCreator {
	void onCreate(SQLiteDatabase db);
	void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	void onDownGrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
