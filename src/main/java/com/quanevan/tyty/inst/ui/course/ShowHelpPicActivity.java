/*
 * Shows one help image chosen by the int extra "fromCourse". Mode 1 uses a local teaching drawable
 * and mode 2 loads a remote picture. Mode 3 picks one of two live-layout drawables by whether the
 * whiteboard opens by default. Any other value leaves the image empty, and the close button
 * finishes the screen.
 */
package com.quanevan.tyty.inst.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;

import tracker.ClickTracker;

import layout.LayoutSelector;

import resource.ResourceUtils2;

public class ShowHelpPicActivity extends BaseActivity {

    /**
     * Remote image used only for mode 2.
     */
    private final String helpPicUrl = "http://res.example/help/default_help.png";

    /**
     * isCourse is an int mode stored under the "fromCourse" key, not a flag.
     */
    public static void start(BaseActivity activity, int isCourse) {
        Intent intent = new Intent(activity, ShowHelpPicActivity.class);
        intent.putExtra("fromCourse", isCourse);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutSelector.select(R.layout.activity_show_help_pic, R.layout.activity_show_help_pic_port));
        ((ColorFiltImageView) findViewTyped(R.id.help_pic_close_btn)).setOnClickListener(this::onCloseClicked);

        ImageView picImgView = (ImageView) findViewTyped(R.id.pic_img);
        // Defaults to 0 when the extra is absent, which matches no branch and shows no image.
        int fromCourse = getIntent().getIntExtra("fromCourse", 0);
        if (fromCourse == 1) {
            ResourceUtils2.setImage(picImgView, R.drawable.ls_course_teaching_instruction);
        } else if (fromCourse == 2) {
            AppContext.imageLoader.load(helpPicUrl, picImgView, 0);
        } else if (fromCourse == 3) {
            ResourceUtils2.setImage(picImgView, AppContext.featureConfig.isLiveOpenWhiteboardByDefault() ? R.drawable.ls_live_layout_help_img : R.drawable.ls_live_layout_help_img_art);
        }
    }


    private void onCloseClicked(View view) {
        ClickTracker.onClick(view);
        finish();
    }

}
