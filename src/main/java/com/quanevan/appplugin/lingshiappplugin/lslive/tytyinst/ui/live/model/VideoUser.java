package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model;

import android.text.TextUtils;

import androidx.collection.ArraySet;

/**
 * 视频视屏用户
 */
public class VideoUser {
    // 没有开小视屏的用户
    private ArraySet<String> mVideoMuteUsers = new ArraySet<>(0);
    // 开启了小视屏的用户
    private ArraySet<String> mVideoUsers = new ArraySet<>(0);
    // 教师id
    private String mTeacherId;
    // 上台的用户的TRTC
    private String upPlatformUserTxId;

    public VideoUser(String mTeacherId) {
        this.mTeacherId = mTeacherId;
    }

    /**
     * 可见视屏用户数量
     *
     * @return 数量
     */
    public int ableSize() {
        return mVideoUsers.size();
    }

    /**
     * 未开启视屏的用户的数量
     *
     * @return 数量
     */
    public int disableSize() {
        return mVideoMuteUsers.size();
    }

    /**
     * 添加可見視屏用戶
     *
     * @param id
     */
    public void addAbleVideoUsers(String id) {
        // An id lives in at most one of the two sets: adding to one first removes it from the
        // other.
        mVideoMuteUsers.remove(id);
        mVideoUsers.add(id);
    }

    /**
     * 添加非可見視屏用戶
     *
     * @param id
     */
    public void addDisableVideoUsers(String id) {
        // 移除在有視屏的容器裡
        mVideoUsers.remove(id);
        mVideoMuteUsers.add(id);
    }

    /**
     * 判斷是否包含此用戶
     *
     * @param id
     * @return 是否包含此用户
     */
    public boolean containsAbleVideo(String id) {
        return mVideoUsers.contains(id);
    }

    /**
     * 判斷是否包含此用戶
     *
     * @param id
     * @return 是否包含此用户
     */
    public boolean containsDisableVideo(String id) {
        return mVideoMuteUsers.contains(id);
    }

    /**
     * 获得对应位置的视屏可见用户id
     *
     * @param at
     * @return 用户id
     */
    public String getmVideoUsers(int at) {
        // Positions follow ArraySet's internal hash order, not insertion order, and shift after
        // any add or remove. Out of range gives null.
        if (at >= 0 && at < mVideoUsers.size()) {
            return mVideoUsers.valueAt(at);
        }
        return null;
    }

    /**
     * 获得对应位置的视屏非可见用户id
     *
     * @param at
     * @return 用户id
     */
    public String getmVideoMuteUsers(int at) {
        if (at >= 0 && at < mVideoMuteUsers.size()) {
            return mVideoMuteUsers.valueAt(at);
        }
        return null;
    }

    /**
     * 移除用户
     *
     * @param id
     */
    public void remove(String id) {
        mVideoUsers.remove(id);
        mVideoMuteUsers.remove(id);
    }

    /**
     * 移除至对应位置的用户
     *
     * @param at
     * @return 用户id
     */
    public String removeAtAbleVideo(int at) {
        String s = getmVideoUsers(at);
        // The teacher and the on-stage user are never removed. Empty, out-of-range or protected
        // positions return "" rather than null.
        if(!TextUtils.isEmpty(s) && !s.equals(mTeacherId) && !s.equals(upPlatformUserTxId)){
            return mVideoUsers.removeAt(at);
        }
        return "";
    }

    /**
     * 移除至对应位置的用户
     *
     * @param at
     * @return 用户id
     */
    public String removeDisableVideo(int at) {
        // No range check or protection of its own, unlike removeAtAbleVideo.
        return mVideoMuteUsers.removeAt(at);
    }

    /**
     * 除去老师的可视化的用户
     *
     * @return 减去老师的用户数量
     */
    public int getStuAbleSize() {
        // Subtracts one only when the teacher is visible; e.g. 5 visible including the teacher
        // gives 4.
        return mVideoUsers.contains(mTeacherId) ? mVideoUsers.size() - 1 : mVideoUsers.size();
    }

    /**
     * 设置上台用户的TRTC id
     * @param upPlatformUserId TRTC id
     */
    public void  setUpPlatformUserTxId(String upPlatformUserId){
        upPlatformUserTxId = upPlatformUserId;
    }
}
