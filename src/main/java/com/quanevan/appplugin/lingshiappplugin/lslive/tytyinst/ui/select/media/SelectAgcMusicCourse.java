/*
 * Collects what a user picks on lesson and book selection screens into a Parameter object and
 * hands it back to the calling screen, or forwards it to a group. Parameter carries the mode
 * (listen-music flag, a "from" string, a group, or a task setting) plus the lists being built:
 * papers, coursewares and shares. It travels between screens inside an Intent, and its create
 * method builds a SelectAgcMusicCourse bound to the hosting activity. Selection callbacks check
 * the item against the current mode, then add it, remove it or store it. Results are reported
 * through iAsyncCallListener, or by setting the activity result and finishing the activity.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ChaptersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SChapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ShareOption;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SimpleLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.STaskSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.IShareOptionBatchListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectBookParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectContentListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Deprecated
public class SelectAgcMusicCourse implements iSelectLessonListener, iSelectShareListener, iSelectContentListener {

    /**
     * These "from" markers are matched against Parameter.from, which a creator overload sets from
     * its fromWhere argument.
     */
    public static final String eFromListenMusic = "eFromListenMusic";
    public static final String eFromZhibo = "eFromZhibo";
    public static final String eInnnerCourse = "eInnnerCourse";
    public static final String eFromArea = "eFromArea";
    public static final String eFromShareFriend = "eFromShareFriend";//分享给朋友
    /**
     * Hosting activity, used for toasts, dialogs, starting the nested lesson picker and returning
     * the result.
     */
    private BaseActivity mActivity;
    /**
     * Holds all selection state; onSelectBook and resultFromIntent replace it outright with the
     * copy read back from an Intent.
     */
    private Parameter mParameter;


    /**
     * Reports the multipleChoce flag fixed when the Parameter was created.
     */
    @Override
    public boolean batchSubmit() {
        return mParameter.multipleChoce;
    }

    @Override
    public boolean canMultiSelect() {
        // Multi-select is allowed in group-share, listen-music, task, "eFromLetureBooks" and area
        // modes; every other mode picks a single item.
        if (mParameter.groupInfo!= null || mParameter.mFromListenMusic || mParameter.taskSetting!=null ||"eFromLetureBooks".equals(mParameter.from)
                || eFromArea.equals(mParameter.from)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean canSelectType() {
        return false;
    }


    @Override
    public void onSelectLessons(List<SSimpleLesson> lessonList, int multipleChoicePosition, iAsyncCallListener listener) {

    }

    /**
     * Stores one picked lesson in the list for the current mode and, when a group is set, shares
     * all collected items to it before reporting back.
     */
    @Override
    public void onSelectLesson(final SSimpleLesson lesson, SelectType type, int multipleChoicePosition, int positionCount, iAsyncCallListener listener) {
        // Listen-music shares keep content type, media id and title but no lessonId; the live
        // branch below also copies lessonId.
        if (mParameter.mFromListenMusic) {
            SShare item = new SShare();
            item.contentType = lesson.getContentType();
            item.mediaId = lesson.mediaId;
            item.title = lesson.title;
            mParameter.sharesList.add(item);
        } else if (!TextUtils.isEmpty(mParameter.from) && mParameter.from.equals(eFromZhibo)) {
            SShare item = new SShare();
            item.contentType = lesson.getContentType();
            item.mediaId = lesson.mediaId;
            item.lessonId = lesson.lessonId;
           item.title = lesson.title;
            mParameter.sharesList.add(item);
        }else{
            if(lesson.getContentType() == eContentType.EduLesson){
                mParameter.lesson = lesson;
            }else {
                mParameter.paperList.add(lesson.toSimplePaper());
            }
        }
        //如果是要求转发到圈子的
        if (mParameter.groupInfo != null) {
            shareToClass(mParameter, mParameter.mAgcType, listener);
        } else {
            listener.onFinish(true);
        }
    }


    @Override
    public boolean selectAll() {
        return false;
    }

    @Override
    public void resetSelect() {

    }


    @Override
    public boolean isAfterSelectedFinish() {
        return false;
    }


    /**
     * Returns false in every case; whether the share was accepted is reported only through the
     * listener.
     */
    @Override


    public boolean onSelectShare(SShare share, iAsyncCallListener listener) {
        boolean canSelect = canSelectShare(share);
        if (canSelect) {
            mParameter.share = share;
        }
        // The listener gets the check result whether or not the share was stored.
        listener.onFinish(canSelect);
        return false;
    }

    //检查内容类型是否支持
    private boolean canSelectShare(SShare share) {
        // A null share passes the check. Dubbing and AgcShow content, items that have dubbing, and
        // dubbing-video books are rejected with a toast.
        if (share != null) {
            if (share.contentType == eContentType.Dubbing
                    || share.contentType == eContentType.AgcShow
                    || share.hasDubbing
                    || share.bookType == eBookType.dubbing_video
            ) {
                ToastUtils.toastLong(mActivity, AppResources.string.message_tst_not_support_this_type);
                return false;
            }
        }
        return true;
    }


    /**
     * Routes a picked book by mode, checked in this order: listen music, group, task,
     * "eFromLetureBooks", area, live, then the default. The first matching mode wins. The return
     * value is always false, and results come through the listener.
     */
    @Override
    public boolean onSelectShareBook(SShare item, iAsyncCallListener listener) {
        // In listen-music mode an AgcShow item is refused with a toast. Agc and EduShow items
        // without audio are refused with a message chosen by agcType. Other content types fall
        // through and the listener is never called.
        if (mParameter.mFromListenMusic) {
            if (item.contentType == eContentType.AgcShow) {
                //暂不支持
                ToastUtils.toastLong(mActivity, AppResources.string.message_tst_not_support_this_type);
                return false;
            } else if (item.contentType == eContentType.Agc || item.contentType == eContentType.EduShow) {
                if (!item.hasAudio) {
                    //无音频的情况不在选择范围
                    if (item.agcType == eAgcType.music_score) {
                        Toast.makeText(mActivity, AppResources.string.message_tst_checkmusic_canselected_lessonnoaudiocannotadd, Toast.LENGTH_SHORT).show();
                    } else if (item.agcType == eAgcType.tutorial) {
                        Toast.makeText(mActivity, AppResources.string.message_tst_checkcourse_canselected_lessonnoaudiocannotadd, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, AppResources.string.message_tst_gkwbbhypbntjdb, Toast.LENGTH_SHORT).show();
                    }
                    return false;
                } else {
                    // Tapping the same item again removes it. This relies on SShare equality,
                    // since contains and remove use equals.
                    if (mParameter.sharesList.contains(item)) {
                        mParameter.sharesList.remove(item);
                    } else {
                        mParameter.sharesList.add(item);
                    }
                    listener.onFinish(true);
                }
            }
        } else if (mParameter.groupInfo != null) {
            // Each group pick is appended, then the whole collected batch is shared at once.
            mParameter.sharesList.add(item);
            shareToClass(mParameter, mParameter.mAgcType, listener);
        } else if (mParameter.taskSetting != null) {
            // Task rules: a watchVideo task needs an item with video. A read task refuses an item
            // whose only media is video unless the subject config enables video for reading. For
            // example, hasVideo true with hasPhoto and hasAudio false is rejected for a read task
            // when that config is off.
            boolean noVideo = item.hasVideo == false;//是否不包含视频
            //如果是视频跟看的情况
            if (noVideo && mParameter.taskSetting.taskType == eTaskType.watchVideo) {
                ToastUtils.toastLong(mActivity, AppResources.string.description_tip_wspnr);
                return false;
            }
            if (!noVideo && mParameter.taskSetting.taskType == eTaskType.read && !item.hasPhoto && !item.hasAudio && !Global.subjectConfig.enableVideoSelectForReadTask()) {
                ToastUtils.toastLong(mActivity, AppResources.string.description_tip_wkydnr);
                return false;
            }
            // Toggles by content id and type: if a matching paper is already selected it is
            // removed, otherwise a new paper built from the item is added.
            Paper paper = paperContain(item.toAgcSimpleLesson().mediaId, item.toAgcSimpleLesson().getContentType());
            if (paper == null) {
                mParameter.paperList.add(item.toAgcSimpleLesson().toSimplePaper());
            } else {
                mParameter.paperList.remove(paper);
            }
            listener.onFinish(true);
        } else if ("eFromLetureBooks".equals(mParameter.from)) {
            Paper paper = paperContain(item.toAgcSimpleLesson().mediaId, item.toAgcSimpleLesson().getContentType());
            if (paper == null) {
                mParameter.paperList.add(item.toAgcSimpleLesson().toSimplePaper());
            } else {
                mParameter.paperList.remove(paper);
            }
            listener.onFinish(true);
        } else if (eFromArea.equals(mParameter.from)) {
            Paper paper = paperContain(item.toAgcSimpleLesson().mediaId, item.toAgcSimpleLesson().getContentType());
            if (paper == null) {
                mParameter.paperList.add(item.toAgcSimpleLesson().toSimplePaper());
            } else {
                mParameter.paperList.remove(paper);
            }
            listener.onFinish(true);
        } else if (eFromZhibo.equals(mParameter.from)) {
            // A book with at most one lesson is resolved straight to its first lesson; a larger
            // book opens the lesson picker.
            if (item.lessonCount <= 1) {
                ServiceParam safeServiceParam = BookUtils.getSafeServiceParam(item.domain, item.serverId);
                onSelectSingleBook(safeServiceParam, item.mediaId, listener);
            } else {
                SelectBookParameter selectBook = SelectBookParameter.createParameter(item);
                onSelectBook(selectBook, listener);
            }
        } else {
            // In the default mode only EduBook items open or resolve a book; any other share goes
            // through the same type check as onSelectShare.
            if (item.contentType == eContentType.EduBook) {
                if (item.lessonCount <= 1) {
                    ServiceParam safeServiceParam = BookUtils.getSafeServiceParam(item.domain, item.serverId);
                    onSelectSingleBook(safeServiceParam, item.mediaId, listener);
                } else {
                    SelectBookParameter selectBook = SelectBookParameter.createParameter(item);
                    onSelectBook(selectBook, listener);
                }
            } else {
                boolean canSelect = canSelectShare(item);
                if (canSelect) {
                    mParameter.share = item;
                }
                listener.onFinish(canSelect);
            }
        }
        return false;
    }

    /**
     * Resolves a single-lesson book in two requests: first chapters 0 to 100, then lessons 0 to
     * 100 of the first chapter. The first lesson found becomes Parameter.lesson.
     */
    private void onSelectSingleBook(ServiceParam safeServiceParam, String item, iAsyncCallListener listener) {
        DCPService.lessonService.getChapters(safeServiceParam, item, 0, 100, new onServiceListener<ChaptersResponse>() {
            @Override
            public void onFinish(ChaptersResponse o, Exception e) {
                if (ServiceUtils.checkServiceResponse(mActivity, o, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqnrzjlb))) {
                    List<SChapter> chapters = o.chapters;
                    // With no chapters, or a failed response, it returns without calling the
                    // listener, so the caller gets no result.
                    if (chapters == null || chapters.size() == 0) {
                        return;
                    }
                    String s = o.chapters.get(0).chapterId;

                    // The second request passes null for the service parameter that the first
                    // request built from the book's domain and server.
                    DCPService.lessonService.getSimpleLessonsInCapter(s, null, 0, 100, new onServiceListener<SimpleLessonResponse>() {
                        @Override
                        public void onFinish(SimpleLessonResponse response, Exception exception) {
                            if (ServiceUtils.checkServiceResponse(mActivity, response, exception, SkinResourcesUtils.getString(AppResources.string.message_tst_get_content))) {
                                // The listener is called only when the chapter has at least one
                                // lesson. An empty list ends the flow silently.
                                if (response.simpleLessons.size() > 0) {
                                    SSimpleLesson firstLesson = response.simpleLessons.get(0);
                                    mParameter.lesson = firstLesson;
                                    listener.onFinish(true);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onSelectBook(final SelectBookParameter parameter, final iAsyncCallListener listener) {
        // Opens SelectLessonsActivity for the book and passes the current Parameter along, so the
        // nested screen keeps adding to the same selection.
        Intent intent = new Intent(mActivity, SelectLessonsActivity.class);
        intent.putExtra("mediaId", parameter.mediaId);
        if (parameter.voiceAssessType != null) {
            intent.putExtra("kVoiceAssessType", String.valueOf(parameter.voiceAssessType));
        }
        intent.putExtra("kActivityLisstenerCreator", mParameter);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // BROUGHT_TO_FRONT is set so an existing instance of the picker can be reused rather than
        // stacked.
        mActivity.startActivityForResult(intent, new ActivityForResult.ResultListener() {
            @Override
            public void onActivityForResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the whole Parameter is replaced by the one the nested screen
                    // returned. On cancel the old state is kept, and the listener gets false.
                    Parameter resultFromIntent = KidsUtils.resultFromIntent(data, Parameter.class);
                    mParameter = resultFromIntent;
                }
                listener.onFinish(resultCode == Activity.RESULT_OK);
            }
        });
        return false;
    }

    //查找已选中的课件
    private SCoursewares coursewareContain(String contentId, eContentType type) {
        // Linear search matching both content id and content type; returns null when nothing is
        // selected yet.
        for (SCoursewares item : mParameter.coursewaresList) {
            if (item.contentId.equals(contentId) && item.contentType == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * Same id-and-type lookup over paperList; the toggle code uses it to decide between add and
     * remove.
     */
    private Paper paperContain(String contentId, eContentType type) {
        for (Paper item : mParameter.paperList) {
            if (item.contentId.equals(contentId) && item.contentType == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * Looks up a share by mediaId and content type. A share whose mediaId is null would throw
     * here.
     */
    private SShare shareContain(String contentId, eContentType type) {
        for (SShare item : mParameter.sharesList) {
            if (item.mediaId.equals(contentId) && item.contentType == type) {
                return item;
            }
        }
        return null;
    }

    //逐个分享到圈子
    private void shareToClass(final Parameter parameter, final eAgcType agcType, final iAsyncCallListener listener) {
        // Only one list is shared per batch, whichever is first non-empty in this order: papers,
        // coursewares, shares. For example, with two papers and three shares, only the two papers
        // are sent.
        Iterator<ShareOption> iterator = null;
        if (parameter.paperList.size() > 0) {
            iterator = getShareOption(parameter.paperList, ShareOption.eShareType.group, parameter.groupInfo).iterator();
        } else if (parameter.coursewaresList.size() > 0) {
            iterator = getCoursewareShareOption(parameter.coursewaresList,
                    ShareOption.eShareType.group, parameter.groupInfo).iterator();
        } else if (parameter.sharesList.size() > 0) {
            iterator = getSShareShareOption(parameter.sharesList,
                    ShareOption.eShareType.group, parameter.groupInfo).iterator();
        }


        // The counters are one-element arrays because the anonymous listener can only capture
        // effectively final locals while still updating them.
        final int[] failNum = {0};
        final int[] shareNum = {0};
        // When all three lists are empty no upload starts and the listener is never called.
        if (iterator != null) {
            share(iterator, new IShareOptionBatchListener() {
                @Override
                public void onFinish(boolean haveSubmited) {
                    // No failures means full success. Failures equal to attempts means total
                    // failure. Anything in between, such as 1 of 3, is a partial failure, and the
                    // toast names music or course from agcType.
                    if (failNum[0] == 0) {
                        listener.onFinish(true);
                        Toast.makeText(mActivity, AppResources.string.message_tst_add_success, Toast.LENGTH_SHORT).show();
                    } else if (failNum[0] == shareNum[0]) {
                        listener.onFinish(false);
                        Toast.makeText(mActivity, AppResources.string.message_tst_add_failed, Toast.LENGTH_SHORT).show();
                    } else {
                        // Partial failure reports false, the same as total failure. A toast is
                        // shown only for the music_score and tutorial types.
                        listener.onFinish(false);
                        //有部分失败
                        switch (agcType) {
                            case music_score:
                                com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils.makeText(mActivity, String.format(SkinResourcesUtils.getString(AppResources.string.message_tst_add_part_fail), SkinResourcesUtils.getString(AppResources.string.description_music)), Toast.LENGTH_SHORT).show();
                                break;
                            case tutorial:
                                com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils.makeText(mActivity, String.format(SkinResourcesUtils.getString(AppResources.string.message_tst_add_part_fail), SkinResourcesUtils.getString(AppResources.string.description_course)), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                    // A message is posted to the global handler after every batch, whatever the
                    // outcome.
                    Global.var.messageHandler.sendMessage(67, null);
                }

                @Override
                public void onIterate(boolean succeed, ShareOption shareOption) {
                    // Called once per uploaded option, so after the last one shareNum equals the
                    // number of options.
                    shareNum[0] = shareNum[0] + 1;
                    if (!succeed) {
                        failNum[0] = failNum[0] + 1;
                    }
                }
            });
        }


    }

    //转发分享
    private List<ShareOption> getShareOption(List<Paper> list, ShareOption.eShareType shareType, SGroupInfo groupInfo) {
        // Converts each selected paper into a group share option, using contentId as the media id
        // and the group id as the destination.
        List<ShareOption> out = new ArrayList<>();
        for (Paper item : list) {
            ShareOption item2 = new ShareOption();
            item2.contentType = item.contentType;
            item2.destId = groupInfo.id;
            item2.mediaId = item.contentId;
            item2.shareType = shareType;
            out.add(item2);
        }
        return out;
    }

    //转发分享
    private List<ShareOption> getSShareShareOption(List<SShare> list, ShareOption.eShareType shareType, SGroupInfo groupInfo) {
        // Same conversion for SShare items, taking mediaId directly.
        List<ShareOption> out = new ArrayList<>();
        for (SShare item : list) {
            ShareOption item2 = new ShareOption();
            item2.contentType = item.contentType;
            item2.destId = groupInfo.id;
            item2.mediaId = item.mediaId;
            item2.shareType = shareType;
            out.add(item2);
        }
        return out;
    }

    //转发分享
    private List<ShareOption> getCoursewareShareOption(List<SCoursewares> list, ShareOption.eShareType shareType, SGroupInfo groupInfo) {
        // Same conversion for coursewares, using contentId as the media id.
        List<ShareOption> out = new ArrayList<>();
        for (SCoursewares item : list) {
            ShareOption item2 = new ShareOption();
            item2.contentType = item.contentType;
            item2.destId = groupInfo.id;
            item2.mediaId = item.contentId;
            item2.shareType = shareType;
            out.add(item2);
        }
        return out;
    }


    /**
     * Uploads options one at a time: each response triggers the next call, so requests never
     * overlap and run in iterator order.
     */
    private void share(final Iterator<ShareOption> iterator, final IShareOptionBatchListener listener) {
        // The loading dialog is shown before each request and dismissed in its callback. A null
        // response or an unsuccessful response counts as a failure.
        if (iterator.hasNext()) {
            final ShareOption shareOption = iterator.next();
            Global.common.loadingDialog.show();
            DCPService.shareService.shareMedia(shareOption, new onServiceListener<ServiceResponse>() {
                @Override
                public void onFinish(ServiceResponse o, Exception e) {
                    Global.common.loadingDialog.dismiss();
                    listener.onIterate(o != null && o.isSucess(), shareOption);
                    share(iterator, listener);
                }
            });
        } else {
            //all finished
            listener.onFinish(!iterator.hasNext());
        }
    }

    //分享到圈子前先确认
    private void shareSelect(eContentType type, String title, SGroupInfo groupInfo) {
        // Asks for confirmation before finishing with a group selection. Confirming calls
        // finishSelect, and cancelling leaves the screen open.
        MDialog dialog = MDialog.newInstance(mActivity);
        String content = SkinResourcesUtils.getString(AppResources.string.button_n_rong);
        dialog.setTitle(SkinResourcesUtils.getString(AppResources.string.message_tst_share_content));
        String format = SkinResourcesUtils.getString(AppResources.string.message_dig_fxd_enq_s);
        String groupTitle = groupInfo.title;
        // The message fills three slots: a content label, the item title, and the group title,
        // with a null group title shown as an empty string.
        dialog.setMessage(String.format(format, content, title, groupTitle == null ? "" : groupTitle));
        dialog.addNoAction(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));
        dialog.addYesAction(SkinResourcesUtils.getString(AppResources.string.button_q_ding), new MDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishSelect();
            }
        });
        dialog.show();
    }


    /**
     * Restores the full Parameter from the Intent, replacing any state held in memory.
     */
    @Override
    public void resultFromIntent(Intent intent) {
        mParameter = KidsUtils.resultFromIntent(intent, Parameter.class);
    }


    @Override
    public void resultToIntent(Intent intent) {
        KidsUtils.resultToIntent(intent, mParameter);
    }

    /**
     * Writes the current Parameter into a fresh Intent, sets RESULT_OK and closes the hosting
     * activity.
     */
    public void finishSelect() {
        Intent intent = new Intent();
        resultToIntent(intent);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }


    /**
     * Single-pick path: records the lesson and then either asks for group confirmation or closes
     * with the result.
     */
    @Override
    public void selectLesson(final SSimpleLesson lesson, int kind) {
        // The array lets the live-mode callback pass its verdict back. canSelectLesson calls its
        // listener synchronously on every path, so the value is set before it is read below.
        final boolean[] canSelect = {true};
        // A kind of -1 marks courseware, which is stored in coursewaresList whatever the mode.
        if (kind == -1) {
            mParameter.coursewaresList.add(lesson.toScoursewares());
        } else if (mParameter.mFromListenMusic) {
            SShare item = new SShare();
            item.contentType = lesson.getContentType();
            item.mediaId = lesson.mediaId;
            item.title = lesson.title;
            item.hasAudio = lesson.hasAudio;
            item.hasPhoto = lesson.hasPhoto;
            item.hasVideo = lesson.hasVideo;
            mParameter.sharesList.add(item);
        } else if (!TextUtils.isEmpty(mParameter.from) && mParameter.from.equals(eFromZhibo)) {
            // Live mode adds the share only after canSelectLesson approves it; a rejection leaves
            // the list unchanged and keeps the screen open.
            canSelectLesson(lesson, 0, new iAsyncCallListener() {
                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        SShare item = new SShare();
                        item.contentType = lesson.getContentType();
                        item.mediaId = lesson.mediaId;
                        item.title = lesson.title;
                        item.hasAudio = lesson.hasAudio;
                        item.hasPhoto = lesson.hasPhoto;
                        item.hasVideo = lesson.hasVideo;
                        mParameter.sharesList.add(item);
                    }
                    canSelect[0] = success;
                }
            });
        } else {
            mParameter.paperList.add(lesson.toSimplePaper());
        }
        // With a group, the confirmation dialog decides whether to finish, even if the live check
        // rejected the lesson.
        if (mParameter.groupInfo != null) {
            shareSelect(lesson.getContentType(), lesson.title, mParameter.groupInfo);
            return;
        }
        if (canSelect[0]) {
            finishSelect();
        }
    }


    @Override
    public void selectLessons(SSimpleLesson lesson, int kind) {
        // Multi-select toggles the lesson in or out and never closes the screen.
        mutiselect(lesson, kind);
    }

    /**
     * Toggles a lesson in the list for the mode: sharesList for listen music, otherwise
     * coursewaresList for kind -1 or paperList for other kinds.
     */
    private void mutiselect(SSimpleLesson lesson, int kind) {
        //选择了课件
        if (kind == -1) {
            // Listen-music shares are toggled the same way whether the item is courseware or a
            // lesson.
            if (mParameter.mFromListenMusic) {
                //听音乐
                SShare item = shareContain(lesson.mediaId, lesson.getContentType());
                if (item == null) {
                    SShare item1 = new SShare();
                    item1.contentType = lesson.getContentType();
                    item1.mediaId = lesson.mediaId;
                    item1.title = lesson.title;
                    mParameter.sharesList.add(item1);
                } else {
                    mParameter.sharesList.remove(item);
                }
            } else {
                //布置作业
                SCoursewares item = coursewareContain(lesson.mediaId, lesson.getContentType());
                if (item == null) {
                    mParameter.coursewaresList.add(lesson.toScoursewares());
                } else {
                    mParameter.coursewaresList.remove(item);
                }
            }

        } else {
            //课文
            if (mParameter.mFromListenMusic) {
                //听音乐
                SShare item = shareContain(lesson.mediaId, lesson.getContentType());
                if (item == null) {
                    SShare item1 = new SShare();
                    item1.contentType = lesson.getContentType();
                    item1.mediaId = lesson.mediaId;
                    item1.title = lesson.title;
                    mParameter.sharesList.add(item1);
                } else {
                    mParameter.sharesList.remove(item);
                }

            } else {
                //布置作业
                Paper item = paperContain(lesson.mediaId, lesson.getContentType());
                if (item == null) {
                    mParameter.paperList.add(lesson.toSimplePaper());
                } else {
                    mParameter.paperList.remove(item);
                }

            }
        }

    }


    /**
     * The boolean "from" argument sets mFromListenMusic, not the "from" string.
     */
    public static iActivityListenerCreator creator(boolean from, boolean multipleChoce) {
        Parameter parameter = new Parameter(from, multipleChoce);
        return parameter;
    }

    /**
     * Adds a "from" marker, such as eFromZhibo or eFromArea, that routes selections.
     */
    public static iActivityListenerCreator creator(boolean from, boolean multipleChoce, String fromWhere) {
        Parameter parameter = new Parameter(from, multipleChoce, fromWhere);
        return parameter;
    }

    /**
     * Group mode: a non-null group makes picks be shared to that group.
     */
    public static iActivityListenerCreator creator(eAgcType type, boolean multipleChoce, SGroupInfo item) {
        Parameter parameter = new Parameter(type, multipleChoce, item);
        return parameter;
    }

    /**
     * Task mode: a non-null task setting turns on the watchVideo and read content rules.
     */
    public static iActivityListenerCreator creatorTask(eAgcType type, boolean multipleChoce, STaskSetting item) {
        Parameter parameter = new Parameter(type, multipleChoce, item);
        return parameter;
    }

    @Override
    public void setCheckedPages(Map<String, List<LessonAssets>> checkedSelecetPages) {

    }

    @Override
    public void setPageable(boolean pageable) {

    }

    /**
     * Decides whether a lesson may be picked and always answers synchronously through the
     * listener; the default answer is true.
     */
    @Override
    public void canSelectLesson(SSimpleLesson item, int kind, iAsyncCallListener listener) {
        // Agc lessons: listen-music mode requires audio. Live mode rejects lessons that have
        // dubbing or no photo, audio or video. Task mode applies the video rules. Any other mode
        // accepts.
        if (item.getContentType() == eContentType.Agc) {
            if (mParameter.mFromListenMusic) {
                //有音频的才能加
                if (item.hasAudio) {
                    listener.onFinish(true);
                } else {
                    //无音频的情况不在选择范围
                    if (mParameter.mAgcType == eAgcType.music_score) {
                        Toast.makeText(mActivity, AppResources.string.message_tst_checkmusic_canselected_lessonnoaudiocannotadd, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, AppResources.string.message_tst_checkcourse_canselected_lessonnoaudiocannotadd, Toast.LENGTH_SHORT).show();
                    }
                    listener.onFinish(false);
                }
                return;
            } else if (!TextUtils.isEmpty(mParameter.from)) {
                if (mParameter.from.equals(eFromZhibo)) {
                    if (item.hasDubbing) {
                        ToastUtils.makeText(mActivity, SkinResourcesUtils.getString(AppResources.string.message_tst_not_support_this_type), Toast.LENGTH_SHORT).show();
                        listener.onFinish(false);
                        return;
                    }
                    if (!item.hasPhoto && !item.hasAudio && !item.hasVideo) {
                        ToastUtils.makeText(mActivity, SkinResourcesUtils.getString(AppResources.string.message_tst_not_support_this_type), Toast.LENGTH_SHORT).show();
                        listener.onFinish(false);
                        return;
                    }
                }
            } else if (mParameter.taskSetting != null) {
                //如果是视频跟看的情况
                boolean noVideo = item.hasVideo == false;//是否不包含视频
                // For a watchVideo task, a lesson without video is refused.
                if (noVideo && mParameter.taskSetting.taskType == eTaskType.watchVideo) {
                    ToastUtils.toastLong(mActivity, AppResources.string.description_tip_wspnr);
                    listener.onFinish(false);
                    return;
                }
                // For a read task, a lesson that has video but no photo and no audio is refused
                // unless the subject config enables video for reading.
                if (!noVideo && !item.hasPhoto && !item.hasAudio && mParameter.taskSetting.taskType == eTaskType.read && !Global.subjectConfig.enableVideoSelectForReadTask()) {
                    ToastUtils.toastLong(mActivity, AppResources.string.description_tip_wkydnr);
                    listener.onFinish(false);
                    return;
                }
            }
        } else if (item.getContentType() == eContentType.AgcShow && mParameter.mFromListenMusic) {
            // AgcShow lessons are accepted in listen-music mode only when they carry audio;
            // without it a toast is shown.
            if (item.hasAudio) {
                listener.onFinish(true);
            } else {
                ToastUtils.makeText(mActivity, SkinResourcesUtils.getString(AppResources.string.message_tst_checkcourse_canselected_lessonnoaudiocannotadd), Toast.LENGTH_SHORT).show();
                listener.onFinish(false);
            }
            return;
        }
        // Reached by every lesson not handled above, including non-Agc types and Agc lessons that
        // passed the mode checks.
        listener.onFinish(true);
    }

    /**
     * Returns null, so no select type is offered.
     */
    @Override
    public eShowSelectType showSelectType() {
        return null;
    }

    /**
     * Made by Parameter.create, which shares the same Parameter instance with this listener.
     */
    public SelectAgcMusicCourse(BaseActivity activity, Parameter parameter) {
        this.mParameter = parameter;
        this.mActivity = activity;
    }

    /**
     * Selection state and mode that is passed to the picker screen and returned in its result. Its
     * create method builds the matching listener for the hosting activity.
     */
    public static class Parameter implements iActivityListenerCreator {
        /**
         * Papers collected in task, lecture-book, area and default modes; shareToClass sends these
         * first.
         */
        public List<Paper> paperList = new ArrayList<>();
        /**
         * Read by batchSubmit.
         */
        public boolean multipleChoce;
        /**
         * Listen-music mode: picks become SShare entries, and Agc content needs audio.
         */
        public boolean mFromListenMusic = false;
        /**
         * Marker string compared against the eFrom constants; it stays null unless the
         * three-argument boolean creator set it.
         */
        private String from;
        /**
         * Set only by the group and task constructors; it chooses the toast wording for
         * music_score versus tutorial.
         */
        private eAgcType mAgcType;
        /**
         * When non-null, each pick triggers a share or confirmation aimed at this group.
         */
        private SGroupInfo groupInfo;
        /**
         * When non-null, task content rules apply, and addAgcLesson and addScourse copy their
         * task-wide fields from it.
         */
        public STaskSetting taskSetting;
        /**
         * Single lesson result, set by onSelectLesson for an EduLesson and by single-book
         * resolution.
         */
        public SSimpleLesson lesson;
        /**
         * Single share result, set when a share passes the type check.
         */
        public SShare share;
        public CourseBookListResponse.Units.CourseLesson courseLesson;
        /**
         * Shares collected in listen-music and live modes, and in group mode before upload.
         */
        public List<SShare> sharesList = new ArrayList<>();
        /**
         * Coursewares, added when kind is -1 outside listen-music mode.
         */
        public List<SCoursewares> coursewaresList = new ArrayList<>();

        public Parameter() {
        }

        public Parameter(boolean mFromListenMusic, boolean multipleChoce) {
            super();
            this.mFromListenMusic = mFromListenMusic;
            this.multipleChoce = multipleChoce;

        }

        public Parameter(boolean mFromListenMusic, boolean multipleChoce, String fromWhere) {
            super();
            this.mFromListenMusic = mFromListenMusic;
            this.multipleChoce = multipleChoce;
            this.from = fromWhere;

        }

        public Parameter(eAgcType from, boolean multipleChoce, SGroupInfo item) {
            this.mAgcType = from;
            this.multipleChoce = multipleChoce;
            this.groupInfo = item;

        }

        public Parameter(eAgcType from, boolean multipleChoce, STaskSetting item) {
            this.mAgcType = from;
            this.multipleChoce = multipleChoce;
            this.taskSetting = item;
        }


        /**
         * Assumes the ActivityForResult wraps a BaseActivity; another activity type fails the
         * cast.
         */
        @Override
        public iSelectLessonListener create(ActivityForResult activity) {
            return new SelectAgcMusicCourse((BaseActivity) activity.getActivity(), this);
        }

        /**
         * Builds one task entry: task-wide values such as id, type, period and count come from
         * taskSetting, and content values come from the paper. taskSetting must be non-null.
         */
        public void addAgcLesson(List<STaskSetting> list, Paper item) {
            STaskSetting item2 = new STaskSetting();
            item2.id = taskSetting.id;
            item2.contentType = item.contentType;
            item2.taskType = taskSetting.taskType;
            item2.contentId = item.contentId;
            item2.mediaTitle = item.title;
            item2.period = taskSetting.period;
            item2.taskCount = taskSetting.taskCount;

            item2.lessonId = item.lessonId;
            item2.lessonTitle = item.title;
            item2.taskTitle = item.title;
            // Start and end lesson ids are the same lesson, so each entry spans one lesson, while
            // the end title is copied from the task setting.
            item2.endLessonId = item.lessonId;
            item2.endLessonTitle = taskSetting.endLessonTitle;
            item2.taskSanpShotUrl = item.snapshotUrl;
            list.add(item2);
        }

        /**
         * Same as addAgcLesson, but it takes its content values from a courseware entry.
         */
        public void addScourse(List<STaskSetting> list, SCoursewares item) {
            STaskSetting item2 = new STaskSetting();
            item2.id = taskSetting.id;
            item2.contentType = item.contentType;
            item2.taskType = taskSetting.taskType;
            item2.contentId = item.contentId;
            item2.mediaTitle = item.title;
            item2.period = taskSetting.period;
            item2.taskCount = taskSetting.taskCount;

            item2.lessonId = item.lessonId;
            item2.lessonTitle = item.title;
            item2.taskTitle = item.title;
            item2.endLessonId = item.lessonId;
            item2.endLessonTitle = taskSetting.endLessonTitle;
            item2.taskSanpShotUrl = item.snapshotUrl;
            list.add(item2);
        }

    }


}
