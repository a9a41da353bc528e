/*
 * Opens a screen that shows a group's ranking list. The caller passes an SGroupInfo to start(),
 * which packs it into the intent. onCreate reads it back, paints a black status bar and a
 * transparent title bar with white text and a white back icon. It then creates a RankListPresenter
 * in eClass mode for that group and attaches it to the frame container inflated into
 * activity_rank.
 */
package com.quanevan.tyty.qpinst.ui.group.rank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.group.rank.RankListPresenter;
import com.quanevan.tyty.inst.ui.group.rank.RankPresenter;

import statusbar.StatusBarUtils;

import titlebar.TitleBar2;

import resutil.ResourceUtils2;

public class RankActivity extends ViewBaseActivity {

    /**
     * Shared key for the group extra: start() writes it and onCreate reads it, so both must use
     * this one constant.
     */
    private static String GROUP_INFO_EXTRA = "kGroupInfo";

    public static void start(Context context, SGroupInfo groupInfo) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra(GROUP_INFO_EXTRA, groupInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setBarColors(this, Color.BLACK,false, Color.BLACK);
        StatusBarUtils.applyStatusBarStyle(getWindow());

        // Null when the activity is launched without the extra, for example not through start().
        // The value is handed to the presenter unchanged.
        SGroupInfo groupInfo = (SGroupInfo) getIntent().getSerializableExtra(GROUP_INFO_EXTRA);

        TitleBar2 titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_group_rank), true);
        setTitleBar(titleBar);
        titleBar.setTitleColor(ResourceUtils2.getColor(R.color.ls_color_white));
        titleBar.setBackgroundRes(R.color.transparent);

        // Looked up only after setTitleBar has installed the title bar, so that its back button
        // can be found and given the white icon.
        ImageView backBtnImgv = (ImageView)findViewTyped(R.id.title_bar_back);
        ResourceUtils2.setImage(backBtnImgv, R.drawable.ls_new_back_icon_white);

        RankListPresenter rankListView = new RankListPresenter(this, RankPresenter.eFrom.eClass, groupInfo);
        rankListView.attachTo(inflateFrameContainer());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_rank;
    }
}
