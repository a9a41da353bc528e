/*
 * Shows up to six of a student's works as cards with a thumbnail, a title and a flower count, and
 * opens the matching screen when a card is tapped. Each constructor sets only one of two lists,
 * opuses or shares, and the opus list wins wherever both are checked. An opus tap picks a screen
 * from the content type: story, dubbing, courseware or homework review. An AGC opus with a source
 * content runs a chain of asynchronous steps: it fetches the AGC info, then asks for camera
 * permission. For a music score it then downloads the lesson audio and opens the review screen
 * with that URL.
 */
package com.quanevan.tyty.inst.activity.main.adapter;

import a5.PermissionHelper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.customView.RndImageView;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.CoursewareCollectContentActivity;
import com.quanevan.tyty.inst.activity.ExamTaskActivity;
import com.quanevan.tyty.inst.activity.UserRecordActivity;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;

import ej.ShareChecks;

import upload.FinishCallback;
import upload.ResultCallback2;
import java.util.List;

import callback.UploadCallback;
import n1.ClickTracker;

import download2.DownloadSession;

import xp.ResourceUtils2;

import y9.FontUtils;

import share.ShareHelper;

public class MiddleStuCenterWorksAdapter extends RecyclerView.Adapter<MiddleStuCenterWorksAdapter.WorksViewHolder> {
    /**
     * Used only to inflate item layouts; every screen is launched from activity instead.
     */
    private Context context;
    private BaseActivity activity;
    /**
     * Set only by the first constructor; when non-null it takes priority over shares for both
     * counting and binding.
     */
    private List<SOpus> opuses;
    private List<SShare> shares;

    public MiddleStuCenterWorksAdapter(Context context, List<SOpus> opuses, BaseActivity activity) {
        this.opuses = opuses;
        this.context = context;
        this.activity = activity;
    }

    /**
     * The argument order differs from the opus constructor because both List parameters erase to
     * the same type, so two overloads with the same order would clash; opuses stays null here.
     */
    public MiddleStuCenterWorksAdapter(List<SShare> shares, Context context, BaseActivity activity) {
        this.shares = shares;
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public WorksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WorksViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        // Capped at six cards: 10 opuses show 6, 3 opuses show 3. Opuses are checked first, so a
        // non-null opus list hides any shares.
        if (opuses != null) {
            return Math.min(opuses.size(), 6);
        }
        if (shares != null) {
            return Math.min(shares.size(), 6);
        }
        // Neither list is set, for example after a null list was passed in: nothing is shown.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull WorksViewHolder holder, int position) {
        // Must prefer opuses in the same way getItemCount does. Position is always below six, so
        // items past the sixth are never bound.
        if (opuses != null) {
            SOpus opus = opuses.get(position);
            holder.nameView.setText(opus.title);
            AppContext.imageLoader.load(opus.snapshotUrl, holder.imageView, false);
            holder.flowerCountView.setText(String.valueOf(opus.flower));
            // A tap on the thumbnail opens the work with no click sound; a tap elsewhere on the
            // card plays the sound first.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    handleOpusClick(opus);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.clickFeedback.play();
                    handleOpusClick(opus);
                }
            });
        } else if (shares != null) {
            SShare share = shares.get(position);
            holder.nameView.setText(share.title);
            AppContext.imageLoader.load(share.snapshotUrl, holder.imageView, false);
            holder.flowerCountView.setText(String.valueOf(share.flower));
            // Same thumbnail and card split as in the opus branch.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    handleShareClick(share);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.clickFeedback.play();
                    handleShareClick(share);
                }
            });
        }
    }

    /**
     * Content types are checked in order: story, dubbing, courseware group, AGC with a source, and
     * homework review as the fallback. Story, dubbing and review pass the current account profile
     * as the user.
     */
    private void handleOpusClick(SOpus opus) {
        if (opus.contentType == eContentType.EduStory) {
            SUser user = AppContext.account.profile.toSUser();
            UserRecordActivity.startWithOpus(activity, true, opus, user, null);
        } else if (opus.contentType == eContentType.Dubbing) {
            ExamTaskActivity.launchOpus(activity, opus, AppContext.account.profile.toSUser(), false, null);
        } else if (opus.isCoursewareGroup()) {
            CoursewareCollectContentActivity.CourswareParameter param = new CoursewareCollectContentActivity.CourswareParameter(opus.id, opus.title, opus.snapshotUrl, false, true, true);
            CoursewareCollectContentActivity.launch(activity, param, null);
        } else {
            // An AGC opus with no source content id falls through to the homework review below.
            if (opus.contentType == eContentType.Agc && opus.sourceContentId != null) {
                // 乐曲谱等AGC类型
                SShare share = new SShare();
                share.mediaId = opus.sourceContentId;
                share.contentType = opus.sourceContentType;
                share.isShowScore = true;
                // Asynchronous: nothing opens until ShareAgcResponseHandler receives a non-null
                // response.
                ServiceApi.socialService.getAgc(share.contentType, share.mediaId, new ShareAgcResponseHandler(this, share, opus));
            } else {
                // Annotation is turned on only for CustomAnswer works, and only when the
                // configured homework video count is above one, for example 2.
                boolean annotate = opus.contentType == eContentType.CustomAnswer && AppContext.config.homeWorkVideoMaxCount() > 1;
                CustomeHomeworkReviewActivity.startWithOpus(activity, opus, AppContext.account.profile.toSUser(), false, false, annotate);
            }
        }
    }

    /**
     * Homework, Solvent and AgcShow shares go to the review screen, Dubbing goes to the exam task
     * screen, and everything else goes to the record screen. Each result callback does nothing
     * when its screen returns.
     */
    public void handleShareClick(SShare share) {
        if (ShareChecks.isHomework(share) || share.contentType == eContentType.Solvent || share.contentType == eContentType.AgcShow) {
            CustomeHomeworkReviewActivity.startWithShowDefault(activity, share, true, true, new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {

                }
            });

        } else if (share.contentType == eContentType.Dubbing) {
            ExamTaskActivity.launchShare(activity, share, false, false, true, new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {

                }
            });
        } else {
            // The record screen reads these bundle keys, so the key strings must match what it
            // reads; CanAddFlower false stops flowers being added from this entry.
            Intent intent = new Intent(activity, UserRecordActivity.class);
            Bundle args = new Bundle();
            args.putSerializable("SShare", share);
            args.putBoolean("CanAddFlower", false);
            args.putBoolean("kFromRecordShow", true);
            args.putBoolean("starKey", true);
            intent.putExtras(args);
            activity.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {

                }
            });
        }

    }


    /**
     * Not static, so it can inflate with the adapter's context.
     */
    class WorksViewHolder extends RecyclerView.ViewHolder {
        public RndImageView imageView;
        public TextView nameView, flowerCountView;
        public ViewGroup flowerLayout;

        public WorksViewHolder(ViewGroup parent) {
            // attachToRoot is false so the layout params come from parent while RecyclerView
            // itself attaches the view.
            super(LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_works, parent, false));
            imageView = itemView.findViewById(R.id.imageview);
            nameView = itemView.findViewById(R.id.tv_name);
            flowerCountView = itemView.findViewById(R.id.tv_safflower_count);

            flowerLayout = itemView.findViewById(R.id.ll_flower);
            // Gives the flower badge a colored background with a size-scaled radius, scale(24,
            // 20), in the first and last corner arguments and zero in the two middle ones.
            FontUtils.setRoundBackground(flowerLayout, ResourceUtils2.getColor(R.color.ls_color_7_alpha_white), AppContext.flags.sizes.sizeSelector().scale(24, 20), 0, 0, AppContext.flags.sizes.sizeSelector().scale(24, 20));
        }
    }


    /**
     * 获取AGC信息后申请摄像头权限
     */
    class ShareAgcResponseHandler implements ServiceCallback<AgcResponse> {
        /**
         * State that later callbacks read back through this handler: the share for the lesson
         * download and the opus for the launch parameters.
         */
        SShare share;
        SOpus opus;
        MiddleStuCenterWorksAdapter adapter;

        public ShareAgcResponseHandler(MiddleStuCenterWorksAdapter adapter, SShare share, SOpus opus) {
            this.adapter = adapter;
            this.share = share;
            this.opus = opus;
        }

        @Override
        public void onResponse(AgcResponse agcResponse, Exception e) {
            // A null response ends the chain with no screen opened; the exception argument is not
            // looked at.
            if (agcResponse == null) {
                return;
            }
            // Camera permission is requested before any screen opens, and the answer arrives in
            // MusicScoreCheckCallback.
            PermissionHelper.instance.requestPermissions(adapter.activity, new String[]{Manifest.permission.CAMERA}, new MusicScoreCheckCallback(this, agcResponse));
        }
    }


    class MusicScoreCheckCallback implements FinishCallback {

        ShareAgcResponseHandler handler;
        AgcResponse response;

        public MusicScoreCheckCallback(ShareAgcResponseHandler handler, AgcResponse response) {
            this.handler = handler;
            this.response = response;
        }

        @Override
        public void onFinish(boolean isAllow) {
            // If permission is denied, the chain ends and nothing opens.
            if (isAllow) {
                // Only music scores need the lesson audio. Other AGC types open the review screen
                // at once, with null for both audio arguments.
                if (response.content.agcType != null && response.content.agcType == eAgcType.music_score) {
                    //乐谱
                    handler.adapter.fetchLessonAudioUrl(handler.adapter.activity, new ShareHelper.ShareInfo(handler.share), new AudioUrlCallback(this));
                } else {
                    CustomeHomeworkReviewActivity.startWithAgcParam(handler.adapter.activity, handler.opus.id, handler.opus.title, handler.opus.sourceContentId, handler.opus.sourceContentType, response.content.agcType, null, null, false);
                }

            }
        }
    }

    /**
     * Static, so it reaches the adapter and the opus only through MusicScoreCheckCallback and its
     * handler.
     */
    static class AudioUrlCallback implements ResultCallback2<String> {
        MusicScoreCheckCallback callback;

        AudioUrlCallback(MusicScoreCheckCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(String t) {
            // Also runs when t is null, which happens when the download permission was refused or
            // the lesson had no AGC audio. The review screen still opens, just without an audio
            // URL.
            CustomeHomeworkReviewActivity.startWithAgcParam(callback.handler.adapter.activity,
                    callback.handler.opus.id,
                    callback.handler.opus.title,
                    callback.handler.opus.sourceContentId,
                    callback.handler.opus.sourceContentType,
                    callback.response.content.agcType,
                    t, callback.handler.opus.title, false);
        }
    }

    /**
     * 获取课程中的音频
     */
    public void fetchLessonAudioUrl(final BaseActivity activity, final ShareHelper.ShareInfo shareInfo, final ResultCallback2<String> callback) {
        // Each branch below ends in one callback.onResult call with either the first AGC audio URL
        // or null; a null callback is skipped.
        PermissionHelper.instance.requestDownloadPermissions(activity, new FinishCallback() {
            @Override
            public void onFinish(boolean isAllow) {
                if (isAllow) {
                    // A new session and progress dialog are made for each call. The dialog appears
                    // through showDelayed and is hidden once the lesson result arrives.
                    final DownloadSession session = new DownloadSession(activity, "downloadStroy", 30000);
                    final ShowPercentProgress progress = new ShowPercentProgress(activity);
                    progress.showDelayed();
                    AppContext.lessonManager.loadLesson(shareInfo.mediaId, shareInfo.contentType, session, progress.getProgressManager(), new UploadCallback<Lesson>() {
                        @Override
                        public void onResult(boolean isAllSuccess, final Lesson lesson) {
                            // Posting to the main handler keeps the dialog hiding and the
                            // callback, which launches an activity, on the UI thread, whatever
                            // thread reports the load.
                            AppContext.app.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.hideDialog();
                                    // isAllSuccess is not checked; only the lesson decides the
                                    // result. A lesson with audio and two AGC items returns the
                                    // first item's URL, and one with audio but no AGC items
                                    // returns null.
                                    if (lesson != null && lesson.hasAudio()) {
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
                    // Download permission was denied: null is reported and nothing is downloaded.
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

}
