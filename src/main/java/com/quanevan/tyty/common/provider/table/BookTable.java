/*
 * Declares the SQLite schema of the Book table, how a stored row is matched, and how older
 * databases are migrated. The constructor lists every column, queryId picks which existing row a
 * ContentValues row matches, and upgradeTable adds columns step by step to databases created at
 * older schema versions. queryId and the serverId upgrade step both read
 * AppContext.global.server.serverIdUser, so that value should be set before either of them runs.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.quanevan.common.db.common.Column.EType;
import com.quanevan.common.db.common.QueryIdHelper;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.app.AppContext;

/**
 * The column-name constants are used by code that builds selections on this table; "serverId" and
 * "extraJson" have no constant and appear as bare literals.
 */
public class BookTable extends SQLLiteTabbleBase {

    public static final String TABLE_NAME = "Book";

    public static final String COL_MEDIA_ID = "mediaId";
    public static final String COL_COVER_URL = "cover_url";
    public static final String COL_COVER_LOCAL = "cover_local";
    public static final String COL_TITLE = "title";
    public static final String COL_ISDOWNLOADED = "isDownload";
    public static final String COL_ORDER_ON_SERVER = "order_on_server";
    public static final String COL_BOOK_VERSION = "book_version";
    public static final String COL_BOOK_AGE = "age";
    public static final String COL_BOOK_TYPE = "booktype";
    public static final String COL_BOOK_VOICE_ASSESS = "voiceAssess";
    public static final String COL_POINTREAD = "pointRead";
    public static final String COL_FOLDERTYPE = "folderType";
    public static final String COL_LESSON_ID = "lessonId";
    public static final String COL_ISACTIVE = "isActive";
    public static final String COL_VALIDDATE = "validDate";
    public static final String COL_OPENTYPE = "openType";
    public static final String COL_PAIDBOOKTYPE = "paidBookType";
    public static final String COL_SHOWCOPYRIGHT = "showCopyright";
    public static final String COL_IS_RELATED_ACTIVE = "isRelatedActive";
    public static final String COL_RELATED_VALID_DATE = "relatedValidDate";
    public static final String COL_HAS_BOOK_DETAILS = "hasBookDetails";
    public static final String COL_BOOK_DETAILS = "bookDetails";
    public static final String COL_SRC_CODE = "srcCode";
    public static final String COL_DESC = "desc";
    public static final String COL_CONTENT_TYPE = "contentType";
    public static final String COL_SHARE_USER = "shareUser";
    public static final String COL_USER_ID = "userId";

    /**
     * Every column that upgradeTable adds is also declared here, so the declared list and the
     * migration steps cover the same columns. A new column needs an entry in both places.
     */
    public BookTable() {
        super(TABLE_NAME, true);
        addColun("serverId", EType.text, false);
        addColun(COL_USER_ID, EType.text, true);
        addColun(COL_MEDIA_ID, EType.text, false);
        addColun(COL_COVER_URL, EType.text, false);
        addColun(COL_COVER_LOCAL, EType.text, true);
        addColun(COL_TITLE, EType.text, false);
        addColun(COL_ISDOWNLOADED, EType.number, true);
        addColun(COL_ORDER_ON_SERVER, EType.number, false);
        addColun(COL_BOOK_VERSION, EType.number, true);
        addColun(COL_BOOK_AGE, EType.text, true);
        addColun(COL_BOOK_TYPE, EType.text, true);
        addColun(COL_BOOK_VOICE_ASSESS, EType.text, true);
        addColun("extraJson", EType.text, true);
        addColun(COL_POINTREAD, EType.text, true);
        addColun(COL_FOLDERTYPE, EType.text, true);
        addColun(COL_LESSON_ID, EType.text, true);
        addColun(COL_ISACTIVE, EType.number, true);
        addColun(COL_VALIDDATE, EType.text, true);
        addColun(COL_OPENTYPE, EType.text, true);
        addColun(COL_PAIDBOOKTYPE, EType.text, true);
        addColun(COL_SHOWCOPYRIGHT, EType.number, true);
        addColun(COL_IS_RELATED_ACTIVE, EType.number, true);
        addColun(COL_RELATED_VALID_DATE, EType.text, true);
        addColun(COL_HAS_BOOK_DETAILS, EType.text, true);
        addColun(COL_BOOK_DETAILS, EType.text, true);
        addColun(COL_SRC_CODE, EType.text, true);
        addColun(COL_DESC, EType.text, true);
        addColun(COL_CONTENT_TYPE, EType.text, true);
        addColun(COL_SHARE_USER, EType.text, true);
    }


    /**
     * Looks up the _ID of the stored row with the same identifying values as row. When a server
     * user id is set, a book is identified by serverId plus mediaId, so the same mediaId under two
     * servers gives two rows. When it is null, only mediaId is compared.
     */
    @Override
    public long queryId(SQLiteDatabase db, ContentValues row) {

        if (AppContext.global.server.serverIdUser != null) {
            return QueryIdHelper.queryIdByColumns(db, TABLE_NAME,
                    BaseColumns._ID, new String[]{"serverId", COL_MEDIA_ID}, row);
        } else {
            return QueryIdHelper.queryIdByColumns(db, TABLE_NAME,
                    BaseColumns._ID, new String[]{COL_MEDIA_ID}, row);
        }

    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The base class migration runs first, then the column additions below.
        super.upgradeTable(db, oldVersion, newVersion);

        // Each step runs only when the upgrade crosses its version. Example: going from 21 to 28
        // passes 21 <= 21 and 28 >= 22, which adds booktype, and passes 21 <= 27 and 28 >= 28,
        // which adds voiceAssess. The version 13 step is skipped because 21 is not below 13.
        // Existing rows get the default given as the last argument, here "1" for age.
        if (oldVersion < 13 && newVersion >= 13) {
            alterAddCol(db, COL_BOOK_AGE, "1");
        }
        if (oldVersion <= 21 && newVersion >= 22) {
            alterAddCol(db, COL_BOOK_TYPE, eBookType.book.toString());
        }
        if (oldVersion <= 27 && newVersion >= 28) {
            alterAddCol(db, COL_BOOK_VOICE_ASSESS, eVoiceAssessType.none.toString());
        }
        if (oldVersion <= 32 && newVersion >= 33) {
            alterAddCol(db, "extraJson", "");
        }
        // From version 34 on, the steps go through isIncludeChange with the step's version.
        // Existing rows take the server user id current at upgrade time as their serverId.
        if(isIncludeChange(34, oldVersion, newVersion))
            alterAddCol(db, "serverId", AppContext.global.server.serverIdUser);
        if(isIncludeChange(36, oldVersion, newVersion))
            alterAddCol(db, COL_POINTREAD, "none");
        if(isIncludeChange(38, oldVersion, newVersion))
            alterAddCol(db, COL_FOLDERTYPE, "");
        if(isIncludeChange(41, oldVersion, newVersion))
            alterAddCol(db, COL_LESSON_ID, "");
        if(isIncludeChange(43, oldVersion, newVersion)) {
            // Flag-like number columns get the numeric default 0, and text columns get an empty
            // string.
            alterAddCol(db, COL_ISACTIVE, 0);
            alterAddCol(db, COL_VALIDDATE, "");
            alterAddCol(db, COL_OPENTYPE, "");
        }
        if(isIncludeChange(44, oldVersion, newVersion)) {
            alterAddCol(db, COL_PAIDBOOKTYPE, "");
        }
        if(isIncludeChange(45, oldVersion, newVersion)) {
            alterAddCol(db, COL_SHOWCOPYRIGHT, 0);
        }
        if(isIncludeChange(52, oldVersion, newVersion)) {
            alterAddCol(db, COL_IS_RELATED_ACTIVE, 0);
            alterAddCol(db, COL_RELATED_VALID_DATE, "");
        }
        if (isIncludeChange(56, oldVersion, newVersion)) {
            alterAddCol(db, COL_HAS_BOOK_DETAILS, "");
            alterAddCol(db, COL_BOOK_DETAILS, "");
        }
        if (isIncludeChange(58, oldVersion, newVersion)) {
            alterAddCol(db, COL_SRC_CODE, "");
        }
        if (isIncludeChange(59, oldVersion, newVersion)) {
            alterAddCol(db, COL_DESC, "");
            alterAddCol(db, COL_CONTENT_TYPE, "");
        }
        if (isIncludeChange(60, oldVersion, newVersion)) {
            alterAddCol(db, COL_SHARE_USER, "");
        }
    }
}
