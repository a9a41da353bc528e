/*
 * Base for table definitions: a subclass registers columns, which are then used to generate CREATE
 * TABLE with _id INTEGER PRIMARY KEY first, to add columns with ALTER TABLE, or to rebuild the
 * table while copying its rows. TABLE_NAME and the column list are the shared state that every
 * SQL-building method reads. Columns must be registered before createTable, upgradeTable,
 * downgradeTable or recreateTable runs, or the table gets only _id. upgradeTable and
 * downgradeTable only create a missing table, so changes to an existing table need alterAddCol or
 * recreateTable.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;

public abstract class TableBase implements BaseColumns {
	public abstract long queryId(SQLiteDatabase database, ContentValues values);

	public void removeID(ContentValues values) {
	    values.remove(_ID);
	}

	/**
	 * Returns the _id entry as a long, or -1 when the key is absent, null or not convertible by
	 * getAsLong.
	 */
	public long getId(ContentValues values) {
		Long v = values.getAsLong(_ID);
		if (v != null) {
			return v;
		}
		return -1;
	}

	public boolean getEnumAsString() {
		return mEnumAsString;
	}

	/**
	 * Read by consumers through getEnumAsString; this class does not use it to build SQL.
	 */
	protected boolean mEnumAsString = false;
	
	private ArrayList<Column> mColumns = new ArrayList<Column>();

	public TableBase(String tableName, boolean enumAsString) {
		TABLE_NAME = tableName;
		mEnumAsString = enumAsString;
	}
	public void addColun(String colName, Column.EType type, boolean canBeNull) {
		mColumns.add(new Column(colName, type, canBeNull));
	}
	
	public void alterAddCol(SQLiteDatabase database, String col, int value) {
		Column c = new Column(col, Column.EType.number, true);
		// The Column only supplies the INTEGER type, and value is written as a literal, e.g.
		// "count", 0 gives ALTER TABLE t ADD count INTEGER DEFAULT 0; an error such as a duplicate
		// column is printed, not thrown.
		String s = String.format("ALTER TABLE %s ADD %s %s DEFAULT %d",TABLE_NAME, c.col_name, c.col_type, value);
		try {
			database.execSQL(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void alterAddCol(SQLiteDatabase database, String col, String defaultValue) {
		Column c = new Column(col, Column.EType.text, defaultValue != null);
		String s = String.format("ALTER TABLE %s ADD %s %s ", TABLE_NAME, c.col_name, c.col_type);
		// Null and an empty string both give DEFAULT NULL; any other defaultValue is inserted
		// verbatim, so a text default must carry its own SQL quotes, e.g. "'abc'".
		if (defaultValue != null) 
		{
		    if (defaultValue.isEmpty()) {
		        s +="DEFAULT NULL ";
		    } else {
		        s +="DEFAULT " + defaultValue + " ";
		    }
		}
		else
			s +="DEFAULT NULL ";
		try {
			database.execSQL(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void createTableIfNotExist(SQLiteDatabase database) {
		StringBuilder builder	= new StringBuilder();
		// Nullable columns get the Column's default and the others NOT NULL; e.g. a required text
		// "name" and a nullable number "age" give CREATE TABLE IF NOT EXISTS t (_id INTEGER
		// PRIMARY KEY , name TEXT NOT NULL , age INTEGER DEFAULT 0 );
		builder.append("CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("+_ID+" INTEGER PRIMARY KEY ");
		
		for (Column column: mColumns) {
			builder.append(", ");
			builder.append(column.col_name);
			builder.append(" ");
			builder.append(column.col_type);
			if (column.canBeNull) {
				builder.append(" DEFAULT "+column.defaultValue + " ");
			} else {
				builder.append(" NOT NULL ");
			}
		}
		builder.append(");");
		String sql = builder.toString();
		database.execSQL(sql);
	}
	
	/** 
	 * 将旧表改名为临时表，建新表后按columnPairs拷贝数据，再删除临时表
	 * @param database
	 * @param columnPairs 新表列名与旧表列名的对应关系，为空时拷贝全部列
	 */
	public void recreateTable(SQLiteDatabase database, ArrayList<Pair<String, String>> columnPairs) {
    	// Order matters: rename first so the new table can take the name, then copy, then drop. An
    	// exception stops the remaining steps, is printed, and the old table is renamed back.
    	boolean renamed = false;
    	try {
    		/** 将表名改成为xxx_tmp */
    		database.execSQL("alter table "+TABLE_NAME+" rename  to "+TABLE_NAME+"_tmp");
    		renamed = true;
    		createTableIfNotExist(database);
			StringBuilder oldTableCols = new StringBuilder();
			StringBuilder newTableCols = new StringBuilder();
			// In each pair, first names a column of the insert list and second a column of the
			// select list; e.g. (title, name) and (age, age) give insert into t (title,age) select
			// name,age from t_tmp.
			if (null != columnPairs && columnPairs.size() > 0) {
				Pair<String, String> p = columnPairs.get(0);
				oldTableCols.append("(" + p.first);
				newTableCols.append(p.second);
				for (int i = 1; i < columnPairs.size(); i++) {
					p = columnPairs.get(i);
					oldTableCols.append(String.format(",%s", p.first));
					newTableCols.append(String.format(",%s", p.second));
				}
				oldTableCols.append(")");//列名
			} else {
				// Without pairs, the copy is select * with no column list, which needs the old and
				// new tables to have the same number of columns in matching order.
				oldTableCols.append("");
				newTableCols.append("*");
			}
			/** 注意insert select 语句，可以列出新表字段，为空的字段不用列出 */
			StringBuilder sb = new StringBuilder();
			sb.append("insert into ");
			sb.append(TABLE_NAME);
			sb.append(" ");
			sb.append(oldTableCols.toString());
			sb.append(" ");
			sb.append("select ");
			sb.append(newTableCols.toString());
			sb.append(" ");
			sb.append("from ");
			sb.append(TABLE_NAME);
			sb.append("_tmp");
			String sql= sb.toString();
			Log.i(TableBase.class.getSimpleName(),sql);
	    	database.execSQL(sql);
	    	//删除临时保存的表
	    	database.execSQL("drop table "+TABLE_NAME+"_tmp");
    	} catch (Exception e) {
			e.printStackTrace();
			// If the rename itself failed, nothing was changed, so no rollback runs.
			if (renamed) {
				try {
					database.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
					database.execSQL("alter table "+TABLE_NAME+"_tmp rename to "+TABLE_NAME);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
    }
	
	
	/**
	 * Existing rows are lost: the table is dropped, then created again from the current columns.
	 */
	public void createTable(SQLiteDatabase database) {
		dropTable(database);
		createTableIfNotExist(database);
	}
	
	/**
	 * The version numbers are ignored; an existing table is left as it is, and only a missing one
	 * is created.
	 */
	public void upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {
		createTableIfNotExist(database);
	}
	
	public void dropTable(SQLiteDatabase database) {
		database.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
	}

	
	/**
	 * Same behaviour as upgradeTable: the versions are ignored and only a missing table is
	 * created.
	 */
	public void downgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {
    	createTableIfNotExist(database);
    }
    
    public final String TABLE_NAME;// 表名
    /**
     * ORDER BY text for ascending _id.
     */
    public final String DEFAULT_SORT_ORDER = _ID+ " ASC";
}
