/*
 * Compound button that inflates a layout holding an icon and a ColorFiltButton label and presents
 * them as one view. The android:text attribute is read in the constructor before initView, so that
 * initView's setText call shows it. Click listeners set on this view go to the inner label, so
 * handlers receive the label as the clicked view.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.quanevan.tyty.common.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 批量按钮
 */
public class BatchButton extends AutoRelativeLayout {

    private String text;
    private ImageView icon;
    private ColorFiltButton textView;

    public BatchButton(Context context) {
        this(context, null);
    }

    public BatchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute has to be read and the TypedArray recycled before inflation, because
        // initView uses the stored text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatchButton);
        text = a.getString(R.styleable.BatchButton_android_text);
        a.recycle();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_batch_button, this, true);

        icon = findViewById(R.id.iv_icon);

        textView = findViewById(R.id.tv_text);
        setText(text);
    }

    /**
     * Returns the inner label's id, which is what a handler should compare against, since
     * setOnClickListener attaches to the label.
     */
    public int getClickViewId() {
        return textView.getId();
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Calls made before initView has found the label are ignored.
        if (textView != null)
            textView.setOnClickListener(l);
    }

    public void setText(String text) {
        this.text = text;
        // Null or empty text is stored but leaves the label showing its previous text.
        if (!TextUtils.isEmpty(text) && textView != null) {
            textView.setText(text);
        }
    }

    public void setTypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }
}
