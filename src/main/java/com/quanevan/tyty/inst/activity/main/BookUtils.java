package com.quanevan.tyty.inst.activity.main;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

/**
 * The home's picture frame: a frame over the home that the subject's config turns on, opened at a
 * picture. Stand-in as to the pictures: nothing in the tree gives the frame's pictures, so it shows
 * its view and keeps where it was opened.
 */
public class BookUtils {
    private final BaseActivity activity;
    private String url;
    private int index;
    private boolean autoPlay;

    public BookUtils(BaseActivity activity) {
        this.activity = activity;
    }

    public void showPictureFrame() {
        View frame = activity.findViewById(R.id.home_picture_frame);
        if (frame != null) {
            frame.setVisibility(View.VISIBLE);
        }
    }

    public void open(String url, int index, boolean autoPlay) {
        this.url = url;
        this.index = index;
        this.autoPlay = autoPlay;
        showPictureFrame();
    }
}
