/*
 * Collects the database file name, the current schema version and the version numbers at which
 * individual schema changes were made. KidsDB passes kDBName and DATABASE_VERSION when it opens
 * the database. Table classes such as AudioListTable pass the other constants, with the old and
 * new versions, to isIncludeChange during upgradeTable to decide which columns to add. The
 * constants are not kept in numeric order, so find a value by its name rather than by its position
 * in the list.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider;

public class DBConstants {

	public final static String kDBName = "quanevan_kids.db";
	/**
	 * The current schema version, given to SQLLiteDB by the KidsDB user-id constructor; it has the
	 * same value as DATABASE_VERSION_LISTEN_SCORE, the highest change marker here.
	 */
	public static final int DATABASE_VERSION = 65;

	public static final int DATABASE_VERSION_ADD_LESSON_2BOOK = 41;
	public static final int DATABASE_VERSION_ADD_AGC_CONTENT = 40;
	public static final int DATABASE_VERSION_ADD_LESSON_CONTENT_TYPE = 39;
	public static final int DATABASE_VERSION_ADD_FOLDERTYPE = 38;
	public static final int DATABASE_VERSION_ADD_EXAMINE = 37;

	public static final int DATABASE_VERSION_ADD_RECORD_OFFLINE = 32;
	public static final int DATABASE_VERSION_ADD_COL_EXTRA_JGON = 33;
	public static final int DATABASE_VERSION_ADD_SERVERID = 34;
	public static final int DATABASE_VERSION_ADD_VIDEOID = 35;
	public static final int DATABASE_VERSION_ADD_POINTREADS = 36;
	/**
	 * A change marker equal to DATABASE_VERSION, so a database that is already at 65 has nothing
	 * left to apply for this step.
	 */
	public static final int DATABASE_VERSION_LISTEN_SCORE = 65;
	public static final int DATABASE_VERSION_MUSIC_SCORE = 64;


	public static final int DATABASE_OFFICE_SECOND = 63;
	public static final int DATABASE_AUDIO_VIDEO_SECOND = 62;
	public static final int DATABASE_VERSION_COVER_URL = 61;
	public static final int DATABASE_VERSION_SHARE_USER = 60;
	public static final int DATABASE_VERSION_DESC_AND_CONTENT_TYPE = 59;
	public static final int DATABASE_VERSION_SRC_CODE = 58;
	public static final int DATABASE_VERSION_CONTENT_TYPE = 57;      //添加ContentType
	public static final int DATABASE_VERSION_BOOK_DETAILS = 56;

	public static final int DATABASE_VERSION_PROGRESS = 55;
	public static final int DATABASE_VERSION_LECTURE_CONTENT = 54;
	public static final int DATABASE_VERSION_ADD_CURRENT_TIME = 53;      // 添加音频的当前播放位子
	public static final int DATABASE_ADD_IS_RELATED_ACTIVE = 52;
	public static final int DATABASE_ADD_RELATED_ACTIVE = 50;

	public static final int DATABASE_VERSION_ADD_LESSON_LINK_URL = 49;


	public static final int DATA_BASE_LESSON_ITEM_VERSION = 48;
	public static final int DATABASE_VERSION_ADD_LESSON_BOOK_TYPE = 47;
	public static final int DATABASE_VERSION_ADD_BOOK_OPENTYPE = 46;
	public static final int DATABASE_VERSION_ADD_SHOWCOPYRIGHT = 45;
	public static final int DATABASE_VERSION_ADD_PAIDBOOKTYPE = 44;
	public static final int DATABASE_VERSION_ADD_LESSON_ISLOCK = 43;
}
