/*
 * Collects the lessons and shares a user picks and sends them to the app playlist. All selection
 * state lives in a Parameter object. That object is also the creator handed to
 * SelectLessonsActivity through the intent, so the picker can build its own listener around it; on
 * RESULT_OK this instance swaps in the Parameter read back from the result. startLessonSelection
 * picks one of three paths: fetch and check a single lesson, add Agc or EduLesson content straight
 * to the playlist, or open the lesson picker. startLessonSelection and the share handlers always
 * return false, so results reach callers only through their FinishCallback.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.LessonAssets;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.app.AppTracker;
import com.quanevan.tyty.inst.ui.select.media.iListener.SelectType;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;

import selection.MediaSelection;
import selection.SelectionListener;
import selection.MediaSelectListener;
import listener.SelectLessonListener;
import selection.ShareSelectListener;
import selection.SharesSelectListener;

import upload.FinishCallback;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import resource.ResourceUtils2;
import staff.IAddStaffView;
import toast.ToastUtils;

public class SelectLessonsAddToPlayerlist implements SelectionListener, MediaSelectListener, SelectLessonListener, ShareSelectListener, SharesSelectListener {

    /**
     * Supplies the Activity used for toasts, the loading dialog and the playlist calls, and
     * launches the picker for a result.
     */
    ActivityLauncher  activity;
    /**
     * Replaced as a whole by restoreParameter and setParameter, so a reference to the old
     * Parameter taken earlier no longer sees later changes.
     */
    private Parameter parameter;

    public static class Parameter implements iActivityListenerCreator<SelectLessonListener> {
        public String                bookId;
        public String                bookTitle;
        public int                   mTotalLessons;
        /**
         * Keyed by lessonId, so selecting the same id again replaces the entry, and the
         * LinkedHashMap keeps insertion order.
         */
        public Map<String, SSimpleLesson>  mLessons = new LinkedHashMap<>();
        public ArrayList<SShare>     mShares = new ArrayList<>();
        /**
         * Read by needConfirm and fixed at construction.
         */
        boolean batchSubmit;

        public Parameter(boolean batchSubmit){
            this.batchSubmit=batchSubmit;
        }

        @Override
        public SelectLessonListener create(ActivityLauncher activity) {
            return new SelectLessonsAddToPlayerlist(activity, this);
        }
    }

    private SelectLessonsAddToPlayerlist(ActivityLauncher activity, Parameter parameter) {
        this.parameter = parameter;
        this.activity = activity;
    }

    /**
     * Static package-level accessors let AddFirstLessonCallback read and replace this instance's
     * state without a public getter.
     */
    static Parameter getParameter(SelectLessonsAddToPlayerlist playerlist) {
        return playerlist.parameter;
    }

    static void setParameter(SelectLessonsAddToPlayerlist playerlist, Parameter parameter) {
        playerlist.parameter = parameter;
    }

    @Override
    public void onLessonAssetsLoaded(Map<String, List<LessonAssets>> map) {
    }

    @Override
    public boolean needConfirm() {
        return this.parameter.batchSubmit;
    }

    @Override
    public boolean isMultiSelect() {
        return true;
    }

    @Override
    public boolean onMediaSelected(SMedia book, FinishCallback callback) {
        return startLessonSelection(MediaSelection.fromMedia(book), callback);
    }

    /**
     * Empties only the lesson and share collections; bookId, bookTitle and mTotalLessons keep
     * their values.
     */
    public void clearSelection() {
        this.parameter.mShares.clear();
        this.parameter.mLessons.clear();

    }

    /**
     * Entry point for callers: a listener exists only once create is called with a launcher.
     */
    public static iActivityListenerCreator<SelectLessonListener> newListenerCreator(boolean batchSubmit) {
        return new Parameter(batchSubmit);
    }

    @Override
    public boolean finishAfterSelect() {
        return false;
    }


    @Override
    public boolean canSelectType() {
        return false;
    }

    @Override
    public eShowSelectType getShowSelectType() {
        return null;
    }
    public boolean startLessonSelection(MediaSelection item, FinishCallback callback) {
        // This test comes first, so a media with lessonCount 1 whose bookType is not book takes
        // the shortcut even when its content type is Agc or EduLesson.
        if (item.lessonCount == 1 && eBookType.book!=item.bookType) {
            // book only has 1 lesson, skip lesson selection page
            LoadingDialogView dialog = new LoadingDialogView(activity.getActivity());
            dialog.show();
            // Asks for the first page of up to 20 lessons; LessonResponseCallback dismisses the
            // dialog and goes on to checkLesson only when exactly one lesson comes back.
            ServiceApi.mediaService.getLessons(0, 20, item.mediaId, null, new LessonResponseCallback(this, dialog, item, callback));
            return false;
        } else if (item.contentType == eContentType.Agc) {
            // Agc content that skipped the shortcut is added to the playlist as a share, and a
            // null callback is tolerated.
            AppTracker.instance.playlist.addToPlaylist(item.toShare(), activity.getActivity(), new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (callback != null) {
                        callback.onFinish(success);
                    }
                }
            });
            return false;
        } else if (item.contentType == eContentType.EduLesson) {
            AppTracker.instance.playlist.addToPlaylist(item.toShare(), activity.getActivity(), new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (callback != null) {
                        callback.onFinish(success);
                    }
                }
            });
            return false;
        } else {
            // 需要进行 选课操作， 继续往下执行
            Intent intent = new Intent(activity.getActivity(), SelectLessonsActivity.class);
            intent.putExtra("mediaId", item.mediaId);
            if (item.voiceAssessType != null) {
                intent.putExtra("kVoiceAssessType", String.valueOf(item.voiceAssessType));
            }
            intent.putExtra("kActiveOrigin", eActiveOrigin.listenTrain);
            // Passes the Parameter so the picker can call create and rebuild a listener around
            // this selection state.
            intent.putExtra("kActivityLisstenerCreator", this.parameter);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            // Records the chosen media on the current Parameter before the picker starts.
            this.parameter.bookId = item.mediaId;
            this.parameter.bookTitle = item.title;

            activity.startActivityForResult(intent, new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        // Replaces the Parameter with the one returned in the result intent before
                        // the selected content is recorded.
                        restoreParameter(data);
                        IAddStaffView.recordSelectedContent(item.mediaId, item.contentType, null, null);
                    }

                    // The callback is used here without a null check, so this path needs a
                    // non-null callback; any result other than RESULT_OK reports false.
                    callback.onFinish(resultCode == Activity.RESULT_OK);
                }
            });
            return false;
        }
    }
    /**
     * Ids that are not in the map are skipped.
     */
    public void removeLessons(List<SSimpleLesson> lessons) {
        for (SSimpleLesson lesson : lessons) {
            if (parameter.mLessons.containsKey(lesson.lessonId)) {
                parameter.mLessons.remove(lesson.lessonId);
            }
        }

    }

    @Override
    public void onLessonSelected(SSimpleLesson lesson, SelectType selectType, int time,int totalCount, FinishCallback callback) {
        // Each call overwrites the total with the latest totalCount and always reports true.
        parameter.mTotalLessons=totalCount;
        parameter.mLessons.put(lesson.lessonId, lesson);
        callback.onFinish(true);
    }

    @Override
    public boolean onShareSelected(SShare summary, FinishCallback callback) {
        // Dubbing and AgcShow shares are refused with a toast, and so are Agc shares without
        // audio; everything else goes to the playlist.
        if (summary.contentType == eContentType.Dubbing || summary.contentType == eContentType.AgcShow) {
            ToastUtils.toastShort(activity.getActivity(), R.string.message_tst_gkwbbhypbntjdb);
            return false;
        } else if (summary.contentType == eContentType.Agc && !summary.hasAudio) {
            ToastUtils.makeText(activity.getActivity(), ResourceUtils2.getString(R.string.message_tst_gkwbbhypbntjdb), Toast.LENGTH_SHORT).show();
            return false;
        } else {

            AppTracker.instance.playlist.addToPlaylist(summary, activity.getActivity(), new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (callback != null) {
                        callback.onFinish(success);
                    }
                }
            });

            return false;
        }
    }

    @Override
    public boolean onShareChosen(SShare summary, FinishCallback callback) {
        // The order of checks matters. Example: an AgcShow share is refused before its bookType is
        // looked at. An EduShow share is handled by onShareSelected. An Agc share with hasAudio
        // true becomes a MediaSelection and follows startLessonSelection, the same as any other
        // type.
        if (summary.contentType == eContentType.AgcShow) {
            ToastUtils.toastShort(activity.getActivity(), R.string.message_tst_not_support_this_type);
            return false;
        } else if (summary.bookType == eBookType.dubbing_video) {
            ToastUtils.makeText(activity.getActivity(), ResourceUtils2.getString(R.string.message_tst_pykjzntjws), Toast.LENGTH_SHORT).show();
            return false;
        } else if (summary.contentType == eContentType.EduShow) {
            return onShareSelected(summary, callback);
        } else if (summary.contentType == eContentType.Agc) {
            if (!summary.hasAudio) {
                ToastUtils.makeText(activity.getActivity(), ResourceUtils2.getString(R.string.message_tst_gkwbbhypbntjdb), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                MediaSelection selection = MediaSelection.fromShare(summary);
                return startLessonSelection(selection, callback);
            }
        } else {
            MediaSelection selection = MediaSelection.fromShare(summary);
            return startLessonSelection(selection, callback);
        }
    }
    @Override
    public void checkLesson(SSimpleLesson lesson, int time, FinishCallback callback) {
        // For Agc and for every other type the outcome is the same: a lesson with audio or video
        // passes, and one with neither shows a toast and reports false.
        if(lesson.getContentType()!=null && lesson.getContentType().equals(eContentType.Agc)){
            if (!lesson.hasAudio && !lesson.hasVideo) {
                ToastUtils.makeText(activity.getActivity(), ResourceUtils2.getString(R.string.message_tst_gkwbbhypbntjdb), Toast.LENGTH_SHORT).show();
                callback.onFinish(false);
            }else {
                callback.onFinish(true);
            }
        }else if (!lesson.hasAudio && !lesson.hasVideo) {
            ToastUtils.makeText(activity.getActivity(), ResourceUtils2.getString(R.string.message_tst_gkwbbhypbntjdb), Toast.LENGTH_SHORT).show();
            callback.onFinish(false);
        }else{
            callback.onFinish(true);
        }
    }
    /**
     * Judges by the URL strings, not the hasAudio and hasVideo flags. A null lesson counts as
     * empty, and so does one whose audioUrl is "" and whose videoUrl is null.
     */
    public boolean isEmptyLesson(SSimpleLesson lesson) {
        return lesson == null || ((lesson.audioUrl == null || lesson.audioUrl.isEmpty()) && (lesson.videoUrl == null || lesson.videoUrl.isEmpty()));
    }

    public void restoreParameter(Intent intent) {
        // Swaps in the Parameter stored in the intent by IntentHelper, dropping the current one.
        this.parameter = IntentHelper.getExtra(intent, Parameter.class);
    }

    @Override
    public void saveToIntent(Intent intent) {
        IntentHelper.putExtra(intent, this.parameter);
    }

    @Override
    public void selectLesson(SSimpleLesson lesson, int parentPosition) {
        // Agc lessons are tracked as shares. A new SShare is built on each call and checked with
        // contains and remove, so toggling depends on SShare's equals matching these copied
        // fields.
        if(lesson.getContentType()!=null && lesson.getContentType()==eContentType.Agc){
            SShare share=new SShare();
            share.contentType=lesson.getContentType();
            share.mediaId=lesson.mediaId;
            share.title=lesson.title;
            if(parameter.mShares.contains(share)) parameter.mShares.remove(share);
            else parameter.mShares.add(share);
        }else{
            // Other lessons are toggled in the map by lessonId: present means removed, absent
            // means added.
            if(parameter.mLessons.containsKey(lesson.lessonId)) parameter.mLessons.remove(lesson.lessonId);
            else parameter.mLessons.put(lesson.lessonId, lesson);
        }
    }

    @Override
    public void toggleLesson(SSimpleLesson lesson, int parentPosition) {
        // Toggling and selecting share one path.
        selectLesson(lesson,parentPosition);
    }

    @Override
    public void onSharesSelected(List<SShare> selectedStuffs, FinishCallback callback) {
        // The stored shares are cleared before anything else, even when the list is null. A
        // non-null list is added to the playlist in one call, and the callback always receives
        // true.
        this.parameter.mShares.clear();
        if(selectedStuffs!=null){
            AppTracker.instance.playlist.addAllToPlaylist(selectedStuffs,activity.getActivity());
        }
        if (callback != null) {
            callback.onFinish(true);
        }
    }

}
