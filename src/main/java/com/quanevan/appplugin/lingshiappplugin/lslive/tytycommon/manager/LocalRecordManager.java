/*
 * Looks up the current user's local recording records and cleans the recording folder. The
 * getLocalRecord overloads return a LocalRecord built from the stored row when one matches, or
 * otherwise a new unsaved record made from the given arguments. clearUnusedFile compares the
 * record paths in the database with the files under the recording root.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LocalRecord;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LocalRecordRow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class LocalRecordManager {

    private Context context;

    /**
     * Fixed at construction; every lookup is scoped to this user.
     */
    private String userId;

    private Map<String, LocalRecordRow> records;

    public LocalRecordManager(String userId, Context context) {
        this.userId = userId;
        this.records = new HashMap<>();
        this.context = context;
    }

    /*
        删除录音目录中未被数据库记录引用的文件
     */
    public void clearUnusedFile() {
        // Each row's record field is treated as a file path to keep; the set drops duplicates when
        // several rows share a file.
        ArrayList<LocalRecordRow> localDB = LocalRecordRow.queryAll();
        HashSet<String> saveFile = new HashSet<>();

        for (LocalRecordRow row: localDB) {
            saveFile.add(row.record);
        }

        HashSet<String> allfiles = new HashSet<>();

        FileUtils.allFilesInDir(allfiles, new File(Global.var.localRecordRoot));
        FileUtils.delUnusedFile(allfiles, saveFile);
    }

    public void deleteLocalRecord(String localId) {
        LocalRecordRow.deleteRecord(localId);
    }

    /*
        获取录音音频文件（包括本地录音）
     */
    public LocalRecord getLocalRecord(String localId, String remoteId, eContentType type, String recUrl) {
        LocalRecord record;
        // This overload matches on user and remote id only and ignores type; type and recUrl are
        // used only when no row is found.
        LocalRecordRow recordRow = LocalRecordRow.queryLocalRecord(userId, remoteId);
        if (recordRow != null) {
            record = new LocalRecord(recordRow);
        } else {
            record = new LocalRecord(userId, localId, remoteId, type, recUrl);
        }

        return record;
    }

    public LocalRecord getLocalRecord(String localId, String remoteId, eContentType type) {
        LocalRecord record;
        // Unlike the four-argument overload, this query also filters by type, and a new record
        // gets a null url.
        LocalRecordRow recordRow = LocalRecordRow.queryLocalRecord(userId, remoteId, type);
        if (recordRow != null) {
            record = new LocalRecord(recordRow);
        } else {
            record = new LocalRecord(userId, localId, remoteId, type, null);
        }

        return record;
    }

}
