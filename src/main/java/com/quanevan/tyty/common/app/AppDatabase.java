package com.quanevan.tyty.common.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quanevan.common.db.common.TableBase;
import com.quanevan.tyty.common.provider.table.AgcContentTable;
import com.quanevan.tyty.common.provider.table.AudioListTable;
import com.quanevan.tyty.common.provider.table.BookTable;
import com.quanevan.tyty.common.provider.table.CacheTable;
import com.quanevan.tyty.common.provider.table.ChatHistoryTable;
import com.quanevan.tyty.common.provider.table.DownloadedFileTable;
import com.quanevan.tyty.common.provider.table.LessonAudioTable;
import com.quanevan.tyty.common.provider.table.LessonCoverTable;
import com.quanevan.tyty.common.provider.table.LessonExtraTable;
import com.quanevan.tyty.common.provider.table.LessonTable;
import com.quanevan.tyty.common.provider.table.LessonVersionTable;
import com.quanevan.tyty.common.provider.table.ListenedStoryReviewTable;
import com.quanevan.tyty.common.provider.table.LocalRecordTable;
import com.quanevan.tyty.common.provider.table.NoticesTable;
import com.quanevan.tyty.common.provider.table.ReadedLessonTable;
import com.quanevan.tyty.common.provider.table.StoryTable;
import com.quanevan.tyty.common.provider.table.TaskStoryTable;
import com.quanevan.tyty.common.provider.table.UserLessonExtraTable;

/**
 * The app's local database and its tables. A new database gets every table; an older one has
 * each table upgraded from its version (a table's upgradeTable adds what later versions brought).
 * Tables are reached under the names their callers use.
 */
public class AppDatabase extends SQLiteOpenHelper {

    public static final String NAME = "quanevan.db";
    /** The newest schema version any table knows. */
    public static final int VERSION = 64;

    public final LessonTable lesson = new LessonTable(), lessons = lesson, lessonTable = lesson;
    public final LessonAudioTable lessonAudios = new LessonAudioTable();
    public final LessonCoverTable lessonCoverTable = new LessonCoverTable(), lessonCovers = lessonCoverTable;
    public final LessonExtraTable lessonExtraTable = new LessonExtraTable(), lessonExtraLookupTable = lessonExtraTable;
    public final LessonVersionTable lessonVersions = new LessonVersionTable();
    public final BookTable bookTable = new BookTable(), books = bookTable;
    public final StoryTable story = new StoryTable(), stories = story;
    public final LocalRecordTable localRecord = new LocalRecordTable();
    public final CacheTable cache = new CacheTable();
    public final ChatHistoryTable chatHistory = new ChatHistoryTable();
    public final DownloadedFileTable downloadedFiles = new DownloadedFileTable();
    public final ListenedStoryReviewTable listenedStoryReview = new ListenedStoryReviewTable();
    public final ReadedLessonTable readedLesson = new ReadedLessonTable();
    public final TaskStoryTable taskStory = new TaskStoryTable();
    public final UserLessonExtraTable userLessonExtra = new UserLessonExtraTable();
    public final AgcContentTable agcContentTable = new AgcContentTable();
    public final AudioListTable audioListTable = new AudioListTable();
    public final NoticesTable notices = new NoticesTable();

    private final TableBase[] all = {lesson, lessonAudios, lessonCoverTable, lessonExtraTable, lessonVersions, bookTable, story,
            localRecord, cache, chatHistory, downloadedFiles, listenedStoryReview, readedLesson, taskStory, userLessonExtra,
            agcContentTable, audioListTable, notices};

    public AppDatabase(Context context) {
        super(context.getApplicationContext(), NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (TableBase table : all) table.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (TableBase table : all) table.upgradeTable(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (TableBase table : all) table.downgradeTable(db, oldVersion, newVersion);
    }
}
