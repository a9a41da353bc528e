/*
 * Maps rows of the audiolist table to objects and offers static delete and query helpers over the
 * shared table in AppContext.db. New objects take serverId from the current session and start with
 * _id -1. For that value AudioListTable.queryId returns -1 without querying, so a fresh object is
 * never matched to a stored row. Rows read back get their fields from RowMapper.load.
 */
package com.quanevan.tyty.common.provider.table;

import android.database.Cursor;

import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;

public class AudioListRow extends TableRowBase {

    public static void delByID(long _id) {
        // A raw where clause on _id alone, without the selectionWithServerId condition that
        // delByUserID uses.
        AppContext.db.audioListTable.deleteWhere("_id = ?", new String[]{_id + ""});
    }

    public static void delByUserID(String userId) {
        AppContext.db.audioListTable.deleteBySelection(TableRowBase.selectionWithServerId().whereEq(AudioListTable.COL_USER_ID,userId));
    }

    public static ArrayList<AudioListRow> queryAll() {
        Cursor cur = null;
        ArrayList<AudioListRow> res = new ArrayList<AudioListRow>();
        try {
            // With no selection at all, this returns rows for every user and every serverId.
            cur = AppContext.db.audioListTable.queryRaw(null, null, null, null);

            if(cur != null){
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    res.add(new AudioListRow(cur));
                    cur.moveToNext();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(cur != null) {
                cur.close();
            }
        }
        return res;
    }

    public static ArrayList<AudioListRow> queryByUserId(String userId) {
        Cursor cur = null;
        ArrayList<AudioListRow> res = new ArrayList<AudioListRow>();
        try {
            // There is no null check here, unlike queryAll. A null cursor throws at moveToFirst
            // inside the try, and the method returns an empty list.
            cur = AppContext.db.audioListTable.querySelection(null,TableRowBase.selectionWithServerId().whereEq(AudioListTable.COL_USER_ID,userId),null);
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                res.add(new AudioListRow(cur));
                cur.moveToNext();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(cur != null) {
                cur.close();
            }
        }
        return res;
    }

    public String serverId;

    /**
     * -1 marks an unsaved row. AudioListTable.queryId returns -1 for it instead of looking it up.
     */
    public long _id = -1;

    public String userId;

    public String bookId;
    public String bookTitle;

    public String lessonId;
    public String lessonTitle;

    public String audio_path;
    public int lesson_version;
    /**
     * Kept as text, and new objects start at "0".
     */
    public String current_time = "0";

    /**
     * Defaults to lesson, the same value upgradeTable writes into rows that existed before the
     * audiotype column.
     */
    public ePlayListAudioType audioType = ePlayListAudioType.lesson;

    public String audioagcitems;
    public String audioagcduration;


    public eContentType contentType;
    public String contentId;

    public String cover_url;

    public long getID() {
        return _id;
    }

    public void setID(long _id) {
        this._id = _id;
    }

    public AudioListRow() {
        serverId = AppContext.session.user.serverIdUser;
    }

    public AudioListRow(Cursor d) {
        RowMapper.load(this, d);
    }

    public long saveToDB()
    {
        return AppContext.db.audioListTable.save(this);
    }
}
