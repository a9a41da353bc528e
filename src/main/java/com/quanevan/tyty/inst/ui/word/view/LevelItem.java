/*
 * Builds one level marker by inflating the word_gate_item layout into this RelativeLayout, then
 * exposes setters for its image, its index text and a click listener on the image. Clicks on the
 * surrounding container go only to ClickTracker, while callers attach their own handler to the
 * image through setGateClickListener.
 */
package com.quanevan.tyty.inst.ui.word.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;
import tracking.ClickTracker;

public class LevelItem extends RelativeLayout {
    private ImageView gateImage;
    private TextView indexText;

    public LevelItem(Context context) {
        this(context, null );
    }

    public LevelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }


    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated views become children of this item and the
        // findViewById calls below can reach them.
        inflater.inflate(R.layout.word_gate_item, this, true);

        findViewById(R.id.gate_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
            }
        });
        gateImage = findViewById(R.id.gate_imgv);
        indexText = findViewById(R.id.gate_index_tv);
    }

    public void setGateClickListener(OnClickListener listener) {
        gateImage.setOnClickListener(listener);
    }

    /**
     * Image loading is delegated to ResourceUtils2; gateImage is set by initView, which every
     * constructor runs.
     */
    public void setImageResource(int resourceId) {
        ResourceUtils2.setImage(gateImage, resourceId);
    }

    public void setText(String text) {
        indexText.setText(text);
    }
}
