/*
 * Plugs the group courseware folder into a generic folder screen through iGroupFolderContent. It
 * launches a picker for adding lessons, binds each shared item into a SharedMediaGridCell, and
 * opens items when tapped. A tap goes to onClickContent, which opens the item through
 * BookViewUtils.openShare behind the global reentry checker. openStory and clickMoreIcon first
 * work out which actions an item allows, then show a positioned function dialog; each of its
 * buttons calls openShare with a different show or open type. showMoreIcon runs a similar
 * eligibility check so updateCellView can decide whether to show the more icon, and mContentList
 * is reloaded after a successful recording from that menu.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AgcResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SAgcContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eFolderType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVStoryBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.LessonCover;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eBVShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eLoadStoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.SplitActivityBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iListRefreshListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookViewUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.SharedMediaGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.ManageBooksUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.OpenLessonFuncDialogUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectLessonShareToGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectBookPresenter;

/**
 * Each instance is bound to one activity and one group, both given at construction; the group
 * never changes afterwards.
 */
public class GroupFolderLesson implements iGroupFolderContent {

    /**
     * Used to inflate cells, launch the picker, anchor dialogs and open content; release sets it
     * to null, so none of those paths may run after release.
     */
    public BaseActivity mBaseActivity;
    private SGroupInfo mGroupInfo;
    /**
     * Optional list to refresh; it stays null until setContentList is called, and clickMoreIcon
     * checks for null before reloading it.
     */
    protected iListRefreshListener<SShare> mContentList;

    public GroupFolderLesson(BaseActivity baseActivity, SGroupInfo groupInfo){
        this.mBaseActivity = baseActivity;
        this.mGroupInfo = groupInfo;
    }

    @Override
    public void addContent(String folderId, iAsyncCallListener listener) {
        // The nine positional flags are fixed except the dubbing and public-content ones, which
        // follow the subject configuration; the field assignments below then adjust individual
        // categories on the built parameter.
        SelectBookPresenter.Parameter parameter = new SelectBookPresenter.Parameter(false, true, true, false, true, false, Global.subjectConfig.hasDubbing(), Global.subjectConfig.hasPublicContent(), true);
        // Self dubbing needs both the institution's dubbing flag and the subject's dubbing
        // support; if either is false the option is off.
        parameter.hasSelfDubbing = Global.user.adInst.hasDubbing && Global.subjectConfig.hasDubbing();
        // Each category flag assigned from here down is forced to false, whatever the constructor
        // set.
        parameter.hasNGbook = false;
        parameter.hasAmuseLearnBook = false;

        parameter.hasLoveWithWord = false;
        parameter.hasAiReadTogether = false;
        parameter.hasArtKnowledge = false;
        parameter.hasCalligraphyAppreciation = false;
        parameter.hasCompanionTraining = false;
        parameter.hasSynchronousWord = false;
        parameter.hasBigCat = false;
        parameter.HaiMaKnight = false;
        parameter.hasAttainment = false;
        parameter.isShowChimpionWithTaskType = false;
        parameter.isShowHashulalaWithTaskType = false;
        parameter.hasHardPenCalligraphy = false;

        parameter.hasSoftPenCalligraphy = false;
        parameter.hasChineseAndEnglishScripts = false;
        parameter.hasDramaAppreciation = false;
        parameter.hasDramaGradingTextbooks = false;
        parameter.hasAestheticEduClassroom = false;
        // The picker receives this group's id and title plus the target folder id through
        // SelectLessonShareToGroup.creator, and its result is reported back through the result
        // listener.
        SelectBookActivity_H.startAddContent(mBaseActivity, SelectLessonShareToGroup.creator(mGroupInfo.id, mGroupInfo.title, folderId), parameter, true, false, true, new ActivityForResult.ResultListener() {
            @Override
            public void onActivityForResult(int resultCode, Intent data) {
                // The caller's listener gets true only for Activity.RESULT_OK; a cancelled or any
                // other result code reports false.
                listener.onFinish(Activity.RESULT_OK == resultCode);
            }
        });
    }

    @Override
    public String getConttentName() {
        // Resolved through SkinResourcesUtils rather than the activity's own resources, as are the
        // other strings and colors in this class.
        return SkinResourcesUtils.getString(R.string.message_tst_courseware);
    }

    @Override
    public eFolderType getFolderType() {
        return eFolderType.group_courseware_folder;
    }

    @Override
    public SGroupInfo getGroupInfo() {
        return mGroupInfo;
    }

    @Override
    public eQueryMeidaType getMediaType() {
        return eQueryMeidaType.show_lesson_agc;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // The returned view is later bound by updateCellView and showIndexView, which both read a
        // SharedMediaGridCell from its tag.
        return SharedMediaGridCell.createView(mBaseActivity.getLayoutInflater(), parent);
    }

    @Override
    public Class<?> getCellClass() {
        return SharedMediaGridCell.class;
    }

    @Override
    public void updateCellView(int index, View cellView, SShare data) {
        // The view's tag must hold a SharedMediaGridCell: another type throws ClassCastException,
        // and an empty tag fails on the first field access.
        SharedMediaGridCell cell = (SharedMediaGridCell) cellView.getTag();
        cell.title.setText(data.title);
        cell.showEvaluateFlag(data);
        // Starts from the label for the content type and book type; a color id of 0 means no
        // label, and that later hides the flag view.
        int effectColorResId = com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BookUtils.getContentFlag(data.contentType, data.bookType);
        String effectDesc = com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BookUtils.getContentFlagString(data.contentType, data.bookType);

        // Folders always get the yellow label and the folder description, overriding whatever the
        // content type produced.
        if (data.isFolder()) {
            effectColorResId = R.color.ls_color_book_label_yellow;
            effectDesc = SkinResourcesUtils.getString(R.string.description_wjj);
        }

        // When auto-adjust is on, the flag is sized 75 by 50 scaled units, and its left margin
        // depends on the host: 8 inside a SplitActivityBase, 5 elsewhere.
        if (AutoUtils.isAdjust()) {
            AutoRelativeLayout.LayoutParams flagViewLayoutParams = new AutoRelativeLayout.LayoutParams(Global.var.scale.size().scaleX(75), Global.var.scale.size().scaleX(50));
            if (cell.flagViw.getContext() instanceof SplitActivityBase) {
                flagViewLayoutParams.setMargins(Global.var.scale.margin().scaleX(8), 0, 0, 0);
            } else {
                flagViewLayoutParams.setMargins(Global.var.scale.margin().scaleX(5), 0, 0, 0);
            }
            cell.flagViw.setLayoutParams(flagViewLayoutParams);
        }

        // showMoreIcon rebuilds the story and re-evaluates permissions on every bind, so the icon
        // follows the item's current download state and the user's role.
        if (showMoreIcon(data)) {
            cell.moreIcon.setVisibility(View.VISIBLE);
        } else {
            cell.moreIcon.setVisibility(View.GONE);
        }

        cell.flagViw.getHelper().setBackgroundColorNormal(SkinResourcesUtils.getColor(effectColorResId));
        cell.flagViw.setText(effectDesc);
        // For example, a non-folder whose label color id is 0 hides the flag, while a folder
        // always shows it because its color was already replaced with yellow.
        cell.flagViw.setVisibility(data.isFolder() || effectColorResId != 0 ? View.VISIBLE : View.GONE);

        // Folder covers load with the folder placeholder drawable; other items go through the
        // cell's own photo update.
        if (data.isFolder()) {
            Global.imageLoader.displayFolderCove(data.snapshotUrl, cell.photo, R.drawable.ls_img_cover_folder_icon);
        } else {
            cell.updatePhoto(data.snapshotUrl);
        }
    }


    /**
     * Offers a choice of actions in a dialog when BookViewUtils.canSelect accepts the computed
     * flags and the app is not portrait; otherwise it opens the item directly through
     * onClickContent.
     */
    public void openStory(final View sharedView, final SShare share) {

        final BVStoryBook story = BookManager.getBVStoryBook(share);
        // needPlay is the base condition for both recording options; the share decides it from
        // whether AGC speech is enabled for a member.
        boolean needPlay = share.showPlayRecord(Global.subjectConfig.isMeHasAgcSpeech() && Global.user.amIMember());
        // A story that is not downloaded is treated as recordable; once downloaded, canRecord
        // needs pictures and canUserRecord needs the story's own user-record flag.
        final boolean canRecord = needPlay && (!story.isDownloaded() || story.hasPictures());
        final boolean canUserRecord = needPlay && (!story.isDownloaded() || story.canUserRecord());

        boolean canExam = share.showExam();
        boolean canPlay = BookManager.showPlay(share, story);
        boolean canDubbing = BookManager.showDubbing(share, story);

        // Practice is offered only when the subject has practice and the current user is not a
        // teacher.
        boolean selectPractise = Global.subjectConfig.hasPractice && !Global.user.amITeacher();

        if (BookViewUtils.canSelect(canRecord, canUserRecord, canPlay, canExam, canDubbing, selectPractise) && !Global.isPortraitApp()) {
            final OpenLessonFuncDialogUtil util = new OpenLessonFuncDialogUtil(canRecord, canUserRecord, canExam, canPlay, canDubbing);

            // The dialog is anchored at the tapped view's window coordinates with a scaled size of
            // 227 by 367.
            int[] location = new int[2];
            sharedView.getLocationInWindow(location);
            util.getLessonFuncDialog(mBaseActivity, R.layout.dialog_select_function, location[0], location[1], Global.var.scale.size().scaleX(227), Global.var.scale.size().scaleY(367));

            util.setSelectReadListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then hands off to onClickContent, which applies the reentry
                    // guard and picks the open mode.
                    util.dismiss();
                    onClickContent(share);
                }
            }).setSelectRecordListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    util.dismiss();
                    // Even after the record option is shown, a downloaded story without user
                    // recording is left unopened here.
                    if (story.isDownloaded() && !story.canUserRecord()) {
                        return;
                    }
                    // Service parameters are derived from the share's domain and server id when
                    // the option is clicked.
                    ServiceParam safeParam = BookUtils.getSafeServiceParam(share.domain, share.serverId);
                    BookViewUtils.openShare(safeParam, mBaseActivity, share, eLoadStoryType.noRecord, eBVShowType.Record, null, new iAsyncCallListener() {
                        @Override
                        public void onFinish(boolean b) {

                        }
                    });
                }
            }).setSelectExamListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    util.dismiss();
                    ServiceParam safeParam = BookUtils.getSafeServiceParam(share.domain, share.serverId);
                    // Exam and play-video both open in Record show mode and differ only in the
                    // open type passed.
                    BookViewUtils.openShare(safeParam, mBaseActivity, share, eLoadStoryType.noRecord, eBVShowType.Record, eOpenType.exam, new iAsyncCallListener() {
                        @Override
                        public void onFinish(boolean b) {

                        }
                    });
                }
            }).setSelectPlayVideoListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    util.dismiss();
                    ServiceParam safeParam = BookUtils.getSafeServiceParam(share.domain, share.serverId);
                    BookViewUtils.openShare(safeParam, mBaseActivity, share, eLoadStoryType.noRecord, eBVShowType.Record, eOpenType.play, new iAsyncCallListener() {
                        @Override
                        public void onFinish(boolean b) {

                        }
                    });
                }
            }).setSelectDubbingListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    util.dismiss();
                    ServiceParam safeParam = BookUtils.getSafeServiceParam(share.domain, share.serverId);
                    // Dubbing uses the VideoDubbing show type with no open type.
                    BookViewUtils.openShare(safeParam, mBaseActivity, share, eLoadStoryType.noRecord, eBVShowType.VideoDubbing, null, new iAsyncCallListener() {
                        @Override
                        public void onFinish(boolean b) {

                        }
                    });
                }
            }).setSelectPractiseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BVStoryBook st;
                    // If the story can already judge completion it is passed as is; otherwise a
                    // fresh noRecord BVStoryBook is built from a LessonCover of the share, reusing
                    // the story's service parameters.
                    boolean technologyDone = story.canJudgeSmtDone();
                    if (technologyDone) {
                        st = story;
                    } else {
                        LessonCover lesson = new LessonCover(share);
                        st = new BVStoryBook(story.getServiceParam(), lesson, share.contentType, null, eLoadStoryType.noRecord, null, false);
                    }

                    ManageBooksUtil.clickPractiseCheckNow(mBaseActivity, st, share.mediaId, share.lessonId, technologyDone, new ActivityForResult.ResultListener() {
                        @Override
                        public void onActivityForResult(int resultCode, Intent data) {
                        }
                    });
                }
            }).show();
        } else {
            onClickContent(share);
        }

    }

    @Override
    public void onClickContent(SShare data) {
        // When enter(this) returns false the tap is dropped, which keeps a second open from
        // starting while one is pending; every branch must call leave(this), or later taps on this
        // folder stay blocked.
        if(Global.common.reentryChecker.enter(this)){
            // Show and dubbing content types release the guard at once and open nothing here.
            if (data.contentType == eContentType.EduShow || data.contentType == eContentType.AgcShow || data.contentType == eContentType.Dubbing) {
                Global.common.reentryChecker.leave(this);

            } else {
                // Audio books open for playback with the play open type and no record loading;
                // other lessons load the lesson record and pass no open type.
                if (data.bookType == eBookType.audio) {
                    ServiceParam safeParam = BookUtils.getSafeServiceParam(data.domain, data.serverId);
                    BookViewUtils.openShare(safeParam, mBaseActivity, data, eLoadStoryType.noRecord, eBVShowType.Play, eOpenType.play, new iAsyncCallListener() {
                        @Override
                        public void onFinish(boolean isOpenSuccess) {
                            // The guard is released whether or not the open succeeded.
                            Global.common.reentryChecker.leave(GroupFolderLesson.this);
                        }
                    });
                } else {
                    ServiceParam safeParam = BookUtils.getSafeServiceParam(data.domain, data.serverId);
                    BookViewUtils.openShare(safeParam, mBaseActivity, data, eLoadStoryType.lessonRecord, eBVShowType.Play, null, new iAsyncCallListener() {
                        @Override
                        public void onFinish(boolean b) {
                            Global.common.reentryChecker.leave(GroupFolderLesson.this);
                        }
                    });
                }
            }
        }
    }

    private void playAgc(final SShare data, SAgcContent agc) {
    }


    @Override
    public void release() {
        // Only the activity reference is dropped; the group info and content list stay referenced.
        mBaseActivity = null;
    }

    @Override
    public void showIndexView(int index, View contentView, boolean editEnable) {
        SharedMediaGridCell cell = (SharedMediaGridCell) contentView.getTag();
        // The index label appears only in edit mode and shows the index exactly as passed, with no
        // offset.
        cell.indexView.setVisibility(editEnable ? View.VISIBLE : View.GONE);
        cell.indexView.setText(String.valueOf(index));
    }

    public void setContentList(iListRefreshListener<SShare> contentList) {
        this.mContentList = contentList;
    }

    /**
     * Shows the action dialog with no canSelect or orientation check; updateCellView exposes the
     * more icon only when showMoreIcon returns true.
     */
    public void clickMoreIcon(final View sharedView, final SShare share) {

        int[] locate = new int[2];
        sharedView.getLocationInWindow(locate);

        final BVStoryBook story = BookManager.getBVStoryBook(share);

        //是否有录音打分
        boolean needPlay = share.showPlayRecord(Global.subjectConfig.isMeHasAgcSpeech() && Global.user.amIMember());
        final boolean canRecord = needPlay && (!story.isDownloaded() || story.hasPictures());
        // By Java precedence the final || stands alone, so a teacher always gets canUserRecord
        // true, even when needPlay is false. A non-teacher needs needPlay, the download rule,
        // recording work enabled, membership, and, in a speech class, a content type other than
        // Agc.
        final boolean canUserRecord = needPlay && (!story.isDownloaded() || story.canUserRecord())
                && (!Global.subjectConfig.isSpeechClass() || share.contentType != eContentType.Agc) && Global.subjectConfig.hasRecordingWork && Global.user.amIMember()
                || Global.user.amITeacher();

        //是否有考试
        boolean canExam = share.showExam();
        //是否有阅读
        boolean canPlay = BookManager.showPlay(share, story);
        boolean canDubbing = BookManager.showDubbing(share, story);

        final OpenLessonFuncDialogUtil util = new OpenLessonFuncDialogUtil(canRecord, canUserRecord, canExam, canPlay, canDubbing);

        util.getLessonFuncDialog(mBaseActivity, R.layout.dialog_select_function, locate[0], locate[1], Global.var.scale.size().scaleX(227), Global.var.scale.size().scaleY(367));

        // Computed once here and shared by every option in this dialog.
        final ServiceParam safeParam = BookUtils.getSafeServiceParam(share.domain, share.serverId);
        util.setSelectReadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.dismiss();
                onClickContent(share);
            }
        }).setSelectRecordListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.dismiss();
                if (story.isDownloaded() && !story.canUserRecord()) {
                    return;
                }

                BookViewUtils.openShare(safeParam, mBaseActivity, share, eLoadStoryType.noRecord, eBVShowType.Record, null, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean b) {
                        // Only a successful open refreshes the list, and only if setContentList
                        // has supplied one.
                        if (b) {
                            if (mContentList != null) {
                                mContentList.reloadData();
                            }
                        }
                    }
                });

            }
        }).setSelectExamListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.dismiss();
                BookViewUtils.openShare(safeParam, mBaseActivity, share, eLoadStoryType.noRecord, eBVShowType.Record, eOpenType.exam, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean b) {

                    }
                });
            }
        }).setSelectPlayVideoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.dismiss();
                BookViewUtils.openShare(safeParam, mBaseActivity, share, eLoadStoryType.noRecord, eBVShowType.Record, eOpenType.play, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean b) {

                    }
                });
            }
        }).setSelectDubbingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.dismiss();
                BookViewUtils.openShare(safeParam, mBaseActivity, share, eLoadStoryType.noRecord, eBVShowType.VideoDubbing, null, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean b) {

                    }
                });
            }
        }).setSelectPractiseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agc items fetch their content from the service first; other content types follow
                // the same practice path as openStory.
                if (share.contentType == eContentType.Agc) {
                    DCPService.agcService.getAgcFromAgc(safeParam, share.mediaId, share.contentType, new onServiceListener<AgcResponse>() {
                        @Override
                        public void onFinish(AgcResponse instance, Exception error) {
                            // The response is used only when there is no error and the instance is
                            // non-null; otherwise checkRequestServiceResponse deals with the
                            // failure using the activity.
                            if (error == null && instance != null) {
                                playAgc(share, instance.content);
                            } else {
                                ServiceUtils.checkRequestServiceResponse(mBaseActivity, instance, error);
                            }
                        }
                    });
                } else {

                    BVStoryBook st;
                    boolean technologyDone = story.canJudgeSmtDone();
                    if (technologyDone) {
                        st = story;
                    } else {
                        LessonCover lesson = new LessonCover(share);
                        st = new BVStoryBook(story.getServiceParam(), lesson, share.contentType, null, eLoadStoryType.noRecord, null, false);
                    }

                    ManageBooksUtil.clickPractiseCheckNow(mBaseActivity, st, share.mediaId, share.lessonId, technologyDone, new ActivityForResult.ResultListener() {
                        @Override
                        public void onActivityForResult(int resultCode, Intent data) {
                        }
                    });
                }
            }
        }).show();
    }

    /**
     * 是否显示更多的按钮
     */
    public boolean showMoreIcon(final SShare share) {
        // A story is looked up for each call, and this runs for every bound cell.
        final BVStoryBook story = BookManager.getBVStoryBook(share);

        //是否有录音打分
        boolean needPlay = share.showPlayRecord(Global.subjectConfig.isMeHasAgcSpeech() && Global.user.amIMember());
        final boolean canRecord = needPlay && (!story.isDownloaded() || story.hasPictures());
        // Here needPlay and the download rule always apply, and then any one of three is enough:
        // recording work with membership, being a teacher, or a speech class with non-Agc content.
        // For example, a teacher with needPlay false gets false here.
        final boolean canUserRecord = needPlay && (!story.isDownloaded() || story.canUserRecord())
                && (Global.subjectConfig.hasRecordingWork && Global.user.amIMember()
                || Global.user.amITeacher() || Global.subjectConfig.isSpeechClass() && share.contentType != eContentType.Agc);

        //是否有考试
        boolean canExam = share.showExam();
        //是否有阅读
        boolean canPlay = BookManager.showPlay(share, story);
        boolean canDubbing = BookManager.showDubbing(share, story);

        // Compared with openStory, practice here also excludes synchronized-material subjects and
        // items that already allow dubbing.
        boolean selectPractise = Global.subjectConfig.hasPractice && !Global.user.amITeacher() && !Global.subjectConfig.isSyncMaterial && !canDubbing;

        // Returns true only when canSelect accepts these flags and the app is not in portrait
        // mode.
        if (BookViewUtils.canSelect(canRecord, canUserRecord, canPlay, canExam, canDubbing, selectPractise) && !Global.isPortraitApp()) {
            return true;
        }
        return false;
    }

}
