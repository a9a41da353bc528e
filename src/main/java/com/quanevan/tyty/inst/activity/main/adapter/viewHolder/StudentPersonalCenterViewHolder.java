/*
 * Builds the student personal-center header: an avatar with an optional head pendant, the
 * nickname, star and flower counts, an expiry notice and a two-column grid of menu entries. The
 * constructor reads profile, session and achievement state from AppContext once. It wires taps on
 * the avatar, nickname and info area to the listener, and registers activity listeners so later
 * profile and avatar events run refreshUserInfo again. The grid stays empty until setupMenu is
 * called; that method builds the entry list from feature checks and hands it, with the shared
 * dotViews map, to a new StudentPersonalCenterAdapter.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.mall.model.Dress;
import com.quanevan.service.mall.model.HeadPendant;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.ActionTypeChecks;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.main.adapter.StudentPersonalCenterAdapter;
import com.quanevan.tyty.inst.activity.main.StudentCenterPresenter;
import com.quanevan.tyty.inst.customView.DisguiseImageView;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tracking.ClickTracker;

import listeners.PersonalCenterListener;

import res.ResourceUtils2;

import actions.ActionKeys;

import utils.FontUtils;

import dialog.ExpireDialog;

public class StudentPersonalCenterViewHolder extends RecyclerView.ViewHolder {
    protected StudentCenterPresenter presenter;
    private BaseActivity activity;
    private TextView titleText, nickNameText, starText, flowerText, modelText;
    private DisguiseImageView photoView;
    private AutoConstraintLayout contentLayout;
    private AutoLinearLayout starFlowerLayout;
    private RecyclerView contentRecycler;
    private PersonalCenterListener listener;
    private StudentPersonalCenterAdapter adapter;
    private ViewGroup infoLayout;
    private AutoLinearLayout timedInfoLayout;
    private View divider;
    private HashMap<eMainItemActionType, TextView> dotViews;
    private TextView timedText;
    private boolean hasAnyEntry = false;

    public StudentPersonalCenterViewHolder(
            ViewGroup parent,
            BaseActivity activity,
            HashMap<eMainItemActionType, TextView> dotViews,
            AchievementViewHolder.TextViewBinder textViewBinder,
            PersonalCenterListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.item_main_four_home_page_student_personal_center, parent, false));
        // 变量初始化
        this.activity = activity;
        this.dotViews = dotViews;
        presenter = new StudentCenterPresenter(activity.getActivity2());

        // 背景
        FontUtils.setGradientBackground(
                itemView.findViewById(R.id.user_bg),
                ResourceUtils2.getColor(R.color.ls_color_7_alpha_white),
                ResourceUtils2.getColor(R.color.ls_color_4_alpha_white),
                AppContext.AppFlags.autoLayoutHelper.horizontal().scale(32, 28)
        );

        // 以下控件
        divider = itemView.findViewById(R.id.view_line);
        nickNameText = (TextView) itemView.findViewById(R.id.tv_nick_name);
        contentLayout = (AutoConstraintLayout) itemView.findViewById(R.id.cl_content);
        contentRecycler = (RecyclerView) itemView.findViewById(R.id.recycle_content);
        contentRecycler.setTranslationY(AppContext.AppFlags.autoLayoutHelper.vertical().scale(-6, 4));
        starFlowerLayout = (AutoLinearLayout) itemView.findViewById(R.id.ll_star_flower);
        timedInfoLayout = (AutoLinearLayout) itemView.findViewById(R.id.linear_homeUserInfo_timed);
        starText = (TextView) itemView.findViewById(R.id.tv_star);
        flowerText = (TextView) itemView.findViewById(R.id.tv_flower);
        photoView = (DisguiseImageView) itemView.findViewById(R.id.iv_user_photo_2);
        modelText = (TextView) itemView.findViewById(R.id.tv_model);
        timedText = (TextView) itemView.findViewById(R.id.txt_homeUserInfo_timed);
        infoLayout = (ViewGroup) itemView.findViewById(R.id.layout_info);
        titleText = (TextView) itemView.findViewById(R.id.tv_top_title);

        computeShowFlags();

        this.listener = listener;

        contentRecycler.setLayoutManager(new GridLayoutManager(contentRecycler.getContext(), 2));
        // The star and flower row and its divider share one condition, so they are always shown or
        // hidden together.
        starFlowerLayout.setVisibility(AppContext.achievement.isHasAchievement() ? View.VISIBLE : View.GONE);
        divider.setVisibility(AppContext.achievement.isHasAchievement() ? View.VISIBLE : View.GONE);
        // Draws nickname and avatar now; later changes arrive through the listeners registered
        // below.
        refreshUserInfo();
        // The avatar, nickname and info area handlers are identical: record the click, then call
        // onCenterClick only when a listener was given.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                if (listener != null) {
                    listener.onCenterClick();
                }
            }
        });
        nickNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                if (listener != null) {
                    listener.onCenterClick();
                }
            }
        });
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                if (listener != null) {
                    listener.onCenterClick();
                }
            }
        });

        // 添加监听事件
        activity.putListener(57, this::onInfoChanged);
        activity.putListener(ActionKeys.AVATAR_CHANGED, this::onAvatarChanged);

        // Optional; when given, the binder receives the star, flower and model views so it can
        // fill them.
        if (textViewBinder != null) {
            textViewBinder.bind(starText, flowerText, modelText);
        }
        // 剩余天数不足时显示到期提示
        if (AppContext.AppSession.profile.surplusDay()<=7){
            timedInfoLayout.setVisibility(View.VISIBLE);
            String endTime =AppContext.AppSession.profile.getEndDate(true);
            if (endTime!=null) {
                // The dot is escaped because split takes a regex. A value with three dot-separated
                // parts, like a.b.c, becomes b.c; any other shape is kept whole, and a null value
                // reaches String.format as is.
                String[] times = endTime.split("\\.");
                if (times.length == 3) {
                    endTime = times[1]+"."+times[2];
                }
            }
            timedText.setText(String.format(ResourceUtils2.getString(R.string.description_expire_tip), endTime));
            // A tap on the notice records the click and opens ExpireDialog.
            timedInfoLayout.setOnClickListener((v)-> {
                showExpireDialog(activity,v);
            });

        }else {
            timedInfoLayout.setVisibility(View.GONE);
        }

    }

    /**
     * hasAnyEntry becomes true if any of four conditions holds. The online-users marker counts
     * only in the online edition, and the divider condition needs both the friend flag and unread
     * friend data.
     */
    private void computeShowFlags() {
        boolean hasLimitedFeature = AppContext.AppSession.hasWorkcell() || AppContext.AppSession.hasWorkcellEntry();
        boolean showDivider = AppContext.AppSession.sessionData.hasFriend &&
                AppContext.AppSession.hasFriendUnread();
        boolean hasLessonMarker = AppContext.AppSession.sessionData.hasFriend || AppContext.AppSession.hasOtherInfo();
        boolean hasMarker = false;
        if (AppContext.isOnlineEdition() && AppContext.AppSession.sessionData.hasOnlineUsers) {
            hasMarker = true;
        }

        this.hasAnyEntry = hasLimitedFeature || showDivider || hasLessonMarker|| hasMarker;
    }

    /**
     * 显示到期弹框
     */
    private static void showExpireDialog(BaseActivity activity,View v) {
        ClickTracker.onClick(v);
        new ExpireDialog(activity).show();
    }

    /**
     * 设置标题与菜单列表
     */
    public void setupMenu(BaseActivity activity) {
        titleText.setText(ResourceUtils2.getString(R.string.description_personal_center));
        List<SubassemblyBean> beans = new ArrayList<>();

        SubassemblyBean item0 = new SubassemblyBean(eMainItemActionType.messageCenter);
        item0.setTitleAndIcon(ResourceUtils2.getString(R.string.title_x_xi), "ls_main_icon_student_message");
        beans.add(item0);

        if (ActionTypeChecks.isActionEnabled(eMainItemActionType.instMoment)) {// 班级圈
            SubassemblyBean item = new SubassemblyBean(eMainItemActionType.instMoment);
            item.setTitleAndIcon(ResourceUtils2.getString(R.string.button_class_moment), "ls_main_icon_student_moment");
            beans.add(item);

            // The competition tag appears only when class moment is enabled, the activity-center
            // dot count is above zero and the activity center is open. Each call that meets these
            // conditions adds another ImageView; none is removed here.
            if (AppContext.global.dots.typeDots.getCount(eDotType.activity_center) > 0 && AppContext.AppSession.sessionData.isOpenActivityCenter()) {
                ImageView imageView = new ImageView(contentRecycler.getContext());
                int size1 = AppContext.AppFlags.autoLayoutHelper.horizontal().scale(60, 52);
                int topMargin = AppContext.AppFlags.autoLayoutHelper.horizontal().scale(287, 280);
                int leftMargin = AppContext.AppFlags.autoLayoutHelper.horizontal().scale(191, 178);

                AutoConstraintLayout.LayoutParams layoutParams = new AutoConstraintLayout.LayoutParams(size1, size1);
                layoutParams.setMargins(leftMargin, topMargin, 0, 0);
                // 0 is ConstraintLayout's parent id, so the tag is pinned to the parent's top-left
                // corner and placed by the scaled margins.
                layoutParams.topToTop = 0;
                layoutParams.leftToLeft = 0;
                ResourceUtils2.setImage(imageView, R.drawable.ls_tag_competition);
                contentLayout.addView(imageView, layoutParams);
            }
        }

        SubassemblyBean item2 = new SubassemblyBean(eMainItemActionType.systemSetting);
        item2.setTitleAndIcon(ResourceUtils2.getString(R.string.title_s_zhi), "ls_main_icon_student_setting");
        beans.add(item2);

        if (AppContext.achievement.hasParentMall()) {
            SubassemblyBean item3 = new SubassemblyBean(eMainItemActionType.mall);
            item3.setTitleAndIcon(ResourceUtils2.getString(R.string.button_school_mall), "ls_main_icon_student_parent");
            beans.add(item3);
        }

        // A new adapter replaces any earlier one on each call, so the grid always reflects the
        // latest checks.
        adapter = new StudentPersonalCenterAdapter(this.activity, beans, listener, dotViews);
        contentRecycler.setAdapter(adapter);
    }

    /**
     * With a head pendant the photo takes 0.64 of the height and the pendant is shown; without one
     * the photo takes 0.75 and the pendant is hidden. The photo URL is set last in both cases.
     */
    public void refreshUserInfo() {
        nickNameText.setText(AppContext.AppSession.profile.nickname);
        Dress dress = AppContext.AppSession.profile.dress;
        HeadPendant headPendant;
        // headPendant is assigned inside the condition, so it is read only when dress is not null.
        if (dress != null && (headPendant = dress.headPendant) != null) {
            photoView.setDisguise(headPendant);
            photoView.getDisguiseIv().setVisibility(View.VISIBLE);
            photoView.setSourceImageHeightPercent(0.64f);
        } else {
            photoView.getDisguiseIv().setVisibility(View.GONE);
            photoView.setSourceImageHeightPercent(0.75f);
        }
        photoView.setSourceUrl(AppContext.AppSession.profile.photourl);
    }

    private void onInfoChanged(int action, Object data) {
        refreshUserInfo();
    }

    private void onAvatarChanged(int action, Object data) {
        refreshUserInfo();
    }
}
