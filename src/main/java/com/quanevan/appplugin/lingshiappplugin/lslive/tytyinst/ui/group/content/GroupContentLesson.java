/*
 * Supplies the courseware tab of a group screen: its label, media query type and folder type, the
 * grid cells that show each shared item, and what happens when an item is tapped. Taps go through
 * onClickContent. Locked items start the unlock flow, and folders open either as a full-screen
 * activity or as a pushed subview, depending on mIsFullScrren. Other items open through
 * BookViewUtils.openShare, guarded by the global reentry checker. The "more" icon builds a
 * function dialog whose options come from the share, the user role and the subject config. After a
 * successful unlock, open or recording, the optional list set through setContentList is reloaded
 * so it reflects the change.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.StockSubviewHost;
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
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.AsyncFinishDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.SplitActivityBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iListRefreshListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookOpenerManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookViewUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.SharedMediaGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.ClassFolderMaterialActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.ManageBooksUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.OpenLessonFuncDialogUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectLessonShareToGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectBookPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base.iCloseSubview;

public class GroupContentLesson implements iGroupContent {

    /**
     * Used to launch screens and dialogs and to inflate cells; release sets it to null, so any
     * later call that reaches it gets null.
     */
    protected BaseActivity mActivity;
    protected SGroupInfo mGroupInfo;
    protected StockSubviewHost mStockSubviewHost;
    protected iCloseSubview mCloseSubviewListener;
    /**
     * Chooses how folders open: true starts ClassFolderMaterialActivity_H, false pushes a
     * ClassFolderMetrilSubview onto mStockSubviewHost.
     */
    protected boolean mIsFullScrren;
    /**
     * Stays null until setContentList is called, and every reload below checks it first, so
     * without a list a success simply does nothing.
     */
    protected iListRefreshListener<SShare> mContentList;

    /**
     * Defaults the full-screen flag to false, so folders tapped in this tab open as pushed
     * subviews.
     */
    public GroupContentLesson(BaseActivity activity, SGroupInfo groupInfo, StockSubviewHost stockSubviewHost, iCloseSubview closeSubviewListener) {
        this(activity, groupInfo, stockSubviewHost, closeSubviewListener,false);
    }

    public GroupContentLesson(BaseActivity activity, SGroupInfo groupInfo, StockSubviewHost stockSubviewHost, iCloseSubview closeSubviewListener,boolean isFullScren) {
        this.mActivity = activity;
        this.mGroupInfo = groupInfo;
        this.mStockSubviewHost = stockSubviewHost;
        this.mCloseSubviewListener = closeSubviewListener;
        mIsFullScrren = isFullScren;
    }

    @Override
    public String getContentName() {
        return SkinResourcesUtils.getString(R.string.message_tst_courseware);
    }

    @Override
    public eQueryMeidaType getMediaType(){
        return eQueryMeidaType.show_lesson_agc;
    }

    @Override
    public eFolderType getFolderType() {
        return eFolderType.group_courseware_folder;
    }

    @Override
    public void addContent(final iAsyncCallListener listener) {
        // The nine positional flags are fixed except two: dubbing and public content follow the
        // subject config.
        SelectBookPresenter.Parameter parameter = new SelectBookPresenter.Parameter(
                false, true, true, false, true,
                false, Global.subjectConfig.hasDubbing(), Global.subjectConfig.hasPublicContent(), true);
        // Self dubbing needs both the institution flag and the subject's dubbing support; either
        // one false turns it off.
        parameter.hasSelfDubbing = Global.user.adInst.hasDubbing&&Global.subjectConfig.hasDubbing();
        // Each of these book families is switched off explicitly for this picker, whatever default
        // Parameter gives it.
        parameter.hasNGbook = false;
        parameter.hasAmuseLearnBook=false;
        parameter.hasLoveWithWord=false;
        parameter.hasAiReadTogether=false;
        parameter.hasArtKnowledge=false;
        parameter.hasCalligraphyAppreciation=false;
        parameter.hasCompanionTraining=false;
        parameter.hasSynchronousWord=false;
        parameter.hasBigCat=false;
        parameter.HaiMaKnight=false;
        parameter.hasAttainment=false;
        parameter.isShowChimpionWithTaskType=false;
        parameter.isShowHashulalaWithTaskType=false;
        parameter.hasHardPenCalligraphy=false;
        parameter.hasSoftPenCalligraphy=false;
        parameter.hasChineseAndEnglishScripts=false;
        parameter.hasDramaAppreciation=false;
        parameter.hasDramaGradingTextbooks=false;
        parameter.hasAestheticEduClassroom=false;
        // The share creator receives this group's id and title plus an empty third argument; the
        // picker's result code is all that is passed back through the listener.
        SelectBookActivity_H.startAddContent(mActivity, SelectLessonShareToGroup.creator(mGroupInfo.id, mGroupInfo.title, ""),
                parameter, true, false, true, new ActivityForResult.ResultListener() {
                    @Override
                    public void onActivityForResult(int resultCode, Intent data) {
                        // The listener gets true only when the
                        // selection screen confirms a choice.
                        listener.onFinish(Activity.RESULT_OK == resultCode);
                    }
                });
    }

    /**
     * Only the activity reference is dropped; the group, host and list fields stay set.
     */
    @Override
    public void release() {
        mActivity = null;
    }

    @Override
    public void onClickContent(SShare share) {
        // A successful unlock reloads the list; a failed or cancelled one leaves it as it is.
        if (share.isLock) {
            BookOpenerManager.selectUnLockType(mActivity, share, new iAsyncCallListener() {
                @Override
                public void onFinish(boolean state) {
                    if(state && mContentList != null)
                        mContentList.reloadData();
                }
            });
        } else if (share.isFolder()) {
            // Both branches pass the folder's snapshot URL, title and media id; the subview branch
            // also builds a GroupFolderLesson for the same group to handle the folder's contents.
            if(mIsFullScrren)
                ClassFolderMaterialActivity_H.start(
                        mActivity, share.snapshotUrl,
                        share.title, share.mediaId,
                        eQueryMeidaType.show_lesson_agc,mGroupInfo);
            else {
                ClassFolderMetrilSubview subview = new ClassFolderMetrilSubview(mActivity,share.snapshotUrl, share.mediaId,
                        new GroupFolderLesson(mActivity, mGroupInfo),
                        mCloseSubviewListener,
                        share.title,
                        false,
                        null);
                mStockSubviewHost.push(subview);
            }
        } else {//打开书籍查看
            // If enter returns false, the tap is dropped. Once enter succeeds, every exit path
            // below calls leave, either at once or in the openShare callback.
            if (!Global.common.reentryChecker.enter(this)) return;
            // Show-type and dubbing shares are not opened from this tab; the guard is released
            // before returning so later taps still work.
            if(share.contentType == eContentType.EduShow|| share.contentType == eContentType.AgcShow){
                Global.common.reentryChecker.leave(this);
                return;
            }
            if(share.contentType == eContentType.Dubbing) {
                Global.common.reentryChecker.leave(this);
                return;
            }
            // Audio books open in play view with no record loading and an explicit play open type.
            // The callback releases the guard before it reloads.
            if(share.bookType == eBookType.audio){
                ServiceParam safeServiceParam = BookUtils.getSafeServiceParam(share.domain , share.serverId);
                iAsyncCallListener asyncCallListener = new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean state) {
                        Global.common.reentryChecker.leave(GroupContentLesson.this);
                        if(state && mContentList != null)
                            mContentList.reloadData();
                    }
                };
                BookViewUtils.openShare(safeServiceParam,mActivity,share, eLoadStoryType.noRecord, eBVShowType.Play, eOpenType.play, asyncCallListener);
            }else  {
                // Recording is allowed for every content type except Agc, so an Agc share gets
                // isCanRecord false. Dubbing videos open in the VideoDubbing view and everything
                // else in Play, with lesson records loaded and no open type.
                share.isCanRecord = share.contentType != eContentType.Agc;
                eBVShowType bvShowType = share.bookType == eBookType.dubbing_video ? eBVShowType.VideoDubbing : eBVShowType.Play;
                BookViewUtils.openShare(BookUtils.getSafeServiceParam(share.domain,share.serverId),mActivity, share, eLoadStoryType.lessonRecord, bvShowType,null, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean state) {
                        Global.common.reentryChecker.leave(GroupContentLesson.this);
                        if(state && mContentList != null)
                            mContentList.reloadData();
                    }
                });
            }
        }
    }

    /**
     * Works out which actions the share supports, using rules close to clickMoreIcon's, and
     * returns BookViewUtils.canSelect over those flags.
     */
    public boolean showMoreIcon(final SShare share) {
        BVStoryBook bvStoryBook = BookManager.getBVStoryBook(share);
        boolean canPlay = share.showPlayRecord(Global.subjectConfig.isMeHasAgcSpeech() &&
                Global.user.amIMember()
        );
        // Play counts if the book is not downloaded yet, or is downloaded and has pictures; a
        // downloaded book without pictures gives false.
        boolean hasPlay = canPlay && (!bvStoryBook.isDownloaded() || bvStoryBook.hasPictures());
        // Record needs canPlay, and either no download yet or a book the user can record. It also
        // needs one of three things: a recording-work subject with a member user, a teacher, or a
        // speech class with non-Agc content.
        boolean canRecord = canPlay && (!bvStoryBook.isDownloaded() || bvStoryBook.canUserRecord()) &&
                (Global.subjectConfig.hasRecordingWork && Global.user.amIMember() || Global.user.amITeacher() ||
                    Global.subjectConfig.isSpeechClass() && share.contentType != eContentType.Agc);
        boolean hasExam = share.showExam();
        boolean hasDub = false;
        boolean hasServer = BookManager.showPlay(share, bvStoryBook);
        // Practice is offered only when the subject has practice, the user is not a teacher, and
        // the subject is not sync material.
        boolean hasPractise = Global.subjectConfig.hasPractice&&!Global.user.amITeacher()&&!Global.subjectConfig.isSyncMaterial;
        return BookViewUtils.canSelect(hasPlay,canRecord,hasServer,hasExam,hasDub,hasPractise);
    }

    public void clickMoreIcon(View view ,final SShare share) {
        // The icon's position in the window anchors the dialog, whose size is scaled from a 227 by
        // 367 design size.
        int[] location = new int[2] ;
        view.getLocationInWindow(location);
        final BVStoryBook bvStoryBook = BookManager.getBVStoryBook(share);
        boolean canPlay = share.showPlayRecord(Global.subjectConfig.isMeHasAgcSpeech() &&
                Global.user.amIMember());
        boolean hasPlay = canPlay && (!bvStoryBook.isDownloaded() || bvStoryBook.hasPictures());
        boolean canRecord = canPlay && (!bvStoryBook.isDownloaded() || bvStoryBook.canUserRecord()) &&
                (!Global.subjectConfig.isSpeechClass() || share.contentType != eContentType.Agc) &&
                Global.subjectConfig.hasRecordingWork && Global.user.amIMember() || Global.user.amITeacher();
        boolean hasExam = share.showExam();
        boolean hasServer = BookManager.showPlay(share, bvStoryBook);
        boolean hasDub = BookManager.showDubbing(share, bvStoryBook);
        final OpenLessonFuncDialogUtil util = new OpenLessonFuncDialogUtil(hasPlay, canRecord, hasExam, hasServer, hasDub);

        util.getLessonFuncDialog(mActivity, R.layout.dialog_select_function,
                location[0], location[1],
                Global.var.scale.size().scaleX(227),
                Global.var.scale.size().scaleY(367));
        // Computed once and shared by every option handler below, so all options address the same
        // server.
        final ServiceParam safeServiceParam = BookUtils.getSafeServiceParam(share.domain, share.serverId);
        util.setSelectReadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler dismisses the dialog before acting. Read reuses onClickContent, so
                // it follows the same lock, folder and reentry rules.
                util.dismiss();
                onClickContent(share);
            }
        }).setSelectRecordListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.dismiss();
                // This re-checks at click time: a downloaded book that the user cannot record ends
                // the click without opening anything.
                if(bvStoryBook.isDownloaded() && !bvStoryBook.canUserRecord())
                    return;
                BookViewUtils.openShare(safeServiceParam,mActivity,share, eLoadStoryType.noRecord, eBVShowType.Record,null,new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean state) {
                        if(state && mContentList != null)
                            mContentList.reloadData();
                    }
                });
            }
        }).setSelectExamListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.dismiss();
                BookViewUtils.openShare(safeServiceParam,mActivity,share, eLoadStoryType.noRecord, eBVShowType.Record, eOpenType.exam, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean state) {
                    }
                });
            }
        }).setSelectPlayVideoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.dismiss();
                BookViewUtils.openShare(safeServiceParam,mActivity,share, eLoadStoryType.noRecord, eBVShowType.Record, eOpenType.play,new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean state) {
                    }
                });
            }
        }).setSelectDubbingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.dismiss();
                BookViewUtils.openShare(safeServiceParam,mActivity,share, eLoadStoryType.noRecord, eBVShowType.VideoDubbing, null, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean state) {
                    }
                });
            }
        }).setSelectPractiseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agc content is first fetched from the service. A response without an exception
                // goes to playAgc; otherwise ServiceUtils handles the error or empty response with
                // the activity.
                if(share.contentType == eContentType.Agc) {
                    DCPService.agcService.getAgcFromAgc(safeServiceParam, share.mediaId, share.contentType,
                            new onServiceListener<AgcResponse>() {
                                @Override
                                public void onFinish(AgcResponse response, Exception ex) {
                                    if (ex == null && response != null) {
                                        playAgc(share, response.content);
                                    } else {
                                        ServiceUtils.checkRequestServiceResponse(mActivity, response, ex);
                                    }
                                }
                            });
                    return;
                }
                BVStoryBook bvStoryBook1 = bvStoryBook;
                // When the book cannot judge completion itself, a new BVStoryBook is passed
                // instead. It is built from a LessonCover of the share with the original service
                // param and no record loading, and isReal tells clickPractiseCheckNow which case
                // applies.
                boolean isReal = bvStoryBook.canJudgeSmtDone();
                if (!isReal) {
                    LessonCover lessonCover = new LessonCover(share);
                    bvStoryBook1 = new BVStoryBook(bvStoryBook.getServiceParam(), lessonCover
                        , share.contentType, null, eLoadStoryType.noRecord, null, false);
                }

                ManageBooksUtil.clickPractiseCheckNow(mActivity, bvStoryBook1, share.mediaId, share.lessonId, isReal, new ActivityForResult.ResultListener() {
                    @Override
                    public void onActivityForResult(int resultCode, Intent data) {

                    }
                });
            }
        }).show();
    }

    private void playAgc(SShare share, SAgcContent content) {
    }

    /**
     * Enables the reloads after unlock, open and record; passing null turns them off again.
     */
    public void setContentList(iListRefreshListener<SShare> list) {
        mContentList = list;
    }

    @Override
    public View createCellView(ViewGroup viewGroup) {
        // Cells must be created here, because updateCellView and showIndexView read the
        // SharedMediaGridCell holder back through getTag and cast it.
        return SharedMediaGridCell.createView(mActivity.getLayoutInflater(), viewGroup);
    }

    @Override
    public Class<?> getCellClass() {
        return SharedMediaGridCell.class;
    }

    public void openStory(View view, final SShare share) {
        // Unlike onClickContent, the unlock result here goes to an AsyncFinishDispatcher instead
        // of reloading the list.
        if(share.isLock){
            BookOpenerManager.selectUnLockType(mActivity, share, new AsyncFinishDispatcher(6));
            return;
        }
        onClickContent(share);
    }

    private static void onStoryOpenFinished(boolean success) {
    }

    public static void notifyFinish(boolean success){
        onStoryOpenFinished(success);
    }

    @Override
    public void updateCellView(final int position, View cellView,final SShare share) {
        SharedMediaGridCell tag = (SharedMediaGridCell)cellView.getTag();
        // INVISIBLE rather than GONE keeps the overlay's space. Tapping the overlay goes through
        // onClickContent, so a locked item starts the unlock flow.
        tag.mLockedView.setVisibility(share.isLock?View.VISIBLE:View.INVISIBLE);
        tag.mLockedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickContent(share);
            }
        });
        tag.title.setText(share.title);
        tag.showEvaluateFlag(share);

        // The label colour and text come from the content and book type by default. Folders then
        // override them with a fixed yellow label, and courseware groups with a fixed red one.
        int flag = com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BookUtils.getContentFlag(share.contentType, share.bookType);
        String desc = com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BookUtils.getContentFlagString(share.contentType, share.bookType);

        if(share.isFolder()) {
            flag = R.color.ls_color_book_label_yellow;
            desc = SkinResourcesUtils.getString(R.string.description_wjj);
        } else if (share.isCoursewareGroup()) {
            flag = R.color.ls_color_book_label_red;
            desc = SkinResourcesUtils.getString(R.string.description_kjj);
        }
        // On adjusted layouts the label gets a scaled 75 by 50 size, but the new params and an
        // 8-unit left margin are applied only inside a SplitActivityBase.
        if(AutoUtils.isAdjust()){
            ViewGroup.MarginLayoutParams relativeLayoutparam = new AutoRelativeLayout.LayoutParams(Global.var.scale.size().scaleX(75),Global.var.scale.size().scaleX(50));
            if(tag.flagViw != null && tag.flagViw.getContext() instanceof SplitActivityBase){
                relativeLayoutparam.setMargins(Global.var.scale.margin().scaleX(8),0,0,0);
                tag.flagViw.setLayoutParams(relativeLayoutparam);
            }
        }

        tag.flagViw.getHelper().setBackgroundColorNormal(SkinResourcesUtils.getColor(flag));
        if(tag.flagViw != null){
            tag.flagViw.setText(desc);
            // The label shows for folders, or when the flag is nonzero; a non-folder whose flag is
            // 0 has its label set to GONE.
            tag.flagViw.setVisibility(share.isFolder() || flag != 0 ? View.VISIBLE : View.GONE);
        }

        // Folder and courseware-group covers go through their own image loader methods, the folder
        // one with a folder placeholder; every other share uses the cell's own photo update.
        if(share.isFolder()) {
            Global.imageLoader.displayFolderCove(share.snapshotUrl, tag.photo, R.drawable.ls_img_cover_folder_icon);
        } else if (share.isCoursewareGroup()) {
            Global.imageLoader.displayCoursewareGroupCover(share.snapshotUrl, tag.photo);
        } else {
            tag.updatePhoto(share.snapshotUrl);
        }
    }

    @Override
    public void showIndexView(int index, View cellView,boolean selected) {
        SharedMediaGridCell tag = (SharedMediaGridCell)cellView.getTag();

        // The index text is set even when the badge is hidden, so the badge already holds the
        // right number when it is shown again.
        tag.indexView.setVisibility(selected?View.VISIBLE:View.GONE);
        tag.indexView.setText(String.valueOf(index));
    }
}
