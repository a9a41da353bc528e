package com.quanevan.tyty.inst.ui.homework;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;

import share.ReportDialogHelper;
import subview.ListItem;
import y8.ScoreEvent;

/**
 * The page of the exam review screen: a task shown from its web address (the exam page of the
 * student's answer), or a dubbing work (an opus, a share or an assignment's answer). The title
 * view of the screen names the task.
 */
public class ExamTaskSubview extends ListItem {

    private final int layoutRes;
    private final TextView titleView;

    private WebView webView;
    private String url;

    private SElement element;
    private SShare share;
    private SOpus opus;
    private SUser user;

    public ExamTaskSubview(BaseActivity activity, int layoutRes, TextView titleView, boolean checkHomework) {
        super(activity);
        this.layoutRes = layoutRes;
        this.titleView = titleView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(layoutRes, container, false);
        webView = view.findViewById(R.id.exam_task_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (url != null) {
            webView.loadUrl(url);
        }
        return view;
    }

    /** The task's exam page for the student's answer. */
    public void loadUrlTask(String url, SElement element, SUser user) {
        this.url = url;
        this.element = element;
        this.user = user;
        setTitle(element != null ? (TextUtils.isEmpty(element.taskTitle) ? element.title : element.taskTitle) : null);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * A dubbing work: the opus or the share given, else the answer of the assignment's element.
     * The screen names the work; nothing in the tree says how the work itself is played here (nor
     * what trying it, doing it again or its star change), so the page shows no player.
     */
    public void loadOpusTask(String assignmentId, SElement element, SShare share, SOpus opus, SUser user,
                             boolean canTry, boolean canDoAgain, boolean isStar) {
        this.element = element;
        this.share = share;
        this.opus = opus;
        this.user = user;
        if (opus != null) {
            setTitle(opus.title);
        } else if (share != null) {
            setTitle(share.title);
        } else if (element != null) {
            setTitle(TextUtils.isEmpty(element.taskTitle) ? element.title : element.taskTitle);
        }
    }

    private void setTitle(String title) {
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    /**
     * The work was already reviewed (the screen hides its share button). Nothing in the tree says
     * what the page changes for it; left unwritten.
     */
    public void markReviewed() {
    }

    /** The share of the dubbing work shown: the opus or the share, else the element's answer. */
    public void showPopup() {
        if (opus != null) {
            ReportDialogHelper.show(activity, opus);
        } else if (share != null) {
            ReportDialogHelper.showDubbingShare(activity, share.mediaId, share.title, share.snapshotUrl, share.contentType,
                    user != null ? user.nickname : null, null, false, true, null);
        } else if (element != null && element.answer != null) {
            ReportDialogHelper.showDubbingShare(activity, element.answer.contentId, element.title, null, element.answer.contentType,
                    user != null ? user.nickname : null, null, false, true,
                    element.task != null ? element.task.taskId : null);
        }
    }

    /** Loads the task page again. */
    public void reload() {
        if (webView != null && url != null) {
            webView.reload();
        }
    }

    /** The element changed (a review was added): the page shows it anew. */
    public void refresh() {
        reload();
    }

    /** A new score of the answer shown reloads its page, which shows the score. */
    public void onScoreChanged(ScoreEvent event) {
        String answerId = element != null && element.answer != null ? element.answer.contentId : null;
        if (answerId != null && answerId.equals(event.contentId)) {
            reload();
        }
    }

    public void stop() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public void release() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
