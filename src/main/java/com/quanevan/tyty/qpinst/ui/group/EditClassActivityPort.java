/*
 * Runs a form that creates a class group or edits an existing group's title and cover photo.
 * onCreate reads the fromEdit flag and the group from the intent, and initViews fills the form,
 * showing the current title and photo when a group is given. The confirm button checks that the
 * title is not empty, then calls updateGroup when fromEdit is set and createGroup otherwise. The
 * photo button picks a picture whose path is kept in newPhotoPath. Successful saves return the
 * group to the caller with result code 100 after creating or 101 after editing, and close the
 * screen.
 */
package com.quanevan.tyty.qpinst.ui.group;

import a5.DataLoader;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.CreateGroupResponse;
import com.quanevan.service.user.model.GroupArguV2;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;
import com.quanevan.tyty.inst.ui.group.GroupOperationHelper;
import com.zhy.autolayout.AutoFrameLayout;

import tracking.ClickTracker;

import upload.FinishCallback;

import resources.ResourceUtils2;

import events.ActionKeys;

public class EditClassActivityPort extends ViewBaseActivityPort implements View.OnClickListener {
    /**
     * Set from the intent; decides whether confirm creates or updates, whether or not groupInfo is
     * present.
     */
    boolean fromEdit;
    SGroupInfo groupInfo;
    private TextView titleLabel;
    private EditText titleInput;
    private TextView nameLabel;
    private TextView iconLabel;
    private ImageView iconImage;
    private TextView iconHintView;
    private View cancelButton;
    private TextView confirmButton;
    /**
     * Path of a newly picked photo; it stays empty until a pick succeeds, and updateGroup uses
     * isEmpty on it to tell whether the cover changed.
     */
    private String newPhotoPath = "";

    private void initViews() {

        findViewById(R.id.common_dialog_close).setOnClickListener((v) -> {
            onCloseClicked(v);
        });
        iconImage = (ImageView) findViewById(R.id.category_icon);
        iconHintView = (TextView) findViewById(R.id.category_icon_tv);

        titleLabel = (TextView) findViewById(R.id.title);
        titleInput = (EditText) findViewById(R.id.category_title);
        nameLabel = (TextView) findViewById(R.id.title_tv);
        iconLabel = (TextView) findViewById(R.id.icon_tv);

        nameLabel.setText(ResourceUtils2.getString(R.string.description_bjmc));
        iconLabel.setText(ResourceUtils2.getString(R.string.description_class_bjfm));
        titleInput.setHint(ResourceUtils2.getString(R.string.description_qsrbjmc));

        cancelButton = findViewById(R.id.cancel_btn);
        confirmButton = (TextView) findViewById(R.id.add_btn);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.btn_add_icon).setOnClickListener(this);

        ResourceUtils2.setText(confirmButton, R.string.button_b_cun);
        iconHintView.setVisibility(View.VISIBLE);
        ResourceUtils2.setText(iconHintView, R.string.description_class_ghfm);
        iconImage.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_class_placeholder_img_portrait));
        // The cover image gets fresh full-size layout params with no margins, replacing those from
        // the layout.
        AutoFrameLayout.LayoutParams layoutParams0 = new AutoFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams0.setMargins(0, 0, 0, 0);
        iconImage.setLayoutParams(layoutParams0);

        if (groupInfo != null) {
            titleInput.setText(groupInfo.title);
            ResourceUtils2.setText(titleLabel, R.string.title_bjbj);
            // Photo URLs containing logo.png go to displayLocal with an empty path instead of
            // being loaded by URL.
            if (!TextUtils.isEmpty(groupInfo.photoUrl) && groupInfo.photoUrl.contains("logo.png")) {
                AppContext.imageLoader.displayLocal("", iconImage);
            } else {
                AppContext.imageLoader.displayUrl(groupInfo.photoUrl, iconImage);
            }
        } else {
            // With no group the form is for a new class, so only the heading is set and the fields
            // stay blank.
            ResourceUtils2.setText(titleLabel, R.string.description_xjbj);
        }
    }

    private void onGroupCreated(CreateGroupResponse resp, Exception ex) {
        // Called when the create request answers; the new group from the response goes back with
        // result code 100 only when ResponseChecker2 accepts the response, otherwise the screen
        // stays open.
        getActivity2().dismissLoading();
        if (ResponseChecker2.checkResponseWithOptions(getActivity2(), resp, ex, ResourceUtils2.getString(R.string.message_tst_create_class), true, true)) {
            setResult(100, new Intent().putExtra(GroupMainActivityQP.EXTRA_GROUP_INFO, resp.group));
            finish();
        }
    }

    private void onGroupSaved(boolean success) {
        // Runs after both requests of the combined edit have reported; the flag comes from the
        // DataLoader, and on failure the screen stays open.
        setProgressVisible(false);
        if (success) {
            // GROUP_UPDATED is posted with a 1000 ms delay and the edited group as payload.
            AppContext.AppFlags.eventCenter.postDelayed(ActionKeys.GROUP_UPDATED, groupInfo, 1000);
            setResult(101, new Intent().putExtra(GroupMainActivityQP.EXTRA_GROUP_INFO, groupInfo));
            finish();
        }
    }

    private void onCloseClicked(View view) {
        ClickTracker.onClick(view);
        finish();
    }

    private void onPhotoPicked(boolean result, String photoUrl) {
        if (result) {
            // A failed pick leaves the preview and any earlier path unchanged.
            AppContext.imageLoader.displayLocal(photoUrl, iconImage);
            newPhotoPath = photoUrl;
        }
    }

    private void pickPhoto() {
        // The picker reports through onPhotoPicked with a success flag and the picture's path.
        GroupOperationHelper.create(getActivity2(), ResourceUtils2.getString(R.string.description_b_ji_ban), null).pick(this::onPhotoPicked);
    }

    public static void launchForCreate(BaseActivity context, ActivityLauncher.ActivityResultCallback callback) {
        // No extras are set, so onCreate reads fromEdit as false and groupInfo as null, and the
        // form opens blank for a new class.
        context.startActivityWithCallback(new Intent(context, EditClassActivityPort.class), callback);
    }

    public static void launchForEdit(BaseActivity context, boolean fromEdit, SGroupInfo categoryInfo, ActivityLauncher.ActivityResultCallback callback) {
        // categoryInfo pre-fills the form, but only fromEdit true makes confirm update it; with
        // false, confirm creates a new group.
        Intent intent = new Intent(context, EditClassActivityPort.class);
        intent.putExtra("fromEdit", fromEdit);
        intent.putExtra(GroupMainActivityQP.EXTRA_GROUP_INFO, categoryInfo);
        context.startActivityWithCallback(intent, callback);
    }


    /**
     * Expects groupInfo, which launchForEdit supplies. It compares the typed title with
     * groupInfo.title and checks newPhotoPath to pick one of four paths. If nothing changed, the
     * screen closes without a result; each other path sends update requests and returns result 101
     * on success.
     */
    public void updateGroup(String title) {
        if (groupInfo.title.equals(title) && newPhotoPath.isEmpty()) {
            this.finish();
        } else if (groupInfo.title.equals(title)) {
            showProgress();
            // Only the photo changed: the stored title is sent with the new path, and photoUrl is
            // updated only after the response is accepted.
            ServiceApi.groupService.updateGroup(new GroupArguV2(groupInfo.id, AppContext.AppSession.institution.code, groupInfo.title, newPhotoPath, null, groupInfo.managerId), new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse resp, Exception ex) {
                    setProgressVisible(false);
                    if (ResponseChecker2.checkResponse(getActivity2(), resp, ex, ResourceUtils2.getString(R.string.message_tst_upload_picture))) {
                        AppContext.AppFlags.eventCenter.postDelayed(ActionKeys.GROUP_UPDATED, groupInfo, 1000);
                        groupInfo.photoUrl = newPhotoPath;
                        setResult(101, new Intent().putExtra(GroupMainActivityQP.EXTRA_GROUP_INFO, groupInfo));
                        finish();
                    }
                }
            });
        } else if (newPhotoPath.isEmpty()) {
            showProgress();
            // Only the title changed: the new title is sent with the existing photoUrl, and here
            // GROUP_UPDATED is posted at once rather than delayed.
            ServiceApi.groupService.updateGroup(new GroupArguV2(groupInfo.id, AppContext.AppSession.institution.code, title, groupInfo.photoUrl, null, groupInfo.managerId), new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse resp, Exception ex) {
                    setProgressVisible(false);
                    if (ResponseChecker2.checkResponse(getActivity2(), resp, ex, ResourceUtils2.getString(R.string.message_tst_modify_name))) {
                        AppContext.AppFlags.eventCenter.post(ActionKeys.GROUP_UPDATED, groupInfo);
                        groupInfo.title = title;
                        setResult(101, new Intent().putExtra(GroupMainActivityQP.EXTRA_GROUP_INFO, groupInfo));
                        finish();
                    }
                }
            });
        } else {
            showProgress();
            // Both changed: one loader task per request, and onAllFinished hands the loader's
            // success flag to onGroupSaved, which hides the progress and returns the group.
            DataLoader loader = new DataLoader("");
            final FinishCallback setGroupNameCallBack = loader.addTask("setGroupName");
            final FinishCallback setGroupPhotoCallBack = loader.addTask("setGroupPhoto");
            loader.onAllFinished((success) -> {
                onGroupSaved(success);
            });
            // Both requests carry the new title and photo path; this one settles the name task and
            // sets groupInfo.title on success.
            ServiceApi.groupService.updateGroup(new GroupArguV2(groupInfo.id, AppContext.AppSession.institution.code, title, newPhotoPath, null, groupInfo.managerId), new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse resp, Exception ex) {
                    if (ResponseChecker2.checkResponse(getActivity2(), resp, ex, ResourceUtils2.getString(R.string.message_tst_modify_name))) {
                        groupInfo.title = title;
                        setGroupNameCallBack.onFinish(true);
                    } else {
                        setGroupNameCallBack.onFinish(false);
                    }
                }
            });
            // This one settles the photo task and sets groupInfo.photoUrl on success; a rejected
            // response reports false to its task.
            ServiceApi.groupService.updateGroup(new GroupArguV2(groupInfo.id, AppContext.AppSession.institution.code, title, newPhotoPath, null, groupInfo.managerId), new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse resp, Exception ex) {
                    if (ResponseChecker2.checkResponse(getActivity2(), resp, ex, ResourceUtils2.getString(R.string.message_tst_upload_picture))) {
                        groupInfo.photoUrl = newPhotoPath;
                        setGroupPhotoCallBack.onFinish(true);
                    } else {
                        setGroupPhotoCallBack.onFinish(false);
                    }
                }
            });
        }
    }

    public void createGroup(String title) {
        // Sends no group id or manager; the institution code comes from the session, and
        // newPhotoPath is sent as is, empty when no photo was picked.
        ServiceApi.groupService.createGroup(new GroupArguV2(AppContext.AppSession.institution.code, title, newPhotoPath, null, null), new ResponseCallback<CreateGroupResponse>() {
            @Override
            public void onResponse(CreateGroupResponse resp, Exception ex) {
                onGroupCreated(resp, ex);
            }
        });
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        if (view.getId() == R.id.cancel_btn) {
            finish();
        } else if (view.getId() == R.id.add_btn) {
            String title = String.valueOf(titleInput.getText());
            // TextUtils.isEmpty rejects only a zero-length title, so a title of spaces alone
            // passes; the toast reuses the input's hint text.
            if (TextUtils.isEmpty(title)) {
                ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.description_qsrbjmc), Toast.LENGTH_SHORT).show();
                return;
            }
            if (fromEdit) {
                updateGroup(title);
            } else {
                createGroup(title);
            }

        } else if (view.getId() == R.id.btn_add_icon) {
            pickPhoto();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_category_dialog);
        // Missing extras give fromEdit false and groupInfo null, the create case; both must be
        // read before initViews, which uses groupInfo to fill the form.
        fromEdit = getIntent().getBooleanExtra("fromEdit", false);
        groupInfo = (SGroupInfo) getIntent().getSerializableExtra(GroupMainActivityQP.EXTRA_GROUP_INFO);
        initViews();
    }
}
