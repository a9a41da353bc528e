/*
 * Defines the Book table's columns and how a saved book is matched to an existing _id. It also
 * adds columns step by step when the schema version rises. The constructor registers every column
 * through addColun. queryId picks its key columns depending on whether
 * Global.common.config.serverIdUser is set. upgradeTable lets the base class run first, then calls
 * alterAddCol for each version boundary the upgrade spans. Every column that upgradeTable adds is
 * also registered in the constructor, so each later column appears in both places.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.Column;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class BookTable extends SQLLiteTabbleBase {
	public static final String TABLE_NAME = "Book";

	public static final String COL_USER_ID = "userId";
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

	public BookTable() {
		super(TABLE_NAME, true);

		// serverId and extraJson have no COL_ constant and are spelled out literally here, in
		// queryId and in upgradeTable, so every spelling must stay identical.
		addColun("serverId", Column.EType.text, false);
		addColun(COL_USER_ID, Column.EType.text, true);
		addColun(COL_MEDIA_ID, Column.EType.text, false);

		addColun(COL_COVER_URL, Column.EType.text, false);
		addColun(COL_COVER_LOCAL, Column.EType.text, true);
		addColun(COL_TITLE, Column.EType.text, false);
		addColun(COL_ISDOWNLOADED, Column.EType.number, true);
		addColun(COL_ORDER_ON_SERVER, Column.EType.number, false);

        addColun(COL_BOOK_VERSION, Column.EType.number, true);

		addColun(COL_BOOK_AGE, Column.EType.text, true);
		addColun(COL_BOOK_TYPE, Column.EType.text, true);
		addColun(COL_BOOK_VOICE_ASSESS, Column.EType.text, true);
        addColun("extraJson", Column.EType.text, true);

        addColun(COL_POINTREAD, Column.EType.text, true);

        addColun(COL_FOLDERTYPE, Column.EType.text, true);

        addColun(COL_LESSON_ID, Column.EType.text, true);

        addColun(COL_ISACTIVE, Column.EType.number, true);
        addColun(COL_VALIDDATE, Column.EType.text, true);
        addColun(COL_OPENTYPE, Column.EType.text, true);
        addColun(COL_PAIDBOOKTYPE, Column.EType.text, true);
        addColun(COL_SHOWCOPYRIGHT, Column.EType.number, true);

        addColun(COL_IS_RELATED_ACTIVE, Column.EType.number, true);
        addColun(COL_RELATED_VALID_DATE, Column.EType.text, true);
        addColun(COL_HAS_BOOK_DETAILS, Column.EType.text, true);
        addColun(COL_BOOK_DETAILS, Column.EType.text, true);
        addColun(COL_SRC_CODE, Column.EType.text, true);
        addColun(COL_DESC, Column.EType.text, true);
        addColun(COL_CONTENT_TYPE, Column.EType.text, true);

        addColun(COL_SHARE_USER, Column.EType.text, true);

	}

    @Override
    public long queryId(SQLiteDatabase db, ContentValues cv) {
        // 由于serveuserId新增,为兼容老版本,这里作兼容操作
        if(Global.common.config.serverIdUser != null) {
            return DBHelper.queryId(db, TABLE_NAME, "_id",
                    new String[]{"serverId", COL_MEDIA_ID}, cv);
        }
        return DBHelper.queryId(db, TABLE_NAME, "_id",
                new String[]{COL_MEDIA_ID}, cv);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);

        // The early blocks test the range explicitly. This one fires only when the upgrade crosses
        // 13: 12→20 runs it, but 13→20 does not, since 13 is not below 13.
        if(oldVersion < 13 && newVersion >= 13) {
            alterAddCol(db, COL_BOOK_AGE, "1");
        }

        // For ints, oldVersion <= 21 equals oldVersion < 22, so this fires exactly when the step
        // to 22 is crossed. The value passed is the string form of eBookType.book.
        if(oldVersion <= 21 && newVersion >= 22) {
            alterAddCol(db, COL_BOOK_TYPE, eBookType.book.toString());
        }

        if(oldVersion <= 27 && newVersion >= 28) {
            // Books get the string form of eVoiceAssessType.none for the voice assess column.
            alterAddCol(db, COL_BOOK_VOICE_ASSESS, eVoiceAssessType.none.toString());
        }
        if(oldVersion <= 32 && newVersion >= 33) {
            alterAddCol(db,"extraJson","");
        }
        // From here on, the range test is delegated to isIncludeChange with the version that
        // introduced the column. The value for serverId is whatever serverIdUser holds when the
        // upgrade runs, and queryId shows that this can be null.
        if (isIncludeChange(34, oldVersion, newVersion)) {
            alterAddCol(db, "serverId", Global.common.config.serverIdUser);
        }
        if (isIncludeChange(36,oldVersion,newVersion)){

            alterAddCol(db,COL_POINTREAD,"none");
        }
        if (isIncludeChange(38,oldVersion,newVersion)){

            alterAddCol(db,COL_FOLDERTYPE,"");
        }
        if (isIncludeChange(41,oldVersion,newVersion)){
            alterAddCol(db,COL_LESSON_ID,"");
        }
        if (isIncludeChange(43,oldVersion,newVersion)){
            // Columns declared as numbers in the constructor (isActive, showCopyright,
            // isRelatedActive) receive the int 0. Text columns receive a string, mostly empty.
            alterAddCol(db,COL_ISACTIVE,0);
            alterAddCol(db,COL_VALIDDATE,"");
            alterAddCol(db,COL_OPENTYPE,"");
        }
        if (isIncludeChange(44,oldVersion,newVersion)){
            alterAddCol(db,COL_PAIDBOOKTYPE,"");
        }
        if (isIncludeChange(45,oldVersion,newVersion)){

            alterAddCol(db,COL_SHOWCOPYRIGHT,0);
        }

        if (isIncludeChange(52,oldVersion,newVersion)){
            alterAddCol(db,COL_IS_RELATED_ACTIVE,0);
            alterAddCol(db,COL_RELATED_VALID_DATE,"");
        }
        if (isIncludeChange(56,oldVersion,newVersion))
        {
            alterAddCol(db,COL_HAS_BOOK_DETAILS,"");
            alterAddCol(db,COL_BOOK_DETAILS,"");
        }
        if (isIncludeChange(58,oldVersion,newVersion))
        {
            alterAddCol(db,COL_SRC_CODE,"");
        }
        if (isIncludeChange(59,oldVersion,newVersion)) {
            alterAddCol(db, COL_DESC, "");
            alterAddCol(db, COL_CONTENT_TYPE, "");
        }

        // Blocks run in ascending version order within one call, and 60 is the highest version
        // handled here.
        if (isIncludeChange(60,oldVersion,newVersion)){
            alterAddCol(db, COL_SHARE_USER,"");
        }


    }

}
