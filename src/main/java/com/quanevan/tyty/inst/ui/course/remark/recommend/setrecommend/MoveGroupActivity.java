/*
 * Opens a screen for moving a set of remarks to another group. The caller passes the remarks, the
 * comment type and a group id as intent extras, and onCreate gives all three to a RemarkMovePage
 * that does the work. The title bar holds two buttons: one adds a new group and the other confirms
 * the move, and each passes straight to the page. The result goes back through the callback given
 * to launch.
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

import titlebar.TitleBar;
import java.util.ArrayList;


import n1.ClickTracker;

import xp.ResourceUtils2;

public class MoveGroupActivity extends HeaderTopMenuActivity {
    private RemarkMovePage adapter;
    private eCommentType commentType;
    /**
     * The empty list is replaced in onCreate by the "list" extra, which is null when the extra is
     * absent.
     */
    private ArrayList<RecommendRemarkDet> remarkList = new ArrayList<>();
    private String groupId;

    private ColorFiltButton addGroupButton, confirmButton;

    /**
     * Must run after initViews so both buttons exist.
     */
    private void initListeners(){
        addGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                adapter.addNewGroup();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                adapter.confirmMove();
            }
        });
    }

    private void initViews(){
        TitleBar titleBar = getMenuModel();
        addGroupButton = titleBar.addButton(R.string.description_comment_add_new_group);
        confirmButton = titleBar.addButton(R.string.button_q_ding);
    }

    private void initAdapter(){
        // Uses the three fields read from the intent, so it has to run after they are set in
        // onCreate.
        adapter = new RemarkMovePage(activity, commentType, groupId, remarkList);
        createTextMenu(ResourceUtils2.getString(R.string.description_comment_move_group));
        applyContentView(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked, and the caller must put an ArrayList of RecommendRemarkDet under
        // "list", as launch does.
        remarkList = (ArrayList<RecommendRemarkDet>) getIntent().getSerializableExtra("list");
        commentType = (eCommentType) getIntent().getSerializableExtra("current_comment_type");
        groupId = getIntent().getStringExtra("id");
        initAdapter();
        initViews();
        initListeners();
    }

    /**
     * The ArrayList is stored as a Serializable extra, so the list this screen gets is a copy
     * passed through the intent, and changes to it do not reach the caller's list.
     */
    public static void launch(BaseActivity activity, eCommentType commentType, String groupId,  ArrayList<RecommendRemarkDet> remarkDets, ActivityLauncher.ActivityResultCallback callback){
        Intent intent = new Intent(activity, MoveGroupActivity.class);
        intent.putExtra("current_comment_type", commentType);
        intent.putExtra("list", remarkDets);
        intent.putExtra("id", groupId);
        activity.startActivityWithCallback(intent, callback);
    }
}
