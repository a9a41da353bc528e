/*
 * Manages remark groups for one comment type. A RemarkGroupPage created from the comment type
 * extra lists the groups. The title bar has two buttons: one opens EditRecommendRemarkActivity
 * with a blank remark to add a new one, and the other asks the page to edit a new group.
 */
package com.quanevan.tyty.inst.ui.course.remark.recommend.setrecommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.remark.RecommendRemarkDet;
import com.quanevan.service.social.model.remark.eCommentType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.inst.ui.course.remark.recommend.setrecommend.addnewremark.EditRecommendRemarkActivity;

import titlebar.TitleBar;

import n1.ClickTracker;

import xp.ResourceUtils2;

public class SetRecommendRemarkGroupActivity extends HeaderTopMenuActivity {

    private RemarkGroupPage adapter;
    private eCommentType commentType;

    private ColorFiltButton addRemarkButton, addGroupButton;

    private void initListeners(){
        addRemarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // A new RecommendRemarkDet has an empty remarkId, which puts the editor in add
                // mode. The editor starts without a result callback, so this screen does not hear
                // about a save through this call.
                EditRecommendRemarkActivity.launch(activity, commentType, new RecommendRemarkDet());
            }
        });

        addGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Passes an empty string and "0" to RemarkGroupPage.editGroup. That is how this
                // button starts a new group instead of editing one that exists.
                adapter.editGroup("", "0");
            }
        });
    }

    private void initViews(){
        TitleBar titleBar = getMenuModel();
        addRemarkButton = titleBar.addButton(R.string.button_add_remark);
        addGroupButton = titleBar.addButton(R.string.description_comment_add_new_group);
    }

    private void initAdapter(){
        adapter = new RemarkGroupPage(activity, commentType);
        createTextMenu(ResourceUtils2.getString(R.string.button_set_recommend_remark));
        applyContentView(adapter);
    }

    /**
     * The caller's callback is called when this screen finishes. RecommendRemarkActivity reloads
     * only on RESULT_OK.
     */
    public static void launch(BaseActivity activity, eCommentType commentType, ActivityLauncher.ActivityResultCallback callback){
        Intent intent = new Intent(activity, SetRecommendRemarkGroupActivity.class);
        intent.putExtra("current_comment_type", commentType);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commentType = (eCommentType) getIntent().getSerializableExtra("current_comment_type");
        // Must follow reading the extra, because the page is built from commentType, and must come
        // before initListeners, which uses adapter.
        initAdapter();
        initViews();
        initListeners();
    }
}
