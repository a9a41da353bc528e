/*
 * Packs the arguments of one deferred call into untyped fields, so a single Runnable can carry
 * several unrelated jobs. run picks the job by mode: loading a lesson, opening lesson info,
 * handing an entry to SourceEntryHandler, or adding members to a chat group and reporting back
 * through a Flutter MethodChannel result. Each constructor decides which field holds which
 * argument, and run casts them back under the same layout. A mismatch shows up only as a
 * ClassCastException when the task runs.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.items;

import app.dispatch2.ContentRef;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.CourseLessonInfo;

import app.dispatch5.ItemRef;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import chat.ChatGroupHost;
import chat.ChannelResultReporter;
import source.SourceEntryHandler;

public final class LectureTask implements Runnable{
    public final int mode;
    public final Object target;
    public final Object context;
    public final Object progress;
    public final Object extra;
    public final Object key;
    public final Object listener;

    /**
     * Fixes mode to 1, the openLessonInfo case: the manager goes in target, the CourseLessonInfo
     * in extra and the tag in key.
     */
    public LectureTask(Context context, iAsyncCallP1Listener listener, BookLoadingProgress progress, CourseLessonInfo stage, LectureDataManager data, String tag) {
        this.mode = 1;
        this.target = data;
        this.extra = stage;
        this.key = tag;
        this.progress = progress;
        this.context = context;
        this.listener = listener;
    }

    /**
     * The only constructor that takes mode directly, so modes 0 and 2 can be built only here. The
     * caller must place each object in the slot that run casts for that mode; for mode 0, that
     * means a CourseLesson in extra and a String tag in key.
     */
    public LectureTask(Object target, Object context, Object progress, Object extra, Object key, Object listener, int mode) {
        this.mode = mode;
        this.target = target;
        this.context = context;
        this.progress = progress;
        this.extra = extra;
        this.key = key;
        this.listener = listener;
    }

@Override
public final void run() {
        switch(this.mode) {
            case 0:
                LectureDataManager.loadLesson((LectureDataManager)this.target, (Context)this.context,(BookLoadingProgress) this.progress, (CourseLesson) this.extra, (String) this.key, (iAsyncCallP1Listener) this.listener);
                break;
            case 1:
                LectureDataManager.openLessonInfo((Context)this.context, (iAsyncCallP1Listener)(iAsyncCallP1Listener) this.listener,(BookLoadingProgress) this.progress, (CourseLessonInfo) this.extra, (LectureDataManager) this.target, (String) this.key);
                break;
            // Every slot is reused for the entry handler's own types: two ContentRefs in context
            // and progress, two ItemRefs in extra and key, and a Map.Entry in listener.
            case 2:
                ((SourceEntryHandler) this.target).handleEntry((ContentRef) this.context, (ContentRef) this.progress, (ItemRef) this.extra, (ItemRef) this.key, (Map.Entry) this.listener);
                break;
            // Mode 3 and any mode not listed above land here. The slots are read as: key holds the
            // group ID, context the member array, progress the message, extra the Result and
            // listener the channel name.
            default: {
                String groupID = (String) this.key;
                String[] newMembers = (String[]) this.context;
                String message = (String) this.progress;
                MethodChannel.Result result = (MethodChannel.Result) this.extra;
                String channelName = (String) this.listener;
                try {
                    // Success is reported only if addUsersToGroup returns without throwing. A
                    // HyphenateException goes instead to reportError with the same Result, so the
                    // Flutter caller still gets a reply on failure.
                    EMClient.getInstance().groupManager().addUsersToGroup(groupID, newMembers, message);
                    ChannelResultReporter.reportSuccess(channelName, true, result);
                } catch (HyphenateException e) {
                    ChannelResultReporter.reportError(result, e);
                }
            }
        }

    }

    /**
     * Sets mode 3 and fills key, context, progress, extra and listener in the layout that the
     * default branch of run casts back.
     */
    public LectureTask(ChatGroupHost host, String OwnerId, String[] MemerId, String groupNamel, MethodChannel.Result re, String groupKey) {
        this.mode = 3;
        this.target = host;
        this.key = OwnerId;
        this.context = MemerId;
        this.progress = groupNamel;
        this.extra = re;
        this.listener = groupKey;
    }

}
