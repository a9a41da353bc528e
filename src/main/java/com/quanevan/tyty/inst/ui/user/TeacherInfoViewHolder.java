package com.quanevan.tyty.inst.ui.user;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.DisguiseImageView;

import res.ResourceUtils2;

/**
 * The views of subview_user_info: the user's head (avatar, nickname, mobile), the achievement
 * counters and the settings list.
 */
public class TeacherInfoViewHolder {

    public ListView listView;
    public View infoLayout;
    public View avatarLayout;
    public DisguiseImageView avatar;
    public View ornament;
    public TextView nickname;
    public TextView mobile;
    public View achievementLayout;
    public TextView flowerCount;
    public TextView starCount;
    public TextView thumbCount;

    public void attach(TeacherInfoSubview subview) {
        View root = subview.getView();
        listView = root.findViewById(R.id.user_info_list);
        infoLayout = root.findViewById(R.id.user_info_head);
        avatarLayout = root.findViewById(R.id.user_info_avatar_layout);
        avatar = root.findViewById(R.id.user_info_avatar);
        ornament = root.findViewById(R.id.user_info_ornament);
        nickname = root.findViewById(R.id.user_info_nickname);
        mobile = root.findViewById(R.id.user_info_mobile);
        achievementLayout = root.findViewById(R.id.user_info_achievement);
        flowerCount = root.findViewById(R.id.user_info_flower_count);
        starCount = root.findViewById(R.id.user_info_star_count);
        thumbCount = root.findViewById(R.id.user_info_thumb_count);
    }

    public void setMobile(String text) {
        mobile.setText(text);
    }

    /** Shows the profile's mobile, or the bind prompt when it has none; a tap on the prompt binds one. */
    public void bindMobile(BaseActivity activity, MyProfile profile, Runnable onBind) {
        if (IntentUtils.isValidMobile(profile.mobile)) {
            setMobile(profile.mobile);
            mobile.setOnClickListener(null);
        } else {
            setMobile(ResourceUtils2.getString(R.string.button_to_bind_a_mobile_nummber));
            mobile.setOnClickListener(v -> onBind.run());
        }
    }
}
