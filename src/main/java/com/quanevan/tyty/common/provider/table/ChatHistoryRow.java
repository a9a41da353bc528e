/*
 * Maps one chat-history entry for the signed-in user and provides static helpers to save, list and
 * delete entries through AppContext.tables.chatHistory. Entries are scoped by serverId, owner user
 * id, chat type and chatter id. These are the columns ChatHistoryTable.queryId matches when a
 * server user id is set.
 */
package com.quanevan.tyty.common.provider.table;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.Selection;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;

import dbaccess.TableAccess;
import y9.UserNameUtils;
public class ChatHistoryRow extends TableRowBase {

    public eChatType chattype;
    public String chatterid;
    public String hxUsername;
    public String title;
    public String photourl;
    public eGroupRole role;
    public String ownerUserId;
    public String serverId;

    public ChatHistoryRow(Cursor cursor) {
        RowMapper.readCursor(this, cursor);
    }

    /**
     * Builds a user chat entry from user. The owner and serverId come from the current account and
     * server, so AppContext.account.user must be set. Chat type is always chatUser here.
     */
    public ChatHistoryRow(SUser user) {
        serverId = AppContext.global.server.serverIdUser;
        ownerUserId = AppContext.account.user.userId;
        chattype = eChatType.chatUser;
        chatterid = user.userId;
        hxUsername = user.hxUsername;
        photourl = user.photourl;
        title = UserNameUtils.getDisplayName(user);
        role = user.role;
    }

    public long saveToDB() {
        return getTable().save(this);
    }

    private static TableAccess getTable() {
        return AppContext.tables.chatHistory;
    }

    /**
     * Deletes entries of every owner and server, not only the current user's.
     */
    public static void deleteAll() {
        getTable().deleteWhere(null, null);

    }

    /**
     * Starts from selectionWithServerId() and adds owner, type (as its toString text) and chatter
     * id, so only that one conversation's entry is removed.
     */
    public static void delete(String userId, eChatType type, String id) {
        Selection selection = selectionWithServerId();
        selection.whereEquals(ChatHistoryTable.COL_CHAT_OWNERUSERID, userId);
        selection.whereEquals(ChatHistoryTable.COL_CHAT_TYPE, type.toString());
        selection.whereEquals(ChatHistoryTable.COL_CHATTER_ID, id);
        getTable().delete(selection);
    }

    /**
     * Returns null only when the cursor is null; with no rows it returns an empty list. _ID DESC
     * puts the newest entries first, and the finally block closes the cursor even if reading a row
     * throws.
     */
    public static ArrayList<ChatHistoryRow> getAll() {
        String userId = AppContext.account.user.userId;
        Selection selection = selectionWithServerId().whereEquals(ChatHistoryTable.COL_CHAT_OWNERUSERID, userId);

        Cursor cursor = getTable().query(null, selection, BaseColumns._ID + " DESC");

        if (cursor == null)
            return null;
        try {
            ArrayList<ChatHistoryRow> history = new ArrayList<>();
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ChatHistoryRow row = new ChatHistoryRow(cursor);
                history.add(row);
                cursor.moveToNext();
            }

            return history;

        } finally {
            cursor.close();
        }
    }
}
