/*
 * Builds the user-info card at the top of the main page and fills it from the signed-in session
 * profile: nickname, account text and photo. The constructor inflates the layout, looks up every
 * view once, fills both the achieved and the not-achieved layouts, and shows one of them according
 * to AppContext.userStatus. It then hands the stat, name and head views to the
 * UserInfoActionListener and wires the MOrTUserInfoOptionView to the skin and click listeners. The
 * option view's visibility comes from the listener's contest list. When the activity center is
 * enabled, it also loads unread counts and registers a callback that hides the new tag and the red
 * dots.
 */
package com.quanevan.tyty.inst.activity.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.social.model.ContestListResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.main.MOrTUserInfoOptionView;

import java.util.HashMap;

import callback.ResultCallback;

import listener.SubassemblyClickListener;

import skin.OnItemEventListener;

import track.ClickTracker;

import resource.ResourceUtils2;

import uiutils.FontUtils;

/**
 * Clicks on both the achieved and the not-achieved layouts are handled by this holder's own
 * onClick.
 */
public class MOrTUserInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    /**
     * Layout for a user with no achievement; it and the have* views below show the same profile
     * data, so either layout is ready when shown.
     */
    private final ViewGroup noHaveLayout;
    private final CircleImageView noHaveHeadImage;
    private final TextView noHaveNameText;
    private final TextView noHaveAccountText;
    private final ViewGroup haveLayout;
    private final CircleImageView haveHeadImage;
    private final TextView haveNameText;
    private final TextView haveAccountText;
    private final TextView startText;
    private final TextView flowerText;
    private final TextView countText;
    /**
     * Tag icon whose visibility is handed to the option view and which the activity-center
     * callback hides.
     */
    private final ImageView newTagImage;
    private  MOrTUserInfoOptionView optionView;
    private UserInfoActionListener actionListener;
    private SubassemblyClickListener clickListener;
    private OnItemEventListener skinListener;

    public MOrTUserInfoViewHolder(final BaseActivity activity, ViewGroup vgParent,
                                  HashMap<eMainItemActionType, TextView> redPointActionTypeMap,
                                  SubassemblyClickListener clickListener,
                                  UserInfoActionListener actionListener,
                                  OnItemEventListener skinListener) {
        // Inflates with attachToRoot false, so the RecyclerView, not this constructor, adds the
        // item view to the parent.
        super(LayoutInflater.from(activity).inflate(R.layout.item_main_four_home_page_m_or_t_user_info, vgParent, false));
        this.clickListener = clickListener;
        this.actionListener = actionListener;
        this.skinListener = skinListener;
        optionView = itemView.findViewById(R.id.option_view);

        //动态加载背景色
        ViewGroup clUserInfo = itemView.findViewById(R.id.cl_top); //背景色框

        // The top card and the option view get the same rounded background, with the radius scaled
        // from 32 by the current theme.
        FontUtils.setRoundBackground(clUserInfo, ResourceUtils2.getColor(R.color.ls_color_8_alpha_white), ResourceUtils2.getColor(R.color.ls_main_page_but_color4), AppContext.flags.theme.getRadius().scale(32));
        FontUtils.setRoundBackground(optionView, ResourceUtils2.getColor(R.color.ls_color_8_alpha_white), ResourceUtils2.getColor(R.color.ls_main_page_but_color4), AppContext.flags.theme.getRadius().scale(32));


        noHaveLayout = itemView.findViewById(R.id.no_have_c_jiu);
        noHaveLayout.setOnClickListener(this);
        noHaveHeadImage=itemView.findViewById(R.id.iv_no_have_c_jiu_head);
        noHaveNameText = itemView.findViewById(R.id.tv_no_have_c_jiu_name);
        noHaveAccountText = itemView.findViewById(R.id.tv_no_have_c_jiu_zh);
        haveLayout = itemView.findViewById(R.id.have_c_jiu);
        haveLayout.setOnClickListener(this);
        haveHeadImage=itemView.findViewById(R.id.iv_have_c_jiu_head);
        haveNameText =  itemView.findViewById(R.id.tv_have_c_jiu_name);
        haveAccountText =  itemView.findViewById(R.id.tv_have_c_jiu_zh);
        startText =  itemView.findViewById(R.id.tv_start);
        flowerText =  itemView.findViewById(R.id.tv_flower);
        countText =  itemView.findViewById(R.id.tv_x_zhang);
        newTagImage = itemView.findViewById(R.id.iv_tag_new);
        // skinListener is used here without a null check, so callers must pass one;
        // actionListener, by contrast, may be null.
        this.skinListener.showTagIcon(newTagImage, R.drawable.ls_tag_contest);

        // Both layouts are filled before the visible one is chosen, so either can be shown without
        // filling it again.
        refreshUserInfo();

        // 已获得成就
        if (AppContext.userStatus.isHasAchievement()){
            noHaveLayout.setVisibility(View.GONE);
            haveLayout.setVisibility(View.VISIBLE);
        }else {
            noHaveLayout.setVisibility(View.VISIBLE);
            haveLayout.setVisibility(View.GONE);
        }
        // With no actionListener, the stat and name views keep whatever the profile fill and the
        // layout gave them.
        if (actionListener != null) {
            actionListener.bindViews(startText, flowerText, countText, noHaveNameText, haveNameText, noHaveHeadImage, haveHeadImage);
        }

        // Both listeners are set on the option view before updateOptionViewVisibility and
        // resetOptionView run.
        optionView.setSetSkinListener(skinListener);
        optionView.setOnClickSubassemblyBeanListener(clickListener);

        //今日比赛入口
        updateOptionViewVisibility();


        // When the activity center is on, unread counts load now, and a callback registered with
        // the activity under code 173 later hides the new tag (only if visible) and the option
        // view's red layouts.
        if (AppContext.session.config.isOpenActivityCenter()) {
            resetOptionView();

            // 收到事件后隐藏新标签和红点
            activity.putListener(173, new ResultCallback() {
                @Override
                public void onResult(int code, Object value) {
                    if (newTagImage != null && newTagImage.getVisibility() == View.VISIBLE) {
                        newTagImage.setVisibility(View.GONE);
                    }
                    optionView.hideRedLayouts();
                }
            });
        }
    }


    /**
     * Returns the account label with each full-width colon replaced by an ASCII colon; if that
     * replacement throws, the label is read again and used unchanged.
     */
    private String getDescription() {
        String zhangHaoDesc = "";
        try {
            zhangHaoDesc = ResourceUtils2.getString(R.string.description_zang_h).replaceAll("：", ":");
        } catch (Exception e) {
            zhangHaoDesc = ResourceUtils2.getString(R.string.description_zang_h);
        }
        return zhangHaoDesc;
    }

    /**
     * The account line is the label from getDescription followed by the profile's account value;
     * both head images load the same photo URL.
     */
    private void refreshUserInfo() {
        noHaveNameText.setText(AppContext.session.profile.nickname);
        noHaveAccountText.setText(getDescription() + AppContext.session.profile.getZhangHao());
        haveNameText.setText(AppContext.session.profile.nickname);
        haveAccountText.setText(getDescription() + AppContext.session.profile.getZhangHao());
        AppContext.imageLoader.load(AppContext.session.profile.photourl, noHaveHeadImage);
        AppContext.imageLoader.load(AppContext.session.profile.photourl, haveHeadImage);
    }


    /**
     * Reloads the unread counts.
     */
    public void resetOptionView() {
        optionView.loadUnreadCount();
    }

    public void updateAreas(boolean isHot, AreasModel areasModel) {
    }
    /**
     * The contest list stays null when there is no actionListener, and the option view then
     * decides its own and the tag's visibility from that null; callers can run this again to
     * refresh.
     */
    public void updateOptionViewVisibility() {
        ContestListResponse contestBeans = null;
        if (actionListener != null) {
            contestBeans = actionListener.getContestList();
        }
        optionView.setOptionViewVisible(contestBeans, newTagImage);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        if(id == R.id.have_c_jiu || id == R.id.no_have_c_jiu){
            AppContext.flags.analytics.track();
            if (actionListener != null) {
                actionListener.onCardClick();}
        }
    }


    /**
     * Callbacks from the host: it supplies the contest list that drives the option view, fills the
     * stat and name views, and handles card clicks.
     */
    public interface UserInfoActionListener {
        void onViewHolderReady(MOrTUserInfoViewHolder mainFourHomePageViewHolder);

        ContestListResponse getContestList();

        /**
         * The constructor passes, in order, the start, flower and count texts, the not-achieved
         * and achieved name texts, then the not-achieved and achieved head images.
         */
        void bindViews(TextView tvStart,
                       TextView tvFlower,
                       TextView tvXSheCount,
                       TextView sheName,
                       TextView nickName,
                       ImageView sendImage,
                       ImageView haveImage);

        void onCardClick();
    }

}
