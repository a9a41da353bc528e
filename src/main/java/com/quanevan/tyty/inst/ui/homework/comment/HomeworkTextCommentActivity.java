/*
 * Hosts the written comment page for a homework item, showing a CommentPageView to teachers and a
 * StudentCommentView to everyone else. Callers go through start, which packs CommentArgs into the
 * intent and routes the activity result to a CommentResultCallback. onCreate reads those arguments
 * back, sets the title from the session role and the student name, and attaches the role's view to
 * the frame container. Only the teacher view is kept in a field, so it is the only one released in
 * onDestroy.
 */
package com.quanevan.tyty.inst.ui.homework.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;

import resource.ResourceUtils2;

import display.DensityUtils;

/**
 * 作品点评
 */

public class HomeworkTextCommentActivity extends ViewBaseActivity {

    private CommentPageView commentView;
    private TitleBar2 titleBar;

    /**
     * Launches for a result through the launcher, so the submitted comment comes back through
     * onCommentResult and then the supplied callback.
     */
    public static void start(ActivityLauncher launcher, CommentArgs commentArgs, CommentResultCallback commentCallback) {
        Intent intent = new Intent(launcher.getActivity(), HomeworkTextCommentActivity.class);
        IntentUtils.putExtraObject(intent, commentArgs);
        launcher.startForResult(intent, (resultCode, data) -> {
            onCommentResult(commentCallback, resultCode, data);
        });
    }

    private static void onCommentResult(CommentResultCallback commentCallback, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped without calling the callback. Integer extras
        // default to 0 when absent, and the id read from the "commentId" key is passed on as
        // reportId.
        if (resultCode != RESULT_OK) return;
        commentCallback.onCommentSubmitted(data.getStringExtra("commentId"),
                data.getStringExtra("MSG"), data.getIntExtra("DEGREE", 0),
                data.getStringExtra("homeworkScore"),
                data.getIntExtra("aiFlower", 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must exist before showTitle runs, because showTitle writes into it.
        titleBar = new TitleBar2(R.string.title_wzdp);
        setTitleBar(titleBar);
        CommentArgs editReport = IntentUtils.getExtraObject(getIntent(), CommentArgs.class);

        showTitle(editReport);


        if (AppContext.session.isTeacher()) {
            commentView = new CommentPageView(getActivity2(), editReport);
            // The second of the four margins is 0, while the other three are 20 dp converted to
            // pixels.
            int margin = DensityUtils.dp2px(20);
            commentView.attachTo(inflateFrameContainerWithMargins(margin, 0, margin, margin));
        } else {
            setSkinBackground(R.color.ls_color_white, R.drawable.img_stu_comment_bg, ImageView.ScaleType.FIT_START);
            new StudentCommentView(getActivity2(), editReport)
                    .attachTo(inflateFrameContainer());
        }
    }

    @Override
    protected void onDestroy() {
        // commentView stays null on the student path, hence the check.
        if (commentView != null)
            commentView.release();
        super.onDestroy();
    }

    private void showTitle(CommentArgs commentArgs) {
        // A null or empty name becomes an empty string, so the teacher title never ends with
        // "null".
        String studentName = TextUtils.isEmpty(commentArgs.studentName) ? "" : commentArgs.studentName;
        if (AppContext.session.isTeacher())
            titleBar.setTitle(ResourceUtils2.getString(R.string.title_report_dp) + studentName);
        else
            titleBar.setTitle(ResourceUtils2.getString(R.string.title_ckdp));
    }

    /**
     * Carries everything the comment screen needs through the intent. The constructor fills the
     * review, content and score fields, while finished and teacherName are set afterwards through
     * chaining setters that return the same instance.
     */
    public static class CommentArgs {

        public String teacherName;
        public String studentName;
        public String contentId;                 //作业id
        public eContentType contentType;
        public String homeworkTitle;            //作业标题
        public String evaluateText;             //评语
        public String homeworkScore;
        public int flowerCount;
        public int degree; // 分数
        public String reviewId;
        public boolean editable;
        public boolean finished;

        public CommentArgs(String reviewId, String contentId, boolean editable, eContentType contentType, String homeworkTitle, String homeworkScore, int degree, String comment, int flower, String studentName) {
            this.reviewId = reviewId;
            this.contentId = contentId;
            this.editable = editable;
            this.contentType = contentType;
            this.homeworkTitle = homeworkTitle;
            this.homeworkScore = homeworkScore;
            this.degree = degree;
            this.evaluateText = comment;
            this.flowerCount = flower;
            this.studentName = studentName;
        }

        public CommentArgs setFinished(boolean finished) {
            this.finished = finished;
            return this;
        }

        public CommentArgs setTeacherName(String teacherName) {
            this.teacherName = teacherName;
            return this;
        }
    }

    /**
     * 提交完成之后获取
     */
    public interface CommentResultCallback {
        void onCommentSubmitted(String reportId, String comment, int degree, String homeworkScore, int flowerCount);
    }
}
