/*
 * Filters and collects the music and course items a user taps in a media picker, then hands the
 * picks back to the caller. The picker calls the SelectLessonListener, ShareSelectListener and
 * SelectionListener hooks. Each tap is checked against content flags such as audio, video, photo
 * and dubbing, then added to or toggled out of one of the lists held in Parameter. Which checks
 * and which list apply depends on the mode the Parameter constructor set: a group to share into, a
 * task setting, the listen-music flag, or a from string. At the end, finishWithResult writes
 * Parameter into the result intent, or group mode sends each pick to the share service one request
 * at a time and a toast reports the tally.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.ChaptersResponse;
import com.quanevan.service.media.model.LessonAssets;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.media.model.SimpleLessonResponse;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.iListener.SelectType;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;

import listener.SelectLessonListener;
import selection.MediaSelection;
import selection.SelectionListener;
import selection.ShareSelectListener;

import upload.FinishCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import dialog.ConfirmDialog2;

import resource.ResourceUtils2;

import toast.ToastUtils;

/**
 * Keeps no selection state of its own: every hook reads or changes the Parameter, and the activity
 * is used for toasts, the progress spinner, the nested picker and finishing.
 */
public class SelectAgcMusicCourse implements SelectLessonListener, ShareSelectListener, SelectionListener {
    private BaseActivity activity;
    /**
     * Reassigned when the nested lesson picker returns RESULT_OK, so a reference taken earlier may
     * point at the replaced copy.
     */
    private Parameter parameter;

    /** Hears each option's share result in turn, then the end of the batch. */
    private interface ShareBatchListener {
        void onOptionResult(boolean sucess, ShareOption item);

        void onFinish(boolean allFinish);
    }

    /**
     * Holds the mode and the collected picks, and is the object saveToIntent and
     * openLessonSelector put into intents. Each constructor sets one mode and leaves the other
     * mode fields null or false, so the first matching check in the listener decides the mode.
     */
    public static class Parameter implements iActivityListenerCreator {
        public SSimpleLesson lesson;
        /**
         * Returned by needConfirm, so the picker asks for confirmation only in multiple-choice
         * mode.
         */
        public boolean multipleChoce;
        /**
         * Compared against the literals eFromLetureBooks, eFromArea and eFromZhibo; it stays null
         * unless the three-argument constructor set it.
         */
        private String from;
        /**
         * Selects the partial-failure wording in shareToGroup and the no-audio message in
         * checkLesson.
         */
        private eAgcType mAgcType;
        /**
         * Non-null turns on group mode: picks are sent to this group's id and selectLesson asks
         * for confirmation first.
         */
        private SGroupInfo groupInfo;
        /**
         * Filled in listen-music mode and for the eFromZhibo source; group mode sends it only when
         * paperList and coursewaresList are both empty.
         */
        public List<SShare> sharesList = new ArrayList<>();
        /**
         * Filled in task mode, for the eFromLetureBooks and eFromArea sources, and by default;
         * entries are matched by contentId and contentType.
         */
        public List<Paper> paperList = new ArrayList<>();
        /**
         * Receives lessons picked with a pageIndex of -1 outside listen-music mode.
         */
        public List<SCoursewares> coursewaresList = new ArrayList<>();
        public boolean mFromListenMusic;
        /**
         * Non-null turns on task mode; it is also the template copied by addAgcLesson and
         * addScourse, which need it set.
         */
        public STaskSetting taskSetting;
        /**
         * The single share kept in modes without a list; only a share that passes isShareSupported
         * is stored.
         */
        public SShare share;
        public CourseBookListResponse.Units.CourseLesson courseLesson;

        public Parameter() {}

        /**
         * Appends one enabled setting built from paper: id, task type, period, task count and end
         * lesson title come from taskSetting, while content, titles and snapshot come from the
         * paper. Start and end lesson ids are both the paper's lessonId, so each setting spans one
         * lesson.
         */
        public void addAgcLesson(List<STaskSetting> targetList, Paper paper) {
            STaskSetting setting = new STaskSetting();
            setting.id = this.taskSetting.id;
            setting.contentType = paper.contentType;
            setting.taskType = this.taskSetting.taskType;
            setting.contentId = paper.contentId;
            setting.mediaTitle = paper.title;
            setting.period = this.taskSetting.period;
            setting.taskCount = this.taskSetting.taskCount;
            setting.lessonId = paper.lessonId;
            setting.lessonTitle = paper.title;
            setting.taskTitle = paper.title;
            setting.endLessonId = paper.lessonId;
            setting.endLessonTitle = this.taskSetting.endLessonTitle;
            setting.taskSanpShotUrl = paper.snapshotUrl;
            setting.enabled = true;
            targetList.add(setting);
        }

        /**
         * Same as addAgcLesson but with the courseware as the source of content, titles, lesson id
         * and snapshot; taskSetting must be non-null.
         */
        public void addScourse(List<STaskSetting> targetList, SCoursewares scourse) {
            STaskSetting setting = new STaskSetting();
            setting.id = this.taskSetting.id;
            setting.contentType = scourse.contentType;
            setting.taskType = this.taskSetting.taskType;
            setting.contentId = scourse.contentId;
            setting.mediaTitle = scourse.title;
            setting.period = this.taskSetting.period;
            setting.taskCount = this.taskSetting.taskCount;
            setting.lessonId = scourse.lessonId;
            setting.lessonTitle = scourse.title;
            setting.taskTitle = scourse.title;
            setting.endLessonId = scourse.lessonId;
            setting.endLessonTitle = this.taskSetting.endLessonTitle;
            setting.taskSanpShotUrl = scourse.snapshotUrl;
            setting.enabled = true;
            targetList.add(setting);
        }

        @Override
        public SelectLessonListener create(ActivityLauncher launcher) {

            // Rebuilds the listener on the picker side from this Parameter; the launcher's
            // activity must be a BaseActivity or the cast throws ClassCastException.
            return new SelectAgcMusicCourse((BaseActivity) launcher.getActivity(), this);
        }

        /**
         * Group mode: picks are shared into groupInfo.
         */
        public Parameter(eAgcType agcType, boolean mutipleChoice, SGroupInfo groupInfo) {
            this.mAgcType = agcType;
            this.multipleChoce = mutipleChoice;
            this.groupInfo = groupInfo;
        }

        /**
         * Task mode: picks are checked against taskSetting.taskType.
         */
        public Parameter(eAgcType agcType, boolean mutipleChoice, STaskSetting taskSetting) {
            this.mAgcType = agcType;
            this.multipleChoce = mutipleChoice;
            this.taskSetting = taskSetting;
        }


        /**
         * Listen-music mode: picks must carry audio and collect in sharesList.
         */
        public Parameter(boolean fromListenMusic, boolean multipleChoce) {
            this.mFromListenMusic = fromListenMusic;
            this.multipleChoce = multipleChoce;
        }

        /**
         * Listen-music flag plus a from tag that chooses the source-specific branches.
         */
        public Parameter(boolean fromListenMusic, boolean multipleChoce, String from) {
            this.mFromListenMusic = fromListenMusic;
            this.multipleChoce = multipleChoce;
            this.from = from;
        }
    }

    public SelectAgcMusicCourse(BaseActivity activity, Parameter parameter) {
        this.parameter = parameter;
        this.activity = activity;
    }

    /**
     * Each factory wraps one Parameter constructor; the creator builds the listener later through
     * create.
     */
    public static iActivityListenerCreator createForGroup(eAgcType type, boolean multipleChoce, SGroupInfo groupInfo) {
        return new Parameter(type, multipleChoce, groupInfo);
    }

    public static iActivityListenerCreator createFromListen(boolean fromListenMusic, boolean multipleChoce) {
        return new Parameter(fromListenMusic, multipleChoce);
    }

    public static iActivityListenerCreator createFromSource(boolean fromListenMusic, boolean multipleChoce, String from) {
        return new Parameter(fromListenMusic, multipleChoce, from);
    }

    public static iActivityListenerCreator createForTask(eAgcType type, boolean multipleChoce, STaskSetting taskSetting) {
        return new Parameter(type, multipleChoce, taskSetting);
    }

    @Override
    public boolean finishAfterSelect() {
        // The picker never closes on its own after a pick; finishWithResult closes the host
        // instead.
        return false;
    }

    @Override
    public boolean isMultiSelect() {
        // The picker stays open for more picks in the modes that collect several items before
        // finishing.
        return parameter.groupInfo != null || parameter.mFromListenMusic || parameter.taskSetting != null
                || "eFromLetureBooks".equals(parameter.from) || "eFromArea".equals(parameter.from);
    }

    @Override
    public boolean onShareChosen(SShare share, FinishCallback finishCallback) {
        // Single-pick path: stores the share only when supported, and always reports the check's
        // outcome to finishCallback.
        boolean supported = isShareSupported(share);
        if (supported) {
            this.parameter.share = share;
        }
        finishCallback.onFinish(supported);
        return false;
    }

    @Override
    public boolean onShareSelected(SShare share, FinishCallback finishCallback) {
        // In listen-music mode AgcShow is refused, and Agc or EduShow shares need audio and then
        // toggle in sharesList. Any other type goes straight to the final return without reaching
        // the mode branches below.
        if (this.parameter.mFromListenMusic) {
            if (share.contentType == eContentType.AgcShow) {
                ToastUtils.toastShort(activity, R.string.message_tst_not_support_this_type);
                return false;
            } else if ((share.contentType == eContentType.Agc) || (share.contentType == eContentType.EduShow)) {
                // 点击音乐或课程或演出老课程，判断给出提示
                if (!share.hasAudio) {
                    // The no-audio toast is worded by agcType: one message for music_score, one
                    // for tutorial, and a general one for the rest.
                    if (share.agcType == eAgcType.music_score) {
                        String message = ResourceUtils2.getString(R.string.message_tst_checkmusic_canselected_lessonnoaudiocannotadd);
                        ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();

                    } else if (share.agcType == eAgcType.tutorial) {
                        String message = ResourceUtils2.getString(R.string.message_tst_checkcourse_canselected_lessonnoaudiocannotadd);
                        ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    } else {
                        String message = ResourceUtils2.getString(R.string.message_tst_gkwbbhypbntjdb);
                        ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
                // contains and remove use SShare equality, so tapping the same share object a
                // second time takes it out again.
                if (parameter.sharesList.contains(share)) {
                    parameter.sharesList.remove(share);
                } else {
                    parameter.sharesList.add(share);
                }
                finishCallback.onFinish(true);
                return false;
            }
        } else {
            // Group mode sends at once. Because shareToGroup prefers paperList, then
            // coursewaresList, this share is sent only when both of those are empty.
            if (parameter.groupInfo != null) {
                this.parameter.sharesList.add(share);
                shareToGroup(parameter, parameter.mAgcType, finishCallback);
            } else if (parameter.taskSetting != null) {
                // Task mode checks the share against the task type before toggling it. A
                // watchVideo task needs video, and a read task refuses video-only content unless
                // the subject config allows it.
                if (!share.hasVideo && this.parameter.taskSetting.taskType == eTaskType.watchVideo) {
                    ToastUtils.toastShort(activity, R.string.description_tip_wspnr);
                    return false;
                } else if (share.hasVideo && !share.hasPhoto && !share.hasAudio &&
                        this.parameter.taskSetting.taskType == eTaskType.read && !AppContext.subjectConfig.enableVideoSelectForReadTask()) {
                    //视频只能看，不能选做音频、图文阅读
                    ToastUtils.toastShort(activity, R.string.description_tip_wkydnr);
                    return false;
                }
                // Matching is by media id and content type, not identity, so a second tap removes
                // the paper built on the first tap even though it is a different object.
                Paper share2Paper = findPaper(share.toAgcSimpleLesson().mediaId, share.toAgcSimpleLesson().getContentType());
                if (share2Paper == null) {
                    this.parameter.paperList.add(share.toAgcSimpleLesson().toSimplePaper());
                } else {
                    this.parameter.paperList.remove(share2Paper);
                }
                finishCallback.onFinish(true);
            } else if ("eFromLetureBooks".equals(parameter.from)) {
                Paper share2Paper = findPaper(share.toAgcSimpleLesson().mediaId, share.toAgcSimpleLesson().getContentType());
                if (share2Paper == null) {
                    this.parameter.paperList.add(share.toAgcSimpleLesson().toSimplePaper());
                } else {
                    this.parameter.paperList.remove(share2Paper);
                }
                finishCallback.onFinish(true);
            } else if ("eFromArea".equals(parameter.from)) {
                Paper share2Paper = findPaper(share.toAgcSimpleLesson().mediaId, share.toAgcSimpleLesson().getContentType());
                if (share2Paper == null) {
                    this.parameter.paperList.add(share.toAgcSimpleLesson().toSimplePaper());
                } else {
                    this.parameter.paperList.remove(share2Paper);
                }
                finishCallback.onFinish(true);
            } else if ("eFromZhibo".equals(parameter.from)) {
                // A share with at most one lesson skips the nested picker and loads its first
                // lesson directly. For example, a lessonCount of 0 or 1 takes loadFirstLesson,
                // while 5 opens SelectLessonsActivity.
                if (share.lessonCount <= 1) {
                    loadFirstLesson(share.mediaId, finishCallback);
                    return false;
                }
                return openLessonSelector(MediaSelection.fromShare(share), finishCallback);
            } else if (share.contentType == eContentType.EduBook) {
                if (share.lessonCount <= 1) {
                    loadFirstLesson(share.mediaId, finishCallback);
                    return false;
                }
                return openLessonSelector(MediaSelection.fromShare(share), finishCallback);
            } else {
                // Any other mode keeps only the latest supported share, replacing the one before.
                boolean supported = this.isShareSupported(share);
                if (supported) {
                    this.parameter.share = share;
                }
                finishCallback.onFinish(supported);
            }

        }
        return false;
    }

    /**
     * A null share counts as supported. Rejected dubbing content shows a toast on every call, so
     * a pick asks it once.
     */
    private boolean isShareSupported(SShare share) {
        if (share != null) {
            eContentType contentType = share.contentType;
            // Dubbing is refused whether it shows up as the content type, the hasDubbing flag or
            // the book type; AgcShow is refused as well.
            if (contentType == eContentType.Dubbing || contentType == eContentType.AgcShow || share.hasDubbing || share.bookType == eBookType.dubbing_video) {
                ToastUtils.toastShort(activity, R.string.message_tst_not_support_this_type);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean canSelectType() {
        return false;
    }

    @Override
    public boolean needConfirm() {
        // Only multiple-choice mode asks for confirmation.
        return this.parameter.multipleChoce;
    }

    @Override
    public void saveToIntent(Intent intent) {
        // Puts the whole Parameter, picks and mode included, into the intent; finishWithResult and
        // the caller's result depend on this.
        IntentHelper.putObject(intent, parameter);
    }

    @Override
    public void onLessonAssetsLoaded(Map<String, List<LessonAssets>> map) {

    }

    @Override
    public eShowSelectType getShowSelectType() {
        return null;
    }

    @Override
    public void selectLesson(SSimpleLesson lesson, int pageIndex) {
        // A one-element array lets the lambda below write the flag. checkLesson calls
        // back before returning, so the value is set by the time it is read further down.
        boolean[] canContinue = {true};
        // A pageIndex of -1 sends the lesson to coursewaresList before any mode is checked.
        if (pageIndex == -1) {
            this.parameter.coursewaresList.add(lesson.toScoursewares());
        } else if (this.parameter.mFromListenMusic) {
            SShare share = new SShare();
            share.contentType = lesson.getContentType();
            share.mediaId = lesson.mediaId;
            share.title = lesson.title;
            share.hasAudio = lesson.hasAudio;
            share.hasPhoto = lesson.hasPhoto;
            share.hasVideo = lesson.hasVideo;
            this.parameter.sharesList.add(share);
        } else if (!TextUtils.isEmpty(this.parameter.from) && this.parameter.from.equals("eFromZhibo")) {
            // The eFromZhibo source runs checkLesson with page 0; a refused lesson is neither
            // added nor allowed to reach finishWithResult below.
            checkLesson(lesson, 0, isOK -> {
                canContinue[0] = isOK;
                if (isOK) {
                    SShare share = new SShare();
                    share.contentType = lesson.getContentType();
                    share.mediaId = lesson.mediaId;
                    share.title = lesson.title;
                    share.hasAudio = lesson.hasAudio;
                    share.hasPhoto = lesson.hasPhoto;
                    share.hasVideo = lesson.hasVideo;
                    this.parameter.sharesList.add(share);
                }
            });
        } else {
            // The default mode adds the lesson as a simple paper without checks.
            Paper paper = lesson.toSimplePaper();
            this.parameter.paperList.add(paper);
        }
        // In group mode the dialog's confirm button finishes. In every other mode the pick
        // finishes at once, unless the eFromZhibo check refused it.
        if (parameter.groupInfo != null) {
            showShareConfirmDialog(lesson.getContentType(), lesson.title, parameter.groupInfo);
        } else {
            if (canContinue[0]) {
                finishWithResult();
            }
        }
    }

    @Override
    public void onLessonSelected(SSimpleLesson lesson, SelectType selectType, int pageIndex, int numPage, FinishCallback finishCallback) {
        if (this.parameter.mFromListenMusic) {
            SShare share = new SShare();
            share.contentType = lesson.getContentType();
            share.mediaId = lesson.mediaId;
            share.title = lesson.title;
            this.parameter.sharesList.add(share);
        } else if (!TextUtils.isEmpty(this.parameter.from) && this.parameter.from.equals("eFromZhibo")) {
            SShare share = new SShare();
            share.contentType = lesson.getContentType();
            share.mediaId = lesson.mediaId;
            // Only the eFromZhibo source carries the lessonId into the share.
            share.lessonId = lesson.lessonId;
            share.title = lesson.title;
            this.parameter.sharesList.add(share);
        } else {
            // Outside listen-music and eFromZhibo, an EduLesson replaces parameter.lesson instead
            // of being appended to paperList.
            if (lesson.getContentType() == eContentType.EduLesson) {
                this.parameter.lesson = lesson;
            } else {
                this.parameter.paperList.add(lesson.toSimplePaper());
            }
        }
        if (parameter.groupInfo != null) {
            shareToGroup(parameter, parameter.mAgcType, finishCallback);
        } else {
            finishCallback.onFinish(true);
        }
    }

    /**
     * Every branch reports through finishCallback; rejections report false.
     */
    @Override
    public void checkLesson(SSimpleLesson lesson, int pageIndex, FinishCallback finishCallback) {
        // Only Agc lessons, and AgcShow lessons in listen-music mode, are checked; every other
        // content type reaches the final success call.
        if (lesson.getContentType() == eContentType.Agc) {
            // In listen-music mode an Agc lesson needs audio; the toast names music when mAgcType
            // is music_score and courses otherwise.
            if (this.parameter.mFromListenMusic) {
                if (lesson.hasAudio) {
                    finishCallback.onFinish(true);
                } else if (this.parameter.mAgcType == eAgcType.music_score) {
                    ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_checkmusic_canselected_lessonnoaudiocannotadd), Toast.LENGTH_SHORT).show();
                    finishCallback.onFinish(false);
                } else {
                    ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_checkcourse_canselected_lessonnoaudiocannotadd), Toast.LENGTH_SHORT).show();
                    finishCallback.onFinish(false);
                }
                return;
            } else if (!TextUtils.isEmpty(this.parameter.from)) {
                if (this.parameter.from.equals("eFromZhibo")) {
                    if (lesson.hasDubbing) {
                        ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_not_support_this_type), Toast.LENGTH_SHORT).show();
                        finishCallback.onFinish(false);
                        return;
                    } else if (!lesson.hasPhoto && !lesson.hasAudio && !lesson.hasVideo) {
                        ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_not_support_this_type), Toast.LENGTH_SHORT).show();
                        finishCallback.onFinish(false);
                        return;
                    }
                }
            } else if (this.parameter.taskSetting != null) {
                // Same task-type rules as onShareSelected, applied to the lesson's flags.
                if (!lesson.hasVideo && this.parameter.taskSetting.taskType == eTaskType.watchVideo) {
                    ToastUtils.toastShort(activity, R.string.description_tip_wspnr);
                    finishCallback.onFinish(false);
                    return;
                } else if (lesson.hasVideo && !lesson.hasPhoto && !lesson.hasAudio &&
                        this.parameter.taskSetting.taskType == eTaskType.read && !AppContext.subjectConfig.enableVideoSelectForReadTask()) {
                    //视频只能看，不能选做音频、图文阅读
                    ToastUtils.toastShort(activity, R.string.description_tip_wkydnr);
                    finishCallback.onFinish(false);
                    return;
                }
            }
        } else if (lesson.getContentType() == eContentType.AgcShow && this.parameter.mFromListenMusic) {
            // An AgcShow lesson in listen-music mode passes only with audio; the course wording of
            // the toast is used here whatever mAgcType is.
            if (lesson.hasAudio) {
                finishCallback.onFinish(true);
            } else {
                ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_checkcourse_canselected_lessonnoaudiocannotadd), Toast.LENGTH_SHORT).show();
                finishCallback.onFinish(false);
            }
            return;
        }
        finishCallback.onFinish(true);
    }

    /**
     * Sends only one list, checked in the order paperList, coursewaresList, sharesList. With all
     * three empty, iter stays null, so nothing is sent, no toast appears and callback is not
     * called.
     */
    private void shareToGroup(Parameter parameter, eAgcType agcType, final FinishCallback callback) {
        Iterator<ShareOption> iter = null;
        if (parameter.paperList.size() > 0) {
            List<ShareOption> shareOptions = papersToShareOptions(parameter.paperList, ShareOption.eShareType.group, parameter.groupInfo);
            iter = shareOptions.iterator();
        } else if (parameter.coursewaresList.size() > 0) {
            List<ShareOption> shareOptions = coursewaresToShareOptions(parameter.coursewaresList, ShareOption.eShareType.group, parameter.groupInfo);
            iter = shareOptions.iterator();
        } else if (parameter.sharesList.size() > 0) {
            List<ShareOption> shareOptions = sharesToShareOptions(parameter.sharesList, ShareOption.eShareType.group, parameter.groupInfo);
            iter = shareOptions.iterator();
        }

        // One-element arrays let the anonymous listener count; results arrive one at a time, so
        // the counts are never updated concurrently.
        int[] failTotal = {0};
        int[] shareTotal = {0};
        if (null != iter) {
            shareOptionsSequentially(iter, new ShareBatchListener() {
                @Override
                public void onOptionResult(boolean sucess, ShareOption item) {
                    shareTotal[0]++;
                    if (!sucess) {
                        failTotal[0]++;
                    }
                }

                @Override
                public void onFinish(boolean allFinish) {
                    // Any failure reports false to callback; only a run without failures gets the
                    // success toast.
                    if (failTotal[0] == 0) {
                        callback.onFinish(true);
                        ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_add_success), Toast.LENGTH_SHORT).show();
                    } else {
                        // The all-failed test compares against the options sent. For example, 3
                        // papers with 3 failures gives the failed toast, and 3 papers with 1
                        // failure gives the partial toast.
                        if (failTotal[0] == shareTotal[0]) {
                            callback.onFinish(false);
                            ToastUtils.makeText(activity, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_tst_add_failed), Toast.LENGTH_SHORT).show();
                        } else {
                            callback.onFinish(false);
                            // Partial-failure wording names courses for tutorial and music for
                            // music_score; any other type gets no toast.
                            switch (agcType) {
                                case tutorial:
                                    ToastUtils.makeText(activity, String.format(ResourceUtils2.getString(R.string.message_tst_add_part_fail), ResourceUtils2.getString(R.string.description_course)), Toast.LENGTH_SHORT).show();
                                    break;
                                case music_score:
                                    ToastUtils.makeText(activity, String.format(ResourceUtils2.getString(R.string.message_tst_add_part_fail), ResourceUtils2.getString(R.string.description_music)), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    }
                    // Event 67 is posted after every finished batch, whether it succeeded, partly
                    // failed or fully failed.
                    AppContext.services.eventBus.post(67, null);
                }
            });
        }
    }


    // Shares the options one after another, reporting each result to the holder.
    private void shareOptionsSequentially(final Iterator<ShareOption> iter, final ShareBatchListener holder) {
        // Works through callbacks instead of a loop: each response hides the spinner, records the
        // result and starts the next option. Requests therefore never overlap and run in list
        // order. A null response, or one whose isSucess is false, counts as a failure; the error
        // argument is not read.
        boolean isHasNext = iter.hasNext();
        if (isHasNext) {
            final ShareOption shareOption = iter.next();
            activity.setProgressVisible(true);
            ServiceApi.shareService.shareMediaOption(shareOption, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse baseResp, Exception error) {
                    activity.setProgressVisible(false);
                    holder.onOptionResult(baseResp != null && baseResp.isSucess(), shareOption);
                    shareOptionsSequentially(iter, holder);
                }
            });
        } else {
            // Reached once the iterator is exhausted, including straight away for an empty one.
            holder.onFinish(!isHasNext);
        }
    }

    /**
     * Turns each share into one group option aimed at groupInfo.id, keeping its content type and
     * media id; groupInfo must be non-null.
     */
    private List<ShareOption> sharesToShareOptions(List<SShare> lessonList, ShareOption.eShareType shareType, SGroupInfo groupInfo) {
        List<ShareOption> shareOptions = new ArrayList<>();
        for (SShare lesson : lessonList) {
            ShareOption option = new ShareOption();
            option.contentType = lesson.contentType;
            option.destId = groupInfo.id;
            option.mediaId = lesson.mediaId;
            option.shareType = shareType;
            shareOptions.add(option);
        }
        return shareOptions;
    }


    /**
     * Papers carry their media id as contentId, which becomes the option's mediaId.
     */
    private List<ShareOption> papersToShareOptions(List<Paper> lessonList, ShareOption.eShareType shareType, SGroupInfo groupInfo) {
        List<ShareOption> shareOptions = new ArrayList<>();
        for (Paper lesson : lessonList) {
            ShareOption option = new ShareOption();
            option.contentType = lesson.contentType;
            option.destId = groupInfo.id;
            option.mediaId = lesson.contentId;
            option.shareType = shareType;
            shareOptions.add(option);
        }
        return shareOptions;
    }

    /**
     * Coursewares map the same way as papers, with contentId as the option's mediaId.
     */
    private List<ShareOption> coursewaresToShareOptions(List<SCoursewares> lessonList, ShareOption.eShareType shareType, SGroupInfo groupInfo) {
        List<ShareOption> shareOptions = new ArrayList<>();
        for (SCoursewares lesson : lessonList) {
            ShareOption option = new ShareOption();
            option.contentType = lesson.contentType;
            option.destId = groupInfo.id;
            option.mediaId = lesson.contentId;
            option.shareType = shareType;
            shareOptions.add(option);
        }
        return shareOptions;
    }

    @Override
    public void toggleLesson(SSimpleLesson lesson, int pageIndex) {
        if (pageIndex == -1) {
            if (this.parameter.mFromListenMusic) {
                SShare share = findShare(lesson.mediaId, lesson.getContentType());
                if (share == null) {
                    SShare shareCur = new SShare();
                    shareCur.contentType = lesson.getContentType();
                    shareCur.mediaId = lesson.mediaId;
                    shareCur.title = lesson.title;
                    this.parameter.sharesList.add(shareCur);
                } else {
                    this.parameter.sharesList.remove(share);
                }
            } else {
                SCoursewares scoursewares = findCoursewares(lesson.mediaId, lesson.getContentType());
                if (scoursewares == null) {
                    this.parameter.coursewaresList.add(lesson.toScoursewares());
                } else {
                    this.parameter.coursewaresList.remove(scoursewares);
                }
            }
        } else {
            if (this.parameter.mFromListenMusic) {
                SShare share = findShare(lesson.mediaId, lesson.getContentType());
                if (share == null) {
                    SShare shareCur = new SShare();
                    shareCur.contentType = lesson.getContentType();
                    shareCur.mediaId = lesson.mediaId;
                    shareCur.title = lesson.title;
                    this.parameter.sharesList.add(shareCur);
                } else {
                    this.parameter.sharesList.remove(share);
                }
            } else {
                Paper lessonCur = findPaper(lesson.mediaId, lesson.getContentType());
                if (lessonCur == null) {
                    this.parameter.paperList.add(lesson.toSimplePaper());
                } else {
                    this.parameter.paperList.remove(lessonCur);
                }
            }
        }
    }

    /**
     * Returns the first paper with a matching contentId and type, or null. Each stored contentId
     * must be non-null, since equals is called on it.
     */
    private Paper findPaper(String mediaId, eContentType type) {
        Paper cur = null;
        for (Paper lesson : this.parameter.paperList) {
            if (lesson.contentId.equals(mediaId) && lesson.contentType == type) {
                cur = lesson;
                break;
            }
        }
        return cur;
    }

    /**
     * Same lookup over sharesList by mediaId; each stored mediaId must be non-null.
     */
    private SShare findShare(String mediaId, eContentType type) {
        SShare cur = null;
        for (SShare lesson : this.parameter.sharesList) {
            if (lesson.mediaId.equals(mediaId) && lesson.contentType == type) {
                cur = lesson;
                break;
            }
        }
        return cur;
    }

    /**
     * Same lookup over coursewaresList by contentId.
     */
    private SCoursewares findCoursewares(String mediaId, eContentType type) {
        SCoursewares cur = null;
        for (SCoursewares lesson : this.parameter.coursewaresList) {
            if (lesson.contentId.equals(mediaId) && lesson.contentType == type) {
                cur = lesson;
                break;
            }
        }
        return cur;
    }


    /**
     * The message fills three slots: the generic content label, the item title, and the group
     * title, which is empty when null. Cancel only closes the dialog, while confirm finishes with
     * everything collected.
     */
    private void showShareConfirmDialog(eContentType type, String title, SGroupInfo groupInfo) {
        final ConfirmDialog2 dialog = ConfirmDialog2.create(this.activity);
        String ctypeStr = ResourceUtils2.getString(com.quanevan.tyty.common.R.string.title_n_rong);
        dialog.setTitle(ResourceUtils2.getString(R.string.message_tst_share_content));
        dialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_dig_fxd_enq_s), ctypeStr, title, groupInfo.title == null ? "" : groupInfo.title));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
        dialog.show();
    }

    /**
     * Returns RESULT_OK carrying the serialized Parameter and closes the host, so any pick not yet
     * in Parameter is lost.
     */
    public void finishWithResult() {
        Intent result = new Intent();
        saveToIntent(result);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    /**
     * Opens SelectLessonsActivity for one media and passes this Parameter so that screen rebuilds
     * a listener from it. On RESULT_OK the returned Parameter replaces this one, so picks made
     * there become the state here. Any other result keeps the current state and reports false.
     */
    public boolean openLessonSelector(MediaSelection bpm, FinishCallback finishCallback) {
        Intent intent = new Intent(activity, SelectLessonsActivity.class);
        intent.putExtra("mediaId", bpm.mediaId);
        if (bpm.voiceAssessType != null)
            intent.putExtra("kVoiceAssessType", String.valueOf(bpm.voiceAssessType));

        intent.putExtra("kActivityLisstenerCreator", parameter);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        activity.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {

                        if (resultCode == Activity.RESULT_OK) {
                            Parameter parameter = IntentHelper.getObject(data, Parameter.class);
                            SelectAgcMusicCourse.this.parameter = parameter;
                        }
                        finishCallback.onFinish(resultCode == Activity.RESULT_OK);
                    }
                }
        );
        return false;
    }

    private void loadFirstLesson(String mediaId, final FinishCallback finishCallback) {
        // Two chained requests: the chapter list, then the lessons of the first chapter. The first
        // lesson becomes parameter.lesson and success is reported.
        ServiceApi.mediaService.getChapters(mediaId, 0, 100, new ResponseCallback<ChaptersResponse>() {
            @Override
            public void onResponse(ChaptersResponse resp, Exception error) {
                if (ResponseChecker2.check(activity, resp, error, ResourceUtils2.getString(R.string.message_tst_hqnrzjlb))) {
                    // With no chapters, or later no lessons, the chain stops without calling
                    // finishCallback; a failed ResponseChecker2 check stops it the same way.
                    if (resp.chapters == null || resp.chapters.size() == 0) {
                        return;
                    }
                    String chapterId = resp.chapters.get(0).chapterId;

                    ServiceApi.mediaService.getSimpleLessons(chapterId, null, 0, 100, new ResponseCallback<SimpleLessonResponse>() {
                        @Override
                        public void onResponse(SimpleLessonResponse resp2, Exception error1) {
                            if (ResponseChecker2.check(activity, resp2, error1, ResourceUtils2.getString(R.string.message_tst_get_content))) {
                                if (resp2.simpleLessons.size() > 0) {
                                    SSimpleLesson lesson = resp2.simpleLessons.get(0);
                                    parameter.lesson = lesson;
                                    finishCallback.onFinish(true);
                                }
                            }
                        }
                    });
                }
            }
        });
    }
}
