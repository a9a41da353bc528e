/*
 * Opens the app's SQLite database and registers its tables, giving each one a public
 * SQLLiteOpertator field that other classes use for queries. BookRow, for example, reaches
 * Global.db.tableBook through one of these fields. Each table is added in initTable, which both
 * constructors call right after the superclass is set up. The schema version and file name come
 * from DBConstants unless the caller supplies its own. KidsDB is also the DBListener for every
 * table it adds. updateNullServerId fills in a server id on rows that were stored before they had
 * one.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider;

import ParamUtils.TextJoiner;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteDB;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteOpertator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.AudioListTable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.BookTable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.CacheTable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.ChatHistoryTable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.DownloadedFileTable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonAudioTable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonCoverTable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonExtraTable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonTable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.ListenAudioTable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.ListenedStoryReviewTable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LocalRecordTable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.NoticesTable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.ReadedLessonTable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.StoryTable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.TaskStoryTable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.UserLessonExtraTable;

public class KidsDB extends SQLLiteDB implements SQLLiteDB.DBListener {

    /**
     * These fields stay null until initTable runs, and only the ones assigned there are ever set.
     */
    public SQLLiteOpertator tableCache;
    public SQLLiteOpertator tableBook;
    public SQLLiteOpertator tableLesson;
    public SQLLiteOpertator tableStory;
    public SQLLiteOpertator tableLessonCover;
    public SQLLiteOpertator tableLocalRecord;
    public SQLLiteOpertator tableNotice;
    public SQLLiteOpertator downloadedFileTable;
    public SQLLiteOpertator audioListTable;
    public SQLLiteOpertator chatHistoryTable;
    public SQLLiteOpertator lessonAudioTable;
    public SQLLiteOpertator readedLessonTable;
    public SQLLiteOpertator listenedStoryReviewTable;
    public SQLLiteOpertator agcContentTable;
    public SQLLiteOpertator lessonVersionTable;
    public SQLLiteOpertator lessonExtraTable;
    public SQLLiteOpertator taskStoryTable;
    public SQLLiteOpertator userLessonExtraTable;
	public SQLLiteOpertator listenTable;

    /**
     * Builds the file name by passing the user id and kDBName to TextJoiner.prefixed, then opens
     * the database at DATABASE_VERSION.
     */
    public KidsDB(Context context, String userId) {
        super(context, TextJoiner.prefixed(userId, DBConstants.kDBName), DBConstants.DATABASE_VERSION);
        initTable();
    }

    /**
     * Lets the caller choose the file name and version directly, for example to open a different
     * file. The tables are still registered the same way.
     */
    public KidsDB(Context context, String dbName, int dbVersion) {
        super(context, dbName, dbVersion);
        initTable();
    }

    @Override
    public boolean permissionAllowed() {
        return true;
    }

    @Override
    public boolean initDB() {
        return super.initDB();
    }

    /**
     * Each addTable call passes this as the listener and keeps the operator it returns. A table
     * class must be added here before its field can be used.
     */
    public void initTable() {
        tableBook = addTable(new BookTable(), this);
        tableCache = addTable(new CacheTable(), this);
        tableLesson = addTable(new LessonTable(), this);
        tableStory = addTable(new StoryTable(), this);
        tableLessonCover = addTable(new LessonCoverTable(), this);
        tableLocalRecord = addTable(new LocalRecordTable(), this);
        tableNotice = addTable(new NoticesTable(), this);
        downloadedFileTable = addTable(new DownloadedFileTable(), this);
        audioListTable = addTable(new AudioListTable(), this);
        chatHistoryTable = addTable(new ChatHistoryTable(), this);
        lessonAudioTable = addTable(new LessonAudioTable(), this);
        readedLessonTable = addTable(new ReadedLessonTable(), this);
        listenedStoryReviewTable = addTable(new ListenedStoryReviewTable(), this);
        lessonExtraTable = addTable(new LessonExtraTable(), this);
        taskStoryTable = addTable(new TaskStoryTable(), this);
        userLessonExtraTable = addTable(new UserLessonExtraTable(), this);
		listenTable = addTable(new ListenAudioTable(), this);
    }

    /**
     * Runs the null-serverId backfill one table at a time, in the order listed. Only the tables
     * named in this list are touched.
     */
    public void updateNullServerId(String serverIdUser) {
        updateNullServerId(tableBook, serverIdUser);
        updateNullServerId(tableCache, serverIdUser);
        updateNullServerId(tableLesson, serverIdUser);
        updateNullServerId(tableStory, serverIdUser);
        updateNullServerId(tableLessonCover, serverIdUser);
        updateNullServerId(tableLocalRecord, serverIdUser);
        updateNullServerId(tableNotice, serverIdUser);
        updateNullServerId(audioListTable, serverIdUser);
        updateNullServerId(chatHistoryTable, serverIdUser);
        updateNullServerId(lessonAudioTable, serverIdUser);
        updateNullServerId(readedLessonTable, serverIdUser);
        updateNullServerId(listenedStoryReviewTable, serverIdUser);
        updateNullServerId(lessonExtraTable, serverIdUser);
        updateNullServerId(taskStoryTable, serverIdUser);
        updateNullServerId(userLessonExtraTable, serverIdUser);
		updateNullServerId(listenTable, serverIdUser);
    }

    /**
     * Sets serverId to serverIdUser only where the column is NULL, with no selection arguments.
     * Rows that already have a server id stay as they are, so running this twice changes nothing
     * the second time.
     */
    public void updateNullServerId(SQLLiteOpertator table, String serverIdUser) {
        table.updateString("serverId", serverIdUser, "serverId is NULL", null);
    }
}
