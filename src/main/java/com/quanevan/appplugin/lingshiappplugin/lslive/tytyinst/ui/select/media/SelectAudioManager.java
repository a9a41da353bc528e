/*
 * Adds audio to a player playlist. The class keeps the current playlist and its activity, opens
 * the book picker when the playlist allows editing, and feeds the picked lessons and shares into
 * the playlist. updateManager must be called first, because every path checks mPlayList, and
 * release clears it again. The picker result comes back through DataHolder under the
 * AddToPlayerlist key, not through the returned Intent.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.playlist.iPlaylist;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.DataHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectBookPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectAudioManager {
    private final static String TAG = "SelectAudioManager";
    private iPlaylist mPlayList; // 音频播放列表
    /**
     * Held weakly so the manager does not keep a finished activity alive; updateManager sets it
     * together with mPlayList.
     */
    private WeakReference<BaseActivity> mWeakActivity;

    public SelectAudioManager() {
    }

    /**
     * Reports success to the listener right away, without touching the playlist or the context.
     */
    public void addShare(SShare share, Context context, iAsyncCallListener listener) {
        listener.onFinish(true);
    }


    public void addShares(List<SShare> shares, Context context) {
        // Does nothing when no playlist is set or after release.
        if (mPlayList != null) {
            mPlayList.addShares(context, shares);
        }

    }



    public void startSelectAudio() {
        // mPlayList is only set in updateManager, so a non-null playlist means mWeakActivity has
        // been set before it is dereferenced here.
        if (mPlayList != null && mPlayList.shouldShowEditBtn()) {
            if (mWeakActivity.get() != null) {

                // Teachers and students get different selector parameters, and the origin is given
                // as listenTrain.
                SelectBookActivity_H.start(
                        mWeakActivity.get(),
                        SelectLessonsAddToPlayerlist.creator(true),
                        Global.user.amITeacher() ? SelectBookPresenter.teaAddAudioSelectorParam() : SelectBookPresenter.StuAddAudioSelectorParam(),
                        eActiveOrigin.listenTrain,
                        new ActivityForResult.ResultListener() {
                            @Override
                            public void onActivityForResult(int resultCode, Intent data) {
                                // Only a successful result that carries data is handled; any other
                                // result leaves the playlist unchanged.
                                if (resultCode == Activity.RESULT_OK && data != null) {
                                    // The selection is read from DataHolder, not from the data
                                    // Intent.
                                    SelectLessonsAddToPlayerlist.Parameter param = (SelectLessonsAddToPlayerlist.Parameter) DataHolder.getInstance().getData("AddToPlayerlist");

                                    // Lessons and shares are added separately, each only when its
                                    // collection is non-empty.
                                    if (param.mLessons.size() > 0) {
                                        addLesson(param);
                                    }

                                    if (param.mShares.size() > 0) {
                                        addShares(param.mShares, mWeakActivity.get());
                                    }

                                }
                            }
                        });
            }
        }
    }

    public void release() {
        // Only the playlist is cleared; since every entry point checks it, later calls do nothing
        // until updateManager runs again.
        mPlayList = null;
    }

    public void addLesson(SelectLessonsAddToPlayerlist.Parameter param){
        if (mPlayList != null) {
            // mLessons is a map, so its values are copied into a new list; this variant passes a
            // null context and false.
            mPlayList.onAddLessons(new ArrayList<>(param.mLessons.values()), param.bookId, param.bookTitle, null, false);
        }
    }

    public void addLesson(SelectLessonsAddToPlayerlist.Parameter param, Context context){
        if (mPlayList != null) {
            // Same as the variant above, but passes the given context and true.
            mPlayList.onAddLessons(new ArrayList<>(param.mLessons.values()), param.bookId, param.bookTitle, context, true);
        }
    }


    /**
     * Replaces both the playlist and the activity reference, which re-enables every method after
     * release.
     */
    public void updateManager(iPlaylist playList, BaseActivity activity) {
        mPlayList = playList;
        mWeakActivity = new WeakReference<BaseActivity>(activity);
    }

}
