package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One cell of the attachment picker's grid: the picture, a play mark over videos and the
 * selection mark in the top right corner. The cell's view holds it as tag.
 */
public class AttachCell {

    public final ImageView image;
    public final ImageView videoIcon;
    public final View selectedMark;

    private AttachCell(FrameLayout root) {
        Context context = root.getContext();
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        videoIcon = new ImageView(context);
        videoIcon.setImageResource(android.R.drawable.ic_media_play);
        videoIcon.setVisibility(View.GONE);
        root.addView(videoIcon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        int markSize = dp(context, 24);
        selectedMark = new View(context);
        root.addView(selectedMark, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
        root.setTag(this);
    }

    public static View inflate(LayoutInflater inflater, ViewGroup parent) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(inflater.getContext(), 120)));
        new AttachCell(root);
        return root;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
