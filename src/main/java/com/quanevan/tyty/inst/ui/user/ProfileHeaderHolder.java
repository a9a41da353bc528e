package com.quanevan.tyty.inst.ui.user;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.DisguiseImageView;
import com.quanevan.tyty.inst.ui.user.mine.MyProfileSubview;

import res.ResourceUtils2;

/**
 * The views of subview_user_info as the profile page uses them: the head (avatar, nickname,
 * mobile, level), the achievement counters and the settings list.
 */
public class ProfileHeaderHolder {

    public interface ProfileHeaderListener {
        void onBindMobile();
    }

    public ListView listView;
    public View infoPanel;
    public View avatarButton;
    public DisguiseImageView avatarView;
    public TextView nicknameText;
    public TextView mobileText;
    public View levelPanel;
    public TextView levelText;
    public ProgressBar levelProgress;
    public TextView expText;
    public TextView levelNameText;
    public View achievementPanel;
    public TextView flowerText;
    public TextView starText;
    public TextView thumbText;

    public void bind(MyProfileSubview subview) {
        View root = subview.getView();
        listView = root.findViewById(R.id.user_info_list);
        infoPanel = root.findViewById(R.id.user_info_head);
        avatarButton = root.findViewById(R.id.user_info_avatar_layout);
        avatarView = root.findViewById(R.id.user_info_avatar);
        nicknameText = root.findViewById(R.id.user_info_nickname);
        mobileText = root.findViewById(R.id.user_info_mobile);
        levelPanel = root.findViewById(R.id.user_info_level);
        levelText = root.findViewById(R.id.user_info_level_number);
        levelProgress = root.findViewById(R.id.user_info_level_progress);
        expText = root.findViewById(R.id.user_info_level_exp);
        levelNameText = root.findViewById(R.id.user_info_level_name);
        achievementPanel = root.findViewById(R.id.user_info_achievement);
        flowerText = root.findViewById(R.id.user_info_flower_count);
        starText = root.findViewById(R.id.user_info_star_count);
        thumbText = root.findViewById(R.id.user_info_thumb_count);
    }

    public void setMobileText(String text) {
        mobileText.setText(text);
    }

    /** Shows the profile's mobile, or the bind prompt when it has none; a tap on the prompt binds one. */
    public void showMobile(BaseActivity activity, MyProfile profile, ProfileHeaderListener listener) {
        if (IntentUtils.isValidMobile(profile.mobile)) {
            setMobileText(profile.mobile);
            mobileText.setOnClickListener(null);
        } else {
            setMobileText(ResourceUtils2.getString(R.string.button_to_bind_a_mobile_nummber));
            mobileText.setOnClickListener(v -> listener.onBindMobile());
        }
    }
}
