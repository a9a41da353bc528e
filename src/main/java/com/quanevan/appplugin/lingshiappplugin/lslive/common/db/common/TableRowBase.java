/*
 * Base for row objects: it supplies a DBSelection prefilled with a serverId filter and reads the
 * _id column from a cursor row.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common;

import android.database.Cursor;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iNoObfuscateMember;

public class TableRowBase implements iNoObfuscateMember {
    
    public static DBSelection selectionWithServerId() {
	return selectionWithServerId("");
    }
    
    public static DBSelection selectionWithServerId(String serverId) {
	DBSelection db = new DBSelection();
	// An empty or null serverId adds no parameter, so the selection is just 1 = 1 and matches
	// every row.
	if (!TextUtils.isEmpty(serverId))
	    db.addParameter("serverId", serverId);
	return db;
    }

    public long getIDInCuror(Cursor cursor){
        long id = -1;
        try {
            // Any exception, e.g. from a missing _id column or a cursor not on a row, is printed
            // and leaves id at -1.
            int columnIndex = cursor.getColumnIndex("_id");
            id = cursor.getLong(columnIndex);
        }catch (Exception e){
            e.printStackTrace();
        }
        return id;
    }
}
