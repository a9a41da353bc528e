/*
 * Represents one lesson audio entry tied to a server user and converts it to an SShow. Static
 * helpers save, delete and look up entries over Global.db.lessonAudioTable. Deletes and lookups
 * start from TableRowBase.selectionWithServerId and add audio type and audio server id, the same
 * columns LessonAudioTable.queryId uses as its key. Global.db must be set before any of these
 * calls, since none checks it for null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.database.Cursor;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBSelection;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.TableRowBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteOpertator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SShow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class LessonAudioRow extends TableRowBase {
	public LessonAudioRow() {
		// The no-argument constructor tags the row with the configured server user, whereas the
		// cursor constructor takes serverId from the stored row through DBUtils.
		this.serverId = Global.common.config.serverIdUser;
	}

	public LessonAudioRow(Cursor cursor) {
		DBUtils.fromCursor(this, cursor);
	}

	public String serverId;
	public String audioserverId;
	public eLessonAudioType audiotype;
	public String lessonId;
	public String modifydate;
	public String audio_url;
	public String audio_times;

	/**
	 * audioserverId fills both id and mediaId. title and date are set to null, and neither the
	 * audio URL nor the audio times are carried over.
	 */
	public SShow toShow() {
		SShow show = new SShow();
		show.contentType = eContentType.EduShow;
		show.id = audioserverId;
		show.mediaId = audioserverId;
		show.title = null;
		show.date = null;
		show.lessonId = lessonId;
		return show;
	}

	public long saveToDB() {
		return Global.db.lessonAudioTable.saveToDB(this);
	}

	/****************************************
	 * static
	 ****************************************/

	public static SQLLiteOpertator getTable() {
		return Global.db.lessonAudioTable;
	}

	public static void deleteAll() {
		getTable().delete(null, null);
	}

	public static void deleteAudio(eLessonAudioType _audiotype, String _audioserverId) {
		DBSelection selection = TableRowBase.selectionWithServerId();
		selection.addParameter(LessonAudioTable.COL_AUDIO_TYPE, _audiotype);
		selection.addParameter(LessonAudioTable.COL_AUDIO_SERVER_ID, _audioserverId);
		Global.db.lessonAudioTable.delete(selection);
	}

	public static LessonAudioRow queryAudio(eLessonAudioType _audiotype, String _audioserverId) {
		Cursor cursor = null;
		LessonAudioRow retRr = null;

		try {
			DBSelection selection = TableRowBase.selectionWithServerId();
			selection.addParameter(LessonAudioTable.COL_AUDIO_TYPE, _audiotype);
			selection.addParameter(LessonAudioTable.COL_AUDIO_SERVER_ID, _audioserverId);

			// Returns the first match or null. null also comes back when no cursor is returned or
			// when reading throws, and the exception is only printed.
			cursor = Global.db.lessonAudioTable.query(null, selection, null);
			if (cursor == null) {
				return null;
			}
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				retRr = new LessonAudioRow(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// cursor is still null if building the selection or the query throws, hence the check
			// before closing.
			if (cursor != null) {
				cursor.close();
			}
		}
		return retRr;
	}
}
