/*
 * Shows another user's profile: a header with avatar, name, age, city and, for users without a
 * teacher role, an honor wall. Below it is a column of buttons for teaching works or shares, a
 * WeChat QR code, chat, add-friend or share actions. onCreate builds every view with all buttons
 * hidden, reads the user or id from the intent and requests the user info. Only when that request
 * succeeds are user, the header and the tabs filled in. setupSharesTab then either adds a single
 * content fragment for a session friend, or picks a button set through refreshButtons, which also
 * chooses the tab that opens first. The user field stays null until that response arrives, so the
 * methods that read it are meant to run only after it.
 */
package com.quanevan.tyty.inst.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.service.social.model.UserInfoResponse;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.base.FragmentSplitActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.SelectBookActivity_H;
import com.quanevan.tyty.inst.ui.select.media.SelectBookShareToFriend;

import tracking.ClickTracker;

import buttons.CategoryItemView;

import resource.ResourceUtils2;

import y9.UserNameUtils;
public class UserProfileActivity extends FragmentSplitActivity {

    /**
     * Filled from the intent or from the user info response; isTeacherRole, the button setups and
     * the chat check in onDestroy dereference it.
     */
    private SUser user;
    /**
     * Taken from the USER_ID extra unless USER_INFO is present, in which case that user's own id
     * wins. It is used for every server request and for the teaching fragment.
     */
    private String userId;

    private ScrollContainer scrollView;

    private ViewStub snapShotStub;
    private View profileView;
    private RoundImageView avatarView;
    private TextView nameView;
    private TextView ageView;
    private TextView addressView;
    private ImageView genderView;

    private CategoryItemView wxContactButton;
    private CategoryItemView galleryButton;
    private CategoryItemView chatButton;
    private CategoryItemView addFriendButton;
    private CategoryItemView shareButton;

    private ChatFragment chatFragment;
    /**
     * Read from the local user cache in onCreate; refreshButtons uses it to choose between the
     * friend and non-friend button sets.
     */
    private boolean isFriend;
    /**
     * Comes from the showchat extra; when it is true and chat is available, the chat tab opens
     * first.
     */
    private boolean showChat;
    private UserSharesFragment sharesFragment;

    private TeachingFragment teachingFragment;
    private TextView starView;
    private TextView flowerView;
    private TextView thumbView;
    private LinearLayout honorWallLayout;

    /**
     * Inflates the header and honor wall from their stubs and creates the five buttons, hiding all
     * of them. The setup methods later reveal only those that apply to the loaded user.
     * clearButtons first removes any buttons already in the column.
     */
    private void initViews() {
        inflateLeftButtonListAdaptive();
        scrollView = (ScrollContainer) findViewTyped(R.id.scrollview);
        //头像视图
        snapShotStub = (ViewStub) findViewTyped(R.id.snapShot_auto);
        snapShotStub.setLayoutResource(R.layout.view_user_profile_left_top);
        profileView = snapShotStub.inflate();
        avatarView = (RoundImageView) profileView.findViewById(R.id.snapShot);
        nameView = profileView.findViewById(R.id.user_name);
        nameView.setVisibility(View.VISIBLE);
        genderView = profileView.findViewById(R.id.user_gender);
        genderView.setVisibility(View.VISIBLE);
        ageView = profileView.findViewById(R.id.user_age);
        ageView.setVisibility(View.VISIBLE);
        addressView = profileView.findViewById(R.id.user_address);
        addressView.setVisibility(View.VISIBLE);
        //荣耀墙
        ViewStub honorWallStub = profileView.findViewById(R.id.user_honor_wall);
        View honorWallView = honorWallStub.inflate();
        honorWallLayout = honorWallView.findViewById(R.id.honor_wall_layout);
        starView = honorWallView.findViewById(R.id.user_star);
        flowerView = honorWallView.findViewById(R.id.user_flower);
        thumbView = honorWallView.findViewById(R.id.user_thumb);

        scrollView.clearButtons();

        wxContactButton = (CategoryItemView) scrollView.createBlankButton(this);
        addFriendButton = (CategoryItemView) scrollView.createBlankButton(this);
        galleryButton = (CategoryItemView) scrollView.createBlankButton(this);
        chatButton = (CategoryItemView) scrollView.createBlankButton(this);
        shareButton = (CategoryItemView)scrollView.createBlankButton(this);
        shareButton.root.setVisibility(View.GONE);
        addFriendButton.root.setVisibility(View.GONE);
        wxContactButton.root.setVisibility(View.GONE);
        galleryButton.root.setVisibility(View.GONE);
        chatButton.root.setVisibility(View.GONE);
    }


    /**
     * Button set for a user the cache marks as a friend. A teacher-role user gets the QR code tab
     * and teaching works, with no honor wall; anyone else gets the honor wall, achievements and
     * the shares tab. sharesFragment must already exist, which setupSharesTab ensures by creating
     * it before refreshButtons runs.
     */
    private void setupFriendButtons() {
        galleryButton.root.setVisibility(View.VISIBLE);
        if (isTeacherRole()) { // 老师
            honorWallLayout.setVisibility(View.GONE);
            wxContactButton.root.setVisibility(View.VISIBLE);
            QRCodeFragment qrCodeFragment = new QRCodeFragment();
            Bundle args = new Bundle();
            args.putSerializable("user", this.user);
            qrCodeFragment.setArguments(args);
            bindDefaultTabButton(wxContactButton, ResourceUtils2.getString(R.string.button_wxlx), qrCodeFragment);
            bindDefaultTabButton(galleryButton, ResourceUtils2.getString(R.string.button_jjzp), createTeachingFragment());
        } else {
            honorWallLayout.setVisibility(View.VISIBLE);
            loadAchievements();
            bindDefaultTabButton(galleryButton, ResourceUtils2.getString(R.string.button_xyzp), sharesFragment);
        }

        // Here chat only needs a logged-in session that is allowed to chat; the non-friend path
        // uses a different rule.
        boolean canChat = AppContext.session.isLoggedIn() && AppContext.session.canChat();
        if (canChat) {
            chatFragment = new ChatFragment();
            chatFragment.setChatArguments(1, this.user.hxUsername);
            chatButton.root.setVisibility(View.VISIBLE);

            // The label depends on whether a viewer who is not a teacher is contacting a teacher.
            if (user.isTeacher() && !AppContext.session.isTeacher()) {
                bindDefaultTabButton(chatButton, ResourceUtils2.getString(R.string.button_lxls), this.chatFragment);
            } else {
                bindDefaultTabButton(chatButton, ResourceUtils2.getString(R.string.button_lxt), this.chatFragment);
            }
        }

        setupShareButton();
    }

    private void setupShareButton() {
        shareButton.root.setVisibility(View.VISIBLE);
        bindTabButtonWithListener(shareButton, ResourceUtils2.getString(R.string.button_fxnr),null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (UserProfileActivity.this.user == null) {
                    return;
                }
                SelectBookActivity_H.launchSimple(getActivity2(), SelectBookShareToFriend.createListenerCreator(UserProfileActivity.this.user), SelectBookShareToFriend.createPresenterParameter(), new ActivityLauncher.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                    }
                });
            }
        });
    }

    /**
     * Also stores the fragment in teachingFragment, which refreshButtons checks to decide whether
     * the gallery tab opens first. setUserId runs before setTitleArgs, and setTitleArgs copies the
     * id field into its new bundle.
     */
    private TeachingFragment createTeachingFragment() {
        teachingFragment = new TeachingFragment();
        teachingFragment.setUserId(userId);
        teachingFragment.setTitleArgs(ResourceUtils2.getString(R.string.title_lszp),true);
        return teachingFragment;
    }

    /**
     * Button set for a user the cache does not mark as a friend. It matches setupFriendButtons
     * except for three things: chat needs a logged-in session where either side is a teacher, the
     * teacher gallery uses a different label, and it ends with the add-friend button instead of
     * share.
     */
    private void setupStudentButtons() {
        boolean canChat = AppContext.session.isLoggedIn() && (AppContext.session.isTeacher() || this.user.isTeacher());
        galleryButton.root.setVisibility(View.VISIBLE);
        if (isTeacherRole()) { // 老师
            honorWallLayout.setVisibility(View.GONE);
            wxContactButton.root.setVisibility(View.VISIBLE);
            QRCodeFragment qrCodeFragment = new QRCodeFragment();
            Bundle args = new Bundle();
            args.putSerializable("user", this.user);
            qrCodeFragment.setArguments(args);
            bindDefaultTabButton(wxContactButton, ResourceUtils2.getString(R.string.button_wxlx), qrCodeFragment);
            bindDefaultTabButton(galleryButton, ResourceUtils2.getString(R.string.button_lszp), createTeachingFragment());
        } else {
            honorWallLayout.setVisibility(View.VISIBLE);
            loadAchievements();
            bindDefaultTabButton(galleryButton, ResourceUtils2.getString(R.string.button_xyzp), this.sharesFragment);
        }

        if (canChat) {
            chatFragment = new ChatFragment();
            chatFragment.setChatArguments(1, this.user.hxUsername);
            chatButton.root.setVisibility(View.VISIBLE);

            if (user.isTeacher() && !AppContext.session.isTeacher()) {
                bindDefaultTabButton(chatButton, ResourceUtils2.getString(R.string.button_lxls), this.chatFragment);
            } else {
                bindDefaultTabButton(chatButton, ResourceUtils2.getString(R.string.button_lxt), this.chatFragment);
            }
        }

        setupAddFriendButton();
    }

    private void setupAddFriendButton() {
        addFriendButton.root.setVisibility(View.VISIBLE);
        bindTabButtonWithListener(addFriendButton, ResourceUtils2.getString(R.string.button_jwhy), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showAddFriendDialog();
            }
        });
    }

    /**
     * The text typed into the dialog is sent with the friend request. Success needs a non-null
     * response that reports success and comes with no error. Otherwise the toast shows the
     * response message, else the error message, else null.
     */
    private void showAddFriendDialog() {
        new InputDialog(UserProfileActivity.this, ResourceUtils2.getString(R.string.title_t_shi), "", ResourceUtils2.getString(R.string.description_fjxx), new InputDialog.SearchCallback() {
            @Override
            public void onInput(String input) {
                ServiceApi.socialService.addFriend(userId, input, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, Exception error) {
                        if (response != null && response.isSucess() && error == null) {
                            String message = String.format(ResourceUtils2.getString(R.string.message_tst_send_friend_ask_success), UserNameUtils.getDisplayName(user));
                            showToastSafely(message);
                        } else {
                            String message = response != null ? response.message : (error != null ? error.getMessage() : null);
                            showToastSafely(message);
                        }
                    }
                });
            }
        }).show();
    }

    /**
     * Chooses the opening tab, checked in order. First comes chat, if the chat fragment exists and
     * either showChat is set, the user is a teacher, or there are unread messages from them. Next
     * comes the teaching gallery, if there is no chat and the user has a teacher role. Otherwise
     * the first button opens. Example: a teacher-role profile viewed by a session that cannot chat
     * has no chat fragment but does have teachingFragment, so the gallery opens.
     */
    private void refreshButtons() {
        if (isFriend) {
            setupFriendButtons();
        } else {
            setupStudentButtons();
        }
        if (chatFragment != null && (showChat || user.isTeacher() || AppContext.flags.chat.unreadCount(user.hxUsername) > 0)) {
            // 点击聊天；
            switcher.onClick(chatButton.button);
        } else if(chatFragment == null && isTeacherRole() && teachingFragment != null){
            switcher.onClick(galleryButton.button);
        }else{
            // 默认展示第一个
            switcher.select(0);
        }
    }

    /**
     * Creates sharesFragment before anything binds it. The session's friend check, which is
     * separate from the cached isFriend, decides the layout. A friend gets the honor wall,
     * achievements and a single fragment: teaching works for a teacher role, shares otherwise.
     * Everyone else goes through refreshButtons.
     */
    public void setupSharesTab() {
        sharesFragment = new UserSharesFragment();
        sharesFragment.setUser(this.user);
        if (AppContext.session.isFriend(userId)) {
            honorWallLayout.setVisibility(View.VISIBLE);
            loadAchievements();
            addFragment(isTeacherRole() ? createTeachingFragment() : sharesFragment);
            switcher.select(0);
        } else {
            refreshButtons();
        }
    }

    /**
     * On an accepted response that carries a user, the user is cached, the header is filled and
     * the tabs are built; a response without a user only clears loading. Loading is cleared on
     * every path, early for the missing user and once at the end otherwise.
     */
    private void loadUserInfo() {
        ServiceApi.userApi.getUserInfo(userId, new ResponseCallback<UserInfoResponse>() {
            @Override
            public void onResponse(UserInfoResponse basicInfoResponse, Exception error) {
                if (ResponseChecker2.check(UserProfileActivity.this, basicInfoResponse, error, ResourceUtils2.getString(R.string.message_tst_get_person_info))) {
                    user = basicInfoResponse.user;
                    if (user == null) {
                        dismissLoading();
                        return;
                    }
                    // 缓存用户信息；
                    AppContext.flags.userCache.save(java.util.Collections.singletonList(user));
                    bindUserInfo(basicInfoResponse);
                    setupSharesTab();
                }
                dismissLoading();
            }
        });
    }

    /**
     * The callback parameter holds the achievement counts and shadows the user field. Counts are
     * written only when a response came with no error; otherwise the views keep their previous
     * text.
     */
    public void loadAchievements() {
        ServiceApi.socialApi.getAchievement(userId, new ResponseCallback<GetAchievementResponse>() {
            @Override
            public void onResponse(GetAchievementResponse user, Exception error) {
                if (user != null && error == null) {
                    flowerView.setText(String.valueOf(user.flower));
                    starView.setText(String.valueOf(user.star));
                    thumbView.setText(String.valueOf(user.thumb));
                }
            }
        });
    }

    /**
     * Age is set only for a non-empty birthday, using the value IntentHelper.getAge computes from
     * it.
     */
    public void bindUserInfo(UserInfoResponse resp) {
        AppContext.imageLoader.showAvatar(resp.user.photourl, avatarView, resp.user.getShowName());
        nameView.setText(resp.user.nickname != null ?resp.user.nicknameNote : resp.user.nickname);
        UserNameUtils.bindName(nameView,resp.user);
        //年龄
        if(resp.user.birthday != null && !resp.user.birthday.isEmpty()) {
            ageView.setText(String.format(ResourceUtils2.getString(R.string.description_sui_enq_s), IntentHelper.getAge(resp.user.birthday)));
        }
        addressView.setText(resp.user.location.city);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading();
        this.initViews();

        user = (SUser) this.getIntent().getSerializableExtra("USER_INFO");
        userId = this.getIntent().getStringExtra("USER_ID");
        this.showChat = this.getIntent().getBooleanExtra("showchat", false);
        if (this.user != null) {
            userId = this.user.userId;
        }

        // Without any id nothing is requested, so loading stays shown and every button stays
        // hidden.
        if (userId != null) {
            isFriend = AppContext.flags.userCache.isFriend(userId);
            loadUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // chatFragment is created only after user is loaded, so this check also ensures user is
        // non-null here.
        if (chatFragment != null && AppContext.flags.chat.hasConversation(this.user.hxUsername)) {
            // 清除该用户未读消息；
            AppContext.flags.chat.markRead(this.user.hxUsername);
        }
    }

    /**
     * True for the group teacher, admin or head teacher roles, or when the user reports itself as
     * a group educator; user must be non-null.
     */
    public boolean isTeacherRole() {
        return this.user.role == eGroupRole.groupTeacher || this.user.role == eGroupRole.groupAdmin || this.user.role == eGroupRole.groupHeadTeacher || this.user.isGroupEducator();
    }


    @Override
    public void finish() {
        super.finish();
    }
}
