/*
 * Drives the teacher's text comment editor from the CommentArgs passed in. It can load an existing
 * text review for display, request an AI evaluation that may replace the comment text and flower
 * count, and submit the comment with its score and attached media. Submission reads evaluateText
 * when the message is built, so the editor text is stored first. On success the content is marked
 * commented, the view gets the new review id, and a COMMENT_COMMITTED event is posted for the
 * content id.
 */
package com.quanevan.tyty.inst.ui.homework.comment;

import android.text.TextUtils;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.ResultChecker;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SMessageArgu;
import com.quanevan.service.social.model.SReview;
import com.quanevan.service.social.model.SReviewArgu;
import com.quanevan.service.social.model.eReviewType;
import com.quanevan.service.social.model.evaluatecenter.Verdict;
import com.quanevan.service.social.model.evaluatecenter.VerdictImg;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import codec.TextEncoder;

import java.util.ArrayList;
import java.util.List;

import contract.HomeworkTextCommentTeaView;

import resource.ResourceUtils2;

import events.ActionKeys;
import events.MessageKeyHelper;

public class HomeworkTextCommentTeaPresenter extends BasePresenter<HomeworkTextCommentTeaView> {

    private String evaluateText; // 支持AI评语
    private String reviewId;
    private int flowerCount;
    private HomeworkTextCommentActivity.CommentArgs commentArgs;
    //是否经过AI评语
    private boolean evaluated = false;

    /**
     * Review id, comment text and flower count start from the arguments; evaluate may later
     * overwrite the text and the flowers.
     */
    public HomeworkTextCommentTeaPresenter(HomeworkTextCommentActivity.CommentArgs commentArgs) {
        this.commentArgs = commentArgs;
        this.reviewId = commentArgs.reviewId;
        this.evaluateText = commentArgs.evaluateText;
        this.flowerCount = commentArgs.flowerCount;
    }

    private SMessageArgu buildMessage(Verdict result, int score, String newHomeworkScore) {
        SMessageArgu argu = new SMessageArgu();

        argu.contentId = commentArgs.contentId;
        argu.contentType = commentArgs.contentType.toString();
        String encodeText = TextEncoder.encode(evaluateText);

        // Only the text review, the teacher score as a string, the homework score and the three
        // media lists are filled. The audio review, breakpoint, automatic score, flower and photo
        // fields are sent as null.
        argu.textReview = encodeText;
        argu.audioReview = null;
        argu.audioReviewType = null;
        argu.breakpoint = null;
        argu.scoreAuto = null;
        argu.scoreTeacher = String.valueOf(score);
        argu.scoreFlower = null;
        argu.homeworkScore = newHomeworkScore;
        argu.reviewPhotos = null;
        // Verdict files are looked up under the keys "image", "audio" and "video". An empty or
        // missing list becomes null rather than an empty list.
        argu.images = toMediaBeans(result.getFile("image"));
        argu.audios = toMediaBeans(result.getFile("audio"));
        argu.videos = toMediaBeans(result.getFile("video"));

        return argu;
    }


    /**
     * 作业点评类型是否是客观题
     */
    public boolean isExamType() {
        // Exam, ExaminationPaper and WordPractice count as exam types; a null content type does
        // not.
        if (commentArgs.contentType == null) return false;
        return commentArgs.contentType == eContentType.Exam
                || commentArgs.contentType == eContentType.ExaminationPaper
                || commentArgs.contentType == eContentType.WordPractice;

    }

    // 拉取作业点评
    public void loadReview() {
        if (TextUtils.isEmpty(reviewId)) return;

        getView().showLoading();
        ServiceApi.socialService.getReview(reviewId, (response, exception) -> {
            getView().hideLoading();
            if (ResultChecker.check(response, exception, ResourceUtils2.getString(R.string.description_hqpl))) {
                SReviewArgu review = response.review;
                // Only text reviews are shown; other types or a missing review leave the view
                // untouched.
                if (review == null || review.reviewType != eReviewType.text) return;
                getView().showReview(response.review);
            }
        });
    }

    private List<SReview.MediaBean> toMediaBeans(List<VerdictImg> images) {
        if (images == null || images.isEmpty()) return null;
        List<SReview.MediaBean> beans = new ArrayList<>();
        for (VerdictImg img : images) {
            beans.add(new SReview.MediaBean(img.mediaUrl, img.thumbnailUrl));
        }
        return beans;
    }

    public void submitComment(Verdict result, int score, String newHomeworkScore, String fromEditText) {
        // This must be set before buildMessage, which reads the field rather than the argument.
        this.evaluateText = fromEditText;
        getView().showLoading();
        SMessageArgu argu = buildMessage(result, score, newHomeworkScore);
        ServiceApi.socialService.commitReview(argu, (response, exception) -> {
            getView().hideLoading();
            if (ResultChecker.checkResult(response, exception, ResourceUtils2.getString(R.string.description_commit_remark), true, true)) {
                // These three steps run only when the commit result passes the check.
                GlobalConfig.commentState.markCommented(commentArgs.contentId);
                getView().onCommentCommitted(response.reviewId);
                AppContext.managers.notifier.post(ActionKeys.COMMENT_COMMITTED, MessageKeyHelper.create(commentArgs.contentId));
            }
        });
    }

    public void evaluate() {
        ServiceApi.evaluateService.evaluate(commentArgs.teacherName, commentArgs.contentId, commentArgs.contentType, eReviewType.text, (response, exception) -> {
            // AI评语
            if (ResultChecker.checkResult(response, exception, "", false, true)) {
                // A successful evaluation always takes the returned flower count, but it replaces
                // the comment text only when the returned text is non-empty.
                evaluated = true;
                flowerCount = response.flower;
                if (!TextUtils.isEmpty(response.evaluateText)) {
                    evaluateText = response.evaluateText;
                    getView().showEvaluateText(evaluateText);
                }
            }
        });
    }

    /**
     * Returns the count from the arguments until a successful evaluate call replaces it.
     */
    public int getFlowerCount() {
        return flowerCount;
    }
}
