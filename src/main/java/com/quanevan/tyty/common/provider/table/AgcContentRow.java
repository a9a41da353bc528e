/*
 * Static helpers delete and read AgcContent rows. Each goes through getTable(), which returns the
 * shared table instance from AppContext.db. Every filter except delAll starts from
 * TableRowBase.selectionWithServerId() and then adds its own conditions. Reads build one object
 * per cursor row.
 */
package com.quanevan.tyty.common.provider.table;

import android.database.Cursor;

import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.Selection;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.service.social.model.eLocalAgcType;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;


/**
 * Row of the AgcContent table. The cursor constructor fills the fields through RowMapper.load;
 * saveToDB writes the row through the same table.
 */
public class AgcContentRow extends TableRowBase {

    public static void delAll() {
        // A null where clause and null args remove every row in the table, with none of the
        // serverId condition the other delete helpers start from.
        getTable().deleteWhere(null, null);
    }

    public static void delByID(long _id) {
        // Matches the local _id together with the condition selectionWithServerId starts with, so
        // a row with this _id is deleted only if it also passes that condition.
        getTable().deleteBySelection(TableRowBase.selectionWithServerId().whereEqValue("_id",_id));
    }

    public static void delByPageId(String pageId, eLocalAgcType agcType) {
        // whereEq takes the page id as a plain value, while whereEqValue takes the enum itself. A
        // row is deleted only when both match.
        getTable().deleteBySelection(TableRowBase.selectionWithServerId().whereEq(AgcContentTable.COL_PAGE_ID,pageId).whereEqValue(AgcContentTable.COL_AGC_TYPE,agcType));
    }

    public static void delByContentId(String contentId, eLocalAgcType agcType) {
        getTable().deleteBySelection(TableRowBase.selectionWithServerId().whereEq(AgcContentTable.COL_CONTENT_ID,contentId).whereEqValue(AgcContentTable.COL_AGC_TYPE,agcType));
    }

    public static ArrayList<AgcContentRow> queryByContentId(String contentId, eLocalAgcType agcType) {
        Cursor cur = null;
        ArrayList<AgcContentRow> res = new ArrayList<>();
        try {
            // Unlike the delete helpers, this passes agcType.toString(). A null agcType therefore
            // throws inside the try, and the method returns an empty list.
            Selection selection = TableRowBase
                    .selectionWithServerId()
                    .whereEq(AgcContentTable.COL_CONTENT_ID,contentId)
                    .whereEq(AgcContentTable.COL_AGC_TYPE,agcType.toString());
            cur = getTable().queryRaw(null,selection.getWhere(),selection.getArgs(),null);

            if(cur != null){
                // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop runs zero
                // times and the list stays empty.
                cur.moveToFirst();
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    res.add(new AgcContentRow(cur));
                    cur.moveToNext();
                }
            }
        }
        catch (Exception e) {
            // A failure is only printed. The caller gets the rows read before it, possibly none.
            e.printStackTrace();
        }
        finally {
            // The finally block closes the cursor on both the normal path and the exception path.
            if(cur != null) {
                cur.close();
            }
        }
        return res;
    }

    public String serverId;

    public eLocalAgcType agcType;                       //离线包类型
    public String contentId;                            //内容id
    public String pageId;                               //当页id

    public String title;                                //标题
    public String text;                                 //文本
    public String textId;
    public String photo;                                //路径
    public String photoDraw;                            //手写
    public String photoMix;
    public String audio;
    public String video;

    public String photoId;                              //ID
    public String photoDrawId;
    public String photoMixId;
    public String audioId;
    public String videoId;

    /**
     * Stored in the table's number column. Rows that existed before schema 20 were given 0 during
     * upgrade.
     */
    public long modifyTimestamp;

    protected static Table getTable() {
        return AppContext.db.agcContentTable;
    }

    /**
     * Leaves serverId null, unlike the no-argument constructors of AudioListRow and BookRow, which
     * copy it from the session.
     */
    public AgcContentRow() {
    }

    public AgcContentRow(Cursor d) {
        RowMapper.load(this, d);
    }

    /**
     * Whether this matches an existing row is decided by AgcContentTable.queryId, using page id
     * and type, plus serverId when the session has one.
     */
    public long saveToDB()
    {
        return getTable().save(this);
    }
}
