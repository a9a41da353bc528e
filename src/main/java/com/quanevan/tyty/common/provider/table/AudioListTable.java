/*
 * Declares the audiolist schema, matches saved rows by their own _id, and migrates older databases
 * column by column. Unlike AgcContentTable, queryId uses no content keys. A value with no _id or
 * with _id -1 is reported as new; otherwise its _id is looked up directly. upgradeTable runs each
 * block whose version check passes for the given from and to.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.common.db.common.DbQuery;
import com.quanevan.common.db.common.Column.EType;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.tyty.common.app.AppContext;

public class AudioListTable  extends SQLLiteTabbleBase {

    public static final String TABLE_NAME = "audiolist";

    public static final String COL_USER_ID = "userId";
    public static final String COL_BOOK_ID = "bookId";
    public static final String COL_BOOK_TITLE = "bookTitle";
    public static final String COL_LESSON_ID = "lessonId";
    public static final String COL_LESSON_TITLE = "lessonTitle";
    public static final String COL_AUDIO_PATH = "audio_path";
    public static final String COL_LESSON_VERSION = "lesson_version";
    public static final String COL_AUDIO_TYPE = "audiotype";
    public static final String COL_AUDIO_AGC_ITEMS = "audioagcitems";
    public static final String COL_AUDIO_AGC_DURATION = "audioagcduration";
    public static final String COL_CURRENT_TIME = "current_time";

    public static final String COL_CONTENT_TYPE = "contentType";
    public static final String COL_CONTENT_ID = "contentId";

    public static final String COL_COVER_URL = "cover_url";


    public AudioListTable() {
        super(TABLE_NAME, true);
        addColun("serverId", EType.text,false);

        addColun(COL_USER_ID, EType.text,false);
        addColun(COL_BOOK_ID, EType.text,false);
        addColun(COL_BOOK_TITLE, EType.text,false);
        addColun(COL_LESSON_ID, EType.text,false);
        addColun(COL_LESSON_TITLE, EType.text,false);
        addColun(COL_AUDIO_PATH, EType.text,false);

        addColun(COL_LESSON_VERSION, EType.number,true);

        addColun(COL_AUDIO_TYPE, EType.text, true);

        addColun(COL_AUDIO_AGC_ITEMS, EType.text,true);
        addColun(COL_AUDIO_AGC_DURATION, EType.text,true);
        addColun(COL_CURRENT_TIME, EType.text,true);

        addColun(COL_CONTENT_TYPE, EType.text,true);
        addColun(COL_CONTENT_ID, EType.text,true);

        // Cover URL takes the flag false, like the book and lesson text columns, even though it
        // was only added in the version-61 upgrade.
        addColun(COL_COVER_URL, EType.text,false);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues value) {
        Object _id = value.get("_id");
        // Comparing the string form catches -1 whether it was stored as an int or a long. For
        // example, a fresh AudioListRow puts _id -1 and gets -1 back here.
        if(_id == null || _id.toString().equals("-1")){
            return -1;
        }
        return DbQuery.queryIdByKey(db, TABLE_NAME, "_id","_id",value);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int from, int to) {
        super.upgradeTable(db, from, to);
        if (from < 25 && to >= 25) {
            // Rows that existed before version 25 are labelled lesson, which matches the field
            // default in AudioListRow.
            alterAddCol(db,AudioListTable.COL_AUDIO_TYPE,"lesson");
        }
        //添加serverId
        if(isIncludeChange(34,from,to)){
            // Existing rows take the serverIdUser of whoever is signed in when the upgrade runs.
            alterAddCol(db, "serverId", AppContext.session.user.serverIdUser);
        }

        if(isIncludeChange(40,from,to)){
            // A null default leaves these values empty on rows that already existed.
            alterAddCol(db,COL_AUDIO_AGC_ITEMS,null);
            alterAddCol(db,COL_AUDIO_AGC_DURATION,null);
        }
        if(isIncludeChange(53,from,to)){
            alterAddCol(db,COL_CURRENT_TIME,null);
        }
        if(isIncludeChange(57,from,to)){
            alterAddCol(db,COL_CONTENT_TYPE,null);
            alterAddCol(db,COL_CONTENT_ID,null);
        }
        if(isIncludeChange(61,from,to)){
            alterAddCol(db,AudioListTable.COL_COVER_URL,null);
        }
    }

}
