package com.quanevan.tyty.inst.ui.group;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.community.model.PublishContentResponse;
import com.quanevan.service.community.model.PublishMomentArgu;
import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.community.model.eTargetType;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The compose area of the publish screen: the text and up to maxCount pictures of a moment or a
 * notice. Sending puts the pictures on the file server one after the other and then publishes the
 * moment to the group (or to the classes picked for a class notice); the screen closes with
 * RESULT_OK once it is published.
 */
public class Publisher {

    /** How many pictures the moment may carry; the add cell is hidden once they are there. */
    public int maxCount;

    private final PublishContentActivity activity;
    private final String groupId;
    private final eTargetType targetType;
    private final eMomentType momentType;

    private final List<String> picturePaths = new ArrayList<>();
    private EditText textInput;
    private CheckBox allClassesBox;
    private PictureAdapter adapter;
    private boolean sending;

    public Publisher(PublishContentActivity activity, String groupId, eTargetType targetType, eMomentType momentType) {
        this.activity = activity;
        this.groupId = groupId;
        this.targetType = targetType;
        this.momentType = momentType;
    }

    public void attachView(FrameLayout container) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        textInput = new EditText(activity);
        textInput.setHint(R.string.description_publish_content_hint);
        textInput.setMinLines(4);
        root.addView(textInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only a class notice can go to every class at once.
        if (momentType == eMomentType.class_notice) {
            allClassesBox = new CheckBox(activity);
            allClassesBox.setText(R.string.button_publish_all_classes);
            root.addView(allClassesBox);
        }
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new PictureAdapter();
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(root);
    }

    public void clearContent() {
        textInput.setText("");
        picturePaths.clear();
        adapter.notifyDataSetChanged();
    }

    public boolean isAllClassesSelected() {
        return allClassesBox != null && allClassesBox.isChecked();
    }

    /** Nothing to send (no text and no picture), or a send is still going on. */
    public boolean isSendDisabled() {
        if (sending) return true;
        if (TextUtils.isEmpty(getText()) && picturePaths.isEmpty()) {
            activity.showToastSafelyRes(R.string.message_tst_publish_empty);
            return true;
        }
        return false;
    }

    /** Sends the notice to every class of the institution. */
    public void selectAllClasses() {
        if (isSendDisabled()) return;
        sending = true;
        ServiceApi.socialService.getAllGroupClass(0, 999, null, null, (GroupsResponse response, Exception e) -> {
            sending = false;
            if (e != null || response == null || !response.isSucess() || response.groups == null || response.groups.isEmpty()) {
                activity.showToastSafelyRes(R.string.message_tst_no_select_class);
                return;
            }
            sendToClasses(new ArrayList<>(response.groups));
        });
    }

    public void sendToClasses(ArrayList<SGroupInfo> classes) {
        List<String> ids = new ArrayList<>();
        for (SGroupInfo info : classes) {
            ids.add(info.id);
        }
        send(eTargetType.inst_class, ids);
    }

    public void sendMoment() {
        if (isSendDisabled()) return;
        send(targetType, Collections.singletonList(groupId));
    }

    private void send(eTargetType target, List<String> targetIds) {
        if (sending) return;
        sending = true;
        PublishMomentArgu argu = new PublishMomentArgu();
        argu.targetType = target;
        argu.targetIds = targetIds;
        argu.momentType = momentType;
        argu.content = getText();
        argu.pictureUrls = new ArrayList<>();
        uploadNext(argu, 0);
    }

    private void uploadNext(PublishMomentArgu argu, int index) {
        if (index >= picturePaths.size()) {
            ServiceApi.socialService.publishMoment(argu, (PublishContentResponse response, Exception e) -> onPublished(response, e));
            return;
        }
        ServiceApi.uploader.upload(picturePaths.get(index), (path, complete, target) -> {
        }, (success, url) -> activity.runOnUiThread(() -> {
            if (!success || TextUtils.isEmpty(url)) {
                sending = false;
                activity.showToastSafelyRes(R.string.message_tst_publish_failed);
                return;
            }
            argu.pictureUrls.add(url);
            uploadNext(argu, index + 1);
        }));
    }

    private void onPublished(PublishContentResponse response, Exception e) {
        sending = false;
        if (e != null || response == null || !response.isSucess()) {
            activity.showToastSafelyRes(R.string.message_tst_publish_failed);
            return;
        }
        activity.showToastSafelyRes(R.string.message_tst_publish_success);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private String getText() {
        return textInput == null ? "" : textInput.getText().toString().trim();
    }

    private void pickPicture() {
        GroupOperationHelper.create(activity, null, null).pick((picked, path) -> {
            if (picked && picturePaths.size() < maxCount) {
                picturePaths.add(path);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** The pictures, then one add cell while fewer than maxCount are there. */
    private class PictureAdapter extends RecyclerView.Adapter<PublishContentCell> {

        @NonNull
        @Override
        public PublishContentCell onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PublishContentCell(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull PublishContentCell cell, int position) {
            boolean add = position == picturePaths.size();
            cell.deleteButton.setVisibility(add ? android.view.View.GONE : android.view.View.VISIBLE);
            if (cell.addView != null) {
                cell.addView.setVisibility(add ? android.view.View.VISIBLE : android.view.View.GONE);
            }
            if (add) {
                cell.imageView.setImageResource(android.R.drawable.ic_input_add);
                cell.itemView.setOnClickListener(v -> pickPicture());
                return;
            }
            cell.imageView.setImageURI(Uri.parse(picturePaths.get(position)));
            cell.itemView.setOnClickListener(null);
            cell.deleteButton.setOnClickListener(v -> {
                int index = cell.getBindingAdapterPosition();
                if (index >= 0 && index < picturePaths.size()) {
                    picturePaths.remove(index);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return picturePaths.size() < maxCount ? picturePaths.size() + 1 : picturePaths.size();
        }
    }
}
