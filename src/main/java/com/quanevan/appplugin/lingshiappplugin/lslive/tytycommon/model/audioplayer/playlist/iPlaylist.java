/*
 * Contract for an audio playlist. Implementations supply a title and say whether editing is
 * offered. They accept new entries as single PlaylistItem objects, as shared works, or as lessons
 * tied to a parent content id and a thumbnail.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.playlist;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.musicplaylist.PlaylistItem;

import java.util.List;

/**
 * 音频播放列表
 */
public interface iPlaylist {

    public String getTitle();

    /**
     * 是否支持编辑功能
     */
    public boolean shouldShowEditBtn();

    /**
     * 添加一个音频对象
     *
     * @param item
     */
    public void addItem(PlaylistItem item);

    /**
     * add share to play list
     *
     * @param sShare
     */
    void addShare(final Context context, SShare sShare, final iAsyncCallListener onAddFinishListener);

    /**
     * Unlike addShare, this takes no completion listener, so callers are not told when the batch
     * has been added.
     */
    void addShares(final Context context, final List<SShare> playlistItems);


    /**
     * 添加多个课件到播放列表
     *
     * @param lessons
     * @param parentContentId
     * @param thumbnail
     * @param isShowLoadDlg
     */
    public void onAddLessons(List<SSimpleLesson> lessons, String parentContentId, String thumbnail, Context context, boolean isShowLoadDlg);
}
