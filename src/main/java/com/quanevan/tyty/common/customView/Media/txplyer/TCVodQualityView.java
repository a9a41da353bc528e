package com.quanevan.tyty.common.customView.Media.txplyer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import superplayer.VideoQuality;

/**
 * The list of picture qualities, the selected one marked; choosing one tells the callback.
 */
public class TCVodQualityView extends LinearLayout {

    public interface QualityCallback {
        void onQualitySelected(VideoQuality quality);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#FFB831");

    private QualityCallback callback;
    private final ArrayList<VideoQuality> qualities = new ArrayList<>();
    private int selectedPosition = -1;

    public TCVodQualityView(Context context) {
        this(context, null);
    }

    public TCVodQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#CC000000"));
        setVisibility(GONE);
    }

    public void setCallback(QualityCallback callback) {
        this.callback = callback;
    }

    public void setDefaultSelectedQuality(int position) {
        selectedPosition = position;
        showQualities();
    }

    public void setVideoQualityList(ArrayList<VideoQuality> list) {
        qualities.clear();
        if (list != null) {
            qualities.addAll(list);
        }
        showQualities();
    }

    private void showQualities() {
        removeAllViews();
        for (int i = 0; i < qualities.size(); i++) {
            final int position = i;
            final VideoQuality quality = qualities.get(i);
            TextView item = new TextView(getContext());
            item.setText(quality.title);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            item.setPadding(40, 20, 40, 20);
            item.setTextColor(position == selectedPosition ? SELECTED_COLOR : Color.WHITE);
            item.setOnClickListener(v -> {
                selectedPosition = position;
                showQualities();
                if (callback != null) {
                    callback.onQualitySelected(quality);
                }
            });
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
