package com.quanevan.tyty.inst.ui.homework.comment;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SReview;
import com.quanevan.service.social.model.evaluatecenter.Verdict;
import com.quanevan.tyty.inst.R;

import contract.HomeworkTextCommentTeaView;

/**
 * The teacher's text comment on a work: the work's title, the comment text (which the AI comment
 * can fill), the score and, for objective work, the homework score; submitting commits the
 * comment and returns it to the caller.
 */
public class CommentPageView implements HomeworkTextCommentTeaView {

    private final BaseActivity activity;
    private final HomeworkTextCommentActivity.CommentArgs args;
    private final HomeworkTextCommentTeaPresenter presenter;
    private final LinearLayout root;
    private final EditText commentText;
    private final EditText degreeText;
    private final EditText homeworkScoreText;

    public CommentPageView(BaseActivity activity, HomeworkTextCommentActivity.CommentArgs args) {
        this.activity = activity;
        this.args = args;
        presenter = new HomeworkTextCommentTeaPresenter(args);
        presenter.attachView(this);

        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(activity);
        title.setText(args.homeworkTitle);
        root.addView(title);

        commentText = new EditText(activity);
        commentText.setHint(R.string.title_comment_content);
        commentText.setText(args.evaluateText);
        root.addView(commentText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        degreeText = new EditText(activity);
        degreeText.setInputType(InputType.TYPE_CLASS_NUMBER);
        degreeText.setHint(activity.getString(R.string.description_fen_enq_s, "").trim());
        if (args.degree > 0)
            degreeText.setText(String.valueOf(args.degree));
        root.addView(degreeText);

        // Only objective work (exam, paper, word practice) carries a homework score.
        homeworkScoreText = new EditText(activity);
        homeworkScoreText.setHint(R.string.description_xtpcf_sub);
        homeworkScoreText.setText(args.homeworkScore);
        homeworkScoreText.setVisibility(presenter.isExamType() ? View.VISIBLE : View.GONE);
        root.addView(homeworkScoreText);

        LinearLayout buttons = new LinearLayout(activity);
        Button aiButton = new Button(activity);
        aiButton.setText(R.string.button_ai_review);
        aiButton.setOnClickListener(v -> presenter.evaluate());
        buttons.addView(aiButton);
        Button submitButton = new Button(activity);
        submitButton.setText(R.string.button_submit);
        submitButton.setOnClickListener(v -> submit());
        buttons.addView(submitButton);
        root.addView(buttons);

        if (!args.editable) {
            commentText.setEnabled(false);
            degreeText.setEnabled(false);
            homeworkScoreText.setEnabled(false);
            buttons.setVisibility(View.GONE);
        }
    }

    public void attachTo(ViewGroup container) {
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        presenter.loadReview();
    }

    public void release() {
        presenter.detachView();
    }

    private int getDegree() {
        try {
            return Integer.parseInt(degreeText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void submit() {
        presenter.submitComment(new Verdict(), getDegree(), homeworkScoreText.getText().toString().trim(), commentText.getText().toString());
    }

    @Override
    public void showReview(SReview review) {
        if (!TextUtils.isEmpty(review.comment))
            commentText.setText(review.comment);
        if (review.scoreTeacher > 0)
            degreeText.setText(String.valueOf(review.scoreTeacher));
    }

    @Override
    public void showEvaluateText(String text) {
        commentText.setText(text);
    }

    @Override
    public void onCommentCommitted(String reviewId) {
        Intent data = new Intent();
        data.putExtra("commentId", reviewId);
        data.putExtra("MSG", commentText.getText().toString());
        data.putExtra("DEGREE", getDegree());
        data.putExtra("homeworkScore", homeworkScoreText.getText().toString().trim());
        data.putExtra("aiFlower", presenter.getFlowerCount());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void showToast(String message) {
        activity.showToastSafely(message);
    }

    @Override
    public void showLongToast(String message) {
        activity.showLongToastSafely(message);
    }

    @Override
    public void showLoading() {
        activity.showProgressOnUi();
    }

    @Override
    public void hideLoading() {
        activity.dismissLoading();
    }
}
