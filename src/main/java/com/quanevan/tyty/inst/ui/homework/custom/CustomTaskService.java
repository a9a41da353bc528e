package com.quanevan.tyty.inst.ui.homework.custom;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.eLocalAgcType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;

import java.util.List;

/**
 * The task of a custom homework beside the answer under review: its title, its description and
 * its pictures, one under the other in a scrolling column. The editor form (create,
 * createFromContent) shows the title and description to edit, and save() stores the task and
 * returns it to the screen that opened the editor.
 */
public class CustomTaskService {

    /** The saved task handed back to the screen that opened the editor. */
    public static class TaskResult {
        public String pageAgcId;
        public String pageAgcThumbnailUrl;

        public TaskResult(String pageAgcId, String pageAgcThumbnailUrl) {
            this.pageAgcId = pageAgcId;
            this.pageAgcThumbnailUrl = pageAgcThumbnailUrl;
        }
    }

    private final ScrollView view;
    private BaseActivity activity;
    private SAgcContent task;
    private eContentType contentType;
    private EditText titleEdit;
    private EditText descEdit;

    private CustomTaskService(BaseActivity activity, SAgcContent task) {
        view = new ScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        view.addView(column, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (task == null) {
            return;
        }
        if (!TextUtils.isEmpty(task.title)) {
            TextView title = new TextView(activity);
            title.setText(task.title);
            column.addView(title);
        }
        if (!TextUtils.isEmpty(task.desc)) {
            TextView desc = new TextView(activity);
            desc.setText(task.desc);
            column.addView(desc);
        }
        List<String> pictures = task.getPictures();
        if (pictures != null) {
            for (String url : pictures) {
                ImageView picture = new ImageView(activity);
                picture.setAdjustViewBounds(true);
                column.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                AppContext.imageLoader.display(url, picture);
            }
        }
    }

    /** The editor form: the task's title and description to edit, then its pictures. */
    private CustomTaskService(BaseActivity activity, eContentType contentType, SAgcContent task) {
        this(activity, (SAgcContent) null);
        this.activity = activity;
        this.contentType = contentType;
        this.task = task != null ? task : new SAgcContent();
        LinearLayout column = (LinearLayout) view.getChildAt(0);
        titleEdit = new EditText(activity);
        titleEdit.setText(this.task.title);
        column.addView(titleEdit);
        descEdit = new EditText(activity);
        descEdit.setText(this.task.desc);
        column.addView(descEdit);
        List<String> pictures = this.task.getPictures();
        if (pictures != null) {
            for (String url : pictures) {
                ImageView picture = new ImageView(activity);
                picture.setAdjustViewBounds(true);
                column.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                AppContext.imageLoader.display(url, picture);
            }
        }
    }

    public static CustomTaskService create(BaseActivity activity, SAgcContent task) {
        return new CustomTaskService(activity, task);
    }

    /** The editor for a new task of the type. */
    public static CustomTaskService create(BaseActivity activity, boolean isVideo, eContentType contentType) {
        SAgcContent task = new SAgcContent();
        task.contentType = contentType;
        task.onlyVideo = isVideo;
        return new CustomTaskService(activity, contentType, task);
    }

    /** The editor for a task loaded from the server. */
    public static CustomTaskService createFromContent(BaseActivity activity, boolean isVideo, SAgcContent content) {
        return new CustomTaskService(activity, content != null && content.contentType != null ? content.contentType : eContentType.CustomTask, content);
    }

    /**
     * Loads the task (the work, agc) by its id. The kind of locally kept work picks which id the
     * caller passes; no rule for merging a locally kept copy is in the tree, so the server's is read.
     */
    public static void loadAgc(eLocalAgcType agcType, String agcId, eContentType contentType, ResponseCallback<AgcResponse> callback) {
        ServiceApi.socialService.getAgc(contentType, agcId, callback);
    }

    /**
     * Saves the edited task; once saved, the editor's screen returns it (TaskResult) and closes.
     */
    public void save(boolean isVideo) {
        if (task == null) return;
        task.title = titleEdit.getText().toString().trim();
        task.desc = descEdit.getText().toString().trim();
        task.onlyVideo = isVideo;
        activity.showProgressOnUi();
        ServiceApi.socialService.saveAgc(contentType, task, (response, exception) -> {
            activity.dismissLoading();
            if (!ResponseChecker2.check(activity, response, exception))
                return;
            SAgcContent saved = response.content != null ? response.content : task;
            String thumbnail = !TextUtils.isEmpty(saved.snapshotUrl) ? saved.snapshotUrl : saved.getThumbnailUrl();
            Intent data = new Intent();
            IntentUtils.putObject(data, new TaskResult(saved.id, thumbnail));
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        });
    }

    /** Takes the form off the screen. */
    public void release() {
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
    }

    /** Shows the task in the container, in place of what it showed. */
    public void attachTo(ViewGroup container) {
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
