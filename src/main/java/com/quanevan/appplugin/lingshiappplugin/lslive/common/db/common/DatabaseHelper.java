/*
 * Connects SQLiteOpenHelper's lifecycle to a list of table creators, forwarding create, upgrade
 * and downgrade to each creator in list order.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * The list is kept as passed, and it must be non-null before the database is first opened,
	 * because each callback iterates over it.
	 */
	private List<iTableCreator> mTableCreator;

    public DatabaseHelper(Context context, List<iTableCreator> tableCreators, String name, int version) {
		// Passing null as the factory makes SQLite use its default cursor factory.
		super(context, name, null, version);
		mTableCreator = tableCreators;
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (iTableCreator tCreator: mTableCreator) {
			tCreator.onCreate(db);
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (iTableCreator tCreator: mTableCreator) {
			tCreator.onDownGrade(db, oldVersion, newVersion);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (iTableCreator tCreator: mTableCreator) {
			tCreator.onUpgrade(db, oldVersion, newVersion);
		}
	}


}
