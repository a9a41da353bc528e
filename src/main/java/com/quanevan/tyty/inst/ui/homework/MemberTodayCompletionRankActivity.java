/*
 * Dark-themed ranking screen for today's homework completion. It uses the activity_rank layout,
 * black status and navigation bar colours, a transparent title bar with a white title and back
 * icon, and a class-level rank list attached to the frame container.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.group.rank.RankListPresenter;
import com.quanevan.tyty.inst.ui.group.rank.RankPresenter;

import statusbar.StatusBarUtils;

import titlebar.TitleBar2;

import resource.ResourceUtils2;

public class MemberTodayCompletionRankActivity extends ViewBaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_rank;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MemberTodayCompletionRankActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both bar colours are set to black, and the style is applied to this window afterwards.
        StatusBarUtils.setBarColors(this, Color.BLACK, false, Color.BLACK);
        StatusBarUtils.applyStatusBarStyle(getWindow());

        TitleBar2 titleBar = new TitleBar2(ResourceUtils2.getString(R.string.description_check_homework_complete_degree), true);
        setTitleBar(titleBar);
        titleBar.setTitleColor(ResourceUtils2.getColor(R.color.ls_color_white));
        titleBar.setBackgroundRes(R.color.transparent);
        ImageView backButton = (ImageView) findViewTyped(R.id.title_bar_back);
        // The white back icon replaces the default one so it stays visible on the transparent bar.
        ResourceUtils2.setImage(backButton, R.drawable.ls_new_back_icon_white);

        // The presenter is not kept in a field, so this activity never releases it. It is built
        // with a null third argument.
        new RankListPresenter(this, RankPresenter.eFrom.eClass, null).attachTo(inflateFrameContainer());
    }
}
