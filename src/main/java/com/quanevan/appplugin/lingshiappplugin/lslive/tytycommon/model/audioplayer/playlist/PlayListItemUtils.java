/*
 * Helpers for audio playlist items and study records. getDuration turns a PlaylistItem's stored
 * duration into an mm:ss label, filling in and normalising item.duration in place from the local
 * audio file. It relies on getTimeCode for the millisecond formatting. markRecentStudyContent
 * reports a study position to the achievements service for the current user, and it tells the
 * listener only when the response passes ServiceUtils' check.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.playlist;

import android.app.Activity;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.AgcAudioItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.musicplaylist.PlaylistItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

import java.util.List;

public class PlayListItemUtils {

    /**
     * The item is changed in place: once the duration is computed or normalised it is written
     * back, so later calls return the stored mm:ss string directly. The list check comes first, so
     * list items return their duration unchanged, even if it is null or unformatted. Only after
     * that is the local file required.
     */
    public static String getDuration(PlaylistItem item) {
        // 检测是否是列表播放
        List<AgcAudioItem> list = item.audioPathList;
        if (list != null && list.size() > 0)
            return item.duration;

        // 检测缓存是否存在
        if (!FileUtils.isFileExists(item.audioPath))
            // 如果缓存不存在, 则显示默认时间
            return "-- : --";

        // An empty duration is filled from the cached file, and the value is read as milliseconds;
        // for example, a 95,000 ms recording becomes 01:35.
        if (item.duration == null || TextUtils.isEmpty(item.duration)) {
            // 先从本地录音文件中找时间
            int audioDuration = KidsUtils.getAudioDuration(item.audioPath);
            item.duration = getTimeCode(audioDuration);
        }

        // 如果不是 00:00 的时间模式,则按毫秒数转换
        if (!item.duration.contains(":")) {
            // A plain number such as 125000 is parsed as milliseconds and becomes 02:05, and a
            // value that already has a colon is kept as it is. A string with no colon that is not
            // an integer makes Integer.valueOf throw NumberFormatException.
            item.duration = getTimeCode(Integer.valueOf(item.duration));
        }
        // 其他情况返回时间
        return item.duration;
    }

    // 时间转换函数
    public static String getTimeCode(int time) {
        // 毫秒转分钟
        int mim = time / 1000 / 60;
        // 除去分钟的毫秒数
        int sec = time / 1000 % 60;
        // Minutes are not wrapped into hours, so 3,725,000 ms gives 62 minutes and 5 seconds,
        // shown as "62:05". Integer division drops the leftover milliseconds, so 1,999 ms shows as
        // "00:01".
        return String.format("%02d:%02d", mim, sec);
    }

    /**
     * Agc and AgcShow content is never recorded. A null type passes the first two checks and is
     * stopped by the null test below. The listener is only ever called with true, and only on
     * success, so failed or skipped calls give no callback; it must be non-null whenever the
     * service succeeds.
     */
    public static void markRecentStudyContent(final Activity activity, String parentContentId, eContentType parentContextType,
                                              int contentIndex, String tagId, final iAsyncCallListener listener) {
        if (parentContextType != eContentType.Agc) {
            if (parentContextType == eContentType.AgcShow) {
                return;
            }

            if (!TextUtils.isEmpty(parentContentId)
                    && parentContextType != null
                    && !TextUtils.isEmpty(tagId)) {
                // Reads Global.user.profile.userId, so a user profile must already be loaded when
                // this runs.
                DCPService.achievementsService.markRecentStudyContent(parentContentId, parentContextType,
                        Global.user.profile.userId, contentIndex, tagId,
                        new onServiceListener<ServiceResponse>() {
                            @Override
                            public void onFinish(ServiceResponse response, Exception ex) {
                                if (ServiceUtils.checkServiceResponse(activity, response, ex,
                                        SkinResourcesUtils.getString(R.string.title_zjxx))) {
                                    listener.onFinish(true);
                                }
                            }
                        });
            }
        }
    }
}
