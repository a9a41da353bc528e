/*
 * Declares the audios table, which stores recordings by audio type and server audio id together
 * with lesson, URL, date, local path and a times string. It also decides which stored row a saved
 * recording matches.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.quanevan.common.db.common.Column.EType;
import com.quanevan.common.db.common.QueryIdHelper;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.tyty.common.app.AppContext;

public class LessonAudioTable extends SQLLiteTabbleBase {

    public static final String TABLE_NAME = "audios";

    public static final String COL_AUDIO_TYPE = "audiotype";

    public static final String COL_AUDIO_SERVER_ID = "audioserverId";

    public static final String COL_LESSON_ID = "lessonId";

    public static final String COL_AUDIO_URL = "audio_url";

    public static final String COL_AUDIO_MODIFY_DATE = "modifydate";

    public static final String COL_AUDIO_LOCAL = "audio_local";

    public static final String COL_AUDIO_TIMES = "audio_times";

    public LessonAudioTable() {
        super(TABLE_NAME, true);

        addColun("serverId", EType.text, false);

        addColun(COL_AUDIO_SERVER_ID, EType.text, false);
        addColun(COL_AUDIO_TYPE, EType.text, false);
        addColun(COL_LESSON_ID, EType.text, false);
        addColun(COL_AUDIO_MODIFY_DATE, EType.text, false);
        addColun(COL_AUDIO_URL, EType.text, false);
        addColun(COL_AUDIO_LOCAL, EType.text, true);
        addColun(COL_AUDIO_TIMES, EType.text, false);
    }

    /**
     * With a server user id set, the match is serverId, audio type and audio server id. These are
     * the type and id that LessonAudioRow.queryAudio and deleteAudio filter on. Without a server
     * user id, only type and id are compared.
     */
    @Override
    public long queryId(SQLiteDatabase db, ContentValues row) {

        if (AppContext.global.server.serverIdUser != null) {
            return QueryIdHelper.queryIdByColumns(db, TABLE_NAME,
                    BaseColumns._ID, new String[]{"serverId", COL_AUDIO_TYPE, COL_AUDIO_SERVER_ID}, row);
        } else {
            return QueryIdHelper.queryIdByColumns(db, TABLE_NAME,
                    BaseColumns._ID, new String[]{COL_AUDIO_TYPE, COL_AUDIO_SERVER_ID}, row);
        }

    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);
        // Crossing version 34 adds serverId, filled for existing rows with the server user id
        // current at upgrade time.
        if(isIncludeChange(34, oldVersion, newVersion))
            alterAddCol(db, "serverId", AppContext.global.server.serverIdUser);
    }
}
