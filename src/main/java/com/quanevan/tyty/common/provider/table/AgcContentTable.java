/*
 * Declares the AgcContent schema, decides how an incoming row is matched to an existing one, and
 * migrates older databases. The constructor registers serverId, type, content id and page id with
 * the flag false, and the content columns with the flag true. queryId picks its lookup keys
 * depending on whether the session user has a server id. upgradeTable adds columns in stages and
 * moves from forward after the early stages, so later checks see the partly upgraded version.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.common.db.common.DbQuery;
import com.quanevan.common.db.common.Column.EType;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.tyty.common.app.AppContext;

public class AgcContentTable extends SQLLiteTabbleBase
{
    public static final String TABLE_NAME = "AgcContent";
    public static final String COL_AGC_TYPE = "agcType";
    public static final String COL_CONTENT_ID = "contentId";
    public static final String COL_PAGE_ID = "pageId";
    public static final String COL_TITLE = "title";
    public static final String COL_TEXT = "text";
    public static final String COL_TEXT_ID = "textId";
    public static final String COL_PHOTO = "photo";
    public static final String COL_PHOTO_MIX = "photoMix";
    public static final String COL_AUDIO = "audio";
    public static final String COL_VIDEO = "video";
    public static final String COL_PHOTO_ID = "photoId";
    public static final String COL_PHOTO_MIX_ID = "photoMixId";
    public static final String COL_AUDIO_ID = "audioId";
    public static final String COL_VIDEO_ID = "videoId";
    public static final String COL_MODIFY_TIMESTAMP = "modifyTimestamp";
    public static final String COL_PHOTO_DRAW = "photoDraw";
    public static final String COL_PHOTO_DRAW_ID = "photoDrawId";

    public AgcContentTable() {
        super(TABLE_NAME, true);
        addColun("serverId",EType.text,false);
        addColun(COL_AGC_TYPE,EType.text,false);
        addColun(COL_CONTENT_ID,EType.text,false);
        addColun(COL_PAGE_ID,EType.text,false);

        addColun(COL_TITLE, EType.text,true);
        addColun(COL_TEXT, EType.text,true);
        addColun(COL_TEXT_ID, EType.text,true);
        addColun(COL_PHOTO, EType.text,true);
        addColun(COL_PHOTO_MIX, EType.text,true);
        addColun(COL_AUDIO, EType.text,true);
        addColun(COL_VIDEO, EType.text,true);

        addColun(COL_PHOTO_ID, EType.text,true);
        addColun(COL_PHOTO_MIX_ID, EType.text,true);
        addColun(COL_AUDIO_ID, EType.text,true);
        addColun(COL_VIDEO_ID, EType.text,true);

        addColun(COL_MODIFY_TIMESTAMP, EType.number,true);

        addColun(COL_PHOTO_DRAW, EType.text,true);
        addColun(COL_PHOTO_DRAW_ID, EType.text,true);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues value) {
        // With a server user id, serverId joins page id and agc type as match keys, so one page
        // and type can be stored per account. Without it, only page id and type are compared.
        // Content id is never part of the key.
        if(AppContext.session.user.serverIdUser != null){
            return DbQuery.queryIdByKeys(db, TABLE_NAME, "_id",new String[]{"serverId",COL_PAGE_ID,COL_AGC_TYPE}, value);
        }
        else{
            return DbQuery.queryIdByKeys(db, TABLE_NAME, "_id",new String[]{COL_PAGE_ID,COL_AGC_TYPE},value);
        }
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int from, int to) {
        super.upgradeTable(db, from, to);
        // Only a database at exactly version 18 gets these five columns. Setting from to 19 lets
        // the next blocks run too; for example, an 18-to-21 upgrade passes through all three
        // blocks.
        if(from == 18 && to >= 19){
            alterAddCol(db,AgcContentTable.COL_PHOTO_ID,"");
            alterAddCol(db,AgcContentTable.COL_PHOTO_MIX_ID,"");
            alterAddCol(db,AgcContentTable.COL_AUDIO_ID,"");
            alterAddCol(db,AgcContentTable.COL_VIDEO_ID,"");
            alterAddCol(db,AgcContentTable.COL_TITLE,"");
            from = 19;
        }
        if(from < 20 && to >= 20){
            // Existing rows get 0 as their timestamp.
            alterAddCol(db,AgcContentTable.COL_MODIFY_TIMESTAMP,0);
            from = 20;
        }
        // from is not advanced after this block, so isIncludeChange below receives whatever value
        // from holds at this point.
        if(from < 21 && to >= 21){
            alterAddCol(db,AgcContentTable.COL_TEXT_ID,"");
            alterAddCol(db,AgcContentTable.COL_TEXT,"");

            alterAddCol(db,AgcContentTable.COL_PHOTO_DRAW,"");
            alterAddCol(db,AgcContentTable.COL_PHOTO_DRAW_ID,"");
        }
        //添加serverId
        if(isIncludeChange(34,from,to)){
            // Existing rows are filled with the serverIdUser of whichever session is active when
            // the upgrade runs.
            alterAddCol(db, "serverId", AppContext.session.user.serverIdUser);
        }
    }
}
