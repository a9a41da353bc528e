/*
 * Shows the recommended remarks for one comment type and lets the user pick from them. The comment
 * type comes in as an intent extra, and the RecommendRemarkPage built from it handles both listing
 * and submitting. Two title-bar buttons drive it: one opens the remark-group settings screen and
 * reloads the page when that screen returns RESULT_OK, and the other submits the current
 * selection.
 */
package com.quanevan.tyty.inst.ui.course.remark.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.remark.eCommentType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.inst.ui.course.remark.recommend.setrecommend.SetRecommendRemarkGroupActivity;

import titlebar.TitleBar;
import n1.ClickTracker;

import xp.ResourceUtils2;

public class RecommendRemarkActivity extends HeaderTopMenuActivity {
    private ColorFiltButton setButton, confirmButton;
    private RecommendRemarkPage adapter;
    private eCommentType commentType;

    /**
     * Must run after initViews, which assigns both buttons, or these calls throw a
     * NullPointerException.
     */
    private void initListeners(){
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                SetRecommendRemarkGroupActivity.launch(activity, commentType, new ActivityLauncher.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // Any other result code, such as a back press, leaves the list as it is.
                        if (resultCode == Activity.RESULT_OK){
                            adapter.refresh();
                        }
                    }
                });
            }
        });

        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Buttons are added to the title bar in this order, settings first and then confirm.
     */
    private void initViews(){
        TitleBar titleBar = getMenuModel();
        setButton = titleBar.addButton(R.string.button_set_recommend_remark);
        confirmButton = titleBar.addButton(R.string.button_q_ding);
    }

    private void initAdapter(){
        // Needs commentType, so onCreate reads the extra before calling this.
        adapter = new RecommendRemarkPage(activity, commentType);
        createTextMenu(ResourceUtils2.getString(R.string.description_recommend_remark));
        applyContentView(adapter);
    }

    private void onConfirmClick(View view) {
        ClickTracker.onClick(view);
        adapter.submitSelection();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the caller did not go through launch; the value goes unchecked into the page.
        commentType = (eCommentType) getIntent().getSerializableExtra("current_comment_type");
        initAdapter();
        initViews();
        initListeners();
    }

    /**
     * The callback goes to the caller's activity, so it hears when this screen finishes.
     */
    public static void launch(BaseActivity activity, eCommentType commentType, ActivityLauncher.ActivityResultCallback callback){
        Intent intent = new Intent(activity, RecommendRemarkActivity.class);
        intent.putExtra("current_comment_type", commentType);
        activity.startActivityWithCallback(intent, callback);
    }
}
