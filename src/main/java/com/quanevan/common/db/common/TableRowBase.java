/*
 * Base for row objects read from a table: its helpers read a cursor's _id and build a Selection
 * scoped to the current user's server id.
 */
package com.quanevan.common.db.common;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.quanevan.common.app.AppContext;
import com.quanevan.common.cominterface.iNoObfuscateMember;

public class TableRowBase implements iNoObfuscateMember {

    /**
     * Returns -1 when reading _id throws, for example when the cursor has no such column; the
     * error is only printed.
     */
    protected long getIDInCuror(Cursor curCourse)
    {
        long id = -1;
        try
        {

            int index = curCourse.getColumnIndex(BaseColumns._ID);
            id = curCourse.getLong(index);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return  id;

    }

    public static Selection selectionWithServerId()
    {
        Selection selection = new Selection();
        String serverId = AppContext.instance.userConfig.serverIdUser;
        // With no serverIdUser, the Selection is returned without a serverId entry.
        if(serverId!=null)
        {
            selection.put("serverId", serverId);
        }
        return selection;
    }

}
