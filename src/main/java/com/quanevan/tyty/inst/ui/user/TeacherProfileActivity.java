/*
 * Builds the current user's own profile screen as a left column of buttons under an avatar header,
 * and runs the image change flow. onCreate finds the scroll container, then initContent adds the
 * info tab and the optional bill, share-app and subject-switch buttons, inflates the avatar header
 * and selects the first tab. Tapping the avatar or its change icon opens the media picker through
 * pickImage. PhotoPickListener, PhotoUploadCallback and SaveCallback then upload the file and call
 * back into onImageUploaded, which writes the new URL into the shared session profile and saves
 * it.
 */
package com.quanevan.tyty.inst.ui.user;

import util.ToastUtils;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Toast;

import com.quanevan.service.user.model.FileUploadOption;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.activity.selectSubject.SelectSubjectActivity_H;

import java.util.List;

import action.ActionKeys;

import layout.LayoutSelector;
import resource.ResourceUtils2;

import share.ReportDialogHelper;

import tracking.ClickTracker;

import buttons.CategoryItemView;

public class TeacherProfileActivity extends SubviewSplitActivity {

    /**
     * Set when the header is inflated in initContent; updatePhotoUrl redraws it, so it must exist
     * before an upload completes.
     */
    RoundImageView avatarView;
    ImageView changeAvatarView;

    private ScrollContainer scrollView ;

    /**
     * Depends on scrollView having been looked up by onCreate first. The header ViewStub can be
     * inflated only once, since inflating replaces the stub in its parent, so this method is meant
     * to run a single time per activity.
     */
    private void initContent() {
        CategoryItemView b_greeting = (CategoryItemView) scrollView.createBlankButton(this);
        setTextWithTab(b_greeting.button, ResourceUtils2.getString(R.string.button_wdxx), new MyInfoSubview(activity));
        ResourceUtils2.setText(b_greeting.button, R.string.button_wdxx);

        // The bill entry exists only for a parent session whose institution does not hide bills.
        if (AppContext.session.isParent() && !AppContext.session.institution.hasHiddenBill) {
            //我的账单
            CategoryItemView b_bill = (CategoryItemView)scrollView.createBlankButton(this);
            setTextButtonWithListener(b_bill, ResourceUtils2.getString(R.string.button_z_dan), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ShowBillActivity.launch(TeacherProfileActivity.this);
                }
            });
            ResourceUtils2.setText(b_bill.button, R.string.button_z_dan);
        }


        ViewStub stub = (ViewStub)findViewTyped(R.id.snapShot_auto);
        stub.setLayoutResource(R.layout.view_left_snapshot);
        View headview = stub.inflate();
        avatarView = (RoundImageView) headview.findViewById(R.id.snapShot);
        scrollView.layoutAtBottom();
        AppContext.imageLoader.showAvatar(AppContext.session.profile.photourl, avatarView, AppContext.session.profile.getShowName());
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                onAvatarClick();
            }
        });
        changeAvatarView = (ImageView) headview.findViewById(R.id.change_snapShot);
        changeAvatarView.setVisibility(View.VISIBLE);
        changeAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                onAvatarClick();
            }
        });
        //分享应用
        if (!AppContext.isShareHidden()) {
            CategoryItemView b_shareApp = (CategoryItemView)scrollView.createBlankButton(this);
            setTextButtonWithListener(b_shareApp, ResourceUtils2.getString(R.string.button_fxapp), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ReportDialogHelper.shareApp(TeacherProfileActivity.this);
                }
            });
            ResourceUtils2.setText(b_shareApp.button, R.string.button_fxapp);
        }
        // The subject switch is offered only when the profile lists two or more courses; a null
        // list or a single course adds no button.
        List<SSubject> subjects= AppContext.session.profile.courses;
        if(subjects!=null && subjects.size() > 1) {
            CategoryItemView b_class = (CategoryItemView)scrollView.createBlankButton(this);
            setTextButtonWithListener(b_class, ResourceUtils2.getString(R.string.button_qhxk), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    SelectSubjectActivity_H.launch(getActivity2(), null, AppContext.session.profile.courses, AppContext.session.profile.username,false,true);
                }
            });
            ResourceUtils2.setText(b_class.button, R.string.button_qhxk);
        }


        // The callback is empty, so this only starts the request; nothing on this screen reacts to
        // its result.
        AppContext.session.loadServerInfo((response, e) -> {
        });

        //默认选中第一项
        selectTab(0);
        //设置tab默认字体颜色
        ResourceUtils2.setTextColor(b_greeting.button, LayoutSelector.select(R.color.tab_left_title_color_selected, R.color.tab_left_title_color_selected_portrait));
        ResourceUtils2.setBackground(b_greeting.button, R.drawable.btn_focused);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLeftButtonListAdaptive();

        scrollView = (ScrollContainer)findViewTyped(R.id.scrollview);
        initContent();
    }

    /**
     * Dispatches on the kind of image that was uploaded: photo updates the avatar, wx_tdc updates
     * the stored wxTdc URL, and any other kind does nothing. This runs before the server save in
     * SaveCallback, so the local profile already holds the new URL even if that save fails.
     */
    public void onImageUploaded(FileUploadOption.eUploadImage image_kind, String imgUrl) {
        switch (image_kind) {
            case photo:
                updatePhotoUrl(imgUrl);
                break;
            case wx_tdc:
                updateWxTdc(imgUrl);
                break;
        }
    }


    /**
     * Saves the session profile and then redraws the header from it, so the header and the stored
     * profile show the same URL.
     */
    public void updatePhotoUrl(String imageUrl) {
        AppContext.session.profile.photourl = imageUrl;
        AppContext.session.profile.save();
        AppContext.imageLoader.showAvatar(AppContext.session.profile.photourl, avatarView, AppContext.session.profile.getShowName());

        // 通知头像已更新
        AppContext.flags.events.post(ActionKeys.PHOTO_UPDATED, null);
    }

    /**
     * Only the saved profile changes here; a toast confirms it and the header is left as it is.
     */
    public void updateWxTdc(String imageUrl) {
        AppContext.session.profile.wxTdc = imageUrl;
        AppContext.session.profile.save();
        ToastUtils.makeText(this, ResourceUtils2.getString(R.string.message_tst_wechat_scan_upload_success), Toast.LENGTH_SHORT).show();
    }


    /**
     * Opens the media picker with default options. The image kind travels inside the
     * PhotoPickListener, so the result comes back to onImageUploaded with the same kind.
     */
    public void pickImage(final FileUploadOption.eUploadImage image) {
        MediaSelector.getInstance().setConfig(MediaSelector.defaultOptions()).start(activity, new PhotoPickListener(this, image));
    }

    /**
     * Both the avatar and the change icon land here, so changes started from this screen use the
     * photo kind.
     */
    public void onAvatarClick() {
        pickImage(FileUploadOption.eUploadImage.photo);
    }

}
