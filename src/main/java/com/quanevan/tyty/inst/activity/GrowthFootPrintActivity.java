/*
 * Shows the signed-in user's opuses as a paged pull-to-refresh list grouped under date headers,
 * and lets the user create, delete, share and open them. The activity is its own data source: the
 * ListController built in onCreate uses loadData for pages, createCellView to inflate a
 * TranscodedDocument cell, and bindCell to fill it. bindCell reads the previous item through the
 * controller to decide which date labels appear. Item taps go to OpusClickListener, which calls
 * back into loadLessonAudio for music-score works. The list is reloaded after a successful delete,
 * or through getPager from a result listener.
 */
package com.quanevan.tyty.inst.activity;

import a5.PermissionHelper;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ba.ListController;
import ba.PagedDataSource;
import callback.UploadCallback;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.eRecordType;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.social.model.eRedoStatus;
import com.quanevan.service.user.model.OpusesResponse;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.eQueryOpusParam;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CreateModeSelector;
import com.quanevan.tyty.inst.ui.manage.GrowthDiaryActivity;

import review.RecyclerAdapterCallback;

import download2.DownloadSession;

import cell.TranscodedDocument;

import tracking.ClickTracker;

import share.ReportDialogHelper;

import upload.FinishCallback;
import upload.ResultCallback2;

import courseware.CoursewareAdder;

import resource.ResourceUtils2;

import share.ShareHelper;

public class GrowthFootPrintActivity extends BaseActivity implements ListDataSource<SOpus>, PagedDataSource<SOpus> {
    /**
     * Assigned in onCreate, so it is null before then; onCreateClick, onDeleteOpusClick, bindCell
     * and getPager all read it.
     */
    private ListController<SOpus, ListView> pager;

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, GrowthFootPrintActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Gives package code access to the private pager; RefreshOnResultListener uses it to reload
     * the list after the record screen returns.
     */
    static ListController<SOpus, ListView> getPager(GrowthFootPrintActivity activity) {
        return activity.pager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_growth_foot_print_layout);

        findViewTyped(R.id.growth_foot_print_back).setOnClickListener(v -> onBackClick(v));
        findViewTyped(R.id.growth_foot_print_go_remark).setOnClickListener(v -> onGoRemarkClick(v));
        // Worked out once at creation. Only the alternate build for non-institution users gets the
        // count-limited direct create path; everyone else gets the mode selector.
        boolean canCreate = AppContext.isAlternateBuild() && !AppContext.AppSession.isInstUser();
        findViewTyped(R.id.growth_foot_print_create).setOnClickListener(v -> onCreateClick(canCreate, v));
        PullToRefreshListView recycleView = (PullToRefreshListView) findViewTyped(R.id.recycle_view);

        // Passes this activity as both the list data source and the paged data source, with a page
        // size of 20.
        pager = new ListController<>(getActivity2(), this, this, recycleView, 20);
        // A fully transparent color removes the press highlight and the row dividers; the cells
        // draw their own date headers instead.
        recycleView.getRefreshableView().setSelector(new ColorDrawable(0x00000000));
        recycleView.getRefreshableView().setDivider(new ColorDrawable(0x00000000));
        pager.setOnItemClickListener(new OpusClickListener(this));
        pager.refresh();
    }

    private void onBackClick(View v) {
        ClickTracker.onClick(v);

        finish();
    }

    private void onGoRemarkClick(View v) {
        ClickTracker.onClick(v);

        GrowthDiaryActivity.start(this);
    }

    /**
     * For example, with canCreate true and a limit of 10, having 9 items in the pager opens the
     * create screen. Having 10 or more shows the limit toast instead.
     */
    private void onCreateClick(boolean canCreate, View v) {
        ClickTracker.onClick(v);
        AppContext.clickFeedback.play();

        if (canCreate) {
            int createCount = pager.getCount();
            if (createCount < AppContext.KidsSetting2.maxCreatCount) {
                CreateAgcActivity.CreateNewAgcParmeter parmeter = new CreateAgcActivity.CreateNewAgcParmeter(false, null, "",false,null);
                CreateAgcActivity.startCreateAgcFromContent(getActivity2(), null, parmeter, null);
            } else {
                showToastSafelyRes(R.string.description_tst_creation_count_reach_the_upper_limit);
            }
        } else {
            // The title passed in the parameter depends on whether the current user is a teacher.
            CreateAgcActivity.CreateNewAgcParmeter parmeter = new CreateAgcActivity.CreateNewAgcParmeter(false, null, AppContext.userSession.isTeacher() ? ResourceUtils2.getString(R.string.description_creation_courseware) : ResourceUtils2.getString(R.string.title_create_product),false,null);
            new CreateModeSelector().show(getActivity2(), parmeter, ResourceUtils2.getString(R.string.title_select_creation_work_mode));
        }
    }

    /**
     * Deletion is handed to CoursewareAdder. Event 136 is posted and the list reloaded only on
     * success, so a failed delete leaves the shown rows as they are.
     */
    private void onDeleteOpusClick(SOpus opus, View v) {
        ClickTracker.onClick(v);

        new CoursewareAdder().deleteOpus(getActivity2(), opus, isSuccess -> {
            if (isSuccess) {
                AppContext.globals.events.post(136, null);
                pager.refresh();
            }
        });
    }

    /**
     * Makes the delete label behave like the icon: clicking it runs whatever listener bindCell
     * last set on deleteIcon, so both always act on the same opus.
     */
    private static void triggerDeleteClick(TranscodedDocument doc, View v) {
        ClickTracker.onClick(v);

        doc.deleteIcon.callOnClick();
    }

    private void onShareClick(SOpus opus, View v) {
        ClickTracker.onClick(v);

        ReportDialogHelper.show(getActivity2(),opus);
    }

    /**
     * Does the same for sharing, forwarding the label click to the share icon's current listener.
     */
    private static void triggerShareClick(TranscodedDocument doc, View v) {
        ClickTracker.onClick(v);

        doc.shareIcon.callOnClick();
    }

    /**
     * bindCell fills a cell only when its tag is a TranscodedDocument, which matches getCellClass.
     */
    @Override
    public View createCellView(ViewGroup parent) {
        return new TranscodedDocument(getActivity2()).createView(getLayoutInflater(), parent);
    }

    @Override
    public void bindCell(int position, View fromView, SOpus opus) {

        // A view whose tag is not a TranscodedDocument is left untouched.
        if (fromView.getTag() instanceof TranscodedDocument) {
            TranscodedDocument doc = (TranscodedDocument) fromView.getTag();

            // Teacher-uploaded records get the disabled icon and the light text color. This
            // changes only how they look, because the click listeners below are set for every
            // opus.
            ResourceUtils2.setImage(doc.deleteIcon, opus.newRecordType == eRecordType.teacherUpload ? R.drawable.ls_delete_thin_icon_disabled : R.drawable.ls_delete_thin_icon);
            ResourceUtils2.setTextColor(doc.deleteText, opus.newRecordType == eRecordType.teacherUpload ? R.color.ls_color_light : R.color.ls_color_theme);

            // A header appears above the first row and wherever the day differs from the row
            // before it, so a run of opuses from the same day shares one header.
            if (DateUtils.dateFormat.isSameDay(opus.date, null)) {
                doc.dateHeader.setVisibility(View.GONE);
            } else if (position == 0) {//第一条
                doc.dateHeader.setVisibility(View.VISIBLE);
                doc.dateHeaderText.setText(DateUtils.dateFormat.formatDate(opus.date));
            } else {
                // Needs the previous item from the pager. For example, if rows 3 and 4 have the
                // same day, only row 3 shows the header.
                SOpus seperateOpus = pager.getItem(position - 1);
                if (DateUtils.dateFormat.isSameDay(opus.date, seperateOpus.date)) {
                    doc.dateHeader.setVisibility(View.GONE);
                } else {
                    doc.dateHeader.setVisibility(View.VISIBLE);
                    doc.dateHeaderText.setText(DateUtils.dateFormat.formatDate(opus.date));
                }
            }

            // Day, time and weekday text are filled in for every row; the block below only decides
            // whether the day and weekday labels are visible.
            doc.dayText.setText(DateUtils.dateFormat.formatDay(opus.date));
            String time = DateUtils.formatHourMinute(opus.date);
            doc.timeText.setText(time);
            String weekName = DateUtils.getWeekdayOfDate(opus.date);
            doc.weekdayText.setText(weekName);

            //当前item与前一个item比较是否是同一天，不是则显示日期
            if (position == 0) {
                doc.dayText.setVisibility(View.VISIBLE);
                doc.weekdayText.setVisibility(View.VISIBLE);
            } else {
                SOpus seperateOpus = pager.getItem(position - 1);
                // This uses compareDay rather than isSameDay; a result of 0 hides both labels on
                // this row.
                if (0 == DateUtils.dateFormat.compareDay(seperateOpus.date, opus.date)) {
                    doc.dayText.setVisibility(View.GONE);
                    doc.weekdayText.setVisibility(View.GONE);
                } else {
                    doc.dayText.setVisibility(View.VISIBLE);
                    doc.weekdayText.setVisibility(View.VISIBLE);
                }
            }


            //缩略图
            AppContext.imageLoader.load(opus.snapshotUrl, doc.snapshotImage, false);


            //标题
            doc.titleText.setText(opus.title);
            //是否已经点评了
            doc.reviewedLabel.setVisibility(opus.hasReview() ? View.VISIBLE : View.GONE);
            ResourceUtils2.setText(doc.reviewedLabel, R.string.description_ydp);

            // A redo request takes priority over the review state; a null redoStatus falls through
            // to the review dot.
            if (opus.redoStatus != null && opus.redoStatus == eRedoStatus.redo) {
                RecyclerAdapterCallback.showRedoDot(doc.statusView);
            } else {
                RecyclerAdapterCallback.showReviewDot(doc.statusView, opus, false);
            }

            // Listeners are set again on every bind, so a cell always acts on the opus it
            // currently shows rather than an earlier one.
            doc.deleteIcon.setOnClickListener(v -> onDeleteOpusClick(opus, v));
            doc.deleteText.setOnClickListener(v -> triggerDeleteClick(doc, v));
            doc.shareIcon.setOnClickListener(v -> onShareClick(opus, v));
            doc.shareText.setOnClickListener(v -> triggerShareClick(doc, v));

            //学生信息
            doc.nameText.setText(TextUtils.isEmpty(opus.user.nickname) ? opus.user.username : opus.user.nickname);

            AppContext.imageLoader.showAvatar(opus.user.photourl, doc.avatarImage, opus.user.nickname);

            doc.bindOpus(opus);

        }

    }

    /**
     * Looks up the audio URL of the first AGC audio item in the lesson named by shareInfo.
     * resultCallback gets null when permission is refused, loading fails, the lesson has no audio,
     * or it has no AGC audio items. A null resultCallback is allowed and simply receives nothing.
     */
    public void loadLessonAudio(final BaseActivity activity, final ShareHelper.ShareInfo shareInfo, final ResultCallback2<String> resultCallback) {
        PermissionHelper.instance.checkPermissions(activity, new FinishCallback() {
            @Override
            public void onFinish(boolean isSuccess) {
                if (isSuccess) {
                    DownloadSession downloadSession = new DownloadSession(activity, "downloadStroy", 30000);
                    final ShowPercentProgress progress = new ShowPercentProgress(activity);
                    progress.showDelayed();
                    AppContext.lessonManager.loadLesson(shareInfo.mediaId, shareInfo.contentType, downloadSession, progress.getProgressManager(), new UploadCallback<Lesson>() {
                        @Override
                        public void onResult(boolean succ, Lesson lesson) {
                            // The loader's result is posted to the UI handler, so hiding the
                            // dialog and calling resultCallback run on that handler's thread,
                            // whatever thread loadLesson replies on.
                            AppContext.globals.uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.hideDialog();
                                    // For example, a lesson that loads and has audio but has an
                                    // empty AGC item list still ends with onResult(null).
                                    if (succ && lesson != null && lesson.hasAudio()) {
                                        if (lesson.getAgcAudioItems().size() > 0) {
                                            if (resultCallback != null) {
                                                resultCallback.onResult(lesson.getAgcAudioItems().get(0).audioUrl);
                                                // Returning here stops the null result below from
                                                // also being sent, so the callback fires at most
                                                // once.
                                                return;
                                            }
                                        }
                                        if (resultCallback != null)
                                            resultCallback.onResult(null);
                                        return;
                                    }

                                    if (resultCallback != null)
                                        resultCallback.onResult(null);
                                }
                            });
                        }
                    });
                } else {
                    // A refused permission also ends in a null result, and no progress dialog is
                    // shown.
                    if (resultCallback != null)
                        resultCallback.onResult(null);
                }
            }
        });
    }

    @Override
    public void loadData(int startIndex, int pageSize, final DataCallback<SOpus> callback) {

        ServiceApi.shareService.fetchOpuses(eQueryMeidaType.all, AppContext.userSession.user.userId, eQueryOpusParam.all,startIndex, pageSize, new ResponseCallback<OpusesResponse>() {
            @Override
            public void onResponse(OpusesResponse response, Exception e) {
                if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.message_tst_get_create_product))) {
                    callback.onData(response.opuses, null);
                    AppContext.globals.dataStore.opusCache.update(response.opuses, startIndex);
                } else {
                    callback.onData(null, new ResponseException(response, e));
                }
            }
        });

    }


    @Override
    public void setCellVisible(View cellView, boolean visible) {

    }

    /**
     * Must match the tag type that bindCell checks before it fills a cell.
     */
    @Override
    public Class<?> getCellClass() {
        return TranscodedDocument.class;
    }
}
