/*
 * Bottom sheet for choosing where to publish. Tapping the public icon or label reports place 0,
 * tapping the group icon or label reports 1, and the close button reports onClose; each of these
 * then dismisses the sheet. onCreate sets the layout, applies fonts, then wires the views.
 */
package com.quanevan.tyty.qpinst.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

import tracker.ClickTracker;

import viewutil.FontUtils;

public class SelectPublishPlaceDialog extends BottomSheetDialog implements View.OnClickListener {
    private String publicPlaceTitle;

    public interface PublishPlaceListener{

        //0为公开课，1为班级圈
        void onPlaceSelected(int place);

        //取消
        void onClose();
    }

    /**
     * May be null. Clicks still dismiss the sheet; they just report nothing.
     */
    private PublishPlaceListener listener;

    public SelectPublishPlaceDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(PublishPlaceListener listener) {
        this.listener = listener;
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.title);
        // When publicPlaceTitle is null or empty, the title from the layout is kept.
        if (!TextUtils.isEmpty(publicPlaceTitle)) {
            tvTitle.setText(publicPlaceTitle);
        }

        findViewById(R.id.dialog_close_btn).setOnClickListener(this);
        findViewById(R.id.iv_public).setOnClickListener(this);
        TextView tvPublic = findViewById(R.id.tv_public);
        // The public label's text is set from resources, overriding whatever the layout gives it.
        tvPublic.setText(ResourceUtils2.getString(R.string.button_homepage_public_course));
        findViewById(R.id.tv_public).setOnClickListener(this);
        findViewById(R.id.iv_group).setOnClickListener(this);
        findViewById(R.id.tv_group).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // The icon and label of each option share one outcome, so either tap reports the same
        // place number.
        int viewId = v.getId();
        if (viewId == R.id.dialog_close_btn) {
            if (listener != null) {
                listener.onClose();
            }

            dismiss();
            // 公共课
        } else if (viewId == R.id.iv_public || viewId == R.id.tv_public) {
            if (listener != null) {
                listener.onPlaceSelected(0);
            }

            dismiss();
            // 班级圈
        } else if (viewId == R.id.iv_group || viewId == R.id.tv_group) {
            if (listener != null) {
                listener.onPlaceSelected(1);
            }

            dismiss();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_select_publish_place_dialog);
        FontUtils.applyFont(this);

        // Must come after setContentView; before it, findViewById has no content to search and the
        // lookups in initView would fail.
        initView();
    }


}
