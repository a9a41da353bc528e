/*
 * Binds a student's growth-footprint opuses into at most two cards, each showing date, weekday,
 * author, cover, title and review marker, and routes a tapped card to the screen for its content
 * type. The AGC branch calls ServiceApi.social.getAgc and continues through AgcResponseCallback
 * and AgcResponseFinishListener. For music scores it goes on through downloadLessonAudio and
 * AudioUrlCallback. These callbacks reach the owning activity through getActivity. Text set
 * through OnItemEventListener is applied only when that listener is present.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import a5.PermissionHelper;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eRedoStatus;
import com.quanevan.service.social.model.evaluatecenter.ReportCover;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.ExamTaskActivity;
import com.quanevan.tyty.inst.activity.UserRecordActivity;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import review.RecyclerAdapterCallback;

import upload.FinishCallback;
import upload.ResultCallback2;

import java.util.List;

import callback.UploadCallback;

import download2.DownloadSession;

import skin.OnItemEventListener;

import screen.ScreenUtils;

import share.ShareHelper;

import tracking.ClickTracker;

public class MiddleStuGrowthFootPrintAdapter extends RecyclerView.Adapter<MiddleStuGrowthFootPrintAdapter.FootPrintViewHolder> {

    /**
     * Optional; when null, the weekday and review tip texts are not set.
     */
    private OnItemEventListener listener;
    /**
     * Rows are read straight from this list; a null list shows no rows.
     */
    private List<SOpus> opuses;
    /**
     * context inflates the rows; activity launches screens and hosts permission requests and
     * dialogs.
     */
    private Context context;
    private BaseActivity activity;

    public MiddleStuGrowthFootPrintAdapter(Context context, List<SOpus> opuses, BaseActivity activity, OnItemEventListener listener) {
        this.opuses = opuses;
        this.context = context;
        this.activity = activity;
        this.listener = listener;
    }

    // 供同包的回调类取得所属页面
    static BaseActivity getActivity(MiddleStuGrowthFootPrintAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public int getItemCount() {
        if (opuses == null) {
            return 0;
        } else {
            // Only the first two opuses are shown: five opuses give 2 rows, one opus gives 1.
            return Math.min(opuses.size(), 2);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FootPrintViewHolder holder, int position) {
        if (opuses != null) {
            SOpus opus = opuses.get(position);
            String date = DateUtils.dateFormat.formatMonthDayChinese(opus.date);
            holder.getDateView().setText(date);
            // A recycled holder may still have the previous opus's delayed date update queued;
            // removing it stops that task from writing an old date over this one.
            holder.getDateView().removeCallbacks(holder.pendingDateTask);
            // The date is written again one second later from this opus, and the task is kept on
            // the holder so the next bind can cancel it.
            holder.pendingDateTask = new Runnable() {
                @Override
                public void run() {
                    String date = DateUtils.dateFormat.formatMonthDayChinese(opus.date);
                    holder.getDateView().setText(date);
                }
            };
            holder.getDateView().postDelayed(holder.pendingDateTask, 1000);

            int stringId = DateUtils.getWeekdayResIdOfDate(opus.date);
            if (listener != null) {
                // -1 means no weekday resource was found for the date, so the label is cleared.
                if (stringId == -1) {
                    holder.getWeekView().setText("");
                } else {
                    listener.applyText(holder.getWeekView(), stringId);
                }
            }

            ReportCover.StudentUserDTO studentUserDTO = opus.user;
            // Avatar and name are set only when the opus has a user; the avatar call also receives
            // the nickname.
            if (studentUserDTO != null) {
                String userName = studentUserDTO.nickname;
                AppContext.imageLoader.showAvatar(studentUserDTO.photourl, holder.userPhoto, userName);
                holder.userName.setText(opus.user.nickname);
            }
            AppContext.imageLoader.load(opus.snapshotUrl, holder.getCoverImage(), false);
            holder.getTitleView().setText(opus.title);
            // A reviewed opus shows the remark block and a dot: a redo dot when redoStatus is
            // redo, otherwise a review dot built from the opus. An unreviewed opus hides both.
            if (opus.hasReview()) {
                if (listener != null) {
                    listener.applyText(holder.getTipsView(), R.string.description_ydp);
                }
                holder.getRemarkContent().setVisibility(View.VISIBLE);
                holder.getRemarkContent().setVisibility(View.VISIBLE);
                if (opus.redoStatus != null && opus.redoStatus == eRedoStatus.redo) {
                    RecyclerAdapterCallback.showRedoDot(holder.getRedDot());
                } else {
                    RecyclerAdapterCallback.showReviewDot(holder.getRedDot(), opus, false);
                }
            } else {
                holder.getRemarkContent().setVisibility(View.GONE);
                holder.getRedDot().setVisibility(View.GONE);
            }
            // The listener captures this bind's opus, so a recycled holder opens the opus it
            // currently shows.
            holder.getParentLayout().setOnClickListener((v) -> {
                onItemClicked(opus, v);
            });
        }
    }

    private void onItemClicked(SOpus opus, View view) {
        ClickTracker.onClick(view);
        openOpusDetail(opus);
    }

    @NonNull
    @Override
    public FootPrintViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The holder inflates its own layout with the adapter's context; the view type argument is
        // not used.
        return new FootPrintViewHolder(viewGroup);
    }

    /**
     * It is an inner class so it can inflate with the adapter's context; the views are looked up
     * once here and reused on every bind.
     */
    class FootPrintViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView userPhoto;
        public TextView userName;
        private TextView dateView;
        private TextView weekView;
        private RoundImageView coverImage;
        private TextView titleView;
        private ViewGroup remarkContent;
        private TextView redDot;
        private AutoRelativeLayout parentLayout;
        private TextView tipsView;
        private Runnable pendingDateTask;

        public FootPrintViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(context).inflate
                    (R.layout.item_main_four_home_page_growth_foot_print_item, viewGroup, false));
            parentLayout = itemView.findViewById(R.id.growth_foot_print_parent);
            dateView = itemView.findViewById(R.id.growth_foot_print_data);
            weekView = itemView.findViewById(R.id.growth_foot_print_week);
            remarkContent = itemView.findViewById(R.id.growth_foot_print_remark_content);
            redDot = itemView.findViewById(R.id.redDot);
            ScreenUtils.adjustBadge(redDot, com.quanevan.tyty.common.R.id.tag_red_dot, 12, 10);
            titleView = itemView.findViewById(R.id.growth_foot_print_title);
            userPhoto = itemView.findViewById(R.id.growth_foot_print_user_photo);
            userName = itemView.findViewById(R.id.growth_foot_print_user_name);
            coverImage = itemView.findViewById(R.id.growth_foot_print_cover);
            tipsView = itemView.findViewById(R.id.tv_tips);
        }

        public AutoRelativeLayout getParentLayout() {
            return parentLayout;
        }

        public TextView getDateView() {
            return dateView;
        }

        public TextView getWeekView() {
            return weekView;
        }

        public RoundImageView getCoverImage() {
            return coverImage;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public ViewGroup getRemarkContent() {
            return remarkContent;
        }

        public TextView getRedDot() {
            return redDot;
        }

        public TextView getTipsView() {
            return tipsView;
        }
    }

    /**
     * Chooses the screen by content type. CustomAnswer opens the default review. Agc with a source
     * id fetches the AGC data first, and Agc without one opens the review directly. Dubbing opens
     * the exam task, and every other type opens the record screen. The four direct launches pass
     * AppContext.account.profile.toSUser() as the user.
     */
    private void openOpusDetail(SOpus opus) {
        if (opus.contentType == eContentType.CustomAnswer) {
            CustomeHomeworkReviewActivity.startWithOpusDefault(activity, opus, AppContext.account.profile.toSUser(), false, false);
        } else {
            if (opus.contentType == eContentType.Agc) {
                // The source id and type become the share's media id and content type, which form
                // the lookup key for getAgc. The same share later seeds the ShareInfo used for a
                // music-score download.
                if (opus.sourceContentId != null) {
                    SShare share = new SShare();
                    share.mediaId = opus.sourceContentId;
                    share.contentType = opus.sourceContentType;
                    share.isShowScore = true;
                    ServiceApi.social.getAgc(share.contentType, share.mediaId, new AgcResponseCallback(this, share, opus));

                } else {
                    boolean hasFollow = false;

                    CustomeHomeworkReviewActivity.startWithOpus(activity, opus, AppContext.account.profile.toSUser(), false, false, hasFollow);
                }
            } else if (opus.contentType == eContentType.Dubbing) {
                // The result callback does nothing, so returning from the exam task leaves the
                // list unchanged.
                ExamTaskActivity.launchOpus(activity, opus, AppContext.account.profile.toSUser(), true, new ActivityLauncher.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {

                    }
                });
            } else {
                UserRecordActivity.startWithOpus(activity, true, opus, AppContext.account.profile.toSUser(), new ActivityLauncher.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // Only the re-record result (2578) rebinds every row; any other result leaves the
                        // list as it is.
                        if (resultCode == 2578)
                            notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Requests download permissions, then loads the lesson named by shareInfo's media id and
     * content type while a progress dialog shows, and reports the first AGC audio URL to callback.
     * callback gets null when permission is refused, or the lesson is null, has no audio or has no
     * AGC audio items. The loader's success flag is not read. A null callback is allowed.
     */
    public void downloadLessonAudio(BaseActivity activity, ShareHelper.ShareInfo shareInfo, ResultCallback2<String> callback) {
        PermissionHelper.INSTANCE.requestDownloadPermissions(activity, new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    DownloadSession downloadSession = new DownloadSession(activity, "downloadStroy", 30 * 1000);
                    ShowPercentProgress progress = new ShowPercentProgress(activity);
                    // The dialog is shown delayed, and its progress manager is passed to the
                    // loader to follow the load.
                    progress.showDelayed();
                    AppContext.lessonManager.loadLesson(shareInfo.mediaId, shareInfo.contentType, downloadSession, progress.getProgressManager(), new UploadCallback<Lesson>() {
                        @Override
                        public void onResult(boolean success, Lesson lesson) {
                            // The loader's result is posted to mainHandler, so hiding the dialog
                            // and calling back happen on that handler's thread, not the loader's.
                            AppContext.app.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.hideDialog();

                                    if (lesson != null && lesson.hasAudio()) {
                                        // Only the first AGC audio item is used; with three items,
                                        // for example, callback gets item 0's audioUrl.
                                        if (lesson.getAgcAudioItems().size() > 0) {
                                            if (callback != null) {
                                                callback.onResult(lesson.getAgcAudioItems().get(0).audioUrl);
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.onResult(null);
                                            }
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onResult(null);
                                        }
                                    }
                                }
                            });
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

}
